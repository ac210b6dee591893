package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

/**
 * The UDP socket CodeReceiver hears the TVs' cast codes on. No file names the port the TVs send
 * to, so it is the setting (JVM system property) {@code cast.code.port}, default 40004, read at
 * each {@link #init()}.
 */
public class MulticastClient {
    private MulticastSocket socket;

    /** A port that can't be had ends CodeReceiver's thread: no TV is listed. */
    public void init() {
        try {
            socket = new MulticastSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(Integer.getInteger("cast.code.port", 40004)));
            // Wakes receive() each second so CodeReceiver sees that it was stopped.
            socket.setSoTimeout(1000);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Fills the packet; after a quiet second it is left empty (length 0). */
    public void receive(DatagramPacket packet) throws IOException {
        try {
            socket.receive(packet);
        } catch (SocketTimeoutException e) {
            packet.setLength(0);
        }
    }

    public void uninit() {
        if (socket != null) {
            socket.close();
        }
    }
}
