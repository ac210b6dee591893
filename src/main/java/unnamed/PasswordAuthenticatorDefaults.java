package unnamed;

import org.apache.sshd.server.auth.password.PasswordAuthenticator;
import org.apache.sshd.server.session.ServerSession;

/**
 * Default handling for password-change requests made through a PasswordAuthenticator.
 */
public final class PasswordAuthenticatorDefaults {
    /**
     * @param authType  The {@link PasswordAuthenticator} instance
     * @param session   The {@link ServerSession} through which this authentication is being requested
     * @param username  A username trying to authenticate with old password
     * @param oldPassword The old password
     * @param newPassword The new password that is being requested
     * @return never returns normally
     * @throws UnsupportedOperationException always
     */
    public static boolean handleClientPasswordChangeRequest(final PasswordAuthenticator authType, final ServerSession session, final String username, final String oldPassword, final String newPassword) {
        // Every change request is refused, whatever the user or passwords given.
        throw new UnsupportedOperationException("Password change not supported");
    }
}
