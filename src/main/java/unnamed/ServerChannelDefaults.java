/*
 * Returns a server channel's session cast to ServerSession; any other session type throws
 * ClassCastException.
 */
package unnamed;

import org.apache.sshd.server.channel.ServerChannel;
import org.apache.sshd.server.session.ServerSession;

public final class ServerChannelDefaults {

    public static ServerSession $default$getServerSession(ServerChannel serverChannel) {
        return (ServerSession) serverChannel.getSession();
    }
}
