package unnamed;

/**
 * Base64 encoding and decoding of byte arrays.
 */
public final class Base64 {

    /**
     * The 64 characters of the base64 alphabet, plus padding (=)
     */
    public static char[] BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    /**
     * Maps each byte value to its 6-bit alphabet value; every byte not in the alphabet, including
     * '=', maps to 0xff.
     */
    public static byte[] DECODE_TABLE = new byte[256];

    static {
        for (int i = 0; i < 256; i++) {
            // 0xff reads as -1 once widened to int, which is how decode tells a character to skip.
            DECODE_TABLE[i] = (byte) 0xff;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            DECODE_TABLE[i] = (byte) (i + 26 - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            DECODE_TABLE[i] = (byte) (i + 52 - '0');
        }
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;
    }

    public static byte[] decode(byte[] encoded) {
        // Three bytes per four characters, rounded up, less one per trailing '='. For example,
        // "QQ==" gives (4+3)/4*3 = 3, minus 2 = 1 byte.
        int encodedLength = (encoded.length + 3) / 4 * 3;
        if (encoded.length > 0 && encoded[encoded.length - 1] == '=') {
            encodedLength--;
        }
        if (encoded.length > 1 && encoded[encoded.length - 2] == '=') {
            encodedLength--;
        }
        byte[] decoded = new byte[encodedLength];

        int bytesRead = 0;
        int bytesWritten = 0;
        int buffer = 0;
        int bufferSize = 0;

        while (bytesRead < encoded.length) {
            int clear6 = DECODE_TABLE[encoded[bytesRead++] & 0xff];
            if (clear6 < 0) {
                continue; // skip padding and other non-alphabet chars
            }
            // Each character adds 6 bits. Once 8 are pending, the top 8 are written out. Older
            // bits shift out of the int but are masked off by & 0xff.
            buffer = (buffer << 0x06) | clear6;
            bufferSize += 6;
            if (bufferSize >= 8) {
                bufferSize -= 8;
                int clear8 = (buffer >> bufferSize) & 0xff;
                decoded[bytesWritten++] = (byte) clear8;
            }
        }

        // Reached whenever the alphabet characters read do not produce exactly the length computed
        // from the padding.
        if (bytesWritten != decoded.length) {
            throw new RuntimeException("miscalculated data length!");
        }

        return decoded;
    }

    public static byte[] encode(byte[] unencoded) {
        // Always 4 characters per started 3-byte group, so 4 input bytes give 8 characters.
        byte[] encoded = new byte[((unencoded.length + 2) / 3) * 4];
        int unencodedIndex = 0;
        int encodedIndex = 0;
        while (unencodedIndex < unencoded.length) {
            // get the chunk
            int chunkLength = ((unencoded[unencodedIndex++] & 0xff) << 0x08);
            boolean hasFinalTwoChars = unencodedIndex < unencoded.length;
            if (hasFinalTwoChars) {
                chunkLength |= (unencoded[unencodedIndex++] & 0xff);
            }
            chunkLength = (chunkLength << 0x08);

            boolean hasFinalChar = unencodedIndex < unencoded.length;
            if (hasFinalChar) {
                chunkLength |= (unencoded[unencodedIndex++] & 0xff);
            }

            // write it out
            encoded[encodedIndex + 0] = (byte) BASE64_ALPHABET[(chunkLength >> 0x12) & 0x3f];
            encoded[encodedIndex + 1] = (byte) BASE64_ALPHABET[(chunkLength >> 0x0c) & 0x3f];
            // Index 0x40 is '=' in BASE64_ALPHABET, written in place of characters for absent
            // bytes.
            encoded[encodedIndex + 2] = (byte) BASE64_ALPHABET[hasFinalTwoChars ? ((chunkLength >> 0x06) & 0x3f) : 0x40];
            encoded[encodedIndex + 3] = (byte) BASE64_ALPHABET[hasFinalChar ? (chunkLength & 0x3f) : 0x40];
            encodedIndex += 0x04;
        }
        return encoded;
    }
}
