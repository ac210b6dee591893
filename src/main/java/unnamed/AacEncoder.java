/*
 * Captures PCM audio from an AudioRecord and encodes it with MediaCodec to AAC-LC at 44.1 kHz,
 * stereo and 32 kbit/s. Each encoded frame is handed to an EncoderCallback together with a 7-byte
 * ADTS header. The constructor configures and starts the codec and then starts recording, so both
 * are live before run is called. run loops on its thread: feedInput puts one recorder buffer into
 * a codec input slot, then drainOutput pulls all ready output. When the thread is interrupted or
 * an IOException escapes, the codec is stopped and released.
 */
package unnamed;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AacEncoder implements Runnable {

    public EncoderCallback callback;
    public final AudioRecord recorder;
    public final MediaCodec codec;
    public final int bufferSize;

    public AacEncoder(AudioRecord recorder, int audioBufferSize, EncoderCallback callback) throws IOException {
        this.bufferSize = audioBufferSize;
        this.callback = callback;
        this.recorder = recorder;
        // The codec is started before recording begins. If startRecording throws, the already
        // started codec is released and the failure is rethrown as IOException, so callers never
        // get a half-built encoder.
        codec = createEncoder(bufferSize);
        codec.start();
        try {
            recorder.startRecording();
        } catch (Exception e) {
            Log.w("AACEncoder", e);
            codec.release();
            throw new IOException(e);
        }
    }

    /**
     * 添加ADTS头
     *
     * @param dataLength data length
     */
    public final byte[] buildAdtsHeader(int dataLength) {
        // The ADTS frame length counts the header itself, so 7 is added: for 100 bytes of AAC,
        // packetLen is 107.
        int packetLen = dataLength + 7;
        byte[] packet = new byte[7];
        // fill in ADTS data
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        // Byte 2 holds the profile minus one in its top two bits. AACObjectLC is 2, giving 0x40;
        // with sampling index 4 (0x10) and a channel high bit of 0, the byte ends as 0x50.
        packet[2] = (byte) ((MediaCodecInfo.CodecProfileLevel.AACObjectLC - 1) << 6);
        // sampling frequency index 4 (44100 Hz)
        packet[2] |= (4 << 2);
        // high bit of the channel configuration (2 channels)
        packet[2] |= (2 >> 2);

        // The 13-bit frame length is split over bytes 3 to 5. For packetLen 107, byte 3 is 0x80
        // (the channel low bits, no length bits), byte 4 is 107>>3 = 13, and byte 5 is (107&7)<<5
        // | 0x1F = 0x7F.
        packet[3] = (byte) (((2 & 3) << 6) | ((packetLen >> 11) & 0x03));
        packet[4] = (byte) ((packetLen >> 3) & 0xFF);
        packet[5] = (byte) (((packetLen & 0x07) << 5) | 0x1f);
        // The 0x1F in byte 5 and this 0xFC set buffer fullness to all ones and declare one raw
        // data block per frame.
        packet[6] = (byte) 0xFC;
        return packet;
    }

    public final MediaCodec createEncoder(int maxSize) throws IOException {
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);//音频类型
        int sampleRate = 44100;//音频采样率8000~48000HZ
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        int channelCount = 2;//1或2
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
        // The max input size equals the recorder buffer size, so each read in feedInput fits one
        // codec input buffer.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxSize);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 1000 * 32);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            return codec;
        } catch (Exception e) {
            Log.w("AACEncoder", e);
            codec.release();
            throw new IOException(e);
        }

    }

    /**
     * feed recorded data to the encoder
     *
     * @return false when the recorder failed to deliver a full buffer
     */
    public final boolean feedInput(AudioRecord audioRecord, MediaCodec codec, ByteBuffer[] inputs, boolean running) throws IOException {
        // A fresh bufferSize array is read on each call. An error code or a short read reports
        // onRecorderFailed and returns false, so run skips draining for that pass and tries again.
        byte[] buffer = new byte[bufferSize];
        int len = audioRecord.read(buffer, 0, buffer.length);
        if (len == AudioRecord.ERROR_INVALID_OPERATION || len == AudioRecord.ERROR_BAD_VALUE) {
            callback.onRecorderFailed();
            return false;
        }
        if (len != bufferSize && len != AudioRecord.ERROR_BAD_VALUE) {
            callback.onRecorderFailed();
            return false;
        }

        // Waits up to 10 ms (the timeout is in microseconds) for a free input slot. If none frees
        // up, the samples just read are not queued, yet true is still returned.
        int id = codec.dequeueInputBuffer(10 * 1000L);
        if (id >= 0) {
            ByteBuffer input = inputs[id];
            //noinspection all
            input.clear();
            input.put(buffer);
            // The presentation time is always 0, and the end-of-stream flag is set only when
            // running is false.
            codec.queueInputBuffer(id, 0, len, 0, running ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        return true;
    }

    /**
     * drain data from encoder
     */
    public final void drainOutput(MediaCodec codec, ByteBuffer[] outputs, MediaCodec.BufferInfo info) throws IOException {
        int outputId = codec.dequeueOutputBuffer(info, 0);
        // A timeout of 0 makes each dequeue non-blocking, so the loop drains every ready buffer
        // and returns at the first INFO_TRY_AGAIN_LATER. Other negative codes, such as a format
        // change, are skipped.
        while (outputId != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (outputId >= 0) {
                ByteBuffer buffer = outputs[outputId];
                // Position and limit restrict the buffer to the bytes the codec wrote, which
                // remaining() then counts.
                buffer.position(info.offset);
                buffer.limit(info.offset + info.size);
                // Codec-config buffers are released without reaching the callback, because the
                // ADTS header carries the stream parameters instead.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                    byte[] header = buildAdtsHeader(info.size - info.offset);
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    callback.onEncodeAFrame(header, data);
                }
                //noinspection all
                buffer.clear();
                // Each output buffer must be handed back to the codec, or the codec runs out of
                // output slots.
                codec.releaseOutputBuffer(outputId, false);
            } else if (outputId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // The refreshed array is stored only in this call's parameter; run keeps passing
                // its own array.
                outputs = codec.getOutputBuffers();
            }
            outputId = codec.dequeueOutputBuffer(info, 0);
        }
    }

    @Override
    public void run() {
        callback.onRecorderStarted();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteBuffer[] inputs = codec.getInputBuffers();
        ByteBuffer[] outputs = codec.getOutputBuffers();
        try {
            while (!Thread.interrupted()) {
                // isAlive on the current thread is true while it runs, so buffers are queued
                // without the end-of-stream flag. The loop ends only on interrupt.
                if (feedInput(recorder, codec, inputs, Thread.currentThread().isAlive())) {
                    drainOutput(codec, outputs, info);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Stopping and releasing in finally frees the codec however the loop ends, and it
            // cannot be reused afterwards.
            codec.stop();
            codec.release();
        }
    }

    public interface EncoderCallback {

        void onRecorderStarted();

        void onEncodeAFrame(byte[] header, byte[] data) throws IOException;

        void onRecorderFailed();
    }
}
