/*
 * Decodes UPC-E rows: decodeMiddle reads six digits and records which used G parity as a 6-bit
 * mask, and determineFirstDigit turns that mask into the number system digit and check digit. The
 * checksum is checked on the code expanded to 12-digit UPC-A.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class UpcEReader extends UpcEanReader {

    public static final int[] MIDDLE_END_PATTERN = {1, 1, 1, 1, 1, 1};
    public static final int[][] NUMSYS_AND_CHECK_DIGIT_PATTERNS = {
            {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25},
            {0x07, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A}
    };


    public final int[] decodeMiddleCounters = new int[4];

    /**
     * Expects eight characters: number system, six data digits, check digit. The last data digit
     * selects where zeros go; e.g. "01234565" ends in 6, so it becomes 0, 12345, 0000, 6, 5,
     * giving "012345000065".
     */
    public static String convertUPCEtoUPCA(String upce) {
        char[] upceChars = new char[6];
        upce.getChars(1, 7, upceChars, 0);
        StringBuilder result = new StringBuilder(12);
        result.append(upce.charAt(0));
        char lastChar = upceChars[5];
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                result.append(upceChars, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(upceChars, 2, 3);
                break;
            case '3':
                result.append(upceChars, 0, 3);
                result.append("00000");
                result.append(upceChars, 3, 2);
                break;
            case '4':
                result.append(upceChars, 0, 4);
                result.append("00000");
                result.append(upceChars[4]);
                break;
            default:
                result.append(upceChars, 0, 5);
                result.append("0000");
                result.append(lastChar);
                break;
        }
        result.append(upce.charAt(7));
        return result.toString();
    }

    public static void determineFirstDigit(StringBuilder resultString, int lgPatternFound)
            throws NotFoundException {
        for (int d = 0; d <= 1; d++) {
            for (int i = 0; i < 10; i++) {
                if (lgPatternFound == NUMSYS_AND_CHECK_DIGIT_PATTERNS[d][i]) {
                    // The row index becomes the leading number system digit and the column index
                    // the trailing check digit; no match in either row means the parity mask is
                    // invalid.
                    resultString.insert(0, (char) ('0' + d));
                    resultString.append((char) ('0' + i));
                    return;
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }

    @Override
    public int[] decodeEnd(BitArray row, int rowNumber) throws NotFoundException {
        return UpcEanReader.findGuardPattern(row, rowNumber, true, MIDDLE_END_PATTERN);
    }

    @Override
    public int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString)
            throws NotFoundException {

        int[] counters = decodeMiddleCounters;
        // The counters array is shared by every call on this instance, so it is zeroed before
        // reuse.
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];

        int lgPatternFound = 0;

        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
            // The match index spans both L and G sets, so modulo 10 yields the digit and an index
            // of 10 or more marks G parity.
            resultString.append((char) ('0' + bestMatch % 10));
            // Summing the four bar and space widths moves past the digit just read.
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit sets bit 5, so the mask reads left to right; G parity on digits
                // 0 and 2 gives binary 101000, which is 40.
                lgPatternFound |= 1 << (5 - x);
            }
        }

        determineFirstDigit(resultString, lgPatternFound);

        return rowOffset;
    }

    @Override
    public boolean checkChecksum(String s) throws FormatException {
        return super.checkChecksum(convertUPCEtoUPCA(s));
    }

}
