package unnamed;

import android.content.Context;

import com.selnolix.konkaim.ui.splash.SplashActivity;

/** Opens the IM (its splash page) from the box grid, for a user known to be logged in or not. */
public class SelnolixImLauncher {
    private final Context context;
    private final boolean hasLogin;

    private SelnolixImLauncher(Context context, boolean hasLogin) {
        this.context = context;
        this.hasLogin = hasLogin;
    }

    public static SelnolixImLauncher getInstance(Context context, boolean hasLogin) {
        return new SelnolixImLauncher(context, hasLogin);
    }

    public void start() {
        SplashActivity.startSelnolixIM(context, "", hasLogin);
    }
}
