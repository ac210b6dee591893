/*
 * Drains encoded output from a MediaCodec on its own thread and hands each chunk to the listener
 * with a type tag: 1 for csd-0, 2 for csd-1, 3 for ordinary output data. The loop blocks on the
 * codec until a buffer or a format change arrives. It stops on the end-of-stream flag, on an
 * error, or after exit(). The listener must be set before output arrives, because it is called
 * without a null check.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FrameEncoderThread extends Thread {
    private static final String TAG = "FrameEncoder";
    public MediaCodec codec;
    /**
     * Written by exit() from another thread and read by the run loop, so it must stay volatile.
     */
    public volatile boolean finished;
    public EncodeListener listener = null;

    public interface EncodeListener {
        void onEncodeAFrame(byte[] data, int type) throws IOException;
    }

    public void setEncoderListener(EncodeListener encodeListener) {
        this.listener = encodeListener;
    }

    public FrameEncoderThread(MediaCodec mediaCodec) {
        this.codec = mediaCodec;
    }

    /**
     * Sends each codec-specific data buffer present in the new format as a separate copy, csd-0
     * before csd-1.
     */
    public final void emitCodecConfig(MediaFormat mediaFormat) throws IOException {
        ByteBuffer csd0Buffer = mediaFormat.getByteBuffer("csd-0");
        ByteBuffer csd1Buffer = mediaFormat.getByteBuffer("csd-1");
        if (csd0Buffer != null) {
            byte[] csd0 = new byte[csd0Buffer.capacity()];
            csd0Buffer.get(csd0, 0, csd0.length);
            this.listener.onEncodeAFrame(csd0,1);
        }
        if (csd1Buffer != null) {
            byte[] csd1 = new byte[csd1Buffer.capacity()];
            csd1Buffer.get(csd1);
            this.listener.onEncodeAFrame(csd1,2);
        }
    }

    /**
     * The run loop waits without a timeout, so setting the flag alone would not wake it; the
     * end-of-input signal lets the codec emit an end-of-stream buffer, and that buffer ends the
     * loop.
     */
    public void exit() {
        Log.d(TAG, "exit() called");
        MediaCodec mediaCodec = this.codec;
        if (mediaCodec != null) {
            mediaCodec.signalEndOfInputStream();
        }
        this.finished = true;
    }

    @Override
    public void run() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputIndex = -1;
        while (!this.finished) {
            try {
                try {
                    // A timeout of -1 waits indefinitely for output.
                    outputIndex = this.codec.dequeueOutputBuffer(bufferInfo, -1L);
                    // Flag 4 is BUFFER_FLAG_END_OF_STREAM; the data in this last buffer is still
                    // delivered before the loop exits.
                    this.finished = (bufferInfo.flags & 4) != 0;
                    if (outputIndex >= 0) {
                        ByteBuffer outputBuffer = this.codec.getOutputBuffer(outputIndex);
                        // Limits reading to the valid region, so only size bytes starting at
                        // offset are copied.
                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        byte[] frame = new byte[bufferInfo.size];
                        outputBuffer.get(frame, 0, bufferInfo.size);
                        this.listener.onEncodeAFrame(frame, 3);
                    } else if (outputIndex == -2) {
                        Log.d("EncoderThread", "INFO OUTPUT FORMAT CHANGED");
                        MediaFormat outputFormat = this.codec.getOutputFormat();
                        Log.i(TAG, "output format changed.\n new format: " + outputFormat.toString());
                        emitCodecConfig(outputFormat);
                    }
                } catch (IllegalStateException | IOException e) {
                    Log.e(TAG, "EncoderThread ex:" + e.getMessage());
                    this.finished = true;
                }
            } finally {
                // The buffer is returned to the codec even if the listener threw; false means it
                // is not rendered.
                if (outputIndex >= 0) {
                    try {
                        this.codec.releaseOutputBuffer(outputIndex, false);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "EncoderThread release ");
                    }
                }
            }
        }
    }
}
