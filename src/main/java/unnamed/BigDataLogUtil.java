package unnamed;

import android.util.Log;

import com.selnolix.sdk.bean.SdkMode;

/** The big-data SDK's log: debug mode follows the SDK mode, output can be switched off. */
public final class BigDataLogUtil {
    private static boolean showLog = false;

    private BigDataLogUtil() {
    }

    public static void setIsDebug(SdkMode mode) {
        ErrorReportSwitch.sdkMode = mode;
    }

    public static boolean isDebug() {
        return ErrorReportSwitch.sdkMode == SdkMode.DEBUG;
    }

    public static void setShowLog(boolean isShow) {
        showLog = isShow;
    }

    public static void d(String tag, String msg) {
        if (showLog || isDebug()) {
            Log.d("BigData - " + tag, String.valueOf(msg));
        }
    }

    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
