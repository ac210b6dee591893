/*
 * Serves a player the bytes of the file at the given path through a buffered stream that is opened
 * on the first read. Each read takes up to size bytes from wherever the stream currently stands.
 * close shuts the stream but keeps the reference, while shutdown closes it and drops it, so a
 * later read reopens the file from its start.
 */
package tv.danmaku.ijk.media.source;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class MiracastDataSource extends Object implements IMediaDataSource {
    private static final String TAG = "MiracastDataSource";
    private BufferedInputStream mBufferedInputStream;
    private static final int DEFAULT_BUFFER_SIZE = 4086;
    private String mUrl;

    public MiracastDataSource(String url) {
        this.mUrl = url;
        Log.d(TAG, "MiracastDataSource: url = "+url);
    }

    @Override
    public void close() throws IOException {
        if (mBufferedInputStream != null)
            mBufferedInputStream.close();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (mBufferedInputStream == null) {
            // Opening here means a missing file surfaces as an IOException from the first readAt,
            // not from the constructor.
            mBufferedInputStream = new BufferedInputStream(new FileInputStream(mUrl), DEFAULT_BUFFER_SIZE);
        }
        // Returns -1 once the file is used up, as BufferedInputStream does.
        return mBufferedInputStream.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return 0;
    }

    @Override
    public void shutdown() {
        if (mBufferedInputStream != null) {
            try {
                mBufferedInputStream.close();
                mBufferedInputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
