package unnamed;

import static android.media.AudioAttributes.USAGE_GAME;
import static android.media.AudioAttributes.USAGE_MEDIA;
import static android.media.AudioAttributes.USAGE_UNKNOWN;
import static android.media.AudioFormat.CHANNEL_IN_STEREO;
import static android.media.AudioFormat.ENCODING_PCM_16BIT;

import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Streams system playback as framed AAC over the socket; call start before frames arrive, and stop
 * releases the thread, recorder and socket in that order.
 */
public class SystemAudioStreamer implements AacEncoder.EncoderCallback {

    private static final String TAG = "SystemAudioCapture";

    public Thread recordThread;
    public AudioRecord recorder;
    public int bufferSize;
    public Socket socket;
    public long baseTimeNanos = 0L;

    public ByteBuffer header = ByteBuffer.allocate(8);
    public OutputStream outputStream;
    public int sampleRate;

    public SystemAudioStreamer(Socket socket, int bufferSize, int sampleRate) {
        this.socket = socket;
        this.bufferSize = bufferSize;
        this.sampleRate = sampleRate;
    }

    @Override
    public void onEncodeAFrame(byte[] adtsHeader, byte[] outputBuffer) throws IOException {
        // 8-byte header: payload length, then milliseconds since the base time
        int length = outputBuffer.length + adtsHeader.length;
        ((Buffer) header).clear();
        header.putInt(length);
        //offset from start
        int presentationTime = (int) ((System.nanoTime() - baseTimeNanos) / 1000000L);
        header.putInt(presentationTime);
        outputStream.write(header.array());
        outputStream.write(adtsHeader, 0, adtsHeader.length);
        outputStream.write(outputBuffer, 0, outputBuffer.length);
        outputStream.flush();
    }

    @Override
    public void onRecorderStarted() {
        //ignore
    }

    @Override
    public void onRecorderFailed() {
        Log.d(TAG, "onRecorderFailed() called");
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    synchronized public void start(MediaProjection mediaProjection, long baseTimeNanos) {
        Log.d(TAG, "startAudioCapture() called " + bufferSize + " " + AudioRecord.getMinBufferSize(sampleRate, CHANNEL_IN_STEREO, ENCODING_PCM_16BIT));
        this.baseTimeNanos = baseTimeNanos;
        AudioPlaybackCaptureConfiguration playbackConfig =
                new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                        .addMatchingUsage(USAGE_MEDIA)
                        .addMatchingUsage(USAGE_GAME)
                        .addMatchingUsage(USAGE_UNKNOWN)
                        .build();

        AudioFormat audioFormat = new AudioFormat.Builder()
                .setEncoding(ENCODING_PCM_16BIT)
                .setSampleRate(sampleRate)
                .setChannelMask(12)
                .build();
        recorder = new AudioRecord.Builder()
                .setAudioFormat(audioFormat)
                .setBufferSizeInBytes(bufferSize)
                .setAudioPlaybackCaptureConfig(playbackConfig)
                .build();
        try {
            // Set before the thread starts, because every encoded frame is written to it.
            outputStream = socket.getOutputStream();
            recordThread = new Thread(new AacEncoder(recorder, bufferSize, this));
            recordThread.setName("SystemAudioRecorder");
            recordThread.start();

        } catch (IOException e) {
            e.printStackTrace();
            // Releases the recorder and closes the socket so a failed start leaves nothing open.
            stop();
        }
    }

    public void stop() {
        Log.d(TAG, "stopAudioCapture() called");
        // Join before releasing the recorder so the encoder thread no longer reads from it; an
        // interrupted join is ignored.
        if (recordThread != null) {
            recordThread.interrupt();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
            }
            recordThread = null;
        }
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            // Fields are nulled so a second stop is a no-op.
            socket = null;
        }
    }


}
