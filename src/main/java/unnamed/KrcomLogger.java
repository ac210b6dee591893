package unnamed;

import android.util.Log;

/** The krcom SDK's log: written to the Android log while showLog is on (AppSdk.init / showLog set it). */
public final class KrcomLogger {
    private static final String TAG = "KRSdk";
    public static boolean showLog;

    private KrcomLogger() {
    }

    public static void debug(String tag, String msg) {
        if (showLog) Log.d(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (showLog) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (showLog) Log.w(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (showLog) Log.e(tag, msg);
    }
}
