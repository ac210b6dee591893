package unnamed;

import com.selnolix.sdk.bean.SdkMode;

/** Whether the big-data SDK reports its own errors, and where to. The config server turns it on. */
public final class ErrorReportSwitch {
    public static volatile String domain = "https://config.example";
    public static volatile String appVersionName = "";
    public static volatile SdkMode sdkMode = SdkMode.RELEASE;
    private static volatile boolean errorReport = false;

    private ErrorReportSwitch() {
    }

    public static void setErrorReport(boolean report) {
        errorReport = report;
    }

    public static boolean isErrorReport() {
        return errorReport;
    }
}
