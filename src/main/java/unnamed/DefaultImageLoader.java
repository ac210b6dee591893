package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.graphics.drawable.Drawable;

/** ImageManager's loader until another is set: Glide fetches the url into the request's view. */
public class DefaultImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, ImageRequest request) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(request.url);
        if (request.placeholderId != 0) {
            builder = builder.placeholder(request.placeholderId);
        }
        if (request.errorId != 0) {
            builder = builder.error(request.errorId);
        }
        if (request.dontAnimate) {
            builder = builder.dontAnimate();
        }
        if (request.roundedCorner) {
            builder = builder.transform(new RoundedCorners(8));
        }
        builder.into(request.target);
    }
}
