package com.selnolix.MultiScreen.util;

import com.elvatro.servicejar.video.DebugUtil;
import common.BitmapCache;
import common.BitmapLoader;
import common.ImageLoaderHandler;
import common.ImageLoadingThread;
import common.MemoryBitmapCache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Building an instance starts a background loading thread at once. finish() clears the queue,
 * wakes anything waiting on pauseLock and enqueues an EMPTY-status task.
 */
@Deprecated
public class AsyncImageLoader {
	/**
	 * The Constant TAG.
	 */
	private static final String TAG = "AsyncThumbLoader";

	/**
	 * The Enum Status.
	 */
	public enum Status
	{
		/**
		 * PADDING is only seen during construction. EMPTY marks the task finish() enqueues.
		 */
		PADDING, RUNNING, PAUSE, IDLE, FINISH, EMPTY
	}

	/**
	 * The Interface LoaderListener.
	 */
	public interface LoaderListener
	{

		/**
		 * On finish.
		 *
		 * @param task the task
		 */
		void onFinish(LoadTask task);

		/**
		 * On fail.
		 *
		 * @param task the task
		 */
		void onFail(LoadTask task);
	}

	/**
	 * Instantiates a new async image loader.
	 */
	public AsyncImageLoader()
	{
		// Field initializers (queue, cache, handler) run before this body, so they are set when
		// the thread starts. The loader from setLoader is still null at this point.
		startLoadingThread();
	}

	/********************************************************************
	 * the task thread *
	 ********************************************************************/
	/** The loading thread. */
	private Thread loadingThread;

	/** The task queue. */
	public BlockingQueue<LoadTask> taskQueue = new LinkedBlockingQueue<LoadTask>();

	/** The pause lock. */
	public String pauseLock = "pauseLock";

	/** The idle lock. */
	public String idleLock = "idleLock";

	/**
	 * Becomes RUNNING in startLoadingThread as soon as the thread has been started.
	 */
	private Status status = Status.PADDING;

	/********************************************************************
	 * the memory cache *
	 ********************************************************************/
	private BitmapCache cache = MemoryBitmapCache.getInstances();

	/********************************************************************
	 * the call back *
	 ********************************************************************/
	private LoaderListener listener;

	/** The handler. */
	private Handler handler = new ImageLoaderHandler(this);

	/**
	 * Gets the status of the given loader.
	 *
	 * @param loader the loader
	 * @return the status
	 */
	public static Status getStatus(AsyncImageLoader loader)
	{
		return loader.status;
	}

	/**
	 * Gets the listener of the given loader.
	 *
	 * @param loader the loader
	 * @return the listener
	 */
	public static LoaderListener getListener(AsyncImageLoader loader)
	{
		return loader.listener;
	}

	/**
	 * Gets the memory cache of the given loader.
	 *
	 * @param loader the loader
	 * @return the memory cache
	 */
	public static BitmapCache getCache(AsyncImageLoader loader)
	{
		return loader.cache;
	}

	/**
	 * Gets the bitmap loader of the given loader.
	 *
	 * @param loader the loader
	 * @return the bitmap loader
	 */
	public static BitmapLoader getLoader(AsyncImageLoader loader)
	{
		return loader.loader;
	}

	/**
	 * Start loading thread.
	 */
	private void startLoadingThread()
	{
		loadingThread = new ImageLoadingThread(this);
		loadingThread.start();
		status = Status.RUNNING;
	}

	/**
	 * Method to submit thumb load task to loader.
	 * If this task is already in memory cache, it will be load with the calling thread. Otherwise it will be submit to loading thread.
	 *
	 * @param task
	 *            the task to submit
	 * @see #enqueueTask(LoadTask)
	 * @see LoadTask
	 */
	/**
	 * The media and recommend lists' form of a task: a key, the item, the view that shows it, its
	 * orientation and the picture for a failed load; the key stands for the url and the view for the
	 * image view.
	 */
	public class Task extends LoadTask
	{
		public String key;
		public Object object;
		public View view;
		public int orientation;
		public int defaultDrawable;
		/** The picture server that the key is a path on (the recommend list's icons). */
		public String serveraddr;
	}

