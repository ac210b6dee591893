/*
 * A singleton factory whose create returns a new SshServer on every call; INSTANCE is the shared
 * factory.
 */
package unnamed;

import org.apache.sshd.common.Factory;
import org.apache.sshd.server.SshServer;

/**
 * @see SshServer
 */
public final class SshServerFactory implements Factory<SshServer> {
    public static final SshServerFactory INSTANCE = new SshServerFactory();

    @Override
    public final SshServer create() {
        return new SshServer();
    }
}
