package unnamed;

import android.media.projection.MediaProjection;
import android.os.Build;

import com.selnolix.toolbox.share.network.Sink;
import com.selnolix.toolbox.share.utils.Setting;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The sound of a cast to several TVs, as AudioCapture does it for one: a socket to each sink's
 * audio port 40003, the audio parameters first, then the system sound (Android Q and later) through
 * MultiSystemAudioCapture. A sink that can't be reached gets no sound.
 */
public class MultiAudioCapture {
    public final List<Socket> sockets = new ArrayList<>();
    public MultiSystemAudioCapture systemCapture;

    public void start(List<Sink> sinks, long startTimeNanos, MediaProjection projection) {
        boolean audioDisable = Setting.get().getEncodeAudio() == Setting.EncodeAudio.OFF;
        // The parameters AudioCapture sends: on/off, channels, rate, 0 = AAC, bits.
        byte[] params = ByteBuffer.allocate(5 * 4).putInt(audioDisable ? 0 : 1).putInt(2)
                .putInt(44100).putInt(0).putInt(16).array();
        for (Sink sink : sinks) {
            try {
                Socket socket = new Socket();
                socket.setTcpNoDelay(true);
                socket.setKeepAlive(true);
                socket.connect(new InetSocketAddress(sink.getHost(), 40003), 7000);
                OutputStream out = socket.getOutputStream();
                out.write(params);
                out.flush();
                sockets.add(socket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (Setting.get().getEncodeAudio() == Setting.EncodeAudio.SYSTEM
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !sockets.isEmpty()) {
            systemCapture = new MultiSystemAudioCapture(sockets, SystemAudioAacEncoder.MIN_BUFFER_SIZE, 44100);
            systemCapture.start(projection, startTimeNanos);
        }
    }

    public void stop() {
        if (systemCapture != null) {
            systemCapture.stop();
            systemCapture = null;
        }
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        sockets.clear();
    }
}
