package __;

import android.util.Log;

/**
 * The legacy app's handler for uncaught exceptions: logs the exception with its thread, then hands
 * it to the handler that was installed before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught in " + thread.getName(), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
