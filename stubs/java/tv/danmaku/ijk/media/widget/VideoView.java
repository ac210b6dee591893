// Stand-in for ijkplayer's video view (not served, a renderer): the view the TV-screen pages play the TV's stream in.
// It decodes nothing: it keeps the path it is given and tells the page the stream is prepared, or its
// error listener when the path names no host, so the page's own handling runs.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoView extends FrameLayout {
    private final IjkMediaPlayer player = new IjkMediaPlayer();
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnErrorListener onError;
    private String videoPath;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void setMediaBufferingIndicator(View indicator) {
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

    public void start() {
    }

    public void stopPlayback() {
        videoPath = null;
    }
}
