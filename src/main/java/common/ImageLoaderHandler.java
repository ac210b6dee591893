package common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selnolix.MultiScreen.util.AsyncImageLoader;

/**
 * Brings the legacy image loader's results back to the main thread: a finished task's bitmap goes
 * into its image view and the listener hears of it (what 1), a failed one only the listener (what 0).
 */
public class ImageLoaderHandler extends Handler {
	private final AsyncImageLoader loader;

	public ImageLoaderHandler(AsyncImageLoader loader) {
		super(Looper.getMainLooper());
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		AsyncImageLoader.LoadTask task = (AsyncImageLoader.LoadTask) msg.obj;
		AsyncImageLoader.LoaderListener listener = AsyncImageLoader.getListener(loader);
		if (msg.what == 1) {
			if (task.imageView != null) {
				task.imageView.setImageBitmap(task.bitmap);
			}
			if (listener != null) {
				listener.onFinish(task);
			}
		} else if (listener != null) {
			listener.onFail(task);
		}
	}
}
