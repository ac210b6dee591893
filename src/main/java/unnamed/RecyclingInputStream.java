package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Pooled wrapper around an {@link java.io.InputStream} that records an {@link IOException} thrown
 * by read or skip instead of passing it on.
 */
public class RecyclingInputStream extends InputStream {
    /**
     * Shared pool of wrappers; every access synchronizes on the queue itself.
     */
    public static final Queue<RecyclingInputStream> POOL = ObjectPools.createQueue(0);

    public InputStream wrappedStream;
    public IOException exception;

    /**
     * Takes a wrapper from the pool, or creates one, and sets the stream it wraps.
     *
     * @param is The stream to wrap.
     * @return A wrapper around the given stream.
     */
    @NonNull
    public static RecyclingInputStream obtain(@NonNull InputStream is) {
        RecyclingInputStream is2;

        synchronized (POOL) {
            // poll gives null on an empty pool, which leads to a new wrapper below.
            is2 = POOL.poll();
        }

        if (is2 == null) {
            is2 = new RecyclingInputStream();
        }

        is2.setStream(is);

        return is2;
    }

    /**
     * Clears the wrapper and returns it to the pool.
     */
    public void release() {
        // Clears the stream and any recorded error so a reused wrapper starts fresh; the wrapped
        // stream is not closed, and this object must not be used after release.
        wrappedStream = null;
        exception = null;

        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    public void setStream(@NonNull InputStream is) {
        wrappedStream = is;
    }

    @Override
    public int read() {
        int n;
        try {
            n = wrappedStream.read();
        } catch (IOException e) {
            // The error is recorded and -1 returned, which looks like end of stream; callers must
            // check getException to tell the two apart.
            exception = e;
            n = -1;
        }

        return n;
    }

    @Override
    public int read(byte[] buffer) {
        int n;
        try {
            n = wrappedStream.read(buffer);
        } catch (IOException e) {
            exception = e;
            n = -1;
        }

        return n;
    }


    @Override
    public int read(byte[] buffer, int offset, int byteCount) {
        int n;
        try {
            n = wrappedStream.read(buffer, offset, byteCount);
        } catch (IOException e) {
            exception = e;
            n = -1;
        }

        return n;
    }


    @Override
    public long skip(long byteCount) {
        long n;
        try {
            n = wrappedStream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            // A failed skip records the error and reports 0 bytes skipped.
            n = 0;
        }

        return n;
    }

    @Override
    public int available() throws IOException {
        // Unlike read and skip, available, mark, reset and close pass exceptions straight through.
        return wrappedStream.available();
    }

    @Override
    public void mark(int readlimit) {
        wrappedStream.mark(readlimit);
    }


    @Override
    public synchronized void reset() throws IOException {
        wrappedStream.reset();
    }


    @Override
    public boolean markSupported() {
        return wrappedStream.markSupported();
    }


    @Override
    public void close() throws IOException {
        // Closes the wrapped stream only; the wrapper goes back to the pool only through release.
        wrappedStream.close();
    }

    @Nullable
    public IOException getException() {
        return exception;
    }
}
