package common;

import com.selnolix.lives.screen.ScreenControl;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The player's notes on the legacy TV-screen page: none is handled. */
public class InfoListener implements IMediaPlayer.OnInfoListener {

    public InfoListener(ScreenControl screen) {
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }
}
