/*
 * Turns PCM chunks pushed in through updatePCMData into encoded audio sent over UDP with a 12-byte
 * RTP header. The caller's thread copies each chunk into a bounded queue. The encoder thread in
 * run takes the chunks, resamples input that is not 44100 Hz in frames of frameSize bytes,
 * optionally widens mono data, and appends the result to a ring buffer. It then cuts 1920-byte
 * blocks from the ring, encodes each with the fdk encoder and sends each non-empty result to the
 * host and port from setServerInfo. setServerInfo must come before startTask, because run resolves
 * the host only once, at thread start.
 */
package com.hpplay.sdk.source.mirror;

import android.content.Context;
import android.os.Process;

import com.hpplay.audioread.audioencode;
import com.hpplay.sdk.source.api.AudioStateListener;
import com.hpplay.sdk.source.api.ISpacailChannelInteractive;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.spxresample.SpxResample;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CustomAudioEncoder extends Thread implements ISpacailChannelInteractive {
    private static final int CHANNEL_MODE_MONO = 1;
    private static final int CHANNEL_MODE_STEREO = 2;
    private static final String TAG = "CustomAudioEncoder";
    private Context context;
    private audioencode fdkEncoder;
    private AudioStateListener stateListener;
    private boolean stopped;
    private DatagramSocket socket;
    /**
     * RTP sequence number. sendPacket increments it before each send, so the first packet carries
     * 1, and the 16-bit value wraps naturally.
     */
    private short sequence = 0;
    /**
     * RTP timestamp. sendPacket adds 480 before each send, so the first packet carries 960.
     */
    private int timestamp = 480;
    /**
     * Absolute byte counters into ringBuffer. Each is reduced modulo the ring length only when
     * indexing, and writePosition minus readPosition is the unread amount.
     */
    private int readPosition = 0;
    private int writePosition = 0;
    private int bufferSize = 16384;
    /**
     * 983040 is exactly 512 × 1920. Every 1920-byte read starts at a multiple of 1920, so a read
     * never crosses the end of the array.
     */
    private byte[] ringBuffer = new byte[983040];
    private String serverHost = null;
    private InetAddress address = null;
    private int serverPort = 0;
    public static final int SAMPLE_RATE = 44100;
    private int convertMode;
    private byte[] pcmBuffer = new byte[16384];
    /**
     * At most 64 chunks. put in updatePCMData blocks the producer when the encoder thread falls
     * that far behind.
     */
    private LinkedBlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<>(64);
    private int inputSampleRate = 0;
    /**
     * Bytes gathered per resampling pass: 1024*5/2 = 2560. configure sets it to 0 for 44100 Hz
     * input, which then skips resampling.
     */
    private int frameSize = 1024*5/2;
    /**
     * Tail of a chunk that did not fit in the current frame. It is prepended to the next chunk.
     */
    private byte[] pendingBytes = null;
    private BlockingQueue<byte[]> pendingQueue = new LinkedBlockingQueue(10);
    private SpxResample resampler = null;
    private FileOutputStream debugOutput = null;
    private RandomAccessFile tempFile = null;
    private RandomAccessFile logFile = null;
    private int channels = 0;
    private int counter = 0;

    public CustomAudioEncoder(Context context) {
        setName(TAG);
        this.context = context;
    }

    /**
     * Writes each 16-bit sample twice, turning count bytes into count*2. Even and odd i both copy
     * the same byte pair: [a,b,c,d] becomes [a,b,a,b,c,d,c,d]. count must be even and at most
     * data.length.
     */
    public static byte[] reorderSamples(byte[] data, int count) {
        byte[] result = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            if (i % 2 == 0) {
                result[i * 2] = data[i];
                result[(i * 2) + 1] = data[i + 1];
            } else {
                result[i * 2] = data[i - 1];
                result[(i * 2) + 1] = data[i];
            }
        }
        return result;
    }

    private void writeDump(byte[] data, int len) {
        FileOutputStream fileOutputStream = this.debugOutput;
        if (fileOutputStream != null) {
            try {
                fileOutputStream.write(data, 0, len);
                this.debugOutput.flush();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Resets queued and leftover input because it may belong to the old format. The run loop
     * resizes its frame buffer when it next sees a different frameSize.
     */
    public void configure(int sampleRate, int channels, int mode) {
        this.pcmQueue.clear();
        this.pendingBytes = null;
        this.channels = channels;
        this.inputSampleRate = sampleRate;
        this.convertMode = mode;
        // The resampler is created once and reused across format changes. Only init is repeated.
        if (this.resampler == null) {
            this.resampler = new SpxResample();
        }
        // Rates other than these three keep whatever frameSize was set before.
        if (sampleRate == 48000) {
            this.frameSize = 2560;
        } else if (sampleRate == 16000) {
            this.frameSize = 2560;
        } else if (sampleRate == SAMPLE_RATE) {
            this.frameSize = 0;
        }
        try {
            // Initializes the resampler to convert from the input rate to SAMPLE_RATE. It is
            // skipped for 44100 Hz input, which is passed through.
            if (this.frameSize != 0) {
                SourceLog.e(TAG, "-------init code --- " + this.resampler.init(channels, sampleRate, SAMPLE_RATE, 1));
            }
        } catch (Exception e) {
            SourceLog.logException(TAG, e);
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        int ret = 0;
        SourceLog.e(TAG, " AudioRecorder run");
        try {
            // -19 is Android's urgent-audio thread priority. A failure to set it is only logged.
            Process.setThreadPriority(-19);
        } catch (Exception e) {
            SourceLog.logException(TAG, e);
        }
        this.fdkEncoder = audioencode.getInstance();
        this.fdkEncoder.InitFdkEncoder(192000, SAMPLE_RATE);
        try {
            // Both calls share one try. If the host cannot be resolved, socket and address stay
            // null and sendPacket drops every packet.
            this.address = InetAddress.getByName(this.serverHost);
            this.socket = new DatagramSocket();
        } catch (Exception e) {
            SourceLog.logException(TAG, e);
        }
        byte[] outBuffer = new byte[2048];
        byte[] packetData = new byte[this.bufferSize];
        int[] out_len = new int[1];
        int packetSize = 0;
        SourceLog.e(TAG, " start record");
        AudioStateListener audioStateListener = this.stateListener;
        if (audioStateListener != null) {
            audioStateListener.onStartEncoder();
        }
        // Sized from frameSize as it stands at thread start. The resampling branch reallocates it
        // whenever configure has changed frameSize since.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(this.frameSize);
        short[] out = new short[10240];
        while (!this.stopped) {
            try {
                SourceLog.e(TAG, "update");
                byte[] sampleBuffer;
                byte[] pending = this.pendingBytes;
                // Leftover bytes already fill a whole frame, so no new data is needed
                if (pending != null && pending.length >= this.frameSize) {
                    // An empty chunk lets the merge below split the leftover alone into the next
                    // frame, without waiting on the queue.
                    sampleBuffer = new byte[0];
                } else {
                    // Blocks until a chunk arrives. stopEncoding interrupts the thread to end this
                    // wait, and the outer catch logs the interruption before the loop rechecks
                    // stopped.
                    sampleBuffer = this.pcmQueue.take();
                }
                if (this.inputSampleRate == SAMPLE_RATE) {
                    // Pass-through path. A chunk longer than pcmBuffer makes arraycopy throw, the
                    // outer catch logs it, and the chunk is dropped.
                    System.arraycopy(sampleBuffer, 0, this.pcmBuffer, 0, sampleBuffer.length);
                    packetSize = sampleBuffer.length;
                } else {
                    if (byteBuffer.capacity() != this.frameSize) {
                        byteBuffer = ByteBuffer.allocateDirect(this.frameSize);
                    }
                    byte[] leftover = this.pendingBytes;
                    if (leftover != null) {
                        byte[] temp = new byte[sampleBuffer.length + leftover.length];
                        System.arraycopy(leftover, 0, temp, 0, leftover.length);
                        System.arraycopy(sampleBuffer, 0, temp, leftover.length, sampleBuffer.length);
                        this.pendingBytes = null;
                        sampleBuffer = temp;
                    }
                    // Strictly greater: a chunk that exactly fills the remaining space falls
                    // through to the else branch and completes the frame.
                    if (byteBuffer.remaining() > sampleBuffer.length) {
                        byteBuffer.put(sampleBuffer, 0, sampleBuffer.length);
                        // The frame is still incomplete, so the loop waits for more input before
                        // resampling.
                        continue;
                    }
                    // Example: with frameSize 2560 and 2000 bytes already buffered, 560 remain. A
                    // 1000-byte chunk fills the frame with its first 560 bytes and keeps the other
                    // 440 in pendingBytes.
                    if (byteBuffer.remaining() < sampleBuffer.length) {
                        this.pendingBytes = new byte[sampleBuffer.length - byteBuffer.remaining()];
                        System.arraycopy(sampleBuffer, byteBuffer.remaining(), this.pendingBytes, 0, this.pendingBytes.length);
                        byteBuffer.put(sampleBuffer, 0, byteBuffer.remaining());
                    } else {
                        byteBuffer.put(sampleBuffer, 0, byteBuffer.remaining());
                    }
                    ((Buffer) byteBuffer).rewind();
                    byte[] audioBytes = new byte[this.frameSize];
                    byteBuffer.get(audioBytes, 0, this.frameSize);
                    // Little-endian 16-bit samples, so a 2560-byte frame becomes 1280 shorts.
                    short[] input = bytesToShorts(audioBytes);
                    int p;
                    // stopEncoding destroys the resampler under the same lock. Rechecking stopped
                    // here keeps resample from running after destroy.
                    synchronized (this) {
                        if (this.stopped) {
                            continue;
                        }
                        // The return value is the number of samples written into out, which holds
                        // up to 10240. Only that many are kept.
                        p = this.resampler.resample(1, input, input.length, out, out.length);
                    }
                    short[] outShort = new short[p];
                    System.arraycopy(out, 0, outShort, 0, p);
                    this.pcmBuffer = shortsToBytes(outShort);
                    SourceLog.e(TAG, "---------  >>>>>>>> " + this.pcmBuffer.length);
                    ((Buffer) byteBuffer).clear();
                    packetSize = this.pcmBuffer.length;
                }
                // Both mono conversions double the byte count, so packetSize is read again from
                // the new array.
                if (this.channels == 1) {
                    int i = this.convertMode;
                    if (i == 2) {
                        this.pcmBuffer = reorderSamples(this.pcmBuffer, packetSize);
                    } else if (i == 3) {
                        this.pcmBuffer = duplicateChannel(this.pcmBuffer, packetSize);
                    }
                    packetSize = this.pcmBuffer.length;
                }
                // For example, when the resampler produced no samples, the thread waits briefly
                // instead of writing nothing to the ring.
                if (packetSize <= 0) {
                    try {
                        sleep(10L);
                    } catch (InterruptedException e) {
                        SourceLog.logException(TAG, e);
                    }
                } else {
                    try {
                        int writeOffset = this.writePosition % this.ringBuffer.length;
                        // Example: with writeOffset 982000 and packetSize 2000, the first 1040
                        // bytes go to the end of the ring and the remaining 960 go to its start.
                        if (packetSize > this.ringBuffer.length - writeOffset) {
                            // Data wraps around the end of the ring buffer
                            try {
                                System.arraycopy(this.pcmBuffer, 0, this.ringBuffer, writeOffset, this.ringBuffer.length - writeOffset);
                            } catch (Exception e) {
                                SourceLog.logException(TAG, e);
                            }
                            try {
                                System.arraycopy(this.pcmBuffer, this.ringBuffer.length - writeOffset, this.ringBuffer, 0, packetSize - (this.ringBuffer.length - writeOffset));
                            } catch (Exception e) {
                                SourceLog.logException(TAG, e);
                            }
                        } else {
                            try {
                                System.arraycopy(this.pcmBuffer, 0, this.ringBuffer, writeOffset, packetSize);
                            } catch (Exception e) {
                                SourceLog.logException(TAG, e);
                            }
                        }
                        // Subtracting the same whole number of ring lengths from both counters
                        // leaves their offsets and their difference unchanged. It also keeps them
                        // far from int overflow: 100 × 983040 is about 98 million.
                        if (this.readPosition > this.ringBuffer.length * 100) {
                            this.readPosition -= this.ringBuffer.length * 100;
                            this.writePosition -= this.ringBuffer.length * 100;
                        }
                        this.writePosition += packetSize;
                        // Strictly greater, so exactly 1920 unread bytes wait for the next write.
                        while (!this.stopped && this.writePosition - this.readPosition > 1920) {
                            try {
                                // After resampling or mono conversion, pcmBuffer can be shorter
                                // than one block.
                                if (this.pcmBuffer.length < 1920) {
                                    this.pcmBuffer = new byte[1920];
                                }
                                System.arraycopy(this.ringBuffer, this.readPosition % this.ringBuffer.length, this.pcmBuffer, 0, 1920);
                            } catch (Exception e) {
                                SourceLog.logException(TAG, e);
                            }
                            // Advanced before encoding, so a block that fails to encode is skipped
                            // rather than retried.
                            this.readPosition += 1920;
                            out_len[0] = 0;
                            try {
                                ret = this.fdkEncoder.FdkEncodeAudio(outBuffer, out_len, this.pcmBuffer, 1920);
                            } catch (Exception e) {
                                SourceLog.logException(TAG, e);
                            }
                            if (ret != 0) {
                                SourceLog.i(TAG, "Audio Frame Encode Failed");
                                // An encode failure abandons the rest of this drain. The remaining
                                // data waits for the next chunk.
                                break;
                            }
                            try {
                                // The encoded bytes go after a 12-byte slot that sendPacket fills
                                // with the header.
                                System.arraycopy(outBuffer, 0, packetData, 12, out_len[0]);
                            } catch (Exception e) {
                                SourceLog.logException(TAG, e);
                            }
                            if (out_len[0] > 0) {
                                // A call that returned zero output bytes sends nothing.
                                sendPacket(packetData, this.socket, this.address, out_len[0]);
                            }
                        }
                    } catch (Exception e) {
                        SourceLog.logException(TAG, e);
                    }
                }
            } catch (Exception e) {
                SourceLog.logException(TAG, e);
            }
        }
        release();
        SourceLog.e(TAG, "audio thread exit...");
    }

    @Override // com.hpplay.sdk.source.api.ISpacailChannelInteractive
    public void setServerInfo(String host, int port) {
        this.serverPort = port;
        this.serverHost = host;
    }

    @Override // com.hpplay.sdk.source.api.ISpacailChannelInteractive
    public void setChannel(OutputStream os) {
    }

    @Override // com.hpplay.sdk.source.api.ISpacailChannelInteractive
    public void setStateListener(AudioStateListener listener) {
        this.stateListener = listener;
    }

    @Override // com.hpplay.sdk.source.api.ISpacailChannelInteractive
    public void startTask() {
        start();
    }

    @Override // com.hpplay.sdk.source.api.ISpacailChannelInteractive
    public void stopTask() {
        stopEncoding();
    }

    @Override // com.hpplay.sdk.source.api.ISpacailChannelInteractive
    public void audioPause() {
    }

    @Override // com.hpplay.sdk.source.api.ISpacailChannelInteractive
    public void audioResume() {
    }

    @Override // com.hpplay.sdk.source.api.ISpacailChannelInteractive
    public void updatePCMData(int sampleRate, int channels, int mode, byte[] input, int offset, int len) {
        if (input == null || len <= 0) {
            return;
        }
        // A change in any of the three values reconfigures, which also throws away queued chunks
        // in the old format.
        if (this.channels != channels || sampleRate != this.inputSampleRate || mode != this.convertMode) {
            this.channels = channels;
            this.inputSampleRate = sampleRate;
            this.convertMode = mode;
            configure(sampleRate, channels, mode);
        }
        SourceLog.e(TAG, "updatePCMData " + sampleRate + "   " + channels + "  " + input.length);
        try {
            // Copies the slice so the caller can reuse its array once this returns.
            byte[] data1 = new byte[len];
            System.arraycopy(input, offset, data1, 0, len);
            this.pcmQueue.put(data1);
        } catch (Exception e) {
            SourceLog.logException(TAG, e);
        }
    }

    /**
     * Runs on the encoder thread after its loop ends. It tells the listener, then closes the
     * socket and the native encoder.
     */
    public synchronized void release() {
        AudioStateListener audioStateListener = this.stateListener;
        if (audioStateListener != null) {
            audioStateListener.onAudioEncoderExit();
        }
        if (this.socket != null) {
            this.socket.close();
            this.socket = null;
        }
        if (this.fdkEncoder != null) {
            this.fdkEncoder.CloseFdkEncoder();
            this.fdkEncoder = null;
        }
        // Both buffers are dropped, so the object cannot encode again after release.
        this.ringBuffer = null;
        this.pcmBuffer = null;
        SourceLog.e(TAG, "audio thread exit...");
    }

    public static short[] bytesToShorts(byte[] bytes) {
        short[] shortArray = new short[bytes.length / 2];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ShortBuffer shortBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        shortBuffer.get(shortArray);
        return shortArray;
    }

    public static byte[] shortsToBytes(short[] shorts) {
        byte[] bytes = new byte[shorts.length * 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shorts);
        return bytes;
    }

    /**
     * Writes every byte twice: [a,b] becomes [a,a,b,b]. The output is validLength*2 bytes.
     */
    public static byte[] duplicateChannel(byte[] input, int validLength) {
        byte[] output = new byte[validLength * 2];
        for (int i = 0; i < validLength; i++) {
            int outIndex = i * 2;
            output[outIndex] = input[i];
            output[outIndex + 1] = input[i];
        }
        return output;
    }

    /**
     * Takes the same lock that run holds around resample, so destroy never overlaps a resampling
     * call. If configure never ran, resampler is null and the resulting exception is only logged.
     */
    public void stopEncoding() {
        SourceLog.e(TAG, " set audio thread stop status");
        synchronized (this) {
            this.stopped = true;
            try {
                this.resampler.destroy();
            } catch (Exception e) {
                SourceLog.logException(TAG, e);
            }
        }
        this.pcmQueue.clear();
        this.pendingBytes = null;
        // Wakes the encoder thread if it is blocked in pcmQueue.take or sleep, so it sees stopped
        // and leaves its loop.
        interrupt();
    }

    private void sendPacket(byte[] data, DatagramSocket socket, InetAddress address, int len) {
        // This happens when host resolution failed in run. The encoded frame is then discarded.
        if (socket == null || address == null) {
            return;
        }
        try {
            // 12-byte RTP header: version 2, payload type 96, sequence number, timestamp, SSRC 0
            data[0] = -128;
            data[1] = 96;
            this.sequence = (short) (this.sequence + 1);
            data[2] = (byte) (this.sequence >> 8);
            data[3] = (byte) this.sequence;
            this.timestamp += 480;
            data[4] = (byte) (this.timestamp >> 24);
            data[5] = (byte) (this.timestamp >> 16);
            data[6] = (byte) (this.timestamp >> 8);
            data[7] = (byte) this.timestamp;
            data[8] = 0;
            data[9] = 0;
            data[10] = 0;
            data[11] = 0;
            // len counts only the encoded payload, so 12 is added for the header already written
            // into data.
            DatagramPacket packet = new DatagramPacket(data, len + 12, address, this.serverPort);
            socket.send(packet);
        } catch (Exception e) {
            SourceLog.logException(TAG, e);
        }
    }
}
