// Stand-in for the ijkplayer sample's video view (not served, a renderer): the view the TV-screen page plays the TV's stream in.
// It decodes nothing: it keeps the path it is given and tells the page the stream is prepared, or its
// error listener when the path names no host, so the page's own handling runs.
package tv.danmaku.ijk.media.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private final IjkMediaPlayer player = new IjkMediaPlayer();
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnErrorListener onError;
    private String videoPath;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRender(int render) {
    }

    public void setLive555() {
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
    }

    public void setVideoPath(String path) {
        videoPath = path;
        post(() -> {
            if (hostOf(path) == null) {
                if (onError != null) onError.onError(player, 1, 0);
            } else if (onPrepared != null) {
                onPrepared.onPrepared(player);
            }
        });
    }

    private static String hostOf(String path) {
        try {
            return java.net.URI.create(path).getHost();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void stopPlayback() {
        videoPath = null;
    }
}
