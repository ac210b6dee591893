package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

/**
 * <p>Decodes MaxiCode 2D barcodes.</p>
 */
public final class MaxiCodeDecoder {

    public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GaloisField.MAXICODE_FIELD);

    /**
     * <p>Given data and error-correction codewords received, possibly corrupted by errors, attempts to
     * correct the errors in-place using Reed-Solomon error correction.</p>
     *
     * @param codewords   data and error correction codewords
     * @param mode        mode for which we are error correcting
     * @throws ChecksumException if error correction fails
     */
    public final void correctErrors(byte[] codewords,
                               int start,
                               int dataCodewords,
                               int ecCodewords,
                               int mode) throws ChecksumException {
        // Mode 0 corrects every codeword. Modes 1 and 2 each take one half of an interleave, so 84
        // data plus 40 ec gives 62 values with 20 ec.
        int codewordsInts = (dataCodewords + ecCodewords) / (mode == 0 ? 1 : 2);
        int[] codewordsInt = new int[codewordsInts];
        for (int i = 0; i < dataCodewords + ecCodewords; i++) {
            // Mode 1 takes even indices and mode 2 takes odd indices.
            if (mode == 0 || i % 2 == (mode - 1)) {
                codewordsInt[i / (mode == 0 ? 1 : 2)] = codewords[i + start] & 0xFF;
            }
        }
        try {
            // The error-correction count is halved with the interleave.
            decoder.decode(codewordsInt, ecCodewords / (mode == 0 ? 1 : 2));
        } catch (ReedSolomonException ignored) {
            // Any Reed-Solomon failure is reported as a checksum failure.
            throw ChecksumException.getChecksumInstance();
        }
        // Copy back into array of bytes -- only need to worry about the bytes that were data
        // We don't care about errors in the error-correction codewords
        for (int i = 0; i < dataCodewords; i++) {
            if (mode == 0 || i % 2 == (mode - 1)) {
                codewords[i + start] = (byte) codewordsInt[i / (mode == 0 ? 1 : 2)];
            }
        }
    }

    public DecoderResult decode(BarcodeMatrix bits) throws ChecksumException, FormatException {
        return decode(bits, null);
    }

    public DecoderResult decode(BarcodeMatrix bits, Map<DecodeHintType,?> hints) throws FormatException, ChecksumException {
        CodewordReader bitsx = new CodewordReader(bits);
        byte[] codewords = bitsx.readCodewords();
        // The first 20 codewords are 10 data plus 10 ec. They are corrected before the mode is
        // read, because the mode lives in the low nibble of codeword 0.
        correctErrors(codewords, 0, 10, 10, 0);
        int mode = codewords[0] & 0x0F;
        byte[] datawords;
        switch (mode) {
            case 2:
            case 3:
            case 4:
                // Both interleaves of the secondary message are corrected separately, in place.
                correctErrors(codewords, 20, 84, 40, 1);
                correctErrors(codewords, 20, 84, 40, 2);
                // 10 primary plus 84 secondary data codewords.
                datawords = new byte[94];
                break;
            case 5:
                correctErrors(codewords, 20, 68, 56, 1);
                correctErrors(codewords, 20, 68, 56, 2);
                // 10 primary plus 68 secondary data codewords.
                datawords = new byte[78];
                break;
            default:
                // Any other mode is rejected.
                throw FormatException.getFormatInstance();
        }
        // Skips the ten primary ec codewords at 10..19, so data is the primary data followed by
        // the secondary data.
        System.arraycopy(codewords, 0, datawords, 0, 10);
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        return BitStreamParser.decode(datawords, mode);
    }
}
