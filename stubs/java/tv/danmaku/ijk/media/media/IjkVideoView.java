// Stand-in for the ijkplayer sample's video view (not served): the view the TV-screen page plays the TV's stream in.
package tv.danmaku.ijk.media.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {
    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