	public void loadImage(Task task)
	{
		task.url = task.key;
		if (task.view instanceof ImageView) {
			task.imageView = (ImageView) task.view;
		}
		loadImage((LoadTask) task);
	}

	/** The lists' loaders take their own task form. */
	public void setLoader(final ILoader loader)
	{
		setLoader(new BitmapLoader() {
			@Override
			public Bitmap load(LoadTask task) {
				return loader.loader((Task) task);
			}
		});
	}

	public void loadImage(LoadTask task)
	{
		// A cache hit is served on the calling thread and never reaches the listener.
		Bitmap bitmap = cache.getFromCache(task.url);

		// A recycled bitmap cannot be drawn, so it counts as a miss and is evicted before the task
		// is queued.
		if ((bitmap == null) || bitmap.isRecycled()) {
			if ((bitmap != null) && bitmap.isRecycled()) {
				cache.remove(task.url);
			}

			enqueueTask(task);
		} else {
			DebugUtil.debug(TAG, "loaded from cache task" + task.url);

			// The image view may be null. A cache hit then has no visible effect.
			if (task.imageView != null) {
				task.imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Sets the on loader listener.
	 *
	 * @param listener the new on loader listener
	 */
	public void setOnLoaderListener(LoaderListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Dispatch fail.
	 *
	 * @param loader the loader
	 * @param task the task
	 */
	public static void dispatchFail(AsyncImageLoader loader, LoadTask task)
	{
		loader.postFailMessage(task);
	}

	/**
	 * Post fail message.
	 *
	 * @param task the task
	 */
	private void postFailMessage(LoadTask task)
	{
		Message msg = Message.obtain();
		// In these messages, what = 0 marks a failure and what = 1 a finish.
		msg.what = 0;
		msg.obj = task;
		handler.sendMessage(msg);
	}

	/**
	 * Dispatch finish.
	 *
	 * @param loader the loader
	 * @param task the task
	 */
	public static void dispatchFinish(AsyncImageLoader loader, LoadTask task)
	{
		loader.postFinishMessage(task);
	}

	/**
	 * Post finish message.
	 *
	 * @param task the task
	 */
	private void postFinishMessage(LoadTask task)
	{
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = task;
		handler.sendMessage(msg);
	}


	/********************************************************************
	 * the loader *
	 ********************************************************************/
	/** The loader. */
	private BitmapLoader loader;

	/**
	 * Sets the loader.
	 *
	 * @param loader the new loader
	 */
	public void setLoader(BitmapLoader loader)
	{
		this.loader = loader;
	}

	/********************************************************************
	 * the memory cache *
	 ********************************************************************/
	/**
	 * Method to set the memory cache.
	 *
	 * @param cache the memory cache
	 */
	public void setCache(BitmapCache cache)
	{
		this.cache = cache;
	}

	/********************************************************************
	 * the task management *
	 ********************************************************************/
	/**
	 * Enqueue task.
	 *
	 * @param task the task
	 * @return true, if successful
	 */
	private boolean enqueueTask(LoadTask task)
	{
		boolean ret;

		// contains() uses LoadTask.equals, which compares url only. A second task for the same url
		// is dropped even if it targets another image view, and false is returned.
		if (taskQueue.contains(task)) {
			DebugUtil.debug(TAG, "task " + task.url + " Exist !!!");
			ret = false;
		} else {
			ret = taskQueue.offer(task);
		}

		return ret;
	}

	/**
	 * Clear task.
	 */
	public void clearTask()
	{
		taskQueue.clear();
	}

	/**
	 * Pause.
	 */
	public void pause()
	{
		// Only RUNNING moves to PAUSE. Any other state is left unchanged.
		synchronized (pauseLock) {
			if (status == Status.RUNNING) {
				status = Status.PAUSE;
			}
		}
	}

	/**
	 * Resume.
	 */
	public void resume()
	{
		synchronized (pauseLock) {
			// Sets RUNNING from any prior state, including after finish().
			status = Status.RUNNING;
			pauseLock.notifyAll();
			DebugUtil.debug(TAG, "loadingThread resume !!!");
		}

		status = Status.RUNNING;
	}

	/**
	 * Finish.
	 */
	public void finish()
	{
		// The queue is cleared first so that the EMPTY task appended last is the only entry left.
		// FINISH is set before that task is offered.
		taskQueue.clear();

		synchronized (pauseLock) {
			pauseLock.notifyAll();
		}

		status = Status.FINISH;

		// All other fields of this task, url included, are left null.
		LoadTask task = new LoadTask();
		task.status = Status.EMPTY;
		taskQueue.offer(task);
	}

	/**
	 * Gets the image from bitmap.
	 *
	 * @param bitmap    the input bitmap.
	 * @param reqWidth  the needed width.
	 * @param reqHeight the needed height.
	 * @return the target bitmap.
	 */
	public static Bitmap getImageFromBitmap(Bitmap bitmap, int reqWidth, int reqHeight)
	{
		// With both sizes 0 the input is returned as is. Otherwise the input is recycled whenever
		// a new bitmap is produced, so callers must use only the returned one.
		if ((reqWidth != 0) || (reqHeight != 0)) {
			int bWidth = bitmap.getWidth();
			int bHeight = bitmap.getHeight();
			// Example: source 400x200 with request 100x100 gives width 100 and height 50. With
			// request 100x0, the height is 100/400*200 = 50.
			int width = computeScaledSize(reqWidth, reqHeight, bWidth, bHeight);
			int height = computeScaledSize(reqHeight, reqWidth, bHeight, bWidth);
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
			// the source may be returned unchanged when no scaling is needed
			if (scaled != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	/**
	 * Computes the scaled length of one side, keeping the aspect ratio.
	 *
	 * @param radio   the requested length of this side, 0 if free
	 * @param radio2  the requested length of the other side, 0 if free
	 * @param side    the source length of this side
	 * @param height2 the source length of the other side
	 * @return the scaled length
	 */
	private static int computeScaledSize(int radio, int radio2, int side, int height2)
	{
		double s = 1;
		// Both sides free keeps the source length. When only this side is free, it is scaled by
		// the other side's ratio. When only the other side is free, this side takes the requested
		// length exactly.
		if ((radio == 0) && (radio2 == 0)) {
			s = side;
		} else if (radio == 0) {
			s = ((double) radio2 / height2) * side;
		} else if (radio2 == 0) {
			s = radio;
		} else {
			// m is other/this. If this side at its requested length would push the other past its
			// request, this side shrinks to fit. Example: 200x400 requested 100x100 gives m = 2,
			// and 2*100 > 100, so the result is 50.
			double m = ((double) height2) / side;
			s = radio;
			if ((m * s) > radio2) {
				s = radio2 / m;
			}
		}

		// Truncates toward zero, so 33.9 becomes 33.
		return (int) s;
	}

	/**
	 * The Class LoadTask.
	 */
	public class LoadTask
	{
		/** The tag of the task. */
		public Object tag;

		/**
		 * The url stand for the address of the image.
		 */
		public String url;

		/** The status of the task. */
		public Status status;

		/**
		 * The bitmap data for the task.
		 */
		public Bitmap bitmap;

		/**
		 * The image view reference.
		 */
		public ImageView imageView;

		/**
		 * The position of the image view in the list. Can be use to distinct in async mode.
		 */
		public Integer position;

		/**
		 * The label of task. Can be use to group the task
		 */
		public String label;

		/**
		 * The priority of the task.
		 */
		public int priority;

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#equals(java.lang.Object)
		 */

		@Override
		public boolean equals(Object obj)
		{
			// Two tasks are equal when their urls match. Tag, view, position and priority are
			// ignored.
			boolean ret = false;

			if (obj instanceof LoadTask) {
				LoadTask task = (LoadTask) obj;
				if (this.url.equals(task.url)) {
					ret = true;
				}
			}

			return ret;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode()
		{
			int result = 17;
			result = 31 * result + ((url == null) ? 0 : url.hashCode());
			return result;
		}
	}
}
