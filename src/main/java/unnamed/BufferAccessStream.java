package unnamed;

import java.io.ByteArrayOutputStream;

public final class BufferAccessStream extends ByteArrayOutputStream {
    public BufferAccessStream(int maxSize) {
        super(maxSize);
    }

    /**
     * Returns the internal buffer without copying it.
     */
    public final byte[] getBuffer() {
        // Later writes may replace buf, leaving this array stale. Its length is the capacity, not
        // the count of valid bytes.
        return buf;
    }
}
