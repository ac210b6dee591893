package unnamed;

import org.apache.sshd.server.SignalListener;

public final class SignalListenerUtil {

    /**
     * Returns the same listener so the check can sit inline; a null is rejected through
     * Checks.checkNotNull.
     */
    public static <L extends SignalListener> L requireListener(L l) {
        Checks.checkNotNull(l, SignalListener.class.getSimpleName());
        return l;
    }

}
