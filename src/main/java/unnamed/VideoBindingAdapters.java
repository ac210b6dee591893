package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.selnolix.shortvideo.R;

/** Binding adapters of the short-video items: the cover image and the like button's state. */
public final class VideoBindingAdapters {
    @BindingAdapter("isFavorite")
    public static void setIsFavorite(ImageView view, Integer favorite) {
        // 1 is liked, any other value not: the same background the list's like payload sets.
        view.setBackgroundResource(favorite != null && favorite == 1 ? R.drawable.short_video_like : R.drawable.short_video_no_like);
    }

    @BindingAdapter("loadImage")
    public static void setLoadImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
