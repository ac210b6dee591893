package unnamed;

import java.io.IOException;
import java.util.Collection;

import org.apache.sshd.common.PropertyResolverUtils;
import org.apache.sshd.common.auth.UserAuthInstance;
import org.apache.sshd.common.auth.UserAuthMethodFactory;
import org.apache.sshd.common.session.SessionContext;

/**
 * Helpers related to {@link UserAuthMethodFactory}-s
 */
public final class UserAuthUtils {

    /**
     * Looks for a {@link UserAuthMethodFactory} whose name matches the
     * requested authentication (case insensitive) and creates its instance
     * 
     * @param <S> Type of {@link SessionContext} being used
     * @param <M> Type of {@link UserAuthInstance} being negotiated
     * @param session The {@link SessionContext} to use in order to create the
     * {@link UserAuthInstance}
     * @param factories The factories to select from
     * @param cmd The authentication command
     * @return The created {@link UserAuthInstance} or {@code null} if no factory matches
     * @throws IOException If failed to create the authentication instance
     */
    public static <S extends SessionContext, M extends UserAuthInstance<S>> M findUserAuth(
            S session, Collection<? extends UserAuthMethodFactory<S, M>> factories, String cmd)
                throws IOException {
        // Names are compared with String.CASE_INSENSITIVE_ORDER, so a command differing from a
        // factory name only in letter case still selects it.
        UserAuthMethodFactory<S, M> factory = ResourceLookup.findByName(cmd, String.CASE_INSENSITIVE_ORDER, factories);
        if (factory != null) {
            return factory.createUserAuth(session);
        } else {
            // Null here means no factory name matched the command; callers must handle it rather
            // than expect an exception.
            return null;
        }
    }

    /**
     * Checks if non-integrity authentication allowed by session. It first
     * checks session value of {@code "allow-non-integrity-auth"} property
     * and if it is not enabled, then it defers to the session's transport check
     * 
     * @param session The {@link SessionContext} to check - {@code false}
     * if {@code null}
     * @return {@code true} if non-integrity authentication method is allowed.
     */
    public static boolean isNonIntegrityAuthAllowed(SessionContext session) {
        // A missing session never permits non-integrity authentication.
        if (session == null) {
            return false;
        }
        // there is a global over-ride
        if (PropertyResolverUtils.getBooleanProperty(session, "allow-non-integrity-auth", false)) {
            return true;
        }

        // Reached only when the property is unset or false.
        return AuthTransport.allowsNonIntegrityAuth(session);
    }

    /**
     * Checks if insecure authentication allowed by session. It first checks session value of
     * {@code "allow-insecure-auth"} property and if it is not enabled, then it defers to the
     * session's transport check
     * 
     * @param session The {@link SessionContext} to check - {@code false} if {@code null}
     * @return {@code true} if insecure authentication method is allowed.
     */
    public static boolean isInsecureAuthAllowed(SessionContext session) {
        // A missing session never permits insecure authentication.
        if (session == null) {
            return false;
        }

        // there is a global over-ride
        if (PropertyResolverUtils.getBooleanProperty(session, "allow-insecure-auth", false)) {
            return true;
        }

        return AuthTransport.allowsInsecureAuth(session);
    }
}
