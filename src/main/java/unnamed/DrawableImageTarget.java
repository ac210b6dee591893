package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * A Target that loads a {@link Drawable} into an {@link ImageView}.
 */
public class DrawableImageTarget extends ImageTarget<Drawable> {

    /**
     * Loaded drawables are shown through the ImageView's setImageDrawable.
     */
    public DrawableImageTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public DrawableImageTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    public void setDrawable(@Nullable Drawable drawable) {
        // A null drawable clears the view's image.
        view.setImageDrawable(drawable);
    }
}
