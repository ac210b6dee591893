package common;

import android.content.DialogInterface;

import com.selnolix.lives.screen.ScreenControl;

/** "Leave" in the legacy TV-screen page's dialog closes the page. */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    private final ScreenControl screen;

    public PositiveClickListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        screen.finish();
    }
}
