package unnamed;

import android.widget.ImageView;

/**
 * What to load into which view: built with ImageRequestBuilder and handed to
 * ImageManager.loadImage, whose loader does the fetching.
 */
public class ImageRequest {
    public String url;
    public int placeholderId;
    public int errorId;
    public ImageView target;
    public boolean dontAnimate;
    public boolean roundedCorner;

    public static class ImageRequestBuilder {
        private final ImageRequest request = new ImageRequest();

        public ImageRequestBuilder load(String url) {
            request.url = url;
            return this;
        }

        public ImageRequestBuilder placeholder(int resId) {
            request.placeholderId = resId;
            return this;
        }

        public ImageRequestBuilder error(int resId) {
            request.errorId = resId;
            return this;
        }

        /** Shows the image at once, without a fade. */
        public ImageRequestBuilder dontAnimate() {
            request.dontAnimate = true;
            return this;
        }

        /** Shows the image with rounded corners. */
        public ImageRequestBuilder setRoundedCorner() {
            request.roundedCorner = true;
            return this;
        }

        public ImageRequest into(ImageView view) {
            request.target = view;
            return request;
        }
    }

    /** The builder under the name most callers use. */
    public static class Builder extends ImageRequestBuilder {
    }
}
