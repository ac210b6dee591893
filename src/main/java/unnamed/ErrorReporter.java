package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The big-data SDK's own errors, and its one HTTP call: reported to the error server while the switch is on. */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void reportException(String title, String content) {
        Log.w("BigData - " + TAG, title + ": " + content);
        if (!ErrorReportSwitch.isErrorReport()) {
            return;
        }
        try {
            post(System.getProperty("backend.url", ErrorReportSwitch.domain) + "/dbconf_interface/app/reportError?appName="
                    + URLEncoder.encode(String.valueOf(ErrorReportSwitch.appVersionName), "UTF-8")
                    + "&title=" + URLEncoder.encode(title, "UTF-8")
                    + "&content=" + URLEncoder.encode(content, "UTF-8"));
        } catch (Exception e) {
            Log.w("BigData - " + TAG, e);
        }
    }

    /** POSTs to the URL (its parameters in the query) and gives the response body, "" when it fails. */
    public static String post(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogUtil3.d(TAG, "post " + url + " failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
