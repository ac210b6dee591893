/*
 * Holds a BitMatrix together with a list of ResultPoint arrays; both getters return the stored
 * references without copying.
 */
package unnamed;

import java.util.List;

public final class ShapeData {
    public final BitMatrix bits;
    public final List<ResultPoint[]> points;

    public ShapeData(BitMatrix bits, List<ResultPoint[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public BitMatrix getBits() {
        return this.bits;
    }

    public List<ResultPoint[]> getPoints() {
        return this.points;
    }
}
