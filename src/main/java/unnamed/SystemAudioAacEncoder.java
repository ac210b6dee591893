/*
 * Records PCM audio from an AudioRecord, encodes it to AAC with a MediaCodec (44100 Hz, 2
 * channels, 64000 bps, AAC LC) and hands each encoded frame, with a 7-byte ADTS header, to a
 * Listener. The constructor configures and starts the encoder before it starts recording; if
 * recording fails to start, the encoder is released and an IOException is thrown. run loops until
 * the thread is interrupted: feedInput reads one bufferSize block and queues it, then drainOutput
 * pulls every output buffer that is ready. The encoder is stopped and released when the loop ends.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SystemAudioAacEncoder implements Runnable{
    /**
     * Smallest AudioRecord buffer, in bytes, for 44100 Hz stereo 16-bit PCM; it is computed once
     * when the class loads.
     */
    public static final int MIN_BUFFER_SIZE = AudioRecord.getMinBufferSize(
            44100, AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT);
    public final AudioRecord recorder;
    public final MediaCodec encoder;
    public Listener listener;
    /**
     * Bytes read per feedInput call, also used as the encoder's maximum input size.
     */
    public final int bufferSize;

    public SystemAudioAacEncoder(AudioRecord recorder, int bufferSize, Listener listener)
            throws IOException {
        this.bufferSize = bufferSize;
        this.listener = listener;

        this.recorder = recorder;
        // The encoder is configured before recording starts, so a configure failure throws before
        // any audio is captured.
        encoder = createEncoder(bufferSize);


        // Start the encoder
        encoder.start();
        //Start the recorder
        try {
            recorder.startRecording();
        } catch (Exception e) {
            Log.w("AACEncoder", e);
            // The half-built object is never returned, so the encoder is released here.
            encoder.release();
            throw new IOException(e);
        }
    }

    public final byte[] buildAdtsHeader(int frameSize) {
        // The ADTS frame length counts the 7-byte header too; for example, frameSize 371 gives fs
        // 378 (0x17A).
        int fs = frameSize + 7;
        byte[] header = new byte[7];
        // Syncword of all ones, then MPEG-4 ID, layer 0 and protection absent (no CRC), which is
        // why the header is 7 bytes.
        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF1;
        // The profile field stores the object type minus one, so AAC LC (2) is written as 1.
        header[2] = (byte) ((0x02 - 1) << 6); // MPEG-4 Object Type, minus one
        header[2] |= (FREQ_IDX_44100 & 0x0F) << 2; // Sample Rate
        header[2] |= (2 & 0x07) >> 2; // Channel Configuration
        header[3] = (byte) ((2 & 0x07) << 6); // Channel Configuration
        // The 13-bit length is split across three bytes: the top 2 bits go into byte 3, the next 8
        // into byte 4 and the low 3 into the top of byte 5. For fs 0x17A this gives 0 in byte 3,
        // 0x2F in byte 4 and 0x40 in byte 5 before the fullness bits.
        header[3] |= (fs & 0x1800) >> 11; // Frame Size
        header[4] = (byte) ((fs & 0x07F8) >> 3); // Frame Size
        header[5] = (byte) ((fs & 0x0007) << 5); // Frame Size
        // Buffer fullness is all ones across the low 5 bits of byte 5 and the top 6 bits of byte
        // 6. The low 2 bits of byte 6 are zero, meaning one raw data block.
        header[5] |= 0x1F; // ADTS Buffer Fullness
        header[6] = (byte) 0xFC; // ADTS Buffer Fullness and Number of AAC Frames
        return header;
    }

    public final MediaCodec createEncoder(int minBufferSize) throws IOException {

        // Create encoder
        MediaCodec encoder = MediaCodec.createEncoderByType(MIME);
        // Set format
        final MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MIME);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        // Max input size matches the recorder's read size

        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, minBufferSize);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        // The LC profile here matches the object type that buildAdtsHeader writes.
        format.setInteger(MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        try {
            encoder.configure(format, null, null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            Log.w("AACEncoder", e);
            encoder.release();
            throw new IOException(e);
        }
        return encoder;
    }

    // Reads PCM data and queues it to the encoder
    public final boolean feedInput(AudioRecord r, MediaCodec encoder,
                      ByteBuffer[] inputBuffers, boolean isRecording) throws IOException {

        byte[] inputData = new byte[bufferSize];
        // A short read or a negative error code reports failure to the listener and returns false,
        // so run skips draining on that pass.
        int readCount = r.read(inputData, 0, bufferSize);
        if (readCount != bufferSize &&
                readCount != bufferSize) {
            listener.onRecorderFailed();
            return false;
        }

        // Waits up to 10000 microseconds for a free input buffer. If none comes, this PCM block is
        // dropped, yet the method still returns true.
        final int idx = encoder.dequeueInputBuffer(10000);
        if (idx >= 0) {
            final ByteBuffer buffer = inputBuffers[idx];
            ((Buffer) buffer).clear();
            buffer.put(inputData);
            // Every buffer gets presentation time 0. The end-of-stream flag is set only when
            // isRecording is false.
            encoder.queueInputBuffer(idx, 0, readCount, 0,
                    isRecording ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        return true;
    }

    public final void drainOutput(MediaCodec encoder,
                     ByteBuffer[] outputBuffers, MediaCodec.BufferInfo info) throws IOException {
        // A zero timeout drains only what is ready now, ending at INFO_TRY_AGAIN_LATER. Other
        // negative codes, such as a format change, fall through and the loop continues.
        for (int idx = encoder.dequeueOutputBuffer(info, 0); idx != MediaCodec.INFO_TRY_AGAIN_LATER;
             idx = encoder.dequeueOutputBuffer(info, 0)) {
            if (idx >= 0) {
                final ByteBuffer item = outputBuffers[idx];
                ((Buffer) item).position(info.offset);
                ((Buffer) item).limit(info.offset + info.size);

                // Codec-config buffers are not forwarded, since each ADTS header carries the
                // stream settings itself.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                    // acquire encoded AAC frame data, call back to invoker
                    byte[] aacHeader = buildAdtsHeader(info.size - info.offset);
                    // After position and limit are set, remaining equals info.size.
                    byte[] aacData = new byte[item.remaining()];
                    item.get(aacData);
                    listener.onEncodeAFrame(aacHeader, aacData);
                }
                ((Buffer) item).clear();
                // Each dequeued buffer must go back to the codec, or the encoder runs out of
                // output buffers.
                encoder.releaseOutputBuffer(idx, false);
            } else if (idx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Output buffers were replaced; fetch the new ones
                outputBuffers = encoder.getOutputBuffers();
            }
        }
    }

    public interface Listener {
        void onRecorderStarted();

        void onRecorderFailed();

        void onEncodeAFrame(byte[] aacHeader, byte[] aacData) throws IOException;
    }

    final static String MIME = "audio/mp4a-latm";

    final static int FREQ_IDX_44100 = 4;
    @Override
    public void run() {
        // Called on the encoding thread before the first read.
        listener.onRecorderStarted();

        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteBuffer[] inputBuffers = encoder.getInputBuffers();
        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();

        try {
            // Thread.interrupted clears the flag, so the loop ends on the first interrupt it sees.
            while (!Thread.interrupted()) {
                // Feed PCM input and drain AAC output
                if (feedInput(recorder, encoder, inputBuffers, Thread.currentThread().isAlive()))
                    drainOutput(encoder, outputBuffers, info);
            }
        } catch (IOException e) {
            // An IOException can come from the listener's onEncodeAFrame and ends the loop.
            e.printStackTrace();
        } finally {
            // Release resources
            encoder.stop();
            encoder.release();
        }
    }
}
