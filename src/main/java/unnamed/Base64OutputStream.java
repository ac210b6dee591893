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

    public Base64OutputStream(OutputStream outputStream, int i) {
        this.out = outputStream;
        this.lineMax = i;
    }

    public void encodeBlock() throws IOException {
        int i;
        if (this.bufferedBytes > 0) {
            int i2 = this.lineMax;
            // A CRLF goes before a block once lineMax characters are on the line. A lineMax of 0
            // or less turns wrapping off.
            if (i2 > 0 && this.lineLength == i2) {
                this.out.write(NEWLINE.getBytes());
                this.lineLength = 0;
            }
            // The buffer holds 24 bits in bits 23..0, and each shift pair takes 6 of them. "Man" =
            // 0x4D616E gives 19, 22, 5, 46, which is "TWFu".
            char charAt = BASE_64_CODE.charAt((this.buffer << 8) >>> 26);
            char charAt2 = BASE_64_CODE.charAt((this.buffer << 14) >>> 26);
            // With one byte only two characters are real, and "==" pads the block.
            if (this.bufferedBytes < 2) {
                i = '=';
            } else {
                i = BASE_64_CODE.charAt((this.buffer << 20) >>> 26);
            }
            char charAt3 = this.bufferedBytes >= 3 ? BASE_64_CODE.charAt((this.buffer << 26) >>> 26) : '=';
            this.out.write(charAt);
            this.out.write(charAt2);
            this.out.write(i);
            this.out.write(charAt3);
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
    public void write(int i) throws IOException {
        // The byte goes to bits 23..16, 15..8 or 7..0, depending on how many bytes are already
        // buffered.
        this.buffer = ((i & 255) << (16 - (this.bufferedBytes * 8))) | this.buffer;
        int i2 = this.bufferedBytes + 1;
        this.bufferedBytes = i2;
        if (i2 == 3) {
            encodeBlock();
        }
    }
}
