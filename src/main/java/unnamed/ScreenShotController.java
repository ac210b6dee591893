package unnamed;

import android.app.Activity;

/** Made by the TV screenshot screen when it starts; holds the screen that asks the TV for its screenshot. */
public class ScreenShotController {
    private final Activity activity;

    public ScreenShotController(Activity activity) {
        this.activity = activity;
    }
}
