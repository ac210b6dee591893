/*
 * Holds a decoded value, its start/end array and two points marking the middle start and end on
 * one row. Equality and hash code use only the value, so two ranges with the same value but
 * different positions are equal.
 */
package unnamed;

public final class ResultRange {
    public final int value;
    public final int[] startEnd;
    public final ResultPoint[] resultPoints;

    public ResultRange(int value, int[] startEnd, int middleStart, int middleEnd, int rowNumber) {
        this.value = value;
        // The array is stored as passed, not copied, so later changes by the caller show through
        // getStartEnd.
        this.startEnd = startEnd;
        // Example: middleStart 10, middleEnd 20 and row 5 give the points (10, 5) and (20, 5).
        this.resultPoints = new ResultPoint[]{new ResultPoint((float)middleStart, (float)rowNumber), new ResultPoint((float)middleEnd, (float)rowNumber)};
    }

    public int getValue() {
        return this.value;
    }

    public int[] getStartEnd() {
        return this.startEnd;
    }

    public ResultPoint[] getResultPoints() {
        return this.resultPoints;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResultRange)) {
            return false;
        } else {
            ResultRange that = (ResultRange)o;
            return this.value == that.value;
        }
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
