package common;

import com.selnolix.lives.screen.ScreenControl;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The TV's stream on the legacy TV-screen page ended: touches still go to the TV. */
public class CompletionListener implements IMediaPlayer.OnCompletionListener {
    private final ScreenControl screen;

    public CompletionListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        ScreenControl.setTouchEnabled(screen, true);
    }
}
