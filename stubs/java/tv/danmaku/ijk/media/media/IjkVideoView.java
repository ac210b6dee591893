// Stand-in for the ijkplayer sample's video view (not served, a renderer): the view the TV-screen page plays the TV's stream in,
// the player view of widget/VideoView (which keeps the path and reports it prepared) with the sample's render settings.
package tv.danmaku.ijk.media.media;

import android.content.Context;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.widget.VideoView;

public class IjkVideoView extends VideoView {

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRender(int render) {
    }

    public void setLive555() {
    }
}
