/*
 * Static helpers for Environment's addSignalListener overloads, both delegating to the collection
 * form. Without signals the listener is registered for Signal.SIGNALS; otherwise the varargs array
 * is wrapped by GenericUtils.of.
 */
package unnamed;

import org.apache.sshd.common.util.GenericUtils;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.Signal;
import org.apache.sshd.server.SignalListener;

public final class EnvironmentDefaults {

    public static void $default$addSignalListener(Environment environment, SignalListener signalListener) {
        environment.addSignalListener(signalListener, Signal.SIGNALS);
    }

    public static void $default$addSignalListener(Environment environment, SignalListener signalListener, Signal... signals) {
        environment.addSignalListener(signalListener, GenericUtils.of(signals));
    }
}
