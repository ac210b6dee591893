package common;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The legacy image loader's shared memory cache: the most recently used bitmaps, up to an eighth of the heap. */
public class MemoryBitmapCache implements BitmapCache {
	private static MemoryBitmapCache instance;

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static synchronized MemoryBitmapCache getInstances() {
		if (instance == null) {
			instance = new MemoryBitmapCache();
		}
		return instance;
	}

	@Override
	public Bitmap getFromCache(String url) {
		return url == null ? null : cache.get(url);
	}

	@Override
	public void put(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	@Override
	public void remove(String url) {
		cache.remove(url);
	}
}
