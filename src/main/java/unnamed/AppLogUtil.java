package unnamed;

import android.util.Log;

/**
 * The app's log. A call with one part logs it under the tag "LogUtil2"; with more parts, the first
 * is the tag and the rest are joined into the message.
 */
public final class AppLogUtil {
    private static final String TAG = "LogUtil2";

    private AppLogUtil() {
    }

    public static void d(Object... parts) {
        Log.d(tag(parts), message(parts));
    }

    public static void i(Object... parts) {
        Log.i(tag(parts), message(parts));
    }

    public static void w(Object... parts) {
        Log.w(tag(parts), message(parts));
    }

    public static void e(Object... parts) {
        Log.e(tag(parts), message(parts));
    }

    public static void v(Object... parts) {
        Log.v(tag(parts), message(parts));
    }

    /** Logs a value's text at debug level. */
    public static void object(Object... parts) {
        Log.d(tag(parts), message(parts));
    }

    private static String tag(Object[] parts) {
        return parts.length > 1 ? String.valueOf(parts[0]) : TAG;
    }

    private static String message(Object[] parts) {
        StringBuilder text = new StringBuilder();
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) {
            text.append(parts[i]);
        }
        return text.toString();
    }
}
