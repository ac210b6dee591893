/*
 * Streams captured audio to a peer over TCP. start opens a socket to the given host on port 40003,
 * sends a 20-byte parameter header, then hands the same socket to a system-audio or microphone
 * recorder chosen by the audio setting. stop tears down the recorder before closing the socket,
 * and resets the socket and recorder fields to null.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;

import com.selnolix.toolbox.share.utils.Setting;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

public class AudioStreamer {
    private static final int FREQUENCY = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
    private static final int AUDIOENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Minimum AudioRecord buffer size for 44.1 kHz stereo 16-bit PCM; the multiplier of 1 keeps it
     * at exactly that minimum.
     */
    public static final int bufferSize = 1 * AudioRecord.getMinBufferSize(FREQUENCY, CHANNEL, AUDIOENCODING);

    public Socket socket;

    public MicAudioRecorder micRecorder;

    public SystemAudioStreamer systemRecorder;

    public void start(String host, long startAudioTimeStamp, MediaProjection mp) {
        int bufferSize = AudioStreamer.bufferSize;
        try {
            socket = new Socket();
            socket.setPerformancePreferences(2, 1, 0);
            socket.setTcpNoDelay(true);// 关闭Nagle算法
            socket.setKeepAlive(true);// 允许发送keep alive消息
            socket.setTrafficClass(16);
            // Waits at most 7000 ms; a failure here or while writing the header ends start before
            // any recorder is created.
            socket.connect(new InetSocketAddress(host, 40003), 7000);
            // The header's first flag is 0 when the setting is OFF, so the peer learns that audio
            // is disabled while the socket itself stays open.
            byte[] audioParam = buildAudioParams(Setting.get().getEncodeAudio() == Setting.EncodeAudio.OFF);
            OutputStream os = socket.getOutputStream();
            os.write(audioParam, 0, audioParam.length);
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The socket field may still hold a created or connected socket here; stop is what
            // closes it.
            return;
        }

        switch (Setting.get().getEncodeAudio()) {
            case OFF: {
                break;
            }
            case SYSTEM: {
                // SYSTEM capture needs API 29 (Q) or later; on older devices no recorder starts,
                // yet the connected socket stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    systemRecorder = new SystemAudioStreamer(socket, bufferSize, FREQUENCY);
                    systemRecorder.start(mp, startAudioTimeStamp);
                }
                break;
            }
            case MIC: {
                micRecorder = new MicAudioRecorder(socket, startAudioTimeStamp);
                micRecorder.startRecording();
                break;
            }
        }
    }

    /**
     * Recorders are stopped before the socket they write to is closed; nulling each field makes a
     * second call do nothing.
     */
    public void stop() {
        if (systemRecorder != null) {
            systemRecorder.stop();
            systemRecorder = null;
        }
        if (micRecorder != null) {
            micRecorder.stopRecording();
            micRecorder = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            socket = null;
        }
    }

    public final byte[] buildAudioParams(boolean disable) {
        // ByteBuffer is big-endian by default, so the header is five 4-byte ints in order (flag,
        // 2, 44100, 0, 16), 20 bytes in all.
        ByteBuffer byteBuffer = ByteBuffer.allocate(20);
        byteBuffer.clear();
        byteBuffer.putInt(disable ? 0 : 1);
        byteBuffer.putInt(2);
        byteBuffer.putInt(FREQUENCY);
        byteBuffer.putInt(0);
        byteBuffer.putInt(16);
        Log.d("AudioCapture", "getAudioParam() called with: audioDisable = [" + disable + "]" + (bufferSize / 4));
        return byteBuffer.array();
    }
}
