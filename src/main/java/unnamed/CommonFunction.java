package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.Toast;

import com.selnolix.common.WebViewActivity;

/** Small helpers the dynamic tab's posters and pages share. */
public final class CommonFunction {
    private static Handler commonSubHandler;

    private CommonFunction() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Opens the url in the app's web page. */
    public static void openWebview(String url, Context context) {
        WebViewActivity.Companion.startWebViewActivity(context, url);
    }

    /** A handler on one shared background thread, for the checks the pages post with a delay. */
    public static synchronized Handler getCommonSubHandler() {
        if (commonSubHandler == null) {
            HandlerThread thread = new HandlerThread("CommonSubHandler");
            thread.start();
            commonSubHandler = new Handler(thread.getLooper());
        }
        return commonSubHandler;
    }

    /** Scales the view from one size to the other, or back when reverse is set. */
    public static void scaleView(View view, float from, float to, boolean reverse) {
        float scale = reverse ? from : to;
        view.animate().scaleX(scale).scaleY(scale).start();
    }
}
