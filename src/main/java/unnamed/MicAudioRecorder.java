package unnamed;

import static android.media.AudioFormat.CHANNEL_IN_STEREO;
import static android.media.AudioFormat.ENCODING_PCM_16BIT;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Streams the microphone (the "MIC" sound setting of a cast) as AAC over the cast's audio socket,
 * each frame after the 8-byte header SystemAudioStreamer writes: length, then milliseconds since
 * the cast's start. The socket stays open; its owner closes it.
 */
public class MicAudioRecorder implements AacEncoder.EncoderCallback {
    private static final int SAMPLE_RATE = 44100;

    public final Socket socket;
    public final long baseTimeNanos;
    public final ByteBuffer header = ByteBuffer.allocate(8);
    public OutputStream outputStream;
    public AudioRecord recorder;
    public Thread recordThread;

    public MicAudioRecorder(Socket socket, long baseTimeNanos) {
        this.socket = socket;
        this.baseTimeNanos = baseTimeNanos;
    }

    public void startRecording() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_IN_STEREO, ENCODING_PCM_16BIT);
        try {
            outputStream = socket.getOutputStream();
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_IN_STEREO, ENCODING_PCM_16BIT, bufferSize);
            recordThread = new Thread(new AacEncoder(recorder, bufferSize, this));
            recordThread.setName("MicAudioRecorder");
            recordThread.start();
        } catch (IOException e) {
            e.printStackTrace();
            stopRecording();
        }
    }

    public void stopRecording() {
        if (recordThread != null) {
            recordThread.interrupt();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                // stopping anyway
            }
            recordThread = null;
        }
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onEncodeAFrame(byte[] adtsHeader, byte[] frame) throws IOException {
        header.clear();
        header.putInt(adtsHeader.length + frame.length);
        header.putInt((int) ((System.nanoTime() - baseTimeNanos) / 1000000L));
        outputStream.write(header.array());
        outputStream.write(adtsHeader);
        outputStream.write(frame);
        outputStream.flush();
    }

    @Override
    public void onRecorderStarted() {
    }

    @Override
    public void onRecorderFailed() {
        Log.d("MicAudioRecorder", "onRecorderFailed() called");
    }
}
