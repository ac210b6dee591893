/*
 * Opens a TCP connection to port 40003 at the given address and sends a 20-byte audio parameter
 * header. It then starts one audio source, chosen by the EncodeAudio setting, that writes into the
 * same socket: system playback capture through a MediaProjection, or the microphone. stop shuts
 * down whichever source is running and then closes the socket.
 */
package unnamed;

import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;

import com.selnolix.toolbox.share.utils.Setting;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioCapture {
    public Socket socket;
    public SystemAudioStreamer systemEncoder;
    public MicAudioRecorder micRecorder;

    public final byte[] getAudioParam(boolean disable) {
        // Holds five ints in ByteBuffer's default big-endian order: the enabled flag, the value 2,
        // sample rate 44100, codec 0 for AAC, and 16 bits per sample.
        ByteBuffer byteBuffer = ByteBuffer.allocate(5 * 4);
        ((Buffer) byteBuffer).clear();
        byteBuffer.putInt(disable ? 0 : 1);//0关闭 1开启
        byteBuffer.putInt(2);
        byteBuffer.putInt(44100);
        byteBuffer.putInt(0);//编码方式 0:aac 1:raw
        byteBuffer.putInt(16);//audio bit
        Log.d("AudioCapture", "getAudioParam() called with: audioDisable = [" + disable + "]"+ SystemAudioAacEncoder.MIN_BUFFER_SIZE/4);
        return byteBuffer.array();
    }

    public void start(String ip, long offset, MediaProjection mediaProjection) {
        int bufferSize =  SystemAudioAacEncoder.MIN_BUFFER_SIZE;
        try {
            socket = new Socket();
            // Under the Socket API these weights rank connection time first, then latency, then
            // bandwidth. Traffic class 0x10 requests low-delay handling.
            socket.setPerformancePreferences(2, 1, 0);
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(true);
            socket.setTrafficClass(0x10);
            // The connect attempt gives up after 7000 ms. Any IOException here, including one from
            // the header write, returns before a source is created.
            socket.connect(new InetSocketAddress(ip, 40003), 7000);
            boolean audioDisable = Setting.get().getEncodeAudio() == Setting.EncodeAudio.OFF;
            byte[] bytes = getAudioParam(audioDisable);
            socket.getOutputStream().write(bytes, 0, bytes.length);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The header is sent even when audio is OFF, with flag 0. OFF falls to the default case
        // and starts nothing.
        switch (Setting.get().getEncodeAudio()) {
            case SYSTEM:
                // Playback capture needs Android 10 (API 29). On older versions SYSTEM starts
                // nothing, but the socket stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    systemEncoder = new SystemAudioStreamer(socket, bufferSize, 44100);
                    systemEncoder.start(mediaProjection, offset);
                }
                break;
            case MIC:
                micRecorder = new MicAudioRecorder(socket, offset);
                micRecorder.startRecording();
                break;
            default:
                break;
        }


    }

    /**
     * Each field is nulled after shutdown, so calling stop again, or before start, does nothing.
     */
    public void stop() {
        if (systemEncoder != null) {
            systemEncoder.stop();
            systemEncoder = null;
        }
        if (micRecorder != null) {
            micRecorder.stopRecording();
            micRecorder = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            socket = null;
        }

    }

}
