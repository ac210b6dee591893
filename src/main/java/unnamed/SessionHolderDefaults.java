/*
 * Offers a static helper that returns a session holder's session context by calling its
 * getSession_2 method.
 */
package unnamed;

import org.apache.sshd.common.session.SessionContext;
import org.apache.sshd.common.session.SessionHolder;

public final class SessionHolderDefaults {

    // Static methods extracted from interfaces

    public static SessionContext $default$getSessionContext(SessionHolder sessionHolder) {
        return sessionHolder.getSession_2();
    }
}
