package unnamed;

import android.content.Context;

/** Does the work of ImageManager.loadImage. */
public interface ImageLoader {
    void loadImage(Context context, ImageRequest request);
}
