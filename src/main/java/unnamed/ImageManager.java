/*
 * Forwards each image request to a replaceable ImageLoader, which starts as a DefaultImageLoader,
 * through one shared instance.
 */
package unnamed;

import android.content.Context;

public class ImageManager {
    public ImageLoader provider;

    public void loadImage(Context context, ImageRequest request) {
        ImageLoader imageLoader = provider;
        imageLoader.loadImage(context, request);
    }

    public void setProvider(ImageLoader imageLoader) {
        provider = imageLoader;
    }

    public static ImageManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public ImageManager() {
        provider = new DefaultImageLoader();
    }

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once,
     * on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final ImageManager instance = new ImageManager();

        public static ImageManager getInstance() {
            return instance;
        }
    }
}
