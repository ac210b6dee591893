package common;

import com.selnolix.lives.screen.PopupWindowWay;
import com.selnolix.lives.screen.ScreenControl;

/** A screen way picked on the legacy TV-screen page: the page plays that way's stream. */
public class InputListener implements PopupWindowWay.OnWayListener {
    private final ScreenControl screen;

    public InputListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public void setWay(String way) {
        screen.deviceSource = way;
        ScreenControl.restartPlaybackOf(screen);
    }
}
