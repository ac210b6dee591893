/*
 * Static Android logging facade: each level method normalizes the tag and writes through
 * android.util.Log only if the shared level threshold allows it. The short aliases and tagless
 * overloads funnel into those level methods, often with a null tag that becomes the fallback tag.
 */
package unnamed;

import android.util.Log;

public class Logger {

    /**
     * Minimum priority that gets written; with the default ERROR (6), a debug call (3) is dropped,
     * and setLevel(Log.VERBOSE) lets everything through.
     */
    public static int level = Log.ERROR;

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static void debug(String tag) {
        debug(null, tag);
    }

    public static void verbose(String tag, String msg) {
        tag = tagOf(tag);
        if (level <= Log.VERBOSE)
            Log.v(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        tag = tagOf(tag);
        if (level <= Log.ERROR)
            Log.e(tag, msg, tr);
    }

    public static void error(String msg, Throwable tr) {
        error(null, msg, tr);
    }

    public static void warn(String tag) {
        warn(null, tag);
    }

    public static void debug(String tag, String msg) {
        tag = tagOf(tag);
        if (level <= Log.DEBUG)
            Log.d(tag, msg);
    }

    public static void error(String msg) {
        error(null, msg);
    }

    public static void info(String tag, String msg) {
        tag = tagOf(tag);
        if (level <= Log.INFO)
            Log.i(tag, msg);
    }

    /**
     * Null or empty tags, and tags longer than 23 characters (the limit older Android releases
     * enforce), are replaced by a fixed fallback tag.
     */
    public static String tagOf(String tag) {
        return !(tag == null || tag.length() == 0 || tag.length() > 23) ? tag : "logsdk";
    }

    public static void warn(String tag, String msg) {
        tag = tagOf(tag);
        if (level <= Log.WARN)
            Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        tag = tagOf(tag);
        if (level <= Log.ERROR)
            Log.e(tag, msg);
    }

    public static void i(String msg) {
        info(null, msg);
    }

    /**
     * String.format runs before the level check, so the formatting cost is paid even when info
     * output is suppressed.
     */
    public static void i(String format, Object... args) {
        i(String.format(format, args));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void d(String msg) {
        debug(null, msg);
    }

    public static void d(String format, Object... args) {
        d(String.format(format, args));
    }

    public static void v(String msg) {
        debug(null, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String msg) {
        error(null, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(Throwable tr, String msg) {
        error(msg, tr);
    }

    /** Logs the object's string form at debug level. */
    public static void object(Object obj) {
        debug(null, String.valueOf(obj));
    }

    /** The app's package name, set by the big-data SDK when it starts. */
    public static String appPackageName = "";

    public static void setAppPackageName(String packageName) {
        appPackageName = packageName;
    }

    /**
     * Delegates to Log, which returns the full trace text including causes.
     */
    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
