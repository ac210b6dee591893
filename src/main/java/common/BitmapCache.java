package common;

import android.graphics.Bitmap;

/** The legacy image loader's cache of loaded bitmaps by address. */
public interface BitmapCache {
	Bitmap getFromCache(String url);

	void put(String url, Bitmap bitmap);

	void remove(String url);
}
