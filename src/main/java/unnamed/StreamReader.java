package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamReader {

    public BufferedInputStream bis;

    public StreamReader(InputStream rawInputStream) {
        this.bis = new BufferedInputStream(rawInputStream);
    }

    /**
     * Fills all of b or throws; an empty array returns 0 without reading.
     */
    public int readFully(byte[] b) {

        int readSum = 0;
        int read = 0;
        int size = b.length;

        try {
            while (readSum < size) {
                read = bis.read(b, readSum, size - readSum);
                // 0 is treated as end of stream too, so the loop cannot spin without progress.
                if (read <= 0) {
                    throw new IOException("read = -1, end of stream !");
                }
                readSum += read;
            }

        } catch (IOException e) {
            // Rethrows the IOException unchecked, though this method declares no exceptions.
            sneakyThrow(e);
        }

        return read;
    }

    /**
     * The unchecked cast lets a checked exception escape without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
