package unnamed;

import android.util.Log;

/** Debug log of the app's screens, under one tag. */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
