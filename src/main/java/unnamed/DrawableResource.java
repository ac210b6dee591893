package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A resource for wrapping {@link android.graphics.drawable.Drawable}s.
 *
 * @param <T> The type of {@link android.graphics.drawable.Drawable} wrapped by
 *            this resource.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
  /**
   * Callers never see this instance from get() while it has a constant state; they get a fresh
   * copy instead.
   */
  public final T drawable;

  /**
   * Constructor accepting the {@link android.graphics.drawable.Drawable} to
   * decorate.
   *
   * @param drawable The {@link android.graphics.drawable.Drawable} to decorate.
   */
  public DrawableResource(T drawable) {
    // A null drawable is rejected here, so the rest of the class never checks for null.
    this.drawable = Preconditions.checkNotNull(drawable);
  }

  /**
   * @see Resource#recycle()
   */
  @Override
  public abstract void recycle();

  @Override
  public void initialize() {
    Bitmap bitmap;
    // Only bitmap-backed drawables are prepared; for a GIF that is its first frame, and other
    // drawable types are skipped.
    if (drawable instanceof BitmapDrawable) {
      bitmap = ((BitmapDrawable) drawable).getBitmap();
    } else if (drawable instanceof GifDrawable) {
      bitmap = ((GifDrawable) drawable).getFirstFrame();
    } else {
      return;
    }
    bitmap.prepareToDraw();
  }

  /**
   * @see Resource#get()
   */
  @Override
  @NonNull
  public final T get() {
    // A new drawable from the shared constant state lets each caller change bounds or alpha
    // without affecting others. With no constant state, the single instance is shared.
    Drawable.ConstantState state = drawable.getConstantState();

    if (state == null) {
      return drawable;
    } else {
      return (T) state.newDrawable();
    }
  }

  @NonNull
  @Override
  abstract public Class getResourceClass();

  @Override
  abstract public int getSize();
}
