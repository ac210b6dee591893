package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.Collection;
import java.util.List;

import org.apache.sshd.common.config.keys.AuthorizedKeyEntry;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.config.keys.PublicKeyEntryResolver;
import org.apache.sshd.common.util.GenericUtils;
import org.apache.sshd.server.auth.pubkey.KeySetPublickeyAuthenticator;
import org.apache.sshd.server.auth.pubkey.PublickeyAuthenticator;
import org.apache.sshd.server.auth.pubkey.RejectAllPublickeyAuthenticator;
import org.apache.sshd.server.session.ServerSession;

/**
 * Holds only a static factory.
 */
public final class AuthorizedKeysAuthenticator {

    /**
     * Creates a new {@link KeySetPublickeyAuthenticator} from resolved {@link PublicKey}s and returns
     * a {@link RejectAllPublickeyAuthenticator#INSTANCE} if no keys were
     * successfully resolved.
     *
     * @param session  The authenticating {@link ServerSession}
     * @param entries  The {@link AuthorizedKeyEntry}s to resolve
     * @param resolver The {@link PublicKeyEntryResolver} to use
     */
    public static PublickeyAuthenticator createAuthenticator(
            Object username, ServerSession session, Collection<? extends AuthorizedKeyEntry> entries, PublicKeyEntryResolver resolver)
            throws IOException, GeneralSecurityException {
        // Exceptions from key resolution propagate to the caller.
        List<PublicKey> publicKeys = PublicKeyEntry.resolvePublicKeyEntries(session, entries, resolver);
        // With no resolved keys, the shared reject-all instance is returned, so every key offered
        // to it is refused.
        if (GenericUtils.isEmpty(publicKeys)) {
            return RejectAllPublickeyAuthenticator.INSTANCE;
        }

        // username is passed unchanged as the first argument of KeySetPublickeyAuthenticator.
        return new KeySetPublickeyAuthenticator(username, publicKeys);
    }
}
