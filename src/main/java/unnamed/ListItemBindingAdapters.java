package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

/** Binding adapters of the app and video list items: icon loading and a fixed aspect ratio. */
public final class ListItemBindingAdapters {
    @BindingAdapter("loadImageWidth")
    public static void setLoadImageWidth(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** Sets the height to width / ratio once the view has its width. */
    @BindingAdapter("widthHeightRatio")
    public static void setWidthHeightRatio(View view, float ratio) {
        view.post(() -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (view.getWidth() / ratio);
            view.setLayoutParams(params);
        });
    }
}
