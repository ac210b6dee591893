/*
 * Keeps the phone's link to a networked TV device and runs the sharing or local playback of a
 * media list, all inside one Android service. Callers bind through LocalBinder, take the lazily
 * built ConnectManager or MediaPlayerManager, and register listeners in the service's shared
 * listener lists, which both helpers notify. ConnectManager checks Wi-Fi, a UDP probe and a ping
 * before it hands a DeviceInfo to the application's network manager and posts a ConnectResult on
 * EventBus. MediaPlayerManager plays an item with a local MediaPlayer or sends it to the device
 * through ShareController, then turns the play-state packets passed to updatePlayState into
 * listener callbacks and notification updates. Start requests are queued onto a HandlerThread, and
 * each one stops the service by its start id once it has been handled.
 */
package com.selnolix.kkmultiScreen.data.reveiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.main_server.video.MediaStoreUtils;
import com.selnolix.main_server.video.PlayerState;

import com.selnolix.router.bean.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.AnalyticsHelper;
import unnamed.BitmapUtils;
import unnamed.PreferenceStore;
import unnamed.ConnectResult;
import unnamed.ConnectInfo;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.UdpChecker;
import unnamed.PlayInfoPacket;
import unnamed.RemoteCommandSender;
import unnamed.ShareController;
import unnamed.ThumbnailLoader;
import unnamed.PlaybackReporter;
import unnamed.WifiHelper;

/**
 * 主Service，负责于电视连接操作，进行媒体文件分享播放----相关状态消息发送及回调
 */
public class MainService extends Service {
	/**
	 * Id passed to startForeground for the connection notification; the media notification uses
	 * the separate id held in MediaPlayerManager.notifyId.
	 */
	public static final int FOREGROUND_ID = 111;
	public static final String TAG = "MainService";
	/**
	 * Action of the broadcasts sent by the connection notification's buttons; controlReceiver
	 * matches on it and reads the "com" extra to tell the buttons apart.
	 */
	public static final String STATUS_BAR_ACTION = "status_bar_action";
	/**
	 * Null until getConnector, getPlayer or getVideoMessageReceiver first runs, which is why
	 * onDestroy and updatePlayState check or create them before use.
	 */
	public ConnectManager connector;
	public MediaPlayerManager player;
	public PlaybackReporter videoMessageReceiver;
	/**
	 * 覆盖网络状态监听接收器
	 */
	public WifiBrocastReceiver wifiReceiver;

	/**
	 * The one callback for connection results, shared by ConnectManager and WifiBrocastReceiver;
	 * it is set through ConnectManager.setConnectResultListener and may be null, so each use
	 * checks it first.
	 */
	public ConnectResultListener connectResultListener;

	/**
	 * Held on the service rather than on MediaPlayerManager; setMediaSharedStateListener adds
	 * entries only if they are not already present.
	 */
	public List<MediaSharedStateListener> sharedStateListeners = new ArrayList<MediaSharedStateListener>();

	public List<MediaPlayStateListener> playStateListeners = new ArrayList<MediaPlayStateListener>();

	/**
	 * Set once createNotification has put the connection notification in the foreground;
	 * showNotify reads it to decide whether that notification must be displaced and restored
	 * later.
	 */
	public boolean notificationShown = false;

	public Notification notification;

	/**
	 * Makes repeated createNotification calls register controlReceiver for STATUS_BAR_ACTION only
	 * once, and lets onDestroy unregister it only if it was registered.
	 */
	private boolean controlReceiverRegistered = false;

	/**
	 * The no-argument constructor the framework uses to build a Service delegates here so that the
	 * worker thread's name includes TAG.
	 */
	public MainService() {
		this(TAG);
	}

