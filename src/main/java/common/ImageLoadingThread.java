package common;

import android.graphics.Bitmap;

import com.selnolix.MultiScreen.util.AsyncImageLoader;

/**
 * The legacy image loader's loading thread: takes the queued tasks in turn, waits while the loader
 * is paused, loads each through the loader's BitmapLoader into the cache, and reports it; it ends
 * at the EMPTY task that finish() queues.
 */
public class ImageLoadingThread extends Thread {
	private final AsyncImageLoader loader;

	public ImageLoadingThread(AsyncImageLoader loader) {
		this.loader = loader;
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			while (true) {
				AsyncImageLoader.LoadTask task = loader.taskQueue.take();
				if (task.status == AsyncImageLoader.Status.EMPTY
						|| AsyncImageLoader.getStatus(loader) == AsyncImageLoader.Status.FINISH) {
					return;
				}
				synchronized (loader.pauseLock) {
					while (AsyncImageLoader.getStatus(loader) == AsyncImageLoader.Status.PAUSE) {
						loader.pauseLock.wait();
					}
				}
				BitmapLoader bitmapLoader = AsyncImageLoader.getLoader(loader);
				Bitmap bitmap = null;
				try {
					bitmap = bitmapLoader == null ? null : bitmapLoader.load(task);
				} catch (RuntimeException | OutOfMemoryError e) {
					bitmap = null;
				}
				if (bitmap == null) {
					AsyncImageLoader.dispatchFail(loader, task);
				} else {
					task.bitmap = bitmap;
					AsyncImageLoader.getCache(loader).put(task.url, bitmap);
					AsyncImageLoader.dispatchFinish(loader, task);
				}
			}
		} catch (InterruptedException e) {
			// the loader is gone
		}
	}
}
