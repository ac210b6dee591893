package common;

import com.selnolix.lives.screen.ScreenControl;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The TV's stream plays on the legacy TV-screen page: touches on it and on the bar go to the TV from now on. */
public class PreparedListener implements IMediaPlayer.OnPreparedListener {
    private final ScreenControl screen;

    public PreparedListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        ScreenControl.setTouchEnabled(screen, true);
        ScreenControl.getFloatView(screen).setTouchAviable(true);
    }
}
