package __;

import android.util.Log;

/**
 * The legacy app's handler for uncaught exceptions: logs the exception with its thread, then hands
 * it to the handler that was installed before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler instance;

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    /** The one the krcom SDK turns on and off (AppSdk.enableCrashHandler). */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /** Installs this handler for uncaught exceptions, or puts back the one that was there before. */
    public void setEnabled(boolean enabled) {
        Thread.setDefaultUncaughtExceptionHandler(enabled ? this : previous);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught in " + thread.getName(), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
