/*
 * Decodes a QR symbol from a grid of dark modules. The boolean overload packs the grid into an xw0
 * matrix, then an m11 parser reads it. Each data block is corrected with the Reed-Solomon decoder,
 * and the data bytes are joined and passed to p11.a. If the first pass fails, a second pass runs
 * after further parser calls, and its result is tagged with s11(true).
 */
package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Map;

public final class QrCodeDecoder {
    public final lx0 rsDecoder = new lx0(jx0.l);

    public zw0 decode(boolean[][] image) throws ChecksumException, FormatException {
        return decode(image, null);
    }

    /**
     * Only the row count sets the dimension, so the grid is treated as square. Each row must be at
     * least that long, and the row index i goes in set's second argument.
     */
    public zw0 decode(boolean[][] image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException {
        int dimension = image.length;
        xw0 bits = new xw0(dimension);
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (image[i][j]) {
                    bits.set(j, i);
                }
            }
        }
        return decode(bits, hints);
    }

    public zw0 decode(xw0 bits) throws ChecksumException, FormatException {
        return decode(bits, null);
    }

    public zw0 decode(xw0 bits, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        m11 parser = new m11(bits);
        FormatException fe = null;
        ChecksumException ce = null;
        try {
            return decodeBlocks(parser, hints);
        } catch (FormatException e) {
            fe = e;
        } catch (ChecksumException e2) {
            ce = e2;
        }
        // Second attempt; if it fails as well, the first attempt's error is thrown
        try {
            parser.f();
            parser.g(true);
            parser.e();
            parser.d();
            parser.b();
            zw0 decoderResult = decodeBlocks(parser, hints);
            decoderResult.setOther(new s11(true));
            return decoderResult;
        } catch (FormatException | ChecksumException e3) {
            if (fe != null) {
                throw fe;
            } else if (ce != null) {
                throw ce;
            } else {
                throw e3;
            }
        }
    }

    /**
     * The first loop sums each block's data codeword count c() to size the output. The second loop
     * corrects each block in place and appends its first numDataCodewords bytes in block order,
     * e.g. blocks with 15 and 16 data codewords give 31 bytes.
     */
    public final zw0 decodeBlocks(m11 parser, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        t11 version = parser.e();
        ErrorCorrectionLevel ecLevel = parser.d().d();
        n11[] dataBlocks = n11.b(parser.c(), version, ecLevel);
        int totalBytes = 0;
        for (n11 a : dataBlocks) {
            totalBytes += a.c();
        }
        int resultOffset = 0;
        byte[] resultBytes = new byte[totalBytes];
        for (n11 dataBlock : dataBlocks) {
            int i;
            byte[] codewordBytes = dataBlock.a();
            int numDataCodewords = dataBlock.c();
            correctErrors(codewordBytes, numDataCodewords);
            for (i = 0; i < numDataCodewords; i++) {
                int resultOffset2 = resultOffset + 1;
                resultBytes[resultOffset] = codewordBytes[i];
                resultOffset = resultOffset2;
            }
        }
        return p11.a(resultBytes, version, ecLevel, hints);
    }

    public final void correctErrors(byte[] codewordBytes, int numDataCodewords) throws ChecksumException {
        int numCodewords = codewordBytes.length;
        int[] codewordsInts = new int[numCodewords];
        for (int i = 0; i < numCodewords; i++) {
            // & 255 turns signed bytes into values from 0 to 255, e.g. byte -1 becomes 255.
            codewordsInts[i] = codewordBytes[i] & 255;
        }
        try {
            // The error-correction count is the total minus the data count, e.g. 26 codewords with
            // 16 data gives 10; only the corrected data part is copied back into the bytes.
            this.rsDecoder.decode(codewordsInts, codewordBytes.length - numDataCodewords);
            for (int i2 = 0; i2 < numDataCodewords; i2++) {
                codewordBytes[i2] = (byte) codewordsInts[i2];
            }
        } catch (ReedSolomonException e) {
            // A failed correction surfaces as the shared ChecksumException, which decode's retry
            // then handles.
            throw ChecksumException.getChecksumInstance();
        }
    }
}
