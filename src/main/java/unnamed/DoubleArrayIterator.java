/*
 * Walks a double array from the front, returning one value per nextDouble call; index is the next
 * position to read.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class DoubleArrayIterator extends th3 {
    public final double[] array;
    public int index;

    public DoubleArrayIterator(double[] array) {
        this.array = array;
    }

    @Override // unnamed.th3
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override // unnamed.th3
    public double nextDouble() {
        try {
            double[] values = this.array;
            int i = this.index;
            this.index = i + 1;
            return values[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Rolls back the increment so index stays at array.length once the end has been
            // passed.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