	@SuppressLint("NewApi")
	public void createNotification() {
		// Returns at once when the stored preference has notifications turned off; then nothing is
		// registered and the service does not enter the foreground.
		boolean openNotification = PreferenceStore.getOpenNotification(this);
		if (!openNotification) {
			return;
		}
		// The notification is built only while the network manager reports a device online and has
		// that device's info, because its text shows the device model.
		if (MyApplication.instance != null && MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()
				&& MyApplication.networkManager.getConnectDevInfo() != null) {
			String tvName = MyApplication.networkManager.getConnectDevInfo().getModel();
			// A null or empty model falls back to a fixed label, so the notification title is
			// never blank.
			if (tvName == null || tvName.isEmpty()) {
				tvName = "SAMPLE_TV";
			}
			Log.e("MainService", tvName);
			RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_layout);
			views.setTextViewText(R.id.text2, tvName);
			// The title colour is set only on API 21 and later; older versions keep the colour
			// from the layout.
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				views.setTextColor(R.id.text2, getResources().getColor(R.color.notify_title));
			}
			// Tapping the notification body opens the launcher activity of the named package and
			// class directly by component.
			Intent mIntent = new Intent(Intent.ACTION_MAIN);
			mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName componentName = new ComponentName("com.selnolix.MultiScreen", "com.selnolix.MultiScreen.MainActivity");
			mIntent.setComponent(componentName);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(STATUS_BAR_ACTION);
			// This filter holds only STATUS_BAR_ACTION; media_notify broadcasts reach the same
			// receiver through the separate registration in showNotify.
			if (!controlReceiverRegistered) {
				registerReceiver(controlReceiver, intentFilter);
				controlReceiverRegistered = true;
			}
			// One Intent is reused and its "com" extra overwritten before each getBroadcast. The
			// distinct request codes 0 to 4 keep the five PendingIntents apart, because
			// PendingIntent matching ignores extras, and with flags 0 an existing PendingIntent
			// for the same request code keeps its earlier extras.
			Intent intent = new Intent(STATUS_BAR_ACTION);
			PendingIntent intent1 = PendingIntent.getBroadcast(MainService.this, 0, intent.putExtra("com", "btn1"), 0);
			views.setOnClickPendingIntent(R.id.btn1, intent1);
			intent1 = PendingIntent.getBroadcast(MainService.this, 1, intent.putExtra("com", "btn2"), 0);
			views.setOnClickPendingIntent(R.id.btn2, intent1);
			intent1 = PendingIntent.getBroadcast(MainService.this, 2, intent.putExtra("com", "btn3"), 0);
			views.setOnClickPendingIntent(R.id.btn3, intent1);
			intent1 = PendingIntent.getBroadcast(MainService.this, 3, intent.putExtra("com", "btn4"), 0);
			views.setOnClickPendingIntent(R.id.btn4, intent1);
			intent1 = PendingIntent.getBroadcast(MainService.this, 4, intent.putExtra("com", "text_lay"), 0);
			views.setOnClickPendingIntent(R.id.text_lay, intent1);
			// The custom RemoteViews become the content, setOngoing keeps the notification from
			// being swiped away, and the ticker joins the device name with the notify_connecting
			// text.
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MainService.this);
			notificationBuilder.setContent(views).setContentIntent(PendingIntent.getActivity(this, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT)).setWhen(System.currentTimeMillis())
					.setTicker(tvName + getResources().getString(R.string.notify_connecting)).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(true).setSmallIcon(R.drawable.notify_icon);

			notification = notificationBuilder.build();
			// On API 21 and later the small icon is replaced after build, overriding the icon set
			// on the builder.
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				notification.icon = R.drawable.notify_icon5;
			}
			// startForeground both shows the notification and marks the service as a foreground
			// service under FOREGROUND_ID.
			startForeground(FOREGROUND_ID, notification);
			notificationShown = true;
		} else {
			Log.e("MainService", "mNotification ssss");
		}
	}

	/**
	 * The first call builds the ConnectManager, whose constructor also registers the Wi-Fi
	 * receiver, so that receiver exists only after the connector has been requested.
	 */
	public ConnectManager getConnector() {
		if (connector == null) {
			connector = new ConnectManager();
		}

		return connector;
	}

	/**
	 * MediaPlayerManager and ConnectManager create their handlers with the no-argument Handler
	 * constructor, which binds to the calling thread's Looper. The first call must therefore come
	 * from a thread that has one, normally the main thread.
	 */
	public MediaPlayerManager getPlayer() {

		if (player == null) {
			player = new MediaPlayerManager();
		}
		return player;
	}

	/**
	 * Built on first use with this service as its argument; updatePlayState forwards every packet
	 * to it.
	 */
	public PlaybackReporter getVideoMessageReceiver() {
		if (videoMessageReceiver == null) {
			videoMessageReceiver = new PlaybackReporter(MainService.this);
		}
		return videoMessageReceiver;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.i(TAG, "MainService onbind!!!");
		return new LocalBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.i(TAG, "MainService onCreate!!!");
		HandlerThread thread = new HandlerThread("IntentService[" + threadName + "]");
		thread.start();
		looper = thread.getLooper();
		serviceHandler = new ServiceHandler(looper);
	}

	@Override
	public void onDestroy() {
		// 销毁播放器
		if (player != null) {
			player.release();
		}
		// 销毁网络监听
		if (connector != null) {
			connector.unregisterWifiReceiver();
		}

		// 关闭线程池
		if (player != null) {
			// shutdownNow interrupts a running ShareTask and drops queued ones; after this call
			// the executor accepts no new share tasks.
			player.executor.shutdownNow();

		}
		if (controlReceiverRegistered) {
			unregisterReceiver(controlReceiver);
			controlReceiverRegistered = false;
		}
		// quit discards any start requests still queued on the worker thread without handling
		// them.
		looper.quit();
		super.onDestroy();
		Logger.i(TAG, "onDestroy!!!");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.i(TAG, "MainService onStart!!!");
		Message msg = serviceHandler.obtainMessage();
		msg.arg1 = startId;
		msg.arg2 = 0;
		msg.obj = intent;
		serviceHandler.sendMessage(msg);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.i(TAG, "MainService onStartCommand!!!      " + startId);
		onStart(intent, startId);
		return intentRedelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
	}

	/**
	 * Serves both notifications: STATUS_BAR_ACTION broadcasts from the connection notification,
	 * registered in createNotification, and media_notify broadcasts from the media notification,
	 * registered in showNotify.
	 */
	public BroadcastReceiver controlReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 判断是哪个Action
			if (intent.getAction().equals(STATUS_BAR_ACTION)) {
				String com = intent.getStringExtra("com");
				Log.e("NotificationService", com);
				int command = 0;
				String key = "";
				// Each connection-notification button maps to a fixed numeric command for
				// RemoteCommandSender and a string resource used as the analytics key. The
				// text_lay entry assigns nothing, so command stays 0 and is still sent when a
				// device is online.
				switch (com) {
				case "btn1":
					command = 115;
					key = getResources().getString(R.string.umeng_notification_voice_up);
					break;
				case "btn2":
					command = 114;
					key = getResources().getString(R.string.umeng_notification_voice_down);
					break;
				case "btn3":
					command = 113;
					key = getResources().getString(R.string.umeng_notification_voice_no);
					break;
				case "btn4":
					command = 471;
					key = getResources().getString(R.string.umeng_notification_source);
					break;
				case "text_lay":
					break;
				}
				HashMap<String, String> value = new HashMap<String, String>();
				value.put("key", key);
				MobclickAgent.onEvent(getApplicationContext(), "notification_key", value);
				// The analytics event above is recorded for every tap; the command and the 50 ms
				// vibration go out only while a device is online.
				if (MyApplication.instance != null && MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {

					RemoteCommandSender.sendIntellCmd(command);
					Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
					vib.vibrate(50);
				}
			} else {
				// media_notify broadcasts carry the tapped control in the "key" extra; a missing
				// extra yields -1, which matches no case, so only the analytics event is sent.
				if ("media_notify".equals(intent.getAction())) {
					int key = intent.getIntExtra("key", -1);
					String keyName = "";
					// The play and pause cases match drawable ids rather than view ids, because
					// showNotify and updateNotifyPlayBtnState store the drawable currently shown
					// on the play button in the extra. A tap on the pause drawable therefore
					// pauses, and a tap on the play drawable resumes.
					switch (key) {
					case R.id.media_notify_previous_btn:
						keyName = getResources().getString(R.string.umeng_notification_pre);
						player.previous();
						break;
					case R.id.media_notify_next_btn:
						keyName = getResources().getString(R.string.umeng_notification_back);
						player.next();
						break;
					// Close hides the media notification (restoring the connection notification if
					// it was displaced), ends any share on the device, and then releases the local
					// player.
					case R.id.media_notify_close_btn:
						keyName = getResources().getString(R.string.umeng_notification_close);
						player.closeNotify();
						if (player.sharing) {
							player.stopShare();
						}
						player.release();
						break;
					case R.drawable.media_play_btn_selector:
						keyName = getResources().getString(R.string.umeng_notification_play);
						player.resume();
						player.updateNotifyPlayBtnState(true);
						break;
					case R.drawable.media_pause_btn_selector:
						keyName = getResources().getString(R.string.umeng_notification_pause);
						player.pause();
						player.updateNotifyPlayBtnState(false);
						break;
					}
					HashMap<String, String> value = new HashMap<String, String>();
					value.put("key", keyName);
					MobclickAgent.onEvent(getApplicationContext(), "notification_key", value);
				}

			}
		}
	};

	/**
	 * stopForeground(true) also removes the notification. notificationShown is not reset here, so
	 * showNotify still treats the connection notification as one it has to displace.
	 */
	public void removeNotification() {
		if (notificationShown) {
			stopForeground(true);
		}
	}

	/**
	 * If enabled is true, {@link #onStartCommand(Intent, int, int)} will return {@link Service#START_REDELIVER_INTENT}, so if this process dies before {@link #handleIntent(Intent, int)} returns, the process will be restarted and the intent redelivered.
	 * <p>
	 * If enabled is false (the default), {@link #onStartCommand(Intent, int, int)} will return {@link Service#START_NOT_STICKY}, and if the process dies, the Intent dies along with it.
	 */
	public void setIntentRedelivery(boolean enabled) {
		intentRedelivery = enabled;
	}

	/**
	 * Calling the getters first makes sure both receivers exist before the packet is forwarded to
	 * each of them.
	 */
	public void updatePlayState(PlayInfoPacket state) {
		getPlayer();
		if (player != null) {
			player.updateState(state);
		}
		getVideoMessageReceiver();
		if (videoMessageReceiver != null) {
			videoMessageReceiver.updateState(state);
		}
	}

	/**
	 * 首先会判断mediaPlayer是否为空，为空则new出来，不为空则进行重用
	 */
	public class MediaPlayerManager {
		/**
		 * Delay in milliseconds between automatic steps of the image slideshow, which is driven by
		 * playerHandler message 1.
		 */
		public static final int IMAGE_DELAY_MS = 3000;
		public static final int STATE_IDLE = 0;
		public static final int STATE_STARTED = 1;
		public static final int STATE_STOPPED = 2;
		/**
		 * Index into mediaList of the item being played or shared; most methods return early when
		 * it is not below mediaList.size().
		 */
		public int currentIndex = 0;
		public List<MediaInfo> mediaList;
		/**
		 * Local player, created in preparePlayer; releasePlayer and release set it back to null,
		 * and share and shared startPlayback call releasePlayer, so it is null while sharing.
		 */
		public MediaPlayer mediaPlayer;
		/**
		 * True for audio items, and reused as the slideshow's auto-advance flag for images through
		 * setAutoPlay; it decides whether playback moves on to the next item when one ends.
		 */
		public boolean isAudio = false;
		/**
		 * True while the current item plays on the device rather than locally. ShareTask sets it
		 * on success, and it is cleared when a share stops or the link drops; most control methods
		 * branch on it.
		 */
		public boolean sharing = false;
		/**
		 * duration is in milliseconds, taken from the local player or from device packets;
		 * position is the resume point in milliseconds, carried between local play and sharing in
		 * both directions.
		 */
		public int duration = 0;
		public int position = 0;
		/**
		 * notifyVisible means the media notification is in the foreground; notifyPending means
		 * showNotify displaced the connection notification, which closeNotify then rebuilds.
		 */
		public boolean notifyVisible = false;
		public boolean notifyPending = false;
		public RemoteViews notifyViews;
		public Notification mNotification;
		public PendingIntent mPendingIntent;
		/**
		 * One worker thread, so share requests run one after another in the order they were
		 * submitted.
		 */
		public ExecutorService executor = Executors.newFixedThreadPool(1);
		/**
		 * When true, leaving share mode resumes the item locally from position; it is only read in
		 * this class.
		 */
		public boolean keepPlaying = true;
		/**
		 * Makes onSharedSuccessed fire once per share; it is reset when a share task starts and
		 * when a share ends.
		 */
		public boolean shareSucceeded = false;
		/**
		 * Target in milliseconds of the last seek sent to the device, or -1 when none is pending;
		 * progress is not shown until the device reports a position within 2000 ms of it.
		 */
		public int seekTarget = -1;
		/**
		 * Foreground id of the media notification, distinct from FOREGROUND_ID.
		 */
		public int notifyId = 1;
		public MediaInfo currentMedia;
		public SurfaceHolder surfaceHolder;
		public AsyncTask<Object, Object, Void> shareTask;
		/**
		 * Device-side playing flag, returned by isPlaying while sharing; it is updated from the
		 * device's state packets.
		 */
		public boolean playing;

		/**
		 * When prepareAsync finishes: store the duration, seek to the saved position, tell
		 * listeners which index started, attach the surface, start playing, and restart the
		 * one-second progress loop.
		 */
		public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				duration = mediaPlayer.getDuration();
				Logger.i(TAG, ("player prepared" + position + "__" + duration));
				mediaPlayer.seekTo(position);
				if (playStateListeners != null) {
					for (MediaPlayStateListener listener : playStateListeners) {
						listener.startPlay(currentIndex);
					}

				}
				// The surface is attached only while it is still valid; audio items, or a view
				// whose surface is gone, play without a display.
				if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
					mediaPlayer.setDisplay(surfaceHolder);
				}
				mediaPlayer.start();
				// Removing pending message 0 before sending a new one keeps a single progress
				// loop; each prepare would otherwise add another one-second chain.
				playerHandler.removeMessages(0);
				playerHandler.sendEmptyMessage(0);
				updateNotifyPlayBtnState(true);
			}
		};
		public MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				if (playStateListeners != null) {
					for (MediaPlayStateListener listener : playStateListeners) {
						listener.onVideoSizeChangeListener(width, height);
					}
				}
			}
		};

		/**
		 * For audio, completion moves to the next item; listeners get onCompletion when there is
		 * one and onFinish at the end of the list. Video and image items always end with onFinish.
		 */
		public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				if (isAudio) {
					if (next()) {
						if (playStateListeners != null) {
							for (MediaPlayStateListener listener : playStateListeners) {
								listener.onCompletion(currentIndex);
							}

						}
					} else {
						if (playStateListeners != null) {
							for (MediaPlayStateListener listener : playStateListeners) {
								listener.onFinish(currentIndex);
							}

						}
					}
				} else {
					if (playStateListeners != null) {
						for (MediaPlayStateListener listener : playStateListeners) {
							listener.onFinish(currentIndex);
						}

					}
				}
			}
		};
		/**
		 * Returns true while the listener list exists, which marks the error as handled, so
		 * MediaPlayer does not go on to call the completion listener.
		 */
		public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int what, int code) {
				if (playStateListeners != null) {
					for (MediaPlayStateListener listener : playStateListeners) {
						listener.onError(what, code);
					}
					return true;
				} else {
					return false;
				}
			}
		};
		/**
		 * Handles three message kinds: 0 drives the local progress loop, 1 advances the image
		 * slideshow, and 2 replays the last device state after a delay.
		 */
		public Handler playerHandler = new PlayerHandler();

		/**
		 * stopForeground runs first, and createNotification then calls startForeground again, so
		 * the connection notification takes back the foreground slot the media notification had
		 * held.
		 */
		public void closeNotify() {
			if (notifyVisible) {
				stopForeground(true);
				notifyVisible = false;
			}
			if (notifyPending) {
				createNotification();
				notifyPending = false;
			}

		}

		/**
		 * Builds the PendingIntent that opens a preview activity for the current item. Image
		 * previews get only the index; video and audio previews also get the whole list as
		 * Serializable, so the list object must be serializable or the cast throws. Using
		 * currentIndex as the request code with FLAG_UPDATE_CURRENT gives each index its own
		 * PendingIntent and refreshes its extras on reuse.
		 */
		public void createMediaPendingIntent() {
			Intent intent = new Intent("media_notify");
			String className = "com.selnolix.MultiScreen.model.box.mediacloud.MediaImagePreActivity";
			intent.putExtra("pos", currentIndex);
			intent.putExtra("from_notify", true);
			MediaInfo info = mediaList.get(currentIndex);
			switch (info.getType()) {
			case IMAGE:
				className = "com.selnolix.MultiScreen.model.box.mediacloud.MediaImagePreActivity";
				break;
			case VIDEO:
				intent.putExtra("list", (Serializable) mediaList);
				className = "com.selnolix.MultiScreen.model.box.mediacloud.MediaVideoPreActivity";
				break;
			case AUDIO:
				intent.putExtra("list", (Serializable) mediaList);
				className = "com.selnolix.MultiScreen.model.box.mediacloud.MediaAudioPreActivity";
				break;
			}
			intent.setClassName("com.selnolix.MultiScreen", className);
			mPendingIntent = PendingIntent.getActivity(MainService.this, currentIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		/**
		 * One step of the local progress loop: report the player's position and the stored
		 * duration to every listener, then schedule the next step in 1000 ms. The loop ends only
		 * when message 0 is removed, by stop, releasePlayer or the prepared callback.
		 */
		private void updateProgress() {
			if (playStateListeners != null) {
				for (MediaPlayStateListener listener : playStateListeners) {
					listener.showProgress(getCurrentPos(), getDuration());
				}
			}
			playerHandler.sendEmptyMessageDelayed(0, 1000);

		}

		/**
		 * Handles losing the device while sharing: clear the share flags and, when keepPlaying is
		 * set, resume locally from position unless the item counts as finished. Example: a
		 * position of 30000 in a 30000 ms item stores the duration and closes the notification
		 * instead of replaying. Listeners get onShareExit whenever the index is in range.
		 */
		public void disConnceted() {
			if (sharing) {
				shareSucceeded = false;
				sharing = false;
				if (mediaList.size() <= currentIndex) {
					return;
				}
				MediaInfo info = mediaList.get(currentIndex);
				if (keepPlaying) {
					// The position != 0 test keeps an item whose duration is 0 from counting as
					// finished right at its start.
					if (position >= info.getDuration() && position != 0) {
						duration = info.getDuration();
						closeNotify();
					} else {
						// Audio keeps its media notification because local playback goes on under
						// it; other types drop the notification before restarting.
						if (info.getType() == MediaInfo.MediaType.AUDIO) {

						} else {
							closeNotify();
						}
						startPlayback(position);
					}
				} else {
					closeNotify();
				}
				if (sharedStateListeners != null) {
					for (MediaSharedStateListener listener : sharedStateListeners) {
						listener.onShareExit();
					}

				}

			}

		}

		/**
		 * Returns 0 when there is no local player, which is the case while sharing.
		 */
		public int getCurrentPos() {
			if (mediaPlayer == null) {
				return 0;
			}
			return mediaPlayer.getCurrentPosition();
		}

		public int getDuration() {
			return duration;
		}

		/**
		 * Reads the EXIF orientation tag, giving -1 when the file cannot be opened or the tag is
		 * missing, since -1 is passed as the default.
		 */
		public int getExifOrientation(String filepath) {
			ExifInterface ei = null;
			try {
				ei = new ExifInterface(filepath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (ei != null) {
				return ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			} else {
				return -1;
			}
		}

		/**
		 * Writes the orientation back as text and saves the file in place; any failure is printed
		 * and otherwise ignored.
		 */
		public void setExifOrientation(String filepath, int degree) {
			ExifInterface exif;
			try {
				exif = new ExifInterface(filepath);
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(degree));
				exif.saveAttributes();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * A null or empty list has no neighbours. Example: with 3 items and index 2, hasNext is
		 * false and hasPrevious is true.
		 */
		public boolean hasNext() {
			if (mediaList == null || mediaList.size() == 0) {
				return false;
			}
			return currentIndex + 1 < mediaList.size();
		}

		public boolean hasPrevious() {
			if (mediaList == null || mediaList.size() == 0) {
				return false;
			}
			return currentIndex - 1 >= 0;
		}

		/**
		 * Sends a touch on the image view to the device, scaling view coordinates into a 1920 by
		 * 1080 space and truncating to short. Example: a touch at (540, 960) on a 1080 by 1920
		 * view becomes (960, 540). One pointer sends code 1 with one point, two pointers send both
		 * points, and both up actions send code 4 with zeros. Nothing is sent unless a device is
		 * online.
		 */
		public void imageTouch(MotionEvent event, int width, int height) {
			if (MyApplication.instance == null || MyApplication.networkManager == null || !MyApplication.networkManager.getDevOnlineState()) {
				return;
			}
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() == 1) {
					RemoteCommandSender.sendTouchEvent((short) 1, (short) (event.getX() * (1920f / width)),
							(short) (event.getY() * (1080f / height)));
				} else {
					RemoteCommandSender.sendTouchEvent((short) (event.getX(0) * (1920f / width)), (short) (event.getY(0) * (1080f / height)),
							(short) (event.getX(1) * (1920f / width)), (short) (event.getY(1) * (1080f / height)));
				}
				break;
			case MotionEvent.ACTION_UP:
				RemoteCommandSender.sendTouchEvent((short) 4, (short) 0, (short) 0);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				RemoteCommandSender.sendTouchEvent((short) (event.getX(0) * (1920f / width)), (short) (event.getY(0) * (1080f / height)),
						(short) (event.getX(1) * (1920f / width)), (short) (event.getY(1) * (1080f / height)));
				break;
			case MotionEvent.ACTION_POINTER_UP:
				RemoteCommandSender.sendTouchEvent((short) 4, (short) 0, (short) 0);
				break;
			}
		}

		/**
		 * While sharing it reports the device-side flag; otherwise it asks the local player and
		 * returns false when there is none.
		 */
		public Boolean isPlaying() {
			if (sharing) {
				return playing;
			}
			if (mediaPlayer == null) {
				return false;
			}
			return mediaPlayer.isPlaying();
		}

		public void leftRotation() {
			ShareController.leftRotation();
		}

		/**
		 * Moves to the start of the next item; at the end of the list it changes nothing and
		 * returns false.
		 */
		public boolean next() {
			if (hasNext()) {
				currentIndex++;
				position = 0;
				startPlayback(0);
				return true;
			}
			return false;
		}

		public void onImageTouch(MotionEvent event, int width, int height) {
			if (sharing) {
				imageTouch(event, width, height);
			}
		}

		public void onTouchUp() {

		}

		/**
		 * For images it turns the slideshow off. For audio and video it pauses the device while
		 * sharing, or else pauses the local player, notifies listeners and flips the notification
		 * button; while sharing, those updates arrive later through the device's pause packet.
		 */
		public void pause() {
			if (mediaList == null || mediaList.size() <= currentIndex) {
				return;
			}
			if (mediaList.get(currentIndex).getType() == MediaInfo.MediaType.IMAGE) {
				setAutoPlay(false);
			} else {
				if (sharing) {
					ShareController.pause();
				} else {
					if (mediaPlayer != null) {
						mediaPlayer.pause();
					}

					if (playStateListeners != null) {
						for (MediaPlayStateListener listener : playStateListeners) {
							listener.onPause();
						}
					}
					if (notifyVisible) {
						updateNotifyPlayBtnState(false);
					}
				}
			}
		}

		/**
		 * Mirror of next: moves to the start of the previous item, or returns false at index 0.
		 */
		public boolean previous() {
			if (hasPrevious()) {
				currentIndex--;
				position = 0;
				startPlayback(0);
				return true;
			}
			return false;
		}

		/**
		 * Stops playback and both handler loops, frees the local player, hides the media
		 * notification only when not sharing because a share keeps using it, then tells every
		 * listener to release.
		 */
		public void release() {
			stop();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (notifyVisible && !sharing) {
				closeNotify();
			}

			if (playStateListeners != null) {
				for (MediaPlayStateListener listener : playStateListeners) {
					listener.release();
				}
			}
		}

		/**
		 * Matching uses equals; removing a listener that is not present does nothing.
		 */
		public void removeMediaPlayStateListener(MediaPlayStateListener listener) {
			if (playStateListeners.contains(listener)) {
				playStateListeners.remove(listener);
			}
		}

		public void removeMediaSharedStateListener(MediaSharedStateListener listener) {
			if (sharedStateListeners.contains(listener)) {
				sharedStateListeners.remove(listener);
			}
		}

		/**
		 * Mirror of pause: images restart the slideshow, and audio and video resume on the device
		 * or on the local player.
		 */
		public void resume() {
			if (mediaList == null || mediaList.size() <= currentIndex) {
				return;
			}
			if (mediaList.get(currentIndex).getType() == MediaInfo.MediaType.IMAGE) {
				setAutoPlay(true);
			} else {

				if (sharing) {
					ShareController.resume();
				} else {
					if (mediaPlayer != null) {
						mediaPlayer.start();
					}

					if (playStateListeners != null) {
						for (MediaPlayStateListener listener : playStateListeners) {
							listener.onResume();
						}
					}
					if (notifyVisible) {
						updateNotifyPlayBtnState(true);
					}
				}
			}
		}

		public void rightRotation() {
			ShareController.rightRotation();
		}

		/**
		 * While sharing it remembers the target, so device progress lagging behind the seek is not
		 * shown (see onVideoShareState); locally it seeks the player directly.
		 */
		public void seek(int position) {
			if (sharing) {
				seekTarget = position;
				ShareController.seek(position);
			} else {
				if (mediaPlayer != null) {
					mediaPlayer.seekTo(position);
				}
			}
		}

		/**
		 * Adds a listener only if an equal one is not already present, so registering twice does
		 * not double the callbacks.
		 */
		public void setMediaPlayStateListener(MediaPlayStateListener listener) {
			if (!playStateListeners.contains(listener)) {
				playStateListeners.add(listener);
			}
		}

		public void setMediaSharedStateListener(MediaSharedStateListener listener) {
			if (!sharedStateListeners.contains(listener)) {
				sharedStateListeners.add(listener);
			}
		}

		public void setSurfaceHolder(SurfaceHolder holder) {
			surfaceHolder = holder;
		}

		@SuppressLint("NewApi")
		public void share() {
			if (mediaPlayer != null) {
				position = mediaPlayer.getCurrentPosition();
			}

			Logger.i(TAG, "share by user from position" + position);
			releasePlayer();
			if (mediaList != null && mediaList.size() > currentIndex) {
				MediaInfo info = mediaList.get(currentIndex);
				if (shareTask != null && shareTask.getStatus() == AsyncTask.Status.RUNNING) {
					shareTask.cancel(true);
				}
				shareTask = new ShareTask();
				// executeOnExecutor exists from API 11 on; older versions fall back to AsyncTask's
				// default execute.
				if (Build.VERSION.SDK_INT >= 11) {
					shareTask.executeOnExecutor(executor, info, position);
				} else {
					shareTask.execute(info, position);
				}
			}
		}

		/**
		 * Builds the media notification for the current item and makes it the foreground
		 * notification, displacing the connection notification and recording that in
		 * notifyPending. The play button shows pause while playing, or while an image slideshow
		 * runs (an image with isAudio set), and its broadcast carries that drawable id.
		 */
		public void showNotify() {
			if (mediaList == null || mediaList.isEmpty() || mediaList.size() < currentIndex + 1) {
				return;
			}
			if (notificationShown) {
				removeNotification();
				notifyPending = true;
			}
			MediaInfo info = mediaList.get(currentIndex);
			notifyViews = new RemoteViews(getPackageName(), R.layout.media_notify_bar);
			mNotification = new NotificationCompat.Builder(MainService.this).setContentIntent(mPendingIntent).setSmallIcon(R.drawable.media_control_share_off_btn).setTicker(info.getName(), notifyViews).build();
			notifyViews.setTextViewText(R.id.media_notify_title, getString(R.string.notify_title, getTypeLabel(info), info.getName()));
			if (Build.VERSION.SDK_INT >= 21) {
				notifyViews.setTextColor(R.id.media_notify_title, getResources().getColor(R.color.notify_title));
			}
			// A null thumbnail falls back to an empty placeholder drawable chosen by the item's
			// type.
			Bitmap thumbBitmap = ThumbnailLoader.getThumbBitmap(info, MainService.this);
			if (thumbBitmap == null) {
				switch (info.getType()) {
				case IMAGE:
					notifyViews.setImageViewResource(R.id.media_notify_img, R.drawable.media_image_empty);
					break;
				case AUDIO:
					notifyViews.setImageViewResource(R.id.media_notify_img, R.drawable.media_audio_empty);
					break;
				case VIDEO:
					notifyViews.setImageViewResource(R.id.media_notify_img, R.drawable.media_video_empty);
					break;
				}
			} else {
				notifyViews.setImageViewBitmap(R.id.media_notify_img, thumbBitmap);
			}
			// One intent is reused with its "key" extra overwritten; request codes 3, 0, 1 and 4
			// keep the play, previous, next and close PendingIntents apart. Only the play button
			// uses FLAG_UPDATE_CURRENT, because its extra changes between play and pause; the
			// other three keep the extras they were first created with.
			Intent intent = new Intent("media_notify");
			if (isPlaying()) {
				notifyViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_pause_btn_selector);
				PendingIntent pb = PendingIntent.getBroadcast(MainService.this, 3, intent.putExtra("key", R.drawable.media_pause_btn_selector), PendingIntent.FLAG_UPDATE_CURRENT); //播放
				notifyViews.setOnClickPendingIntent(R.id.media_notify_play_btn, pb);
			} else {
				if (info.getType() == MediaInfo.MediaType.IMAGE && isAudio) {//音乐图片模式
					notifyViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_pause_btn_selector);
					PendingIntent pb = PendingIntent.getBroadcast(MainService.this, 3, intent.putExtra("key", R.drawable.media_pause_btn_selector), PendingIntent.FLAG_UPDATE_CURRENT);
					notifyViews.setOnClickPendingIntent(R.id.media_notify_play_btn, pb);
				} else {
					notifyViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_play_btn_selector); //暂停
					PendingIntent pb = PendingIntent.getBroadcast(MainService.this, 3, intent.putExtra("key", R.drawable.media_play_btn_selector), PendingIntent.FLAG_UPDATE_CURRENT);
					notifyViews.setOnClickPendingIntent(R.id.media_notify_play_btn, pb);
				}

			}
			PendingIntent pre = PendingIntent.getBroadcast(MainService.this, 0, intent.putExtra("key", R.id.media_notify_previous_btn), 0);
			notifyViews.setOnClickPendingIntent(R.id.media_notify_previous_btn, pre);
			PendingIntent next = PendingIntent.getBroadcast(MainService.this, 1, intent.putExtra("key", R.id.media_notify_next_btn), 0);

			notifyViews.setOnClickPendingIntent(R.id.media_notify_next_btn, next);

			createMediaPendingIntent();
			PendingIntent img = mPendingIntent;
			notifyViews.setOnClickPendingIntent(R.id.media_notify_img, img);
			PendingIntent close = PendingIntent.getBroadcast(MainService.this, 4, intent.putExtra("key", R.id.media_notify_close_btn), 0);
			notifyViews.setOnClickPendingIntent(R.id.media_notify_close_btn, close);
			// The content view and content intent are set on the built notification directly,
			// replacing what the builder had when it was built.
			mNotification.contentView = notifyViews;
			createMediaPendingIntent();
			mNotification.contentIntent = mPendingIntent;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("media_notify");
			registerReceiver(controlReceiver, intentFilter);
			startForeground(notifyId, mNotification);
			notifyVisible = true;
		}

		/**
		 * Sets the audio flag from the item's type, stops the slideshow, and resets position to 0
		 * unless the same item is already current, so returning to it resumes where it was. The 0
		 * passed to startPlayback is used only when sharing; local playback seeks to position in
		 * the prepared callback.
		 */
		public void start(int index, SurfaceHolder holder) {
			currentIndex = index;
			if (mediaList.get(currentIndex).getType() == MediaInfo.MediaType.AUDIO) {
				isAudio = true;
			} else {
				isAudio = false;
			}
			playerHandler.removeMessages(1);
			surfaceHolder = holder;
			if (currentMedia == null || !currentMedia.equals(mediaList.get(currentIndex))) {
				position = 0;
			}
			startPlayback(0);
		}

		/**
		 * Stops the local player only if it is playing, and cancels the progress and slideshow
		 * messages; the player itself stays allocated.
		 */
		public void stop() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			playerHandler.removeMessages(0);
			playerHandler.removeMessages(1);
		}

		/**
		 * Ends a share at the user's request: tell the device to quit, save the recent list,
		 * resume locally from position when keepPlaying is set, clear the cached pictures, and
		 * notify listeners. The media notification stays for audio, which keeps playing locally
		 * under it.
		 */
		public void stopShare() {
			shareSucceeded = false;
			ShareController.mediaQuit();
			sharing = false;
			Logger.i(TAG, "stop share by user");
			MediaStoreUtils.saveRecently();
			if (keepPlaying) {
				startPlayback(position);
			}
			MyApplication.instance.clearCacheFiles(MyApplication.instance.getPicsTempCacheDir());
			if (sharedStateListeners != null) {
				for (MediaSharedStateListener listener : sharedStateListeners) {
					listener.onShareExit();
				}
			}
			if (notifyVisible) {
				if (mediaList.size() <= currentIndex) {
					return;
				}
				if (mediaList.get(currentIndex).getType() == MediaInfo.MediaType.AUDIO) {
					return;
				}

				closeNotify();
			}
		}

		/**
		 * Drops a pending delayed state message, under the same condition in which
		 * sendStateMessage queues one: an online device whose info reports version 4.
		 */
		private void clearStateMessage() {
			if (MyApplication.instance == null || MyApplication.networkManager == null || !MyApplication.networkManager.getDevOnlineState()
					|| MyApplication.networkManager.getConnectDevInfo().getVersion() != 4) {
				return;
			} else {

				playerHandler.removeMessages(2);
			}

		}

		private String getTypeLabel(MediaInfo info) {
			String typeLabel = "";
			switch (info.getType()) {
			case IMAGE:
				typeLabel = getString(R.string.image);
				break;
			case AUDIO:
				typeLabel = getString(R.string.music);
				break;
			case VIDEO:
				typeLabel = getString(R.string.video);
				break;
			default:
				typeLabel = getString(R.string.image);
				break;
			}
			return typeLabel;
		}

		/**
		 * The device reports that the item ended: an audio list with a next item advances;
		 * otherwise listeners get onFinish and the playing flag clears.
		 */
		private void handlePlaybackEnd() {
			if (hasNext() && isAudio) {
				next();
			} else {
				if (playStateListeners != null) {
					for (MediaPlayStateListener listener : playStateListeners) {
						listener.onFinish(currentIndex);
					}
				}
				playing = false;
			}
			clearStateMessage();
		}

		/**
		 * The device resumed: listeners get onResume, the notification button shows pause, and
		 * isPlaying reports true.
		 */
		private void handleResumed() {
			if (playStateListeners != null) {
				for (MediaPlayStateListener listener : playStateListeners) {
					listener.onResume();
				}

			}
			updateNotifyPlayBtnState(true);
			playing = true;
		}

		/**
		 * Replays the last device state one second after it arrived, adding 1000 ms to the
		 * position and capping it at the duration. Example: 58500 of 60000 becomes 59500, and
		 * 59500 becomes 60000. If updateState routes it to onVideoShareState or onProgressState,
		 * another replay is queued, so the shown position keeps advancing one second per tick
		 * until a fresh packet or a clear arrives.
		 */
		private void handleStateMessage(Message msg) {
			int playState = msg.getData().getInt("play_state");
			int currentPos = msg.getData().getInt("current_pos") + 1000;
			int maxDuration = msg.getData().getInt("max_duration");
			currentPos = (currentPos >= maxDuration) ? maxDuration : currentPos;
			String url = msg.getData().getString("file_url");
			PlayInfoPacket state = new PlayInfoPacket(currentPos, maxDuration, playState, url);
			state.setFormat(new byte[state.sizeOf()]);
			updateState(state);
		}

		/**
		 * URLs with "&MP" or "&mp" are handled as image shares; during a slideshow the next image
		 * is scheduled after IMAGE_DELAY_MS. Any other URL reaching this state is reported as a
		 * general share failure.
		 */
		private void onImageShareState(PlayInfoPacket state) {
			if (state.getPlayUrl().contains("&MP") || state.getPlayUrl().contains("&mp")) {// 图片地址带有 &MP 标记
				if (isAudio) {
					playerHandler.sendEmptyMessageDelayed(1, IMAGE_DELAY_MS);
					updateNotifyPlayBtnState(true);
				} else {
					updateNotifyPlayBtnState(false);
				}
			} else {
				if (sharedStateListeners != null) {
					for (MediaSharedStateListener listener : sharedStateListeners) {
						listener.onSharedFail(MediaSharedStateListener.FAIL_GENERAL);
					}

				}
			}
		}

		/**
		 * Takes the device position only when the device reports a positive duration, then shows
		 * progress and queues a delayed replay.
		 */
		private void onProgressState(PlayInfoPacket state) {
			if (state.getmaxDuration() > 0) {
				position = state.getCurrentPos();
				playing = true;
			}
			if (playStateListeners != null) {
				for (MediaPlayStateListener listener : playStateListeners) {
					listener.showProgress(position, state.getmaxDuration());
				}
			}
			sendStateMessage(state, 1);
		}

		/**
		 * The device stopped the share. The same resume rule as disConnceted applies, but with
		 * 2000 ms of slack: a position of 58500 against 60000 counts as finished, while 50000
		 * resumes locally from position. URLs with "&MA" or "&ma" keep the media notification.
		 */
		private void onShareStopped(PlayInfoPacket state) {
			shareSucceeded = false;
			sharing = false;
			if (keepPlaying) {
				if (state.getCurrentPos() + 2000 >= state.getmaxDuration() && state.getCurrentPos() != 0) {
					duration = state.getmaxDuration();
					closeNotify();
				} else {
					if (state.getPlayUrl().contains("&MA") || state.getPlayUrl().contains("&ma")) {

					} else {
						closeNotify();
					}
					startPlayback(position);
				}
			} else {
				closeNotify();
			}
			if (sharedStateListeners != null) {
				for (MediaSharedStateListener listener : sharedStateListeners) {
					listener.onShareExit();
				}
			}
			MyApplication.instance.clearCacheFiles(MyApplication.instance.getPicsTempCacheDir());
			playing = false;
			clearStateMessage();
		}

		private void onSharePaused() {
			if (playStateListeners != null) {
				for (MediaPlayStateListener listener : playStateListeners) {
					listener.onPause();
				}
			}
			updateNotifyPlayBtnState(false);
			playing = false;
			clearStateMessage();
		}

		/**
		 * An image URL is handled as in onImageShareState, except that success is reported on
		 * every packet. For other URLs it updates position, shows progress unless a seek is still
		 * pending, reports resume, and reports success once per share.
		 */
		private void onVideoShareState(PlayInfoPacket state, MediaInfo info) {
			if (state.getPlayUrl().contains("&MP") || state.getPlayUrl().contains("&mp")) {
				if (isAudio) {
					playerHandler.sendEmptyMessageDelayed(1, IMAGE_DELAY_MS);
					updateNotifyPlayBtnState(true);
				} else {
					updateNotifyPlayBtnState(false);
				}
				for (MediaSharedStateListener listener : sharedStateListeners) {
					listener.onSharedSuccessed();
				}
			} else {
				if (state.getmaxDuration() > 0) {
					position = state.getCurrentPos();
				}
				// Progress is shown when no seek is pending or the device is within 2000 ms of the
				// target. Example: after a seek to 90000, a report of 30000 is hidden and one of
				// 89000 is shown; seekTarget resets only when at least one listener exists,
				// because the reset sits inside the loop.
				if (seekTarget == -1 || Math.abs(seekTarget - position) <= 2000) {
					if (playStateListeners != null) {
						for (MediaPlayStateListener listener : playStateListeners) {
							// A positive device duration takes precedence over the duration stored
							// with the item.
							int duration = info.getDuration();
							if (state.getmaxDuration() > 0) {
								duration = state.getmaxDuration();
							}
							listener.showProgress(position, duration);
							seekTarget = -1;
						}

					}
				}

				if (playStateListeners != null) {
					for (MediaPlayStateListener listener : playStateListeners) {
						listener.onResume();
					}
				}
				updateNotifyPlayBtnState(true);
				if (!shareSucceeded) {
					if (sharedStateListeners != null) {
						for (MediaSharedStateListener listener : sharedStateListeners) {
							listener.onSharedSuccessed();
						}
					}
					shareSucceeded = true;
				}
			}
			playing = true;
			sendStateMessage(state, 1);
		}

		/**
		 * 创建或重置本地播放器，并异步准备媒体文件
		 */
		private void preparePlayer(MediaInfo info) {
			try {
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setOnCompletionListener(completionListener);
					mediaPlayer.setOnErrorListener(errorListener);
					mediaPlayer.setOnPreparedListener(preparedListener);
					mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
				} else {
					if (currentMedia != null && currentMedia.equals(info)) {
						return;
					}
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
					mediaPlayer.reset();
				}
				if (info.getType() == MediaInfo.MediaType.AUDIO) {
					isAudio = true;
				} else {
					isAudio = false;
				}

				mediaPlayer.setDataSource(info.getAbsolutePath());
				mediaPlayer.prepareAsync();
				// currentMedia is set only after setDataSource and prepareAsync return, so a
				// failure there does not mark the item as loaded.
				currentMedia = info;
			} catch (Exception e) {
				e.printStackTrace();
				releasePlayer();
				if (playStateListeners != null) {
					for (MediaPlayStateListener listener : playStateListeners) {
						listener.onError(0, 0);
					}
				}
			}
		}

		/**
		 * Asks ShareController to play the item on the device with continuePlay 1 for an image, or
		 * for audio that has a next item, and 0 otherwise; && binds tighter than ||, so the audio
		 * case needs both parts.
		 */
		private boolean playFile(MediaInfo info, int position) throws Exception {
			int continuePlay = 0;
			if (isAudio && hasNext() || info.getType() == MediaInfo.MediaType.IMAGE) {
				continuePlay = 1;
			}
			return ShareController.playFile(info, position, continuePlay);

		}

		@SuppressLint("NewApi")
		private void startPlayback(final Integer seconds) {
			if (mediaList == null || mediaList.size() <= currentIndex) {
				return;
			}
			MediaInfo info = mediaList.get(currentIndex);

			if (notifyVisible) {
				showNotify();
			}
			if (sharing) {
				releasePlayer();
				if (currentMedia == null || !currentMedia.equals(info)) {
					if (shareTask != null && shareTask.getStatus() == AsyncTask.Status.RUNNING) {
						shareTask.cancel(true);
					}
					shareTask = new ShareTask();
					if (Build.VERSION.SDK_INT >= 11) {
						shareTask.executeOnExecutor(executor, info, seconds);
					} else {
						shareTask.execute(info, seconds);
					}
				}
			} else {
				switch (info.getType()) {
				case IMAGE:
					releasePlayer();
					currentMedia = info;
					break;
				case AUDIO:
				case VIDEO:
					preparePlayer(info);
					break;
				}
			}
		}

		/**
		 * Frees the local player and stops the progress loop; the slideshow message 1 is left
		 * running.
		 */
		private void releasePlayer() {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			playerHandler.removeMessages(0);
		}

		/**
		 * Queues a state replay 1000 ms later, replacing any earlier one so that at most one is
		 * pending, and only for an online device reporting version 4; both callers pass 1 as
		 * playState.
		 */
		private void sendStateMessage(PlayInfoPacket state, int playState) {
			if (MyApplication.instance == null || MyApplication.networkManager == null || !MyApplication.networkManager.getDevOnlineState()
					|| MyApplication.networkManager.getConnectDevInfo().getVersion() != 4) {
				return;
			}
			playerHandler.removeMessages(2);
			Message msg = new Message();
			msg.what = 2;
			Bundle data = new Bundle();
			data.putInt("play_state", playState);
			data.putInt("current_pos", state.getCurrentPos());
			data.putInt("max_duration", state.getmaxDuration());
			data.putString("file_url", state.getPlayUrl());
			msg.setData(data);
			playerHandler.sendMessageDelayed(msg, 1000);

		}

		/**
		 * isAudio doubles as the slideshow flag for images: turning it on schedules the next step
		 * and shows pause, and turning it off cancels the step and shows play.
		 */
		private void setAutoPlay(boolean autoPlay) {
			isAudio = autoPlay;
			if (autoPlay) {
				playerHandler.sendEmptyMessageDelayed(1, IMAGE_DELAY_MS);
				updateNotifyPlayBtnState(true);
			} else {
				playerHandler.removeMessages(1);
				updateNotifyPlayBtnState(false);
			}
		}

		/**
		 * Does nothing unless the media notification is visible, because notifyViews and
		 * mNotification exist only after showNotify. It swaps the play button's drawable and
		 * broadcast, reattaches the views and the content intent, and calls startForeground again
		 * to refresh the shown notification; the request codes here are the drawable ids.
		 */
		public void updateNotifyPlayBtnState(boolean playing) {
			if (notifyVisible) {
				Intent intent = new Intent("media_notify");
				if (playing) {
					notifyViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_pause_btn_selector);
					PendingIntent pb = PendingIntent.getBroadcast(MainService.this, R.drawable.media_pause_btn_selector, intent.putExtra("key", R.drawable.media_pause_btn_selector), 0);
					notifyViews.setOnClickPendingIntent(R.id.media_notify_play_btn, pb);
				} else {
					notifyViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_play_btn_selector);
					PendingIntent pb = PendingIntent.getBroadcast(MainService.this, R.drawable.media_play_btn_selector, intent.putExtra("key", R.drawable.media_play_btn_selector), 0);
					notifyViews.setOnClickPendingIntent(R.id.media_notify_play_btn, pb);
				}

				player.notifyViews = notifyViews;
				mNotification.contentView = notifyViews;
				createMediaPendingIntent();
				mNotification.contentIntent = mPendingIntent;
				startForeground(notifyId, player.mNotification);
			}
		}

		/**
		 * Acts only while sharing, and only when the packet's URL matches this item's share or
		 * thumbnail URL ignoring case, so packets about other media are ignored. The URL marker
		 * chooses image or music/video type, and PlayerState maps type and state to an index that
		 * picks the handler; index 4 and any other unlisted index do nothing.
		 */
		public void updateState(PlayInfoPacket state) {
			if (mediaList == null || mediaList.isEmpty() || mediaList.size() < currentIndex + 1) {
				return;
			}
			if (!sharing) {
				return;
			}
			MediaInfo info = mediaList.get(currentIndex);
			// Both URLs are built from the local IP and port 8085, the same way they were sent to
			// the device, so a matching packet refers to this item.
			String thumbUrl = info.getThumbShareUrl(MyApplication.instance.getLocalIpAddress(), "8085");//缩略图地址
			String shareUrl = info.getOldShareUrl(MyApplication.instance.getLocalIpAddress(), "8085");//原图或者视频地址
			if (shareUrl.equalsIgnoreCase(state.getPlayUrl()) || thumbUrl.equalsIgnoreCase(state.getPlayUrl())) {//比对地址，过滤自己之外地址信息广播
				PlayerState.MediaType mediaType = PlayerState.MediaType.MEDIA_TYPE_MUSICORVIDEO;
				if (state.getPlayUrl().contains("&MP") || state.getPlayUrl().contains("&mp")) {
					mediaType = PlayerState.MediaType.MEDIA_TYPE_IMAGE;
				}
				int playerState = PlayerState.getPlayerStateIndex(mediaType, state.getPlayState());
				switch (playerState) {
				case 0:// 显示图片
					onImageShareState(state);
					break;
				case 1:// 播放视频
					onVideoShareState(state, info);
					break;
				case 2:// 播放结束
					handlePlaybackEnd();
					break;
				case 3:
					onSharePaused();
					break;
				case 5:
					onShareStopped(state);
					break;
				case 6:
					handleResumed();
					break;
				case 7:
				case 8:
					onProgressState(state);
					break;
				}
			} else {//并不是自己当前播放请求的地址信息
				Logger.i(TAG, "no the same file");
			}
		}

		/**
		 * Used in quick mode: writes a downsampled JPEG copy at quality 60 into the temp cache dir
		 * under the item's name, then copies the source's EXIF orientation onto it. Nothing is
		 * done if that file already exists. The finally block writes orientation even when
		 * decoding failed, storing -1 if it was never read.
		 */
		private void generateThumbnail(MediaInfo info) {
			File file = new File(MyApplication.instance.getPicsTempCacheDir(), info.getName());
			if (!file.exists() || !file.isFile()) {
				FileOutputStream fos = null;
				int orientation = -1;
				try {
					Logger.i(TAG, "thumb starttime:" + System.currentTimeMillis());
					fos = new FileOutputStream(file);
					String path = info.getAbsolutePath();
					// The sizes 720 and 960 go to BitmapUtils, and a null bitmap leaves the output
					// file empty.
					Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(path, 720, 960);
					orientation = getExifOrientation(path);
					if (bitmap != null) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
						Logger.i(TAG, "thumb endtime:" + System.currentTimeMillis());
						bitmap.recycle();
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					setExifOrientation(file.getAbsolutePath(), orientation);
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		/**
		 * 在线程池中执行分享请求
		 */
		public class ShareTask extends AsyncTask<Object, Object, Void> {

			/**
			 * Filled on the executor thread in doInBackground and read on the main thread in
			 * onProgressUpdate.
			 */
			public MediaInfo media;
			public int position = 0;
			public Boolean success = false;
			public boolean failed = false;

			/**
			 * Runs on the main thread after publishProgress. Success turns sharing on, tells
			 * listeners which index started, and records the item as current and recently shared;
			 * an exception reports FAIL_SHARE_ERROR; a false result reports FAIL_GENERAL.
			 */
			@Override
			public void onProgressUpdate(Object... values) {
				if (success) {
					sharing = true;
					if (playStateListeners != null) {
						for (MediaPlayStateListener listener : playStateListeners) {
							listener.startPlay(currentIndex);
						}
					}
					currentMedia = media;
					MediaStoreUtils.addToRecently(media);
				} else if (failed) {
					if (sharedStateListeners != null) {
						for (MediaSharedStateListener listener : sharedStateListeners) {
							listener.onSharedFail(MediaSharedStateListener.FAIL_SHARE_ERROR);
						}
					}
				} else {
					if (sharedStateListeners != null) {
						for (MediaSharedStateListener listener : sharedStateListeners) {
							listener.onSharedFail(MediaSharedStateListener.FAIL_GENERAL);
						}
					}
				}
				super.onProgressUpdate(values);
			}

			@Override
			public Void doInBackground(Object... args) {
				shareSucceeded = false;
				media = (MediaInfo) args[0];
				position = (Integer) args[1];
				try {
					if (!PreferenceStore.getYuanTu(getApplicationContext())) {
						Logger.i(TAG, "快速模式，压缩图片");
						if (media.getType() == MediaInfo.MediaType.IMAGE) {
							generateThumbnail(media);
						}
					}
					success = playFile(media, position);
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
					failed = true;
				}
				seekTarget = -1;
				publishProgress();
				return null;
			}
		}

		/**
		 * Bound to the Looper of the thread that built the MediaPlayerManager, so these steps run
		 * on that thread.
		 */
		public class PlayerHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					updateProgress();
					break;
				// Slideshow step: advance and schedule the next tick locally; while sharing, the
				// next tick comes from the device's image packet through onImageShareState
				// instead. At the end of the list the slideshow flag clears and listeners get
				// onFinish.
				case 1:
					if (hasNext()) {
						next();
						if (playStateListeners != null) {
							for (MediaPlayStateListener listener : playStateListeners) {
								listener.startPlay(currentIndex);
							}
						}
						if (!sharing) {
							sendEmptyMessageDelayed(1, IMAGE_DELAY_MS);
						}
					} else {
						isAudio = false;
						if (playStateListeners != null) {
							for (MediaPlayStateListener listener : playStateListeners) {
								listener.onFinish(currentIndex);
							}
						}
					}
					break;
				case 2:
					handleStateMessage(msg);
					break;
				}
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * 负责扫码连接电视及连接WiFi
	 */
	public class ConnectManager {

		/**
		 * Message codes handled by handler, which connect installs as the application's
		 * mainHandler.
		 */
		public static final int MSG_CONNECT = 0;
		public static final int MSG_FAILED = 1;
		/**
		 * Only one connect task is kept; connectDevice cancels a running one before it starts
		 * another.
		 */
		public DeviceConnectTask connectTask;
		public AsyncTask<String, Object, Void> wifiTask;
		public WifiHelper wifiHelper;

		/**
		 * Pending target from the last connect call; cleared after a matching success or failure,
		 * and read by connectStoredDevice when Wi-Fi joins ssid.
		 */
		public String ip;
		public String ssid;
		public String netType;
		public String password;
		public String deviceName;
		public int tcpPort;

		/**
		 * MSG_CONNECT counts only when the network manager's current device matches the pending ip
		 * and model; it then reports success, detaches from mainHandler and clears the target,
		 * resetting tcpPort to 8001. MSG_FAILED counts only when the message text, cast to String,
		 * contains the pending ip.
		 */
		public Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_CONNECT:
					if (MyApplication.networkManager != null && ip != null && deviceName != null && ip.equals(MyApplication.networkManager.getConnectDevInfo().getIp())
							&& deviceName.equals(MyApplication.networkManager.getConnectDevInfo().getModel())) {
						if (connectResultListener != null) {
							connectResultListener.connectToDevice(ip, deviceName, false);

						}
						MyApplication.instance.mainHandler = null;
						ssid = null;
						password = null;
						netType = null;
						ip = null;
						deviceName = null;
						tcpPort = 8001;
					}
					break;
				case MSG_FAILED:
					if (ip != null && connectResultListener != null && ((String) msg.obj).contains(ip)) {
						connectResultListener.connectFailed(ConnectResultListener.FAIL_DEVICE);
						MyApplication.instance.mainHandler = null;
						ssid = null;
						password = null;
						netType = null;
						ip = null;
						deviceName = null;
						tcpPort = 8001;
					}
					break;
				}
			}
		};

		/**
		 * Builds the Wi-Fi helper and registers the network receiver as soon as the connector
		 * exists.
		 */
		public ConnectManager() {
			wifiHelper = new WifiHelper(MainService.this);
			registerWifiReceiver();
		}

		/**
		 * Unpacks the ConnectInfo and connects with the default TCP port 8001.
		 */
		public void connect(ConnectInfo params) {
			String ssid = params.getSsid();
			String password = params.getPassword();
			String netType = params.getNetType();
			String ip = params.getIp();
			String deviceName = params.getDeviceName();
			String authType = params.getAuthType();
			connect(ssid, password, netType, authType, ip, deviceName, 8001, params.getG());
		}

		/**
		 * Wi-Fi off gives QR error 0 and result 1. On another SSID, only "eth" continues, else QR
		 * error 1 and result 6. On the same SSID, an online link to the same ip and model is
		 * reported at once; otherwise a failed UDP check gives QR error 2 and result 2, a failed
		 * ping gives result 3 (13 on the eth path), and success connects and posts the online
		 * state.
		 */
		public void connect(String ssid, String password, String netType, String authType, String ip, String deviceName, int tcpPort, String g) {
			MyApplication.instance.mainHandler = handler;
			this.ssid = ssid;
			this.password = password;
			this.netType = authType;
			this.ip = ip;
			this.deviceName = deviceName;
			this.tcpPort = tcpPort;
			// 是否连接lelink
			boolean isConnectLelink = "1".equals(g);
			Logger.d("jdoe >> isConnectLelink = " + isConnectLelink + ";g = " + g);
			DeviceInfo deviceInfo = new DeviceInfo(ip, (short) 6, (short) DeviceInfo.DeviceType.KONKATV.getValue(), deviceName);
			deviceInfo.setTcpPort(tcpPort);
			try {
				if (wifiHelper.isWifiConnected()) {
					if (wifiHelper.getSsId().equals(ssid)) {
						// On the same-SSID path with no network manager, nothing is reported at
						// all.
						if (MyApplication.networkManager != null) {
							if (MyApplication.networkManager.getDevOnlineState()) {
								String savedIp = MyApplication.networkManager.getConnectDevInfo().getIp();
								String savedName = MyApplication.networkManager.getConnectDevInfo().getModel();
								if (savedIp.equals(ip) && savedName.equals(deviceName)) {// 判断是否连接的是同时一台设备
									// Clearing ip and deviceName keeps handler and
									// connectStoredDevice from acting again on a request that is
									// already complete.
									this.ip = null;
									this.deviceName = null;
									if (connectResultListener != null) {
										connectResultListener.connectToDevice(ip, deviceName, isConnectLelink);
									}
								} else {
									Logger.d("jdoe >> ping" + pingHost(ip));
									// 连接另外一台电视机
									if (UdpChecker.UdpSocketCheck()) {
										if (pingHost(ip)) {
											connectDevice(deviceInfo);
											postOnlineState(isConnectLelink);
										} else {
											EventBus.getDefault().post(new ConnectResult(3, isConnectLelink));
										}
									}else {
										reportQrError(2);
										EventBus.getDefault().post(new ConnectResult(2, isConnectLelink));
									}
								}
							} else {
								if (UdpChecker.UdpSocketCheck()) {
									if (pingHost(ip)) {
										connectDevice(deviceInfo);
										postOnlineState(isConnectLelink);
									} else {
										EventBus.getDefault().post(new ConnectResult(3, isConnectLelink));
									}
								} else {
									reportQrError(2);
									EventBus.getDefault().post(new ConnectResult(2, isConnectLelink));
								}
							}
						}
					} else {
						if ("eth".equals(netType)) {
							if (UdpChecker.UdpSocketCheck()) {
								if (pingHost(ip)) {
									connectDevice(deviceInfo);
									postOnlineState(isConnectLelink);
								} else {
									EventBus.getDefault().post(new ConnectResult(13, isConnectLelink));
								}
							} else {
								reportQrError(2);
								EventBus.getDefault().post(new ConnectResult(2, isConnectLelink));
							}
						} else {
							reportQrError(1);
							EventBus.getDefault().post(new ConnectResult(6, isConnectLelink));
						}
					}
				} else {
					reportQrError(0);
					EventBus.getDefault().post(new ConnectResult(1, isConnectLelink));
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (connectResultListener != null) {
					connectResultListener.connectFailed(ConnectResultListener.FAIL_DEVICE);
				}
			}
		}

		/**
		 * Only queries the Wi-Fi state; the result is discarded.
		 */
		public void connectUpdateUserHistoryAndCollect() {
			wifiHelper.isWifiConnected();
		}

		/**
		 * Returns at once if already on ssid; otherwise it cancels an unfinished WifiConnectTask
		 * and starts a new one, mapping auth id 0 to WPA, 1 to WEP and 2 to NONE. Any other id
		 * passes null, and addWifiNetwork then looks the type up by SSID.
		 */
		public void connectWifi(String ssid, String password, int authId) {
			if (wifiHelper.isWifiConnected() && wifiHelper.getSsId().equals(ssid)) {
				return;
			}
			if (wifiTask != null && wifiTask.getStatus() != AsyncTask.Status.FINISHED) {
				wifiTask.cancel(true);
			}
			wifiTask = new WifiConnectTask();
			String authType = null;
			switch (authId) {
			case 0:
				authType = "WPA";
				break;
			case 1:
				authType = "WEP";
				break;
			case 2:
				authType = "NONE";
				break;
			}
			wifiTask.execute(ssid, password, authType);
		}

		/**
		 * Stores the listener on the service, so WifiBrocastReceiver reports through the same one.
		 */
		public void setConnectResultListener(ConnectResultListener connectResultListener) {
			MainService.this.connectResultListener = connectResultListener;
		}

		/**
		 * Called when Wi-Fi joins the pending SSID: it builds a DeviceInfo from the stored ip,
		 * name and port and connects, and does nothing once the target has been cleared.
		 */
		private void connectStoredDevice() {
			try {
				if (this.ip != null && this.deviceName != null) {
					DeviceInfo deviceInfo = new DeviceInfo(this.ip, (short) 6, (short) DeviceInfo.DeviceType.KONKATV.getValue(), this.deviceName);
					deviceInfo.setTcpPort(tcpPort);
					connectDevice(deviceInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (connectResultListener != null) {
					connectResultListener.connectFailed(ConnectResultListener.FAIL_DEVICE);
				}
			}
		}

		/**
		 * Safe to call repeatedly, since the null check and reset stop a second unregister.
		 */
		private void unregisterWifiReceiver() {
			if (wifiReceiver != null) {
				// 解除注册广播
				unregisterReceiver(wifiReceiver);
				wifiReceiver = null;
			}
		}

		/**
		 * 注册覆盖网络监听
		 */

		private void registerWifiReceiver() {
			// Registered at most once; it listens for Wi-Fi state, network state, supplicant state
			// and connectivity changes.
			if (wifiReceiver == null) {
				wifiReceiver = new WifiBrocastReceiver();
				IntentFilter filter1 = new IntentFilter();
				filter1.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
				filter1.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);// 这个监听wifi的连接状态即是否连上了一个有效无线路由
				filter1.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
				filter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				registerReceiver(wifiReceiver, filter1);
			}
		}

		/**
		 * Looks through the network manager's device list for the first device whose IP starts
		 * with ip and whose model ends with deviceName, and connects to it. Afterwards the loop
		 * index is compared with MyApplication.deviceList to decide whether to report
		 * FAIL_NO_NETWORK.
		 */
		private void searchAndConnect() throws Exception {
			if (MyApplication.networkManager == null) {
				if (connectResultListener != null) {
					connectResultListener.connectFailed(ConnectResultListener.FAIL_DEVICE);
				}
			} else {
				Log.i("rroe", "listOfDevices" + MyApplication.networkManager.searchDevices().size());
				int i = 0;
				for (i = 0; i < MyApplication.networkManager.searchDevices().size(); i++) {
					DeviceInfo deviceInfo = MyApplication.networkManager.searchDevices().get(i);
					Log.v("MainService", "Ip :" + deviceInfo.getIp() + "model :" + deviceInfo.getModel());
					if (deviceInfo.getIp().startsWith(ip) && deviceInfo.getModel().endsWith(deviceName)) {
						if (MyApplication.networkManager != null) {

							connectDevice(deviceInfo);
						} else {
							if (connectResultListener != null) {
								connectResultListener.connectFailed(ConnectResultListener.FAIL_DEVICE);
							}
						}
						break;
					}
				}

				if ((MyApplication.deviceList == null && i == 0) || i == MyApplication.deviceList.size()) {
					if (connectResultListener != null) {
						connectResultListener.connectFailed(ConnectResultListener.FAIL_NO_NETWORK);
					}
				}
			}
		}

		/**
		 * Shows one of three QR error texts on the scan screen and sends the same text to
		 * analytics; any other type does nothing.
		 */
		private void reportQrError(int type) {
			switch (type) {
			case 0:
				CaptureActivity.changeErrorMessage(getResources().getString(R.string.qrcode_error_1));
				AnalyticsHelper.onReportError(getApplicationContext(), getResources().getString(R.string.qrcode_error_1));
				break;
			case 1:
				CaptureActivity.changeErrorMessage(getResources().getString(R.string.qrcode_error_2));
				AnalyticsHelper.onReportError(getApplicationContext(), getResources().getString(R.string.qrcode_error_2));
				break;
			case 2:
				CaptureActivity.changeErrorMessage(getResources().getString(R.string.qrcode_error_3));
				AnalyticsHelper.onReportError(getApplicationContext(), getResources().getString(R.string.qrcode_error_3));
				break;
			}
		}

		/**
		 * A literal "false" type counts as none, so the type is then looked up by SSID. Auth type
		 * 0 fails. Any type other than 1 with no password reuses a saved configuration, failing if
		 * there is none. Otherwise a new configuration is created and added, and saved only if
		 * adding succeeds.
		 */
		private void addWifiNetwork(String ssid, String password, String type) {
			WifiConfiguration exsits;
			int authType;
			if (type != null && type.equals("false")) {
				type = null;
			}
			if (type != null && !type.isEmpty()) {
				authType = wifiHelper.checkType(type);
			} else {
				authType = wifiHelper.checkTypeBySSid(ssid);
			}
			if (authType == 0) {
				if (connectResultListener != null) {
					connectResultListener.connectFailed(ConnectResultListener.FAIL_DEVICE);
				}
			} else if (authType != 1 && (password == null || password.isEmpty())) {
				exsits = wifiHelper.IsExsits(ssid);
				if (exsits == null) {
					if (connectResultListener != null) {
						connectResultListener.connectFailed(ConnectResultListener.FAIL_DEVICE);
					}
				} else {
					wifiHelper.addNetwork(exsits);
				}
			} else {
				exsits = wifiHelper.CreateWifiInfo(ssid, password, authType);
				if (exsits == null) {
					if (connectResultListener != null) {
						connectResultListener.connectFailed(ConnectResultListener.FAIL_DEVICE);
					}
				} else {
					if (wifiHelper.addNetwork(exsits)) {
						wifiHelper.saveConfig();
					}
				}
			}
		}

		/**
		 * Runs on AsyncTask's default executor, separate from the media share executor.
		 */
		private void connectDevice(DeviceInfo deviceInfo) {
			if (connectTask != null && connectTask.getStatus() == AsyncTask.Status.RUNNING) {
				connectTask.cancel(true);
			}
			connectTask = new DeviceConnectTask();
			connectTask.execute(deviceInfo);
		}

		/**
		 * 打开WiFi并等待就绪后添加网络配置
		 */
		public class WifiConnectTask extends AsyncTask<String, Object, Void> {
			/**
			 * Copied from the execute arguments in doInBackground and used on the main thread in
			 * onProgressUpdate.
			 */
			public String ssid, password, securityType;

			@Override
			public void onProgressUpdate(Object... values) {
				super.onProgressUpdate(values);
				addWifiNetwork(ssid, password, securityType);
			}

			@Override
			public Void doInBackground(String... params) {
				ssid = params[0];
				password = params[1];
				securityType = params[2];
				int currentWifiStatus = wifiHelper.checkState();
				switch (currentWifiStatus) {
				case WifiManager.WIFI_STATE_DISABLING:
					waitWifiDisabled(wifiHelper);
					wifiHelper.openWifi();
					waitWifiEnabled(wifiHelper);
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					wifiHelper.openWifi();
					waitWifiEnabled(wifiHelper);
					break;
				case WifiManager.WIFI_STATE_ENABLING:
					waitWifiEnabled(wifiHelper);
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					wifiHelper.openWifi();
					waitWifiEnabled(wifiHelper);
					break;
				}
				publishProgress();
				return null;
			}

			/**
			 * Polls every 200 ms for at most 60 rounds, about 12 seconds; an interrupted sleep is
			 * swallowed and still counts as a round.
			 */
			private void waitWifiDisabled(WifiHelper wifiHelper) {
				int count = 0;
				while (wifiHelper.isWifiEnabled()) {
					if (count < 60) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
						}
						count++;
					} else {
						break;
					}
				}
			}

			/**
			 * Same polling as waitWifiDisabled, but for at most 300 rounds, about 60 seconds.
			 */
			private void waitWifiEnabled(WifiHelper wifiHelper) {
				int count = 0;
				while (!wifiHelper.isWifiEnabled()) {
					if (count < 300) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
						}
						count++;
					} else {
						break;
					}
				}
			}

		}

		public class DeviceConnectTask extends AsyncTask<DeviceInfo, Void, Void> {

			/**
			 * Needs an IP with a dot after its first character. Any open device link is closed
			 * before connecting, so only one stays open; with no network manager nothing happens.
			 */
			@Override
			public Void doInBackground(DeviceInfo... params) {
				DeviceInfo device = params[0];
				if (device != null) {
					String ip = device.getIp();
					if (ip != null && ip.indexOf(".") > 0) {
						if (MyApplication.networkManager != null) {
							if (MyApplication.networkManager.getDevOnlineState()) {
								MyApplication.networkManager.closeDevConnect();
							}
							Log.i(TAG, "" + MyApplication.networkManager.getDevOnlineState());
							MyApplication.networkManager.connectDevice(device);
							return null;
						}
					}
				}
				return null;
			}
		}
	}

	public interface ConnectResultListener {
		/**
		 * Failure codes passed to connectFailed.
		 */
		public static final int FAIL_NO_NETWORK = 0;
		public static final int FAIL_DEVICE = 1;

		void connectToDevice(String ip, String deviceName, boolean isConnectLelink);

		void connectToRouter(String ssid);

		void connectFailed(int failType);
	}

	public interface MediaSharedStateListener {
		/**
		 * Failure codes passed to onSharedFail: FAIL_SHARE_ERROR when the share threw,
		 * FAIL_GENERAL otherwise.
		 */
		public static final int FAIL_GENERAL = 0;
		public static final int FAIL_SHARE_ERROR = 1;

		void onShareExit();

		void onSharedFail(int failType);

		void onSharedSuccessed();

		void onStopShared();
	}

	public interface MediaPlayStateListener {
		void showProgress(int current, int duration);

		void onPause();

		void onResume();

		void onFinish(int currentIndex);

		void onCompletion(int currentIndex);

		void release();

		void onError(int what, int code);

		void startPlay(int index);

		void onVideoSizeChangeListener(int width, int height);
	}

	public class LocalBinder extends Binder {
		/**
		 * Returns the live service, so a bound client calls its methods directly in the same
		 * process.
		 */
		public MainService getService() {
			return MainService.this;
		}
	}

	// 在工作线程中依次处理启动请求，处理完成后按 startId 停止服务
	public final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			MainService.this.handleIntent((Intent) msg.obj, msg.arg2);
			MainService.this.stopSelf(msg.arg1);
		}
	}

	public class WifiBrocastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(intent.getAction())) {
			}
			// An authentication error while the supplicant is disconnected is reported to the
			// listener as FAIL_DEVICE.
			if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {

				int statusCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
				SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

				// 密码错误
				if (statusCode == WifiManager.ERROR_AUTHENTICATING && supplicantState == SupplicantState.DISCONNECTED) {
					if (connectResultListener != null) {
						connectResultListener.connectFailed(ConnectResultListener.FAIL_DEVICE);
					}
				}
			}
			// When Wi-Fi connects to the SSID a pending connect asked for, the stored device is
			// connected next.
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (info.isConnected()) {
					WifiHelper wifiHelper = new WifiHelper(context);
					if (connector != null) {
						if (wifiHelper.getSsId().equals(connector.ssid)) {
							connector.connectStoredDevice();
						}
					}
				}
			}
		}
	}

	/**
	 * Written in onCreate; volatile so that reads from other threads see the assigned values.
	 */
	public volatile Looper looper;

	public volatile ServiceHandler serviceHandler;
	public String threadName;
	/**
	 * Defaults to false; setIntentRedelivery changes it.
	 */
	public boolean intentRedelivery;

	public MainService(String threadName) {
		super();
		this.threadName = threadName;
	}

	/**
	 * 发送连接成功/失败的信息 {@link ConnectResult} 自动梳理后续逻辑，连接：可用性判断--->udp 校验--->ping--->连接--->发送连接成功状态
	 */
	private void postOnlineState(boolean isConnectLelink) {

		// Blocks the calling thread for 500 ms, then posts result 5 if the network manager reports
		// the device online and 4 otherwise.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
			EventBus.getDefault().post(new ConnectResult(5, isConnectLelink));
		} else {
			EventBus.getDefault().post(new ConnectResult(4, isConnectLelink));
		}
	}

	/**
	 * ping命令检验电视机状态
	 *
	 * @param ipAddress ip地址
	 * @return 是否ping校验通过
	 */
	private boolean pingHost(String ipAddress) {
		try {
			// 地址作为单独参数传入，避免被拆分成额外的命令参数
			Process p = Runtime.getRuntime().exec(new String[] { "/system/bin/ping", "-c", "1", "-w", "1", String.valueOf(ipAddress) });
			// With -c 1 and -w 1, ping sends one packet with a one-second deadline. Exit status 0
			// means a reply came back; any other status or an exception gives false.
			int status = p.waitFor();
			p.destroy();
			if (status == 0) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Invoked on the worker thread for each start request; requests are handled one at a time.
	 *
	 * @param intent The value passed to {@link android.content.Context#startService(Intent)}.
	 * @param startId always 0 as passed by {@link ServiceHandler}
	 */
	public void handleIntent(Intent intent, int startId){
		// Only logs; the intent and startId are not used.
		Logger.i(TAG, "onHandleIntent!!!");
	}
}
