/*
 * Decodes a bit field into a readable string that starts with "(01)". It takes the 4-bit value at
 * bit 4, then a compressed GTIN from bit 8, then all remaining codes from bit 48 onward.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class Ai01ParsedInfo extends Ai01Decoder {

    public Ai01ParsedInfo(InformationBits fieldParsedInfo) {
        super(fieldParsedInfo);
    }

    @Override
    public String parseInformation() throws NotFoundException, FormatException {

        StringBuilder buf = new StringBuilder();

        buf.append("(01)");
        // initialPosition is 4, the length of "(01)", and is passed to encodeCompressedGtin.
        int initialPosition = buf.length();
        buf.append(getGeneralDecoder().extractNumericValue(4,4));

        encodeCompressedGtin(buf, 8, initialPosition);

        return getGeneralDecoder().decodeAllCodes(buf, 48);

    }

}
