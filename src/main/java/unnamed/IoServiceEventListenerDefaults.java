/*
 * Static no-op versions of four Apache SSHD IoServiceEventListener connection callbacks. Two cover
 * connections an IoConnector establishes, and two cover connections an IoAcceptor accepts. Each
 * takes the listener as its first argument and ignores all of its arguments. None ever throws,
 * even though each declares IOException.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketAddress;

import org.apache.sshd.common.AttributeRepository;
import org.apache.sshd.common.io.IoAcceptor;
import org.apache.sshd.common.io.IoConnector;
import org.apache.sshd.common.io.IoServiceEventListener;

public final class IoServiceEventListenerDefaults {

    public static void connectionEstablished(
            IoServiceEventListener listener, IoConnector connector, SocketAddress local, AttributeRepository context, SocketAddress remote)
            throws IOException {
        // do nothing
    }

    public static void abortEstablishedConnection(
            IoServiceEventListener listener, IoConnector connector, SocketAddress local, AttributeRepository context, SocketAddress remote, Throwable t)
            throws IOException {
        // do nothing
    }

    public static void connectionAccepted(
            IoServiceEventListener listener, IoAcceptor acceptor, SocketAddress local, SocketAddress remote, SocketAddress service)
            throws IOException {
        // do nothing
    }

    public static void abortAcceptedConnection(
            IoServiceEventListener listener, IoAcceptor acceptor, SocketAddress local, SocketAddress remote,
            SocketAddress service, Throwable t)
            throws IOException {
        // do nothing
    }
}
