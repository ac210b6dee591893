/*
 * Growable list of primitive longs backed by an array, which avoids boxing. It starts at 32 slots
 * by default, and toArray copies out only the filled prefix.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {

    public long[] elements;
    public int size;

    public LongList() {
        this(32);
    }

    public LongList(int initialCapacity) {
        elements = new long[initialCapacity];
    }

    public void add(long entry) {
        // When the array is full its length doubles, so the 33rd add grows 32 slots to 64.
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, size * 2);
        }
        elements[size++] = entry;
    }

    public long get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }

        return elements[index];
    }

    public int size() {
        return size;
    }

    public long[] toArray() {
        return Arrays.copyOf(elements, size);
    }
}
