package common;

import android.content.DialogInterface;

import com.selnolix.lives.screen.ScreenControl;

/** "Settings" in the legacy TV-screen page's dialog shows the TV's screen ways to pick another. */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    private final ScreenControl screen;

    public NegativeClickListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScreenControl.showInputDialogOf(screen, ScreenControl.getInputView(screen));
    }
}
