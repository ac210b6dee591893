/*
 * Supplies a player with an H.264 stream pulled from native code for one mirroring connection,
 * named by the int passed to the constructor. Reads go to PlatinumJniProxy until streamClosed
 * marks the end of the stream, and after that readAt returns -1. shutdown disconnects that same
 * connection.
 */
package tv.danmaku.ijk.media.source;

import android.util.Log;

import com.aircast.jni.PlatinumJniProxy;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class AirplayMirrorSource extends Object implements IMediaDataSource {
    private int mRemote_ip;
    private boolean eof;
    private static final String TAG = "AirplayMirrorSource";

    public AirplayMirrorSource(int remote_ip) {
        Log.d(TAG, "AirplayMirrorSource() called");
        this.mRemote_ip = remote_ip;
        eof = false;
    }

    @Override
    public void close() {
        Log.d(TAG, "close() called");
    }

    @Override
    public long getSize() {
        Log.d(TAG, "getSize() called");
        return -1;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {

        // A zero-size request returns 0 before the end-of-stream check, so it still succeeds after
        // streamClosed.
        if(size == 0){
            Log.e(TAG, "readAt: size == 0");
            return 0;
        }
        if (eof) {
            Log.e(TAG, "readAt: eof");
            return -1;
        }
        return PlatinumJniProxy.read264Stream(position,buffer,offset,size,mRemote_ip);
    }

    @Override
    public void shutdown() {
        Log.d(TAG, "shutdown() called");
        PlatinumJniProxy.disconnectAirplayBySocketFD(mRemote_ip);
    }

    /**
     * Only sets the flag; the connection itself is left to shutdown.
     */
    public void streamClosed(){
        Log.d(TAG, "streamClosed() called");
        eof = true;
    }
}
