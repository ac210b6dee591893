package unnamed;

import android.app.Activity;

/**
 * The community's share through the app's own share panel. The social share SDK (Umeng) is not rebuilt and has
 * no platform installed, so there is nothing to register.
 */
public class ShareHelper {
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void selfShare() {
    }
}
