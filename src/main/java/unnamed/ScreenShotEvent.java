package unnamed;

import android.graphics.Bitmap;

/** Posted (sticky) on the EventBus with the TV screenshot that the preview screen shows full size. */
public class ScreenShotEvent {
    private final Bitmap screenShotBitmap;

    public ScreenShotEvent(Bitmap screenShotBitmap) {
        this.screenShotBitmap = screenShotBitmap;
    }

    public Bitmap getScreenShotBitmap() {
        return screenShotBitmap;
    }
}
