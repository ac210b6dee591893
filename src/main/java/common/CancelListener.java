package common;

import android.content.DialogInterface;

import com.selnolix.lives.screen.ScreenControl;

/** The legacy TV-screen page's dialog cancelled: the page closes. */
public class CancelListener implements DialogInterface.OnCancelListener {
    private final ScreenControl screen;

    public CancelListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        screen.finish();
    }
}
