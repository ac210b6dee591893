/*
 * Bit helpers used to size hash tables as powers of two.
 */
package unnamed;

public final class MathUtils {
    /**
     * Rounds up to the next power of two: 10 gives 16, 16 stays 16, and 1 gives 1.
     */
    public static int roundToPowerOfTwo(int value) {
        return 1 << 32 - Integer.numberOfLeadingZeros(value - 1);
    }

    public static boolean isPowerOfTwo(int value) {
        // Returns true for 0 as well, because 0 & -1 == 0.
        return (value & value - 1) == 0;
    }
}
