/*
 * Static integer combinatorics for element-width patterns. getRSSvalue ranks a width sequence by
 * counting, through binomial, how many valid sequences sort before it, limited by lutSize and
 * optionally by the normalIntervals rule.
 */
package unnamed;

public final class RssCalculator {
    /**
     * Binomial coefficient C(n, m).
     */
    public static int binomial(int n, int m) {
        int i;
        int minDenom;
        int maxDenom;
        // The larger of m and n-m becomes maxDenom, so only n down to maxDenom+1 is multiplied.
        // Dividing by 1..minDenom along the way keeps the product small, and each division is
        // exact. For C(5,2): 5/1=5, then 20/2=10, with nothing left to divide, giving 10.
        if (n - m > m) {
            minDenom = m;
            maxDenom = n - m;
        } else {
            minDenom = n - m;
            maxDenom = m;
        }
        int multiplicator = 1;
        int divisor = 1;
        for (i = n; i > maxDenom; i--) {
            multiplicator *= i;
            if (divisor <= minDenom) {
                multiplicator /= divisor;
                divisor++;
            }
        }
        for (i = divisor; i <= minDenom; ++i) {
            multiplicator /= i;
        }
        return multiplicator;
    }

    /**
     * Computes the RSS value of the given element widths.
     */
    public static int getRSSvalue(int[] lengths, int lutSize, boolean normalIntervals) {
        int symbolscount = lengths.length;
        int intervalsize = 0;
        // The total width is the number of modules left to distribute; it shrinks by each
        // element's width as the outer loop advances.
        for (int i = 0; i < lengths.length; ++i) {
            intervalsize += lengths[i];
        }
        int value = 0;
        int minEven = 0;
        for (int i = 0; i < symbolscount - 1; ++i) {
            int MinEvenBit = 1 << i;
            // Bit i stays set only while element i is still at its first candidate width. minEven
            // is 0 only when every element so far is wider than 1 and the current candidate is
            // above 1.
            minEven |= MinEvenBit;
            int curWidth;
            for (curWidth = 1; curWidth < lengths[i]; curWidth++) {
                // Counts the ways to spread the remaining width over the remaining elements if
                // element i had curWidth. Widths above lutSize are subtracted next, weighted by
                // the number of remaining elements.
                int ValueBySubSize = binomial(intervalsize - curWidth - 1, symbolscount - i - 2);
                if (normalIntervals && (minEven == 0) && (intervalsize - curWidth - (symbolscount - i - 1) >= symbolscount - i - 1)) {
                    ValueBySubSize -= binomial(intervalsize - curWidth - (symbolscount - i), symbolscount - i - 2);
                }
                if (symbolscount - i - 1 > 1) {
                    int minSize = 0;
                    int maxSize = intervalsize - curWidth - (symbolscount - i - 2);
                    for (int curSize = maxSize; curSize > lutSize; curSize--) {
                        minSize += binomial(intervalsize - curWidth - curSize - 1, symbolscount - i - 3);
                    }
                    ValueBySubSize -= minSize * ((symbolscount - 1) - i);
                } else {
                    if (intervalsize - curWidth > lutSize) {
                        ValueBySubSize -= 1;
                    }
                }
                value += ValueBySubSize;
                minEven &= ~MinEvenBit;
            }
            // Here curWidth equals lengths[i] whenever that width is at least 1, so the loop
            // consumes element i's real width.
            intervalsize -= curWidth;
        }
        return value;
    }

}
