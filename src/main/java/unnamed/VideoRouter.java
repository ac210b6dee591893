package unnamed;

import android.content.Context;

/** Router of the video module (implemented by com.selnolix.multiscreen.video.VideoRouterImpl). */
public interface VideoRouter {
    void startVideoCategory(Context context, String firstId, String thirdId, String title);

    void startVideoDetail(Context context, String mediaId);

    void startVideoMore(Context context, String columnId);

    void startVideoDetail(Context context, String mediaId, String packages, boolean isSliding);
}
