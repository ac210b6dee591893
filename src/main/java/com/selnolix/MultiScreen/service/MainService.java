/*
 * Runs a bound Android service that plays a media playlist on the phone or casts it to a connected
 * receiving device, and that walks the phone onto the device's network and opens a device
 * connection. MediaCloudPlayer chooses its path by isShared. Locally, items go through an Android
 * MediaPlayer. When shared, each item goes to MultiScreenControl on a single-thread executor, and
 * the device's status reports come back through updateState to drive listeners and the media
 * notification. Connector steers Wi-Fi through WifiAdmin and MyApplication.multiService.
 * WifiBrocastReceiver calls back into it once the requested SSID is joined. The listener lists,
 * the connect listener and onClickReceiver live on the service and are shared by the inner
 * objects.
 */
package com.selnolix.MultiScreen.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.RemoteViews;

import com.selnolix.MultiScreen.MultiScreenControl;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.MediaInfo;
import com.selnolix.MultiScreen.protocol.ARCChar;
import com.selnolix.MultiScreen.protocol.GetPlayStat;
import com.selnolix.MultiScreen.scanner.ConnectResult;
import com.selnolix.MultiScreen.util.AsyncThumbLoader;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.DecodeImageTool;
import com.selnolix.MultiScreen.util.MediaStoreUtils;
import unnamed.PreferenceStore;
import com.selnolix.MultiScreen.util.PlayerState;
import com.selnolix.MultiScreen.util.WifiAdmin;
import com.selnolix.service.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainService extends Service {
	public static final String TAG = "MainService";
	// NotificationID
	public final static int NOTIFICATIN_ID = 111;
	/**
	 * Connection notification built by createNotification and posted under NOTIFICATIN_ID; the
	 * media notification uses its own notifyID, so startForeground switches between the two.
	 */
	private Notification mNotification;

	/**
	 * Both listener lists hang off the service rather than the player, so every callback loop in
	 * MediaCloudPlayer walks these same lists; the set methods skip listeners already present.
	 */
	private List<MediaSharedStateListener> mMediaSharedStateListeners = new ArrayList<MainService.MediaSharedStateListener>();
	private List<MediaPlayStateListener> mMediaPlayStateListeners = new ArrayList<MainService.MediaPlayStateListener>();
	/**
	 * Stays null until getPlayer is first called; onClickReceiver dereferences it for
	 * media-notification actions, which only exist after showNotify ran on this player.
	 */
	public MediaCloudPlayer mMediaPlayer;
	/**
	 * Non-null exactly while registered: registReceiver and unRegistReceiver use null as the
	 * registered flag, which keeps both idempotent.
	 */
	private WifiBrocastReceiver mWifiBrocastReceiver;
	/**
	 * Written by Connector.setConnectResultListener and read by the connect handler, connect,
	 * checkInDevList and WifiBrocastReceiver; every read is null-checked, so an unset listener
	 * just drops results.
	 */
	public ConnectResultListener mConnectResultListener;
	public Connector mConnector;

	@Override
	public IBinder onBind(Intent intent) {
		DebugUtil.debug(TAG, "MainService onbind!!!");
		// A fresh binder per bind; it only hands back this service instance, so in-process clients
		// cast the IBinder to MainServiceBinder and call getService.
		return new MainServiceBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugUtil.debug(TAG, "MainService onStartCommand!!!");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// 播放器 停止播放
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		// 退出 注册wif广播
		if (mConnector != null) {
			mConnector.unRegistReceiver();
		}
		// onClickReceiver is only registered by showNotify or createNotification, so unregistering
		// can throw IllegalArgumentException when neither ran; that case is swallowed.
		try {
			unregisterReceiver(onClickReceiver);
		} catch (IllegalArgumentException e) {
			// 未注册
		}
		// 关闭线程池
		if (mMediaPlayer != null) {
			// shutdownNow interrupts a ShareFileTask still running on the single worker thread;
			// the player object itself stays referenced after this.
			mMediaPlayer.executorService.shutdownNow();
		}
		super.onDestroy();
		DebugUtil.debug(TAG, "onDestroy!!!");
	}

	public class MainServiceBinder extends Binder {
		public MainService getService() {
			return MainService.this;
		}
	}

	/**
	 * Lazily creates the one player per service; later calls return the same instance, so
	 * mPlayList, index and share state carry over between clients that bind again.
	 */
	public MediaCloudPlayer getPlayer() {
		if (mMediaPlayer == null)
			mMediaPlayer = new MediaCloudPlayer();
		return mMediaPlayer;
	}

	/**
	 * Creating the Connector registers the Wi-Fi broadcast receiver in its constructor, so the
	 * first call here starts listening for network changes.
	 */
	public Connector getConnector() {

		if (mConnector == null)
			mConnector = new Connector();
		return mConnector;
	}

	/**
	 * Two modes switched by isShared: local playback through mPlayer, or casting through mControl
	 * with the device's reports arriving via updateState. Callers must fill mPlayList before
	 * start, resume or play; play and resume index it without bounds checks.
	 */
	public class MediaCloudPlayer {
		private static final int SHOW_PROGRESS = 0;
		private static final int NEXT_IMAGE = 1;
		private final static int COMPATIBLE_STATUS_UPDATE = 2;
		/**
		 * Delay in milliseconds (3000) between automatic image advances, used by looping and by
		 * the NEXT_IMAGE handling.
		 */
		private static final int LOOP_TIME_SPAN = 1000 * 3;

		public int mCurrentIndex = 0;
		public List<MediaInfo> mPlayList;
		/**
		 * Means auto-advance: audio items set it true and video false in start and
		 * initMediaPlayer, while images toggle it through looping.
		 */
		public boolean mIsLooping = false;
		/**
		 * Set true only after a ShareFileTask reports success; stopShare, exitPlay and
		 * disConnceted clear it, and play, pause, resume, seek and isPlaying branch on it.
		 */
		public boolean isShared = false;
		/**
		 * Duration in ms, taken from MediaPlayer on prepare, or from the reported or stored
		 * duration when a share ends at the end of the item.
		 */
		private int mDuration = 0;
		/**
		 * Position in ms to resume from: saved by share before the local player is freed, updated
		 * from device reports, and seeked to in onPrepared.
		 */
		public int mCurrentPosition = 0;

		private boolean mNotifyShowing = false;
		/**
		 * Set when showNotify had to remove the connection notification; closeNotify then rebuilds
		 * it through createNotification.
		 */
		private boolean isNeedReShowNotification = false;
		private Notification mNotify;
		private RemoteViews mMediaNotifyViews;
		private PendingIntent mPendingIntent;
		private MediaPlayer mPlayer;
		/**
		 * Last item handed to the local player or the device; initMediaPlayer and play compare
		 * against it to avoid reloading or re-sending the same item.
		 */
		private MediaInfo mLastInfo;
		private SurfaceHolder mHolder;
		/**
		 * One worker thread, so share tasks run strictly one after another in the order they were
		 * submitted.
		 */
		private ExecutorService executorService = Executors.newFixedThreadPool(1);

		// 判断是否需要 播放本地
		public boolean isNeedToPlayResumeAtLocal = true;
		private AsyncTask<Object, Object, Void> shareFileTask;
		/**
		 * Whether onSharedSuccessed already fired for the current audio/video share; reset at the
		 * start of each ShareFileTask so the first start report of a new share announces success
		 * once.
		 */
		private boolean isSync = false;
		/**
		 * Play state as reported by the device; isPlaying only returns it while isShared is true.
		 */
		private boolean isPlaying;

		/**
		 * -1 means no seek pending; otherwise the target in ms, and startPlay skips progress
		 * reports more than 2000 ms away from it until one lands close.
		 */
		private int seekProgress = -1;// 用来过滤seek时，手机UI进度波动

		/**
		 * Example: restarting the item already in mLastInfo keeps mCurrentPosition, so onPrepared
		 * seeks back to it; a different item resets it to 0. A pending image advance is cancelled
		 * first so the old slideshow timer cannot skip the new item.
		 */
		public void start(int pos, SurfaceHolder holder) {
			mCurrentIndex = pos;
			if (mPlayList.get(mCurrentIndex).getType() == MediaInfo.MediaType.AUDIO) {
				mIsLooping = true;
			} else {
				mIsLooping = false;
			}
			mHandler.removeMessages(NEXT_IMAGE);
			mHolder = holder;
			if (mLastInfo == null || !mLastInfo.equals(mPlayList.get(mCurrentIndex))) {
				mCurrentPosition = 0;
			}
			// The position argument is only used on the shared path; local playback resumes from
			// mCurrentPosition in onPrepared.
			play(0);
		}

		/**
		 * Creates the player once with all four listeners, otherwise reuses it. Playback begins
		 * asynchronously in mOnPreparedListener after prepareAsync. Any failure (bad path, wrong
		 * player state) frees the player and sends onError(0, 0) to every play listener.
		 */
		private void initMediaPlayer(MediaInfo mediaInfo) {
			try {
				if (mPlayer == null) {
					mPlayer = new MediaPlayer();
					mPlayer.setOnCompletionListener(mOnCompletionListener);
					mPlayer.setOnErrorListener(mOnErrorListener);
					mPlayer.setOnPreparedListener(mOnPreparedListener);
					mPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
				} else {
					// Same item already loaded: leave the running playback untouched instead of
					// restarting it.
					if (mLastInfo != null && mLastInfo.equals(mediaInfo)) {
						return;
					}
					if (mPlayer.isPlaying()) {
						mPlayer.stop();
					}
					// reset returns a reused MediaPlayer to its idle state, which setDataSource
					// requires.
					mPlayer.reset();
				}
				if (mediaInfo.getType() == MediaInfo.MediaType.AUDIO) {
					mIsLooping = true;
				} else {
					mIsLooping = false;
				}
				mPlayer.setDataSource(mediaInfo.getAbsolutePath());
				mPlayer.prepareAsync();
				// Recorded only after prepareAsync was accepted, so after a failure the same item
				// is loaded again on the next try.
				mLastInfo = mediaInfo;
			} catch (Exception e) {
				e.printStackTrace();
				releaseMediaPlayer();
				if (mMediaPlayStateListeners != null) {
					for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
						mediaPlayStateListener.onError(0, 0);
					}
				}
			}
		}

		/**
		 * Removing SHOW_PROGRESS stops the once-a-second ticks that would otherwise keep polling a
		 * freed player; getCurrentPos then reports 0.
		 */
		private void releaseMediaPlayer() {
			if (mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}
			mHandler.removeMessages(SHOW_PROGRESS);
		}

		@SuppressLint("NewApi")
		private void play(Integer position) {
			MediaInfo mediaInfo = mPlayList.get(mCurrentIndex);
			if (mNotifyShowing) {
				showNotify();
			}
			if (isShared) {
				// The local player is freed before the same-item check, so even re-sending the
				// current item stops any local playback.
				releaseMediaPlayer();
				if (mLastInfo != null && mLastInfo.equals(mediaInfo)) {
					return;
				}
				// cancel(true) interrupts the running task; because AsyncTask.publishProgress does
				// nothing once cancelled, the old task's outcome never reaches the listeners.
				if (shareFileTask != null && shareFileTask.getStatus() == AsyncTask.Status.RUNNING) {
					shareFileTask.cancel(true);
				}
				shareFileTask = new ShareFileTask();
				// executeOnExecutor exists from API 11; older releases fall back to the default
				// executor.
				if (Build.VERSION.SDK_INT >= 11) {
					shareFileTask.executeOnExecutor(executorService, mediaInfo, position);
				} else {
					shareFileTask.execute(mediaInfo, position);
				}
			} else {
				switch (mediaInfo.getType()) {
					case IMAGE:
						releaseMediaPlayer();
						mLastInfo = mediaInfo;
						break;
					case AUDIO:
					case VIDEO:
						initMediaPlayer(mediaInfo);
						break;
					default:
						break;
				}
			}
		}

		/**
		 * The background step does the optional thumbnail work and calls sharePlayFile. Its
		 * outcome travels through publishProgress so listeners run on the UI thread; the Void
		 * result is unused. Params are the MediaInfo followed by an Integer position.
		 */
		class ShareFileTask extends AsyncTask<Object, Object, Void> {
			MediaInfo mediaInfo;
			Boolean result = false;
			boolean exception = false;
			int postion = 0;

			@Override
			protected Void doInBackground(Object... params) {
				isSync = false;
				mediaInfo = (MediaInfo) params[0];
				postion = (Integer) params[1];
				try {
					//判断是否是原图
					boolean yuantu = PreferenceStore.getYuanTu(getApplicationContext());
					if (!yuantu) {
						DebugUtil.debug("MainService", "快速模式，压缩图片");
						if (mediaInfo.getType() == MediaInfo.MediaType.IMAGE) {
							saveThumbFile(mediaInfo);
						}
					}
					result = sharePlayFile(mediaInfo, postion);
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
					exception = true;
				}
				// Clears any seek target from the previous item so its filter cannot hide the new
				// item's progress.
				seekProgress = -1;
				publishProgress();
				return null;
			}

			@Override
			protected void onProgressUpdate(Object... values) {
				// Success marks the player shared, announces the index and records the item.
				// Failure is split by whether an exception occurred (SHARE_FAIL_EXCEPTION) or
				// playFile returned false (SHARE_FAIL_NO_CONNECT).
				if (result) {
					isShared = true;
					if (mMediaPlayStateListeners != null) {
						for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
							mediaPlayStateListener.startPlay(mCurrentIndex);
						}
					}
					mLastInfo = mediaInfo;
					//增加一次，保证情况
					MediaStoreUtils.addToRecently(mediaInfo);
				} else {
					if (exception) {
						if (mMediaSharedStateListeners != null) {
							for (MediaSharedStateListener mediaSharedStateListener : mMediaSharedStateListeners) {
								mediaSharedStateListener.onSharedFail(MediaSharedStateListener.SHARE_FAIL_EXCEPTION);
							}
						}
					} else {
						if (mMediaSharedStateListeners != null) {
							for (MediaSharedStateListener mediaSharedStateListener : mMediaSharedStateListeners) {
								mediaSharedStateListener.onSharedFail(MediaSharedStateListener.SHARE_FAIL_NO_CONNECT);
							}
						}
					}
				}
				super.onProgressUpdate(values);
			}

			/*
			 * 生成缩略图，用作投屏
			 */
			private void saveThumbFile(MediaInfo mediaInfo) {
				// Runs only when no thumbnail file exists yet. It decodes within a 720 by 960
				// request and writes JPEG at quality 60. Because Bitmap.compress writes no EXIF,
				// the source's orientation tag is copied onto the new file in the finally block.
				// That tag is -1 when it couldn't be read.
				File file = new File(mediaInfo.getThumbAbsolutePath());
				int rotation = -1;
				if (!file.exists() || !file.isFile()) {
					FileOutputStream outputStream = null;
					try {
						DebugUtil.debug(TAG, "thumb starttime:" + System.currentTimeMillis());
						outputStream = new FileOutputStream(file);
						String pathString = mediaInfo.getAbsolutePath();
						Bitmap bitmap = DecodeImageTool.decodeSampledBitmapFromFile(pathString, 720, 960);
						rotation = getExifOrientation(pathString);
						if (bitmap != null) {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
							DebugUtil.debug(TAG, "thumb endtime:" + System.currentTimeMillis());
							bitmap.recycle();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						setExifOrientation(file.getAbsolutePath(), rotation);
						if (outputStream != null) {
							try {
								outputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}

			}

		}

		/**
		 * Images restart the slideshow timer. Shared audio/video only sends a resume packet, and
		 * the UI follows when the device reports the resumed state. Local playback starts the
		 * player and updates listeners and the notification button directly.
		 */
		public void resume() {
			MediaInfo info = mPlayList.get(mCurrentIndex);
			if (info.getType() == MediaInfo.MediaType.IMAGE) {
				looping(true);
			} else {
				if (isShared) {
					mControl.resume(PlayerState.getPauseOrResumePacket(true));
				} else {
					if (mPlayer != null)
						mPlayer.start();
					if (mMediaPlayStateListeners != null) {
						for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
							mediaPlayStateListener.onResume();
						}
					}
					if (mNotifyShowing) {
						updateNotifyPlayBtnState(true);
					}
				}
			}
		}

		public void pause() {
			// Guards against an index past the end of the list, which resume does not do.
			if (mPlayList.size() > mCurrentIndex) {
				MediaInfo info = mPlayList.get(mCurrentIndex);
				if (info.getType() == MediaInfo.MediaType.IMAGE) {
					looping(false);
				} else {
					if (isShared) {
						mControl.pause(PlayerState.getPauseOrResumePacket(false));
					} else {
						if (mPlayer != null)
							mPlayer.pause();
						if (mMediaPlayStateListeners != null) {
							for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
								mediaPlayStateListener.onPause();
							}
						}
						if (mNotifyShowing) {
							updateNotifyPlayBtnState(false);
						}
					}
				}
			}
		}

		/**
		 * Returns false and changes nothing on the last item; otherwise moves on and restarts from
		 * position 0, which in shared mode queues a new share task.
		 */
		public boolean next() {
			boolean result = false;
			if (hasNext()) {
				mCurrentIndex++;
				mCurrentPosition = 0;
				play(0);
				result = true;
			}
			return result;
		}

		public boolean previous() {
			boolean result = false;
			if (hasPrevious()) {
				mCurrentIndex--;
				mCurrentPosition = 0;
				play(0);
				result = true;
			}
			return result;
		}

		public boolean hasNext() {
			// Example: size 3 at index 1 gives 2 < 3, true; at index 2 gives 3 < 3, false.
			return mPlayList != null && mPlayList.size() != 0 && (mCurrentIndex + 1 < mPlayList.size());
		}

		public boolean hasPrevious() {
			return mPlayList != null && mPlayList.size() != 0 && (mCurrentIndex - 1 >= 0);
		}

		/**
		 * Progress is in ms. Shared mode records the target in seekProgress so startPlay can
		 * ignore stale reports until the device catches up.
		 */
		public void seek(int progress) {
			if (isShared) {
				if (mControl == null)
					mControl = new MultiScreenControl();
				seekProgress = progress;
				mControl.seek(progress);
			} else {
				if (mPlayer != null)
					mPlayer.seekTo(progress);
			}
		}

		/**
		 * Stops without freeing the player and cancels pending progress ticks and image advances;
		 * release builds on this.
		 */
		public void stop() {
			if (mPlayer != null && mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.removeMessages(NEXT_IMAGE);
		}

		public void release() {
			stop();
			if (mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}
			// While sharing, the media notification is left up, since the device is still playing.
			if (mNotifyShowing && !isShared) {
				closeNotify();
			}
			if (mMediaPlayStateListeners != null) {
				for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
					mediaPlayStateListener.release();
				}
			}
		}

		/**
		 * Shared mode answers from the flag kept by the device reports; local mode asks the
		 * player, or false when none exists.
		 */
		public Boolean isPlaying() {
			if (isShared) {
				return isPlaying;
			}
			return mPlayer == null ? false : mPlayer.isPlaying();
		}

		public int getCurrentPos() {
			// Local position only; in shared mode the player has been freed, so this returns 0.
			return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
		}

		public int getDuration() {
			return mDuration;
		}

		/**
		 * No Looper is passed, so it is bound to the looper of the thread that constructs it;
		 * onPrepared builds a new one and replaces mHandler.
		 */
		private class PlayerHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case SHOW_PROGRESS:
						showProgress();
						break;
					// Advances the slideshow. In local mode it re-arms itself for the next image.
					// In shared mode re-arming waits for the device to report the image started
					// (startPlay or errorPlay). At the last item it ends looping and reports
					// onFinish.
					case NEXT_IMAGE:
						if (hasNext()) {
							next();
							if (mMediaPlayStateListeners != null) {
								for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
									mediaPlayStateListener.startPlay(mCurrentIndex);
								}
							}
							if (!isShared)
								sendEmptyMessageDelayed(NEXT_IMAGE, LOOP_TIME_SPAN);
						} else {
							mIsLooping = false;
							if (mMediaPlayStateListeners != null) {
								for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
									mediaPlayStateListener.onFinish(mCurrentIndex);
								}
							}
						}
						break;
					case COMPATIBLE_STATUS_UPDATE:
						// no sharedfile broadcast
						oldVersionstateMsg(msg);
						break;
					default:
						break;
				}
				super.handleMessage(msg);
			}
		}

		/**
		 * Turns the image slideshow on or off: on schedules the first advance after LOOP_TIME_SPAN
		 * and shows the pause button, off removes the pending advance and shows the play button.
		 */
		private void looping(boolean autoPlay) {
			mIsLooping = autoPlay;
			if (autoPlay) {
				mHandler.sendEmptyMessageDelayed(NEXT_IMAGE, LOOP_TIME_SPAN);
				updateNotifyPlayBtnState(true);
			} else {
				mHandler.removeMessages(NEXT_IMAGE);
				updateNotifyPlayBtnState(false);
			}
		}

		public void leftRotation() {
			mControl.leftRotation();
		}

		public void rightRotation() {
			mControl.rightRotation();
		}

		/**
		 * 播放共享文件，传入媒体信息
		 * 
		 * @param mediaInfo
		 * @param pos
		 * @throws Exception
		 */
		private boolean sharePlayFile(MediaInfo mediaInfo, int pos) throws Exception {

			if (mControl == null)
				mControl = new MultiScreenControl();
			boolean islooping = mIsLooping && hasNext() || mediaInfo.getType() == MediaInfo.MediaType.IMAGE;
			return mControl.playFile(mediaInfo, pos, islooping ? 1 : 0);
		}

		/**
		 * Created with the player; the null checks elsewhere recreate it if it is ever missing.
		 */
		private MultiScreenControl mControl = new MultiScreenControl();

		@SuppressLint("NewApi")
		public void share() {
			if (mPlayer != null) {
				mCurrentPosition = mPlayer.getCurrentPosition();
			}
			DebugUtil.debug(TAG, "share by user from position" + mCurrentPosition);
			releaseMediaPlayer();
			MediaInfo mediaInfo = mPlayList.get(mCurrentIndex);
			if (shareFileTask != null && shareFileTask.getStatus() == AsyncTask.Status.RUNNING) {
				shareFileTask.cancel(true);
			}
			shareFileTask = new ShareFileTask();
			if (Build.VERSION.SDK_INT >= 11) {
				shareFileTask.executeOnExecutor(executorService, mediaInfo, mCurrentPosition);
			} else {
				shareFileTask.execute(mediaInfo, mCurrentPosition);
			}
		}

		/**
		 * Tells the device to quit and clears the share flags. isShared must be false before play
		 * so that play takes the local branch and resumes from mCurrentPosition. Temp cast files
		 * are deleted and listeners get onShareExit. The notification stays only for audio, which
		 * keeps playing locally.
		 */
		public void stopShare() {
			if (mControl == null)
				mControl = new MultiScreenControl();
			isSync = false;
			mControl.mediaQuit();
			isShared = false;
			DebugUtil.debug(TAG, "stop share by user");
			MediaStoreUtils.saveRecently();
			if (isNeedToPlayResumeAtLocal) {
				play(mCurrentPosition);
			}
			// 删除 投屏缓存文件
			MyApplication.instance.clearCacheFiles(MyApplication.instance.getPicsTempCacheDir());
			if (mMediaSharedStateListeners != null) {
				for (MediaSharedStateListener mediaSharedStateListener : mMediaSharedStateListeners)
					mediaSharedStateListener.onShareExit();
			}
			if (mNotifyShowing) {
				MediaInfo info = mPlayList.get(mCurrentIndex);
				if (info.getType() != MediaInfo.MediaType.AUDIO) {
					closeNotify();
				}
			}
		}

		/**
		 * Adding a listener twice is ignored, because both lists are checked with contains first.
		 */
		public void setMediaPlayStateListener(MediaPlayStateListener mediaPlayStateListener) {
			if (!mMediaPlayStateListeners.contains(mediaPlayStateListener))
				mMediaPlayStateListeners.add(mediaPlayStateListener);
		}

		public void setMediaSharedStateListener(MediaSharedStateListener mediaSharedStateListener) {
			if (!mMediaSharedStateListeners.contains(mediaSharedStateListener))
				mMediaSharedStateListeners.add(mediaSharedStateListener);
		}

		public void removeMediaPlayStateListener(MediaPlayStateListener mediaPlayStateListener) {
			if (mMediaPlayStateListeners.contains(mediaPlayStateListener))
				mMediaPlayStateListeners.remove(mediaPlayStateListener);
		}

		public void removeMediaSharedStateListener(MediaSharedStateListener mediaSharedStateListener) {
			if (mMediaSharedStateListeners.contains(mediaSharedStateListener))
				mMediaSharedStateListeners.remove(mediaSharedStateListener);
		}

		/**
		 * Reports local position and duration, then re-posts itself every 1000 ms until stop or
		 * releaseMediaPlayer removes SHOW_PROGRESS.
		 */
		private void showProgress() {
			if (mMediaPlayStateListeners != null) {
				for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
					mediaPlayStateListener.showProgress(getCurrentPos(), getDuration());
				}
			}
			mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
		}

		/**
		 * Entry point for device status reports, acted on only while shared with a valid index. A
		 * report is dropped unless its play URL matches the current item's share or thumbnail
		 * share URL built from the local IP, ignoring case, so late reports for a previous item
		 * are ignored. URLs containing "&MP" or "&mp" count as images.
		 */
		public void updateState(GetPlayStat stat) {
			if (mPlayList != null && !mPlayList.isEmpty() && mPlayList.size() >= mCurrentIndex + 1 && isShared) {
				MediaInfo info = mPlayList.get(mCurrentIndex);
				String currentThumbFile = info.getThumbShareUrl(MyApplication.instance.getLocalIpAddress(), "8085");
				String currentFile = info.getShareUrl(MyApplication.instance.getLocalIpAddress(), "8085");
				if (!(currentFile.equalsIgnoreCase(stat.getPlayUrl()) || currentThumbFile.equalsIgnoreCase(stat.getPlayUrl()))) {
					DebugUtil.debug(TAG, "no the same file");
					return;
				}
				PlayerState.MediaType type = PlayerState.MediaType.MEDIA_TYPE_MUSICORVIDEO;
				if (stat.getPlayUrl().contains("&MP") || stat.getPlayUrl().contains("&mp")) {
					type = PlayerState.MediaType.MEDIA_TYPE_IMAGE;
				}
				// PlayerState folds media type and raw play state into one index; indexes with no
				// case here, such as 4, are ignored.
				int state = PlayerState.getPlayerStateIndex(type, stat.getPlayState());
				switch (state) {
					case 0:
						errorPlay(stat);
						break;
					case 1:
						startPlay(stat, info);
						break;
					case 2:
						stopPlay();
						break;
					case 3:
						pausePlay();
						break;
					case 5:
						exitPlay(stat);
						break;
					case 6:
						resumsePlay();
						break;
					case 7:
					case 8:
						syncPlay(stat);
						break;
					default:
						break;
				}
			}
		}

		/**
		 * For audio/video an error report counts as a share failure. For an image it is handled
		 * like a started image: the slideshow continues if looping and the button is updated.
		 */
		private void errorPlay(GetPlayStat stat) {
			if (!stat.getPlayUrl().contains("&MP") && !stat.getPlayUrl().contains("&mp")) {
				if (mMediaSharedStateListeners != null) {
					for (MediaSharedStateListener mediaSharedStateListener : mMediaSharedStateListeners) {
						mediaSharedStateListener.onSharedFail(MediaSharedStateListener.SHARE_FAIL_NO_CONNECT);
					}
				}
			} else {
				if (mIsLooping) {
					mHandler.sendEmptyMessageDelayed(NEXT_IMAGE, LOOP_TIME_SPAN);
					updateNotifyPlayBtnState(true);
				} else {
					updateNotifyPlayBtnState(false);
				}
			}
		}

		/**
		 * 车载视频，音频 不管任何情况都认为是正常播放, 但当发现进度变化剧烈时，可能在seek
		 * 
		 * @param stat
		 * @param info
		 */
		private void startPlay(GetPlayStat stat, MediaInfo info) {
			// Images re-arm the slideshow on each start report and fire onSharedSuccessed every
			// time, while audio/video fires it only once per share through isSync.
			if (stat.getPlayUrl().contains("&MP") || stat.getPlayUrl().contains("&mp")) {// 共享图片正常
				if (mIsLooping) {
					mHandler.sendEmptyMessageDelayed(NEXT_IMAGE, LOOP_TIME_SPAN);
					updateNotifyPlayBtnState(true);
				} else {
					updateNotifyPlayBtnState(false);
				}
				for (MediaSharedStateListener mediaSharedStateListener : mMediaSharedStateListeners) {
					mediaSharedStateListener.onSharedSuccessed();
				}
			} else {// 车载视频，音频
				if (stat.getmaxDuration() > 0) {// 共享音频，或视频 下是有这两个参数
					mCurrentPosition = stat.getCurrentPos();
				}
				// Example: after seeking to 60000, a report at 30500 differs by 29500 and is
				// dropped, while one at 60800 differs by 800, is shown and clears seekProgress.
				if (seekProgress == -1 || Math.abs(seekProgress - mCurrentPosition) <= 2000) {// 相差小于2s时，才更新
					if (mMediaPlayStateListeners != null) {// 界面进度显示
						for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
							// The reported duration wins when positive; otherwise the item's own
							// stored duration is shown.
							int maxDuration = info.getDuration();
							if (stat.getmaxDuration() > 0) {
								maxDuration = stat.getmaxDuration();
							}
							mediaPlayStateListener.showProgress(mCurrentPosition, maxDuration);
							seekProgress = -1;
						}
					}
				}
				if (mMediaPlayStateListeners != null) {// 界面按钮显示播放
					for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
						mediaPlayStateListener.onResume();
					}
				}
				updateNotifyPlayBtnState(true);
				if (!isSync) {// 通知界面已连接成功
					if (mMediaSharedStateListeners != null) {
						for (MediaSharedStateListener mediaSharedStateListener : mMediaSharedStateListeners) {
							mediaSharedStateListener.onSharedSuccessed();
						}
					}
					isSync = true;
				}
			}
			isPlaying = true;
			// 兼容旧版本投屏
			startOldVersionStateUpdate(stat, 1);
		}

		private void stopPlay() {
			// The device finished the item: continue with the next one when auto-advancing,
			// otherwise report onFinish and mark not playing; any synthetic-report timer is
			// cancelled in both cases.
			if (hasNext() && mIsLooping) {
				next();
			} else {
				if (mMediaPlayStateListeners != null) {
					for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
						mediaPlayStateListener.onFinish(mCurrentIndex);
					}
				}
				isPlaying = false;
			}
			stopOldVersionStateUpdate();
		}

		private void pausePlay() {
			if (mMediaPlayStateListeners != null) {
				for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
					mediaPlayStateListener.onPause();
				}
			}
			updateNotifyPlayBtnState(false);
			isPlaying = false;
			stopOldVersionStateUpdate();
		}

		/**
		 * 投屏退出时的处理
		 * 
		 * @param stat
		 */
		private void exitPlay(GetPlayStat stat) {
			isSync = false;
			isShared = false;
			if (isNeedToPlayResumeAtLocal) {
				if (stat.getCurrentPos() >= stat.getmaxDuration() && stat.getCurrentPos() != 0) {
					mDuration = stat.getmaxDuration();
					closeNotify();
				} else {
					if (!stat.getPlayUrl().contains("&MA") && !stat.getPlayUrl().contains("&ma")) {// 非音频时
						closeNotify();
					}
					play(mCurrentPosition);
				}
			} else {
				closeNotify();
			}
			if (mMediaSharedStateListeners != null) {
				for (MediaSharedStateListener mediaSharedStateListener : mMediaSharedStateListeners) {
					mediaSharedStateListener.onShareExit();
				}
			}
			// 删除 投屏缓存文件
			MyApplication.instance.clearCacheFiles(MyApplication.instance.getPicsTempCacheDir());
			// Clearing isPlaying and the timer here keeps isPlaying and the synthetic reports from
			// outliving the share.
			isPlaying = false;
			stopOldVersionStateUpdate();
		}

		private void resumsePlay() {
			if (mMediaPlayStateListeners != null) {
				for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
					mediaPlayStateListener.onResume();
				}
			}
			updateNotifyPlayBtnState(true);
			isPlaying = true;
		}

		/**
		 * 处理过程中的 播放状态
		 * 
		 * @param stat
		 */
		private void syncPlay(GetPlayStat stat) {
			if (stat.getmaxDuration() > 0) {// 共享音频，或视频 下是有这两个参数
				mCurrentPosition = stat.getCurrentPos();
				isPlaying = true;
			}
			if (mMediaPlayStateListeners != null) {// 进度显示
				for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
					mediaPlayStateListener.showProgress(mCurrentPosition, stat.getmaxDuration());
				}
			}
			// 兼容旧投屏
			startOldVersionStateUpdate(stat, 1);
		}

		/**
		 * Only for a connected server whose version is 4. It replaces any pending snapshot of this
		 * report and plays it back one second later through oldVersionstateMsg. A RemoteException
		 * from the service call is only logged.
		 */
		private void startOldVersionStateUpdate(GetPlayStat stat, int sharedType) {
			try {
				if (MyApplication.multiService.getConnSvrVersion() == 4) {// 是旧版本
					mHandler.removeMessages(COMPATIBLE_STATUS_UPDATE);
					Message message = new Message();
					message.what = COMPATIBLE_STATUS_UPDATE;
					Bundle data = new Bundle();
					data.putInt("play_state", sharedType);
					data.putInt("current_pos", stat.getCurrentPos());
					data.putInt("max_duration", stat.getmaxDuration());
					data.putString("file_url", stat.getPlayUrl());
					message.setData(data);
					mHandler.sendMessageDelayed(message, 1000);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		private void stopOldVersionStateUpdate() {
			try {
				if (MyApplication.multiService.getConnSvrVersion() == 4) {// 是旧版本
					mHandler.removeMessages(COMPATIBLE_STATUS_UPDATE);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 兼容旧版本
		 * 
		 * @param msg
		 */
		private void oldVersionstateMsg(Message msg) {
			int playstate = msg.getData().getInt("play_state");
			int curpos = msg.getData().getInt("current_pos") + 1000;
			int duration = msg.getData().getInt("max_duration");
			if (curpos >= duration) {
				curpos = duration;
			}
			String fileurl = msg.getData().getString("file_url");
			GetPlayStat getPlayStat = new GetPlayStat(curpos, duration, playstate, fileurl);
			byte[] data = new byte[getPlayStat.sizeOf()];
			getPlayStat.setFormat(data);
			updateState(getPlayStat);
		}

		/**
		 * Handles a lost connection like exitPlay, but without a device report: the finished test
		 * uses the item's stored duration and type, and the cache is not cleared here. It does
		 * nothing unless currently shared.
		 */
		public void disConnceted() {
			if (isShared) {
				isSync = false;
				isShared = false;
				MediaInfo info = mPlayList.get(mCurrentIndex);
				if (isNeedToPlayResumeAtLocal) {// 允许播放本地
					if (mCurrentPosition >= info.getDuration() && mCurrentPosition != 0) {
						mDuration = info.getDuration();
						closeNotify();
					} else {
						if (info.getType() != MediaInfo.MediaType.AUDIO) {
							closeNotify();
						}
						play(mCurrentPosition);
					}
				} else {
					closeNotify();
				}
				if (mMediaSharedStateListeners != null) {
					for (MediaSharedStateListener mediaSharedStateListener : mMediaSharedStateListeners) {
						mediaSharedStateListener.onShareExit();
					}
				}
			}
		}

		public void setExifOrientation(String filepath, int degree) {
			ExifInterface exif;
			try {
				exif = new ExifInterface(filepath);
				// The value is written as a string, so -1 from an unreadable source is stored as
				// well; every failure is only logged.
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(degree));
				exif.saveAttributes();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 
		 * 读取图片属性：旋转的角度
		 * 
		 * @param path
		 *            图片绝对路径
		 * @return degree旋转的角度
		 */
		public int getExifOrientation(String path) {
			// Returns the raw EXIF orientation tag value, or -1 when the tag is missing or the
			// file can't be opened.
			int degree = -1;
			ExifInterface exif = null;
			try {
				exif = new ExifInterface(path);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			if (exif != null) {
				degree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			}
			return degree;
		}

		/**
		 * No-op unless the media notification is showing. The button's broadcast carries the
		 * drawable it shows as its "key", so onClickReceiver pauses on the pause icon and resumes
		 * on the play icon. Using the drawable id as request code keeps the two PendingIntents
		 * distinct. startForeground then re-posts the updated view under notifyID.
		 */
		public void updateNotifyPlayBtnState(boolean isPlay) {
			if (mNotifyShowing) {
				Intent buttonIntent = new Intent(MEDIA_NOTIFY);
				if (isPlay) {
					mMediaNotifyViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_pause_btn_selector);
					mMediaNotifyViews.setOnClickPendingIntent(R.id.media_notify_play_btn,
							PendingIntent.getBroadcast(MainService.this, R.drawable.media_pause_btn_selector, buttonIntent.putExtra("key", R.drawable.media_pause_btn_selector), 0));
				} else {
					mMediaNotifyViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_play_btn_selector);
					mMediaNotifyViews.setOnClickPendingIntent(R.id.media_notify_play_btn,
							PendingIntent.getBroadcast(MainService.this, R.drawable.media_play_btn_selector, buttonIntent.putExtra("key", R.drawable.media_play_btn_selector), 0));
				}
				// Reads the views through mMediaPlayer, so this assumes the player updating the
				// button is the one the service holds.
				mNotify.contentView = mMediaPlayer.mMediaNotifyViews;
				mNotify.contentIntent = mPendingIntent;
				startForeground(notifyID, mMediaPlayer.mNotify);
			}
		}

		private final static String MEDIA_NOTIFY = "media_notify";
		int notifyID = 1;

		/**
		 * Builds and posts the media notification for the current item. An existing connection
		 * notification is removed first and flagged for re-showing. Tapping opens the preview
		 * screen for the item's type, and audio/video also receive the whole list. The play button
		 * shows pause while playing or while an image slideshow is looping. The request code
		 * follows mCurrentIndex and uses FLAG_UPDATE_CURRENT, so the open intent matches the
		 * current item.
		 */
		public void showNotify() {
			if (mPlayList != null && !mPlayList.isEmpty() && mPlayList.size() >= mCurrentIndex + 1) {
				if (MainService.this.isShow) {
					removeNotification();
					isNeedReShowNotification = true;
				}
				String activityName = "com.selnolix.MultiScreen.ui.MediaImagePreActivity";
				Intent intent = new Intent();
				intent.putExtra("pos", mCurrentIndex);
				intent.putExtra("from_notify", true);
				MediaInfo info = mPlayList.get(mCurrentIndex);
				switch (info.getType()) {
					case IMAGE:
						activityName = "com.selnolix.MultiScreen.ui.MediaImagePreActivity";
						break;
					case AUDIO:
						activityName = "com.selnolix.MultiScreen.ui.MediaAudioPreActivity";
						intent.putExtra("list", (Serializable) mPlayList);
						break;
					case VIDEO:
						activityName = "com.selnolix.MultiScreen.ui.MediaVideoPreActivity";
						intent.putExtra("list", (Serializable) mPlayList);
						break;
					default:
						break;
				}
				intent.setClassName("com.selnolix.MultiScreen", activityName);
				mPendingIntent = PendingIntent.getActivity(MainService.this, mCurrentIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				mMediaNotifyViews = new RemoteViews(getPackageName(), R.layout.media_notify_bar);
				mNotify = new NotificationCompat.Builder(MainService.this).setContentIntent(mPendingIntent).setSmallIcon(R.drawable.media_control_share_off_btn)
						.setTicker(info.getName(), mMediaNotifyViews).build();
				mMediaNotifyViews.setTextViewText(R.id.media_notify_title, getString(R.string.notify_title, getType(info), info.getName()));
				Bitmap bitmap = AsyncThumbLoader.getThumbBitmap(info, MainService.this);
				if (bitmap == null) {
					switch (info.getType()) {
						case IMAGE:
							mMediaNotifyViews.setImageViewResource(R.id.media_notify_img, R.drawable.media_image_empty);
							break;
						case AUDIO:
							mMediaNotifyViews.setImageViewResource(R.id.media_notify_img, R.drawable.media_audio_empty);
							break;
						case VIDEO:
							mMediaNotifyViews.setImageViewResource(R.id.media_notify_img, R.drawable.media_video_empty);
							break;
						default:
							break;
					}
				} else {
					mMediaNotifyViews.setImageViewBitmap(R.id.media_notify_img, bitmap);
				}

				Intent buttonIntent = new Intent(MEDIA_NOTIFY);
				if (isPlaying()) {
					mMediaNotifyViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_pause_btn_selector);
					mMediaNotifyViews.setOnClickPendingIntent(R.id.media_notify_play_btn,
							PendingIntent.getBroadcast(MainService.this, 3, buttonIntent.putExtra("key", R.drawable.media_pause_btn_selector), PendingIntent.FLAG_UPDATE_CURRENT));
				} else {
					// 图片的循环到言论即3s，有可能不稳定，增加这个，认为这也是播放状态
					if (info.getType() == MediaInfo.MediaType.IMAGE && mIsLooping) {
						mMediaNotifyViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_pause_btn_selector);
						mMediaNotifyViews.setOnClickPendingIntent(R.id.media_notify_play_btn,
								PendingIntent.getBroadcast(MainService.this, 3, buttonIntent.putExtra("key", R.drawable.media_pause_btn_selector), PendingIntent.FLAG_UPDATE_CURRENT));
					} else {
						mMediaNotifyViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_play_btn_selector);
						mMediaNotifyViews.setOnClickPendingIntent(R.id.media_notify_play_btn,
								PendingIntent.getBroadcast(MainService.this, 3, buttonIntent.putExtra("key", R.drawable.media_play_btn_selector), PendingIntent.FLAG_UPDATE_CURRENT));
					}
				}
				// Previous, next and close use request codes 0, 1 and 4, distinct from the play
				// button's 3; PendingIntent equality ignores extras, so shared codes would resolve
				// to one intent.
				mMediaNotifyViews.setOnClickPendingIntent(R.id.media_notify_previous_btn,
						PendingIntent.getBroadcast(MainService.this, 0, buttonIntent.putExtra("key", R.id.media_notify_previous_btn), 0));
				mMediaNotifyViews.setOnClickPendingIntent(R.id.media_notify_next_btn,
						PendingIntent.getBroadcast(MainService.this, 1, buttonIntent.putExtra("key", R.id.media_notify_next_btn), 0));
				mMediaNotifyViews.setOnClickPendingIntent(R.id.media_notify_img, mPendingIntent);
				mMediaNotifyViews.setOnClickPendingIntent(R.id.media_notify_close_btn,
						PendingIntent.getBroadcast(MainService.this, 4, buttonIntent.putExtra("key", R.id.media_notify_close_btn), 0));
				mNotify.contentView = mMediaNotifyViews;
				mNotify.contentIntent = mPendingIntent;

				IntentFilter filter = new IntentFilter();
				filter.addAction(MEDIA_NOTIFY);
				// Registers the shared onClickReceiver for MEDIA_NOTIFY; this is the registration
				// onDestroy later undoes.
				MainService.this.registerReceiver(onClickReceiver, filter);
				startForeground(notifyID, mNotify);
				mNotifyShowing = true;
			}
		}

		/**
		 * Localized label for the notification title; an unknown type falls back to the image
		 * label.
		 */
		private String getType(MediaInfo info) {
			String string;
			switch (info.getType()) {
				case IMAGE:
					string = getString(R.string.image);
					break;
				case AUDIO:
					string = getString(R.string.music);
					break;
				case VIDEO:
					string = getString(R.string.video);
					break;
				default:
					string = getString(R.string.image);
					break;
			}
			return string;
		}

		/**
		 * stopForeground(true) removes the media notification. The re-show check runs even when
		 * nothing was showing, so a displaced connection notification is restored whenever this is
		 * called.
		 */
		public void closeNotify() {
			if (mNotifyShowing) {
				stopForeground(true);
				mNotifyShowing = false;
			}
			if (isNeedReShowNotification) {
				MainService.this.createNotification();
				isNeedReShowNotification = false;
			}
		}

		/**
		 * Touches are forwarded to the device only while sharing; locally they are ignored here.
		 */
		public void onImageTouch(MotionEvent event, int imageWidth, int imageHeight) {
			if (isShared) {
				mControl.imageTouch(event, imageWidth, imageHeight);
			}
		}

		public void onTouchUp() {
			if (isShared) {
				mControl.touchUp();
			}
		}

		public void setSurfaceHolder(SurfaceHolder holder) {
			mHolder = holder;
		}

		/**
		 * Runs once prepareAsync completes. It records the duration, seeks to the saved position
		 * (0 for a new item) and announces the index. The display is attached only when a valid
		 * surface exists, so audio or a detached view plays without one. It then starts the
		 * player, creates a fresh handler and kicks off the one-second progress ticks.
		 */
		private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mDuration = mPlayer.getDuration();
				DebugUtil.debug(TAG, "player prepared" + mCurrentPosition + "__" + mDuration);
				mPlayer.seekTo(mCurrentPosition);
				if (mMediaPlayStateListeners != null) {
					for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
						mediaPlayStateListener.startPlay(mCurrentIndex);
					}
				}
				if (mHolder != null && mHolder.getSurface().isValid()) {
					mPlayer.setDisplay(mHolder);
				}
				mPlayer.start();
				mHandler = new PlayerHandler();
				mHandler.sendEmptyMessage(SHOW_PROGRESS);
				updateNotifyPlayBtnState(true);
			}
		};

		private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				if (mMediaPlayStateListeners != null) {
					for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
						mediaPlayStateListener.onVideoSizeChangeListener(width, height);
					}
				}
			}
		};

		/**
		 * Example: audio at index 2 of 3 completes, next() returns false and onFinish(2) fires. At
		 * index 0, next() moves to 1 and onCompletion(1) reports the new index.
		 */
		private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				System.out.println("mIsLooping" + mIsLooping);
				if (mIsLooping) {
					if (!next()) {
						if (mMediaPlayStateListeners != null) {
							for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
								mediaPlayStateListener.onFinish(mCurrentIndex);
							}
						}
					} else {
						if (mMediaPlayStateListeners != null) {
							for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
								mediaPlayStateListener.onCompletion(mCurrentIndex);
							}
						}
					}
				} else {
					if (mMediaPlayStateListeners != null) {
						for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
							mediaPlayStateListener.onFinish(mCurrentIndex);
						}
					}
				}

			}
		};

		/**
		 * The list field is never null, so this returns true; that marks the error handled, and
		 * MediaPlayer then skips calling the completion listener.
		 */
		private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mMediaPlayStateListeners != null) {
					for (MediaPlayStateListener mediaPlayStateListener : mMediaPlayStateListeners) {
						mediaPlayStateListener.onError(what, extra);
					}
					return true;
				}
				return false;
			}
		};

		private Handler mHandler = new PlayerHandler();

	}

	/**
	 * 连接结果回调接口
	 */
	public interface ConnectResultListener {

		/**
		 * Failure reasons for connectFailed: the ETH reason covers a wired device that can't be
		 * reached or isn't in the listened device list; the other reason covers all other
		 * failures.
		 */
		public final static int FAIL_REASON_ETH = 0;
		public final static int FAIL_REASON_EXECPTION = 1;

		public void connectToDevice(String ip, String devname);

		public void connectToRouter(String ssid);

		public void connectFailed(int failReason);

	}

	/**
	 * 手机是车载的被动 发起连接 或者连接状态
	 */
	public interface MediaPlayStateListener {
		/**
		 * Called after an auto-advance with the index already moved to the next item.
		 */
		public void onCompletion(int playIndex);

		/**
		 * Both values are in milliseconds, whether from the local player or from device reports.
		 */
		public void showProgress(int pos, int duration);

		public void onVideoSizeChangeListener(int width, int height);

		public void onResume();

		public void onPause();

		public void startPlay(int playIndex);

		public void onFinish(int playIndex);

		/**
		 * 播放发生错误
		 */
		public void onError(int what, int extra);

		/**
		 * Sent from MediaCloudPlayer.release after the local player is freed.
		 */
		public void release();

	}

	/**
	 * 手机是车载的主动角色，发起连接状态的回调
	 */
	public interface MediaSharedStateListener {
		/**
		 * SHARE_FAIL_NO_CONNECT is sent when playFile returns false or the device reports an
		 * audio/video error; SHARE_FAIL_EXCEPTION when sharing threw.
		 */
		public final static int SHARE_FAIL_NO_CONNECT = 0;
		public final static int SHARE_FAIL_EXCEPTION = 1;

		/**
		 * c 停止播放
		 */
		public void onStopShared();

		/**
		 * c 开始播放
		 */
		public void onSharedSuccessed();

		/**
		 * 失败包括 没有连接，投屏异常
		 * 
		 * @param failReason
		 */
		public void onSharedFail(int failReason);

		/**
		 * 退出时投屏的UI退出
		 */

		public void onShareExit();
	}

	/*
	 * 连接器 实现了监听和连接
	 */
	public class Connector {
		/**
		 * What codes mConnectHandler understands; connect publishes that handler as
		 * MyApplication.instance.mConnectorResultHandler so results can be delivered to it.
		 */
		public static final int CONNECT_SUCCESSED = 0;
		public static final int CONNECT_FAILED = 1;

		// 连接的要素
		private String ssid;
		private String pwd;
		/**
		 * Target of the pending request; all fields are cleared after a result and port goes back
		 * to 8001.
		 */
		private String authType;
		// 用来校验
		private String ip;
		private String devName;
		private int port;

		private WifiAdmin wifiAdmin;
		private AsyncTask<String, Object, Void> wifiTask;

		/**
		 * Registering here means Wi-Fi broadcasts are observed for as long as the Connector
		 * exists, until onDestroy unregisters.
		 */
		public Connector() {
			wifiAdmin = new WifiAdmin(MainService.this);
			registReceiver();
		}

		/**
		 * A success counts only when the service's current connection has the requested IP and
		 * name; then the listener is told, the handler is unpublished and the request is cleared.
		 * A failure counts only with a request pending and when the error text (msg.obj, a String)
		 * contains its IP, which drops errors from other connections.
		 */
		private Handler mConnectHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case CONNECT_SUCCESSED:
						try {
							if (MyApplication.multiService != null && ip != null && devName != null) {
								DebugUtil.debug(TAG, "connect to dev " + MyApplication.multiService.getConnSvrIP() + " - " + MyApplication.multiService.getConnSvrName());
								// 需要判断一下是否是 它的 当前连接从下设备，
								if (ip.equals(MyApplication.multiService.getConnSvrIP()) && devName.equals(MyApplication.multiService.getConnSvrName())) {// 手机当前连接的是传入的 device
									// 此时发出连接成功回调
									if (mConnectResultListener != null)
										mConnectResultListener.connectToDevice(ip, devName);
									MyApplication.instance.mConnectorResultHandler = null;
									ssid = null;
									pwd = null;
									authType = null;
									ip = null;
									devName = null;
									port = 8001;
								}
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						break;
					case CONNECT_FAILED:

						if (ip == null)
							// 连接错误 后，空数据 了
							return;
						if (mConnectResultListener != null) {
							String error = (String) msg.obj;
							DebugUtil.debug(TAG, "connect execption " + error);

							// 用来校验
							if (!error.contains(ip))
								return;

							mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
							MyApplication.instance.mConnectorResultHandler = null;
							ssid = null;
							pwd = null;
							authType = null;
							ip = null;
							devName = null;
							port = 8001;
						}
						break;
					default:
						break;
				}
			}
		};

		/**
		 * 连接状态回调
		 * 
		 * @param connectResultListener
		 */
		public void setConnectResultListener(ConnectResultListener connectResultListener) {
			// Stored on the service, not the Connector, so WifiBrocastReceiver reports through the
			// same listener.
			MainService.this.mConnectResultListener = connectResultListener;
		}

		/**
		 * Records the request, then decides by state. Wi-Fi on: if the requested device is already
		 * connected it reports success at once. A wired ("eth") device is looked up in the
		 * listened list. A wireless device is reconnected directly when the phone is on the same
		 * SSID, otherwise the SSID is joined first. Wi-Fi off: wired devices fail with
		 * FAIL_REASON_ETH, and wireless ones go through ConfigWifi.
		 */
		public void connect(String ssid, String pwd, String netType, String authType, String ip, String devName, int port) {
			DebugUtil.debug(TAG, "ssid: " + ssid + "   netType: " + netType + "   authType: " + authType + "  ip: " + ip);
			MyApplication.instance.mConnectorResultHandler = mConnectHandler;
			this.ssid = ssid;
			this.pwd = pwd;
			this.authType = authType;
			this.ip = ip;
			this.devName = devName;
			this.port = port;
			try {
				if (wifiAdmin.isWifiConnected()) {

					DebugUtil.debug(TAG, "手机wifi可用 :" + wifiAdmin.getSsId());

					if (MyApplication.multiService != null) {

						if (MyApplication.multiService.isDevConnect()) {// 手机已连接着电视
							String connectedId = MyApplication.multiService.getConnSvrIP();
							String connectedDevName = MyApplication.multiService.getConnSvrName();
							DebugUtil.debug(TAG, "手机连接着电视 :" + connectedId + " : " + connectedDevName);
							if (connectedId.equals(ip) && connectedDevName.equals(devName)) {// 手机连接的是传入的 device
								// 此时发出连接成功回调
								DebugUtil.debug(TAG, "正连接着请求的电视");
								// Clearing the pending fields makes any later CONNECT_SUCCESSED a
								// no-op, since success is reported right here using the method
								// arguments.
								this.ip = null;
								this.devName = null;
								if (mConnectResultListener != null) {
									mConnectResultListener.connectToDevice(ip, devName);
								}

							} else {// 手机连接着其他电视
								if ("eth".equals(netType)) {
									DebugUtil.debug(TAG, "电视是有线连接");
									// 判断手机是否连接其中
									checkInDevList();
								} else {
									DebugUtil.debug(TAG, "电视是无线或者热点");
									// ssid 判断
									String connectedSSID = wifiAdmin.getSsId();
									if (connectedSSID.equals(ssid)) {
										DebugUtil.debug(TAG, "手机和电视正连着同个 SSID " + ssid);

										// 特殊情况，连接其他电视可以直接连接
										// 先 断开电视连接
										MyApplication.multiService.closeDevConnect();
										// 再连接
										MyApplication.multiService.openDevConnect(ip, devName, port);

									} else {
										DebugUtil.debug(TAG, "切换 SSID " + ssid + "authType :" + authType);
										// After joining, WifiBrocastReceiver sees the SSID connect
										// and calls connectToDev, which finishes the device
										// connection.
										connectToRouter(ssid, pwd, authType);
									}
								}
							}
						} else {// 手机没有连接其他电视
							if ("eth".equals(netType)) {
								DebugUtil.debug(TAG, "电视是有线连接");
								// 判断手机是否连接其中
								checkInDevList();
							} else {
								DebugUtil.debug(TAG, "电视是无线或者热点");
								// ssid 判断
								String connectedSSID = wifiAdmin.getSsId();
								// 如果当前在 同个ssid 下，则直接连
								if (connectedSSID.equals(ssid)) {
									// 特殊情况，连接其他电视可以直接连接
									MyApplication.multiService.closeDevConnect();
									MyApplication.multiService.openDevConnect(ip, devName, port);
								} else {
									connectToRouter(ssid, pwd, authType);
								}
							}
						}
					} else {
						// 等于空，说明还没有等到服务启动完毕
						DebugUtil.error(TAG, "MultiService is null");
						if (mConnectResultListener != null)
							mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
					}
				} else {
					if ("eth".equals(netType)) {
						if (mConnectResultListener != null)
							mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_ETH);
					} else {
						// Only one Wi-Fi task at a time: an unfinished one is cancelled before a
						// new one starts.
						if (wifiTask != null && wifiTask.getStatus() != AsyncTask.Status.FINISHED) {
							wifiTask.cancel(true);
						}
						wifiTask = new ConfigWifi();
						wifiTask.execute(ssid, pwd, authType);
					}
				}
			} catch (Exception e) {
				// Any exception in the decision tree, including from the remote service, is
				// reported as FAIL_REASON_EXECPTION.
				e.printStackTrace();
				if (mConnectResultListener != null)
					mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
			}
		}

		/**
		 * 校验当前 是否在传入电视的列表中
		 * 
		 * @throws Exception
		 */
		private void checkInDevList() throws Exception {
			if (MyApplication.multiService == null) {
				if (mConnectResultListener != null)
					mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
			} else {
				MyApplication.mDevList = MyApplication.multiService.getListenDevice();
				DebugUtil.debug(TAG, "搜索当前的wifi下的所有电视");
				if (MyApplication.mDevList != null) {
					int i = 0;
					for (; i < MyApplication.mDevList.size(); i++) {
						DeviceInfo dev = MyApplication.mDevList.get(i);
						if (dev.getIp().startsWith(ip) && dev.getModel().endsWith(devName)) {
							if (MyApplication.multiService != null) {
								DebugUtil.debug(TAG, "当前的wifi下的电视列表中找到电视，直接连接");
								MyApplication.multiService.openDevConnect(ip, devName, port);
							} else {
								if (mConnectResultListener != null)
									mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
							}
							break;
						}
					}
					// 设备列表里面没有它
					if (i == MyApplication.mDevList.size()) {
						if (mConnectResultListener != null)
							mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_ETH);
					}
				} else {
					if (mConnectResultListener != null)
						mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_ETH);
				}
			}
		}

		/**
		 * The port is fixed at 8001 for connections made from a scan result.
		 */
		public void connect(final ConnectResult connectResult) {
			String ssid = connectResult.getSsid();
			String pwd = connectResult.getPassword();
			String netType = connectResult.getNetType();
			String ip = connectResult.getIp();
			String devName = connectResult.getDeviceName();
			String authType = connectResult.getAuthType();
			int port = 8001;
			connect(ssid, pwd, netType, authType, ip, devName, port);
		}

		/**
		 * 直接连接wifi
		 * 
		 * @param ssid
		 * @param pwd
		 * @param type
		 */
		public void connectWifi(final String ssid, final String pwd, final int type) {
			if (wifiAdmin.isWifiConnected() && wifiAdmin.getSsId().equals(ssid))
				return;
			if (wifiTask != null && wifiTask.getStatus() != AsyncTask.Status.FINISHED) {
				wifiTask.cancel(true);
			}
			wifiTask = new ConfigWifi();
			String authType = null;
			switch (type) {
				case 0:
					authType = "WPA";
					break;
				case 1:
					authType = "WEP";
					break;
				case 2:
					authType = "NONE";
					break;
				default:
					break;
			}
			wifiTask.execute(ssid, pwd, authType);
		}

		/**
		 * Called by WifiBrocastReceiver once the requested SSID connects; it opens the connection
		 * only while a request is pending.
		 */
		private void connectToDev() {
			try {
				if (ip != null && devName != null) {
					MyApplication.multiService.openDevConnect(ip, devName, port);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mConnectResultListener != null)
					mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
			}
		}

		/**
		 * Only asks WifiAdmin to add the network; whether the join worked shows up later as
		 * broadcasts. A type of 0 means the security type could not be determined and fails at
		 * once. A secured network with no password reuses a saved configuration for that SSID if
		 * there is one. With a password, a new configuration is created, and it is saved only when
		 * adding it succeeded.
		 */
		private void connectToRouter(String ssid, String pwd, String authtype) {
			// connectToDev触发是在wifi用户连接上wifi，在外部被调用
			// 当前网络连接的ssid 不是 wifi模块需要连接的ssid 朝该网络发起连接
			DebugUtil.debug(TAG, "请求连接 到 ssid ： " + ssid);

			// The literal string "false" is treated as no security type given.
			if (authtype != null && authtype.equals("false")) {
				authtype = null;
			}
			DebugUtil.debug(TAG, "authtype " + authtype);
			int type = 0;
			// 如果 有传入加密方式，则使用它，
			if (authtype != null && !authtype.isEmpty()) {
				type = wifiAdmin.checkType(authtype);
			} else {// 否则判断SSID的命名
				type = wifiAdmin.checkTypeBySSid(ssid);
			}
			// 如果以上方法都无法获取加密方式（其实WPA也能连接WEP或者NONE），则 返回错误
			DebugUtil.debug(TAG, "type " + type);
			if (type == 0) {
				if (mConnectResultListener != null)
					mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
			} else {// 对于非NONE加密，但是json中又未设置密码，或者密码不正确，那么连接过程中 会报错AUTHENTICATING
				if (type != 1) {
					if (pwd == null || pwd.isEmpty()) {
						DebugUtil.debug(TAG, "加密方式不为 NONE ，但是 没有密码 ");
						// 如果连接过这个SSID的WIFI，则可以用这个密码直接连接 那么就 尝试自动 连接
						WifiConfiguration wifiConfiguration = wifiAdmin.IsExsits(ssid);
						if (wifiConfiguration == null) {
							if (mConnectResultListener != null)
								mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
						} else {
							DebugUtil.debug(TAG, "尝试连接以保存的 同个 SSID 的网络 ");
							// The saved configuration is re-added without calling saveConfig.
							boolean isadd = wifiAdmin.addNetwork(wifiConfiguration);
							DebugUtil.debug(TAG, "addNetwork " + isadd);
						}
					} else {// 有密码
						WifiConfiguration wifiConfiguration = wifiAdmin.CreateWifiInfo(ssid, pwd, type);
						if (wifiConfiguration == null) {
							if (mConnectResultListener != null)
								mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
						} else {
							boolean isadd = wifiAdmin.addNetwork(wifiConfiguration);
							DebugUtil.debug(TAG, "addNetwork " + isadd);
							if (isadd) {
								wifiAdmin.saveConfig();
							}
						}
					}
				} else {
					WifiConfiguration wifiConfiguration = wifiAdmin.CreateWifiInfo(ssid, pwd, type);
					if (wifiConfiguration == null) {
						if (mConnectResultListener != null)
							mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
					} else {
						boolean isadd = wifiAdmin.addNetwork(wifiConfiguration);
						DebugUtil.debug(TAG, "addNetwork " + isadd);
						if (isadd) {
							wifiAdmin.saveConfig();
						}
					}
				}
			}
		}

		/**
		 * 等待wifi打开后，连接到指定的 SSID
		 */
		class ConfigWifi extends AsyncTask<String, Object, Void> {

			String ssid, pwd, authType;

			@Override
			protected Void doInBackground(String... params) {
				ssid = params[0];
				pwd = params[1];
				authType = params[2];
				int wifiState = wifiAdmin.checkState();
				switch (wifiState) {
					// Waits up to 60 polls of 200 ms (12 s) for Wi-Fi to finish turning off, then
					// turns it on and waits.
					case WifiManager.WIFI_STATE_DISABLING:// 关闭中，等关闭后再打开
						waitForWifiDisable(wifiAdmin);
						wifiAdmin.openWifi();
						waitForWifiEnable(wifiAdmin);
						break;
					case WifiManager.WIFI_STATE_DISABLED:// 关闭状态，打开
					case WifiManager.WIFI_STATE_UNKNOWN:
						wifiAdmin.openWifi();
						waitForWifiEnable(wifiAdmin);
						break;
					case WifiManager.WIFI_STATE_ENABLED:// 已开启
						break;
					case WifiManager.WIFI_STATE_ENABLING:// 开启中
						waitForWifiEnable(wifiAdmin);
						break;
					default:
						break;
				}
				publishProgress();
				return null;
			}

			@Override
			protected void onProgressUpdate(Object... values) {
				super.onProgressUpdate(values);
				connectToRouter(ssid, pwd, authType);

			}

			/**
			 * Polls every 200 ms for at most 300 rounds (60 s); an interrupt from cancel(true)
			 * ends the wait early.
			 */
			private void waitForWifiEnable(WifiAdmin wifiAdmin) {
				int count = 0;
				while (true) {
					if (wifiAdmin.isWifiEnabled() || count >= 300)
						break;
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						return;
					}
					count++;
				}
			}

			private void waitForWifiDisable(WifiAdmin wifiAdmin) {
				int count = 0;
				while (true) {
					if (!wifiAdmin.isWifiEnabled() || count >= 60)
						break;
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						return;
					}
					count++;
				}
			}
		}

		/**
		 * The actions cover Wi-Fi on/off, network connection, supplicant state and connectivity
		 * changes; WifiBrocastReceiver acts on the supplicant and network-state ones.
		 */
		private void registReceiver() {
			if (mWifiBrocastReceiver == null) {
				mWifiBrocastReceiver = new WifiBrocastReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
				filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
				filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
				filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				registerReceiver(mWifiBrocastReceiver, filter);
				DebugUtil.debug(TAG, "registerwifiBrocastReceiver");
			}
		}

		/**
		 * Private to Connector, but the enclosing service calls it from onDestroy, which
		 * inner-class access allows.
		 */
		private void unRegistReceiver() {

			if (mWifiBrocastReceiver != null) {
				unregisterReceiver(mWifiBrocastReceiver);
				mWifiBrocastReceiver = null;
			}
		}

	}

	/**
	 * Set once the connection notification is posted; showNotify reads it to decide whether that
	 * notification must be removed and restored later.
	 */
	private boolean isShow = false;

	/**
	 * 创建通知栏
	 */
	@SuppressLint("NewApi")
	public void createNotification() {

		try {
			boolean isOpend = PreferenceStore.getOpenNotification(this);
			if (isOpend) {
				if (MyApplication.multiService != null) {
					if (MyApplication.multiService.isDevConnect()) {
						String connName = MyApplication.multiService.getConnSvrName();
						// A null or empty device name is replaced with a fixed label so the ticker
						// always has text.
						if (connName == null || connName.isEmpty()) {
							connName = "SELNOLIX_TV";
						}
						Log.e(TAG, connName);
						long when = System.currentTimeMillis();
						mNotification = new Notification(R.drawable.notify_icon, "已连接电视:" + connName, when);
						mNotification.flags |= Notification.FLAG_ONGOING_EVENT;

						RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);

						Intent intent = new Intent("android.intent.action.MAIN");
						intent.addCategory("android.intent.category.LAUNCHER");
						intent.setClassName("com.selnolix.MultiScreen", "com.selnolix.MultiScreen.ui.MainActivity");
						PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 1);
						// 指定内容意图
						mNotification.contentIntent = pendingIntent;

						IntentFilter filter = new IntentFilter();
						filter.addAction(STATUS_BAR_COVER_CLICK_ACTION);
						// 动态注册广播
						this.registerReceiver(onClickReceiver, filter);

						Intent buttonIntent = new Intent(STATUS_BAR_COVER_CLICK_ACTION);
						// 指定contentView的按钮当被按下的时候发送STATUS_BAR_COVER_CLICK_ACTION广播
						PendingIntent btn1Intent = PendingIntent.getBroadcast(this, 0, buttonIntent.putExtra("com", "btn1"), 0);
						contentView.setOnClickPendingIntent(R.id.btn1, btn1Intent);
						PendingIntent btn2Intent = PendingIntent.getBroadcast(this, 1, buttonIntent.putExtra("com", "btn2"), 0);
						contentView.setOnClickPendingIntent(R.id.btn2, btn2Intent);
						PendingIntent btn3Intent = PendingIntent.getBroadcast(this, 2, buttonIntent.putExtra("com", "btn3"), 0);
						contentView.setOnClickPendingIntent(R.id.btn3, btn3Intent);
						PendingIntent btn4Intent = PendingIntent.getBroadcast(this, 3, buttonIntent.putExtra("com", "btn4"), 0);
						contentView.setOnClickPendingIntent(R.id.btn4, btn4Intent);
						PendingIntent tvIntent = PendingIntent.getBroadcast(this, 4, buttonIntent.putExtra("com", "text_lay"), 0);
						contentView.setOnClickPendingIntent(R.id.text_lay, tvIntent);
						// 指定contentView
						mNotification.contentView = contentView;
						mNotification.contentView.setTextViewText(R.id.text2, MyApplication.multiService.getConnSvrName());

						// Uses NOTIFICATIN_ID, so it replaces whatever foreground notification the
						// service currently shows, including the media one.
						startForeground(NOTIFICATIN_ID, mNotification);
						isShow = true;
					}
				} else {
					Log.e(TAG, "mNotification ssss");
				}
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public static final String STATUS_BAR_COVER_CLICK_ACTION = "status_bar_action";
	/**
	 * Shared by both notifications, with the action telling them apart. Connection buttons each
	 * map to a fixed key code that ARCChar packs into a buffer sized by sizeOf(). The buffer is
	 * sent to a connected device with a 50 ms vibration. A RemoteException closes the device
	 * connection.
	 */
	BroadcastReceiver onClickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(STATUS_BAR_COVER_CLICK_ACTION)) {
				String nameString = intent.getStringExtra("com");
				Log.e("NotificationService", nameString);
				ARCChar mArcChar = new ARCChar();
				byte[] sendBuf = new byte[mArcChar.sizeOf()];
				if (nameString.equals("btn1")) {
					mArcChar.SetData((short) 0x73);
				} else if (nameString.equals("btn2")) {
					mArcChar.SetData((short) 0x72);
				} else if (nameString.equals("btn3")) {
					mArcChar.SetData((short) 0x71);
				} else if (nameString.equals("btn4")) {
					mArcChar.SetData((short) 0x1D7);
				} else if (nameString.equals("text_lay")) {

				}
				mArcChar.format(sendBuf);

				try {
					if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {

						MyApplication.multiService.sendCtrCmd(sendBuf);
						((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
					try {
						if (MyApplication.multiService != null)
							MyApplication.multiService.closeDevConnect();
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}
				}

			} else if (MediaCloudPlayer.MEDIA_NOTIFY.equals(intent.getAction())) {
				// The "key" extra is the drawable shown on the play button or the id of the
				// clicked control; -1 means it was missing and falls to the default case. Close
				// shuts the notification, stops an active share, then releases the player.
				int actionName = intent.getIntExtra("key", -1);
				switch (actionName) {
					case R.drawable.media_play_btn_selector:
						mMediaPlayer.resume();
						mMediaPlayer.updateNotifyPlayBtnState(true);

						break;
					case R.drawable.media_pause_btn_selector:

						mMediaPlayer.pause();
						mMediaPlayer.updateNotifyPlayBtnState(false);

						break;
					case R.id.media_notify_previous_btn:
						mMediaPlayer.previous();
						break;
					case R.id.media_notify_next_btn:
						mMediaPlayer.next();
						break;
					case R.id.media_notify_close_btn:
						mMediaPlayer.closeNotify();
						if (mMediaPlayer.isShared) {
							mMediaPlayer.stopShare();
						}
						mMediaPlayer.release();
						break;
					default:
						break;
				}
			}

		}

	};

	/**
	 * stopForeground(true) takes down whichever foreground notification is showing; isShow is left
	 * as it was.
	 */
	public void removeNotification() {
		if (isShow) {
			stopForeground(true);
		}
	}

	/**
	 * wifi状态监控广播
	 */
	public class WifiBrocastReceiver extends BroadcastReceiver {

		/**
		 * Reports a Wi-Fi authentication failure that ends in DISCONNECTED through the connect
		 * listener. When a network connects whose SSID matches the Connector's pending ssid, it
		 * completes the device connection via connectToDev. A null pending ssid never matches,
		 * because equals(null) is false.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(intent.getAction())) {
			}
			if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				int error;
				error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
				SupplicantState mSupplicantState;
				mSupplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
				if (error == WifiManager.ERROR_AUTHENTICATING && mSupplicantState == SupplicantState.DISCONNECTED) {
					DebugUtil.debug(TAG, "wifi 连接出错：ERROR_AUTHENTICATING  " + error);
					if (mConnectResultListener != null)
						mConnectResultListener.connectFailed(ConnectResultListener.FAIL_REASON_EXECPTION);
				}
			}

			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				NetworkInfo mNetworkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				WifiAdmin wifi;

				if (mNetworkInfo.isConnected()) {
					wifi = new WifiAdmin(context);
					DebugUtil.debug(TAG, "连接到网络：" + wifi.getSsId());
					if (mConnector != null && wifi.getSsId().equals(mConnector.ssid)) {
						// 连接到指定的 SSID 时，启动
						mConnector.connectToDev();
					}
				}
			}
		}

	}

}
