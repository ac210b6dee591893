package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/** Status bar looks, with the members the app's start calls. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Dark icons on the status bar; false where the system can't show them (before API 23). */
    public static boolean setStatusBarDarkTheme(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public static void setStatusBarColor(Window window, int color) {
        window.setStatusBarColor(color);
    }

    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        return setStatusBarDarkTheme(activity.getWindow(), dark);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity.getWindow(), color);
    }
}
