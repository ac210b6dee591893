package unnamed;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

/** Loads an image url into the bound view. */
public final class ImageBindingAdapter {
    @BindingAdapter("loadImage")
    public static void setLoadImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
