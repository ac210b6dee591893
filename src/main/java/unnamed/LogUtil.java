package unnamed;

import android.util.Log;

/** Debug log of the app's screens, under one tag. */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /** A message, or a format string with its arguments. */
    public static void i(String msg, Object... args) {
        Log.i(TAG, args.length == 0 ? msg : String.format(msg, args));
    }

    /** A message under the caller's own tag. */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
