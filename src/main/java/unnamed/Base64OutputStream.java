package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream {
    private static final String BASE_64_CODE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final String NEWLINE = "\r\n";
    public OutputStream out = null;
    public int buffer = 0;
    public int bufferedBytes = 0;
    public int lineLength = 0;
    public int lineMax = 0;

    public Base64OutputStream(OutputStream outputStream, int lineMax) {
        this.out = outputStream;
        this.lineMax = lineMax;
    }

    public void encodeBlock() throws IOException {
        int third;
        if (this.bufferedBytes > 0) {
            // A CRLF goes before a block once lineMax characters are on the line. A lineMax of 0
            // or less turns wrapping off.
            if (this.lineMax > 0 && this.lineLength == this.lineMax) {
                this.out.write(NEWLINE.getBytes());
                this.lineLength = 0;
            }
            // The buffer holds 24 bits in bits 23..0, and each shift pair takes 6 of them. "Man" =
            // 0x4D616E gives 19, 22, 5, 46, which is "TWFu".
            char first = BASE_64_CODE.charAt((this.buffer << 8) >>> 26);
            char second = BASE_64_CODE.charAt((this.buffer << 14) >>> 26);
            // With one byte only two characters are real, and "==" pads the block.
            if (this.bufferedBytes < 2) {
                third = '=';
            } else {
                third = BASE_64_CODE.charAt((this.buffer << 20) >>> 26);
            }
            char fourth = this.bufferedBytes >= 3 ? BASE_64_CODE.charAt((this.buffer << 26) >>> 26) : '=';
            this.out.write(first);
            this.out.write(second);
            this.out.write(third);
            this.out.write(fourth);
            this.lineLength += 4;
            this.bufferedBytes = 0;
            this.buffer = 0;
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        // Encodes any 1–2 leftover bytes with padding; without close they are never written.
        encodeBlock();
        this.out.close();
    }

    @Override // java.io.OutputStream
    public void write(int b) throws IOException {
        // The byte goes to bits 23..16, 15..8 or 7..0, depending on how many bytes are already
        // buffered.
        this.buffer = ((b & 255) << (16 - (this.bufferedBytes * 8))) | this.buffer;
        this.bufferedBytes++;
        if (this.bufferedBytes == 3) {
            encodeBlock();
        }
    }
}
