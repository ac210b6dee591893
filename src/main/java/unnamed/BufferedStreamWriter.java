package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BufferedStreamWriter {

    public BufferedOutputStream out;

    public BufferedStreamWriter(OutputStream out) {
        this.out = new BufferedOutputStream(out);
    }

    /**
     * Flushes after every write, so each buffer reaches the underlying stream immediately.
     */
    public void write(byte[] buf) throws IOException {
        out.write(buf, 0, buf.length);
        out.flush();
    }

}
