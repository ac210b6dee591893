package unnamed;

import android.content.Context;
import android.util.Log;

import cn.krcom.sdk.network.IRequestParam;
import cn.krcom.sdk.network.exception.RequestException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The big-data SDK's own errors, and its one HTTP call: reported to the error server while the switch is on. The krcom
 * SDK's events and play logs: sent to its log service (ApiUrls.logApi), or kept in the app's files for later.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static Context context;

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
            BigDataLogUtil.d(TAG, "post " + url + " failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    /** Sends a krcom SDK event (a request or play error) to its log service, off the caller's thread. */
    public static void report(BundleParams event) {
        upload(event);
    }

    /** Sends a finished play log to the krcom SDK's log service, off the caller's thread. */
    public static void upload(BundleParams log) {
        IRequestParam request = new RequestBuilder.Builder(context).setBodyParam("type", log.getTag())
                .setBodyParam("data", log.toJson().toString()).setUrl(ApiUrls.logApi)
                .setRequestType(IRequestParam.RequestType.POST).build();
        ((HttpRequestManager) HttpRequestManager.getInstance()).executor.execute(() -> {
            try {
                HttpRequestManager.getInstance().request(request);
            } catch (RequestException e) {
                Log.w(TAG, "upload " + log.getTag() + ": " + e);
            }
        });
    }

    /** Keeps a finished play log, one JSON line each, in the app's file video_logs. */
    public static void save(BundleParams log) {
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "video_logs"), true)) {
            out.write(log.toJson() + "\n");
        } catch (IOException e) {
            Log.w(TAG, "save " + log.getTag() + ": " + e);
        }
    }
}
