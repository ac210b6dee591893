package common;

import android.graphics.Bitmap;

import com.selnolix.MultiScreen.util.AsyncImageLoader;

/** Loads the bitmap of one task of the legacy image loader (on its loading thread); null when it can't. */
public interface BitmapLoader {
	Bitmap load(AsyncImageLoader.LoadTask task);
}
