package common;

import com.selnolix.MultiScreen.R;
import com.selnolix.lives.screen.ScreenControl;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The TV's stream fails on the legacy TV-screen page: it says so in its exit dialog (the two-way TV's text or the other). */
public class ErrorListener implements IMediaPlayer.OnErrorListener {
    private final ScreenControl screen;

    public ErrorListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        int text = ScreenControl.isDoubleScreen(screen) ? R.string.dialog_screen_error_text1
                : R.string.dialog_screen_error_text2;
        screen.dialogBoxTopip(screen.getResources().getText(text).toString());
        return true;
    }
}
