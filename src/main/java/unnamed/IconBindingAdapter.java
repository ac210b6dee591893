package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

public final class IconBindingAdapter {
    @BindingAdapter("icon")
    public static final void setIcon(ImageView imageView, Drawable drawable) {
        // A null imageView throws here.
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Log.d("ddd", "设置图片");
        // A null drawable leaves the current image in place instead of clearing it.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
