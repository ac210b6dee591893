/*
 * Schedules a daily wake-up alarm and, when asked, fetches the current user's favourite list from
 * the server, stores it in the database, refreshes each entry's latest-episode data and reports
 * favourites that have updates. The owning service builds one instance, passes incoming intents to
 * onHandleIntent and calls onDestroy when done. Intents carrying EXTRA_VIDEO_UPDATE_CHECK start
 * checkVideoUpdate; runs not triggered by the alarm are limited to one per 24 hours through
 * lastUpdateTime. The HTTP callback writes to the database in two passes, reads rows back with
 * queryFavoriteUpdate and posts a sticky event. It shows a notification only on alarm runs when
 * the service's notify flag is set.
 */
package com.elvatro.servicejar.video;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.elvatro.servicejar.MultiService;
import com.elvatro.servicejar.R;
import com.elvatro.servicejar.db.MESDatabase;
import com.elvatro.servicejar.db.MesFavoriteColumnEntity;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class VideoUpdateCheck {
	public static final String EXTRA_VIDEO_HISTORY_UPLOAD = "extra_on_video_history_upload";
	public static final String EXTRA_VIDEO_HISTORY_UPLOAD_ALL = "extra_on_video_history_upload_all";
	public static final String EXTRA_VIDEO_UPDATE_CHECK = "extra_on_video_update_check";
	/**
	 * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000, used as the alarm repeat
	 * interval.
	 */
	private static final int UPDATE_DELIVER = 1000 * 60 * 60 * 24;
	MESDatabase db;
	MultiService mMultiService;
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	/**
	 * Null until the first throttled run. It is reset to null when no user id is found, so the
	 * next run is not held back.
	 */
	private AtomicLong lastUpdateTime;

	/**
	 * One client serves all requests, so onDestroy can cancel them together by context.
	 */
	private AsyncHttpClient aClient = new AsyncHttpClient();

	public VideoUpdateCheck(MultiService service) {
		this.mMultiService = service;
		db = MESDatabase.getMESDatabase(mMultiService);
		alarmManager = (AlarmManager) mMultiService
				.getSystemService(Context.ALARM_SERVICE);

		Intent startIntent = new Intent(mMultiService,
				AlarmBroadCastReceiver.class);
		startIntent
				.setAction("com.elvatro.servicejar.MultiService.action_video_notice");
		// Kept in a field so onDestroy can cancel the same alarm that is set below.
		pendingIntent = PendingIntent.getBroadcast(mMultiService, 0,
				startIntent, 0);
		// *******收藏检测*************
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The first trigger is 19:30 today. If that time has already passed, the start is not
		// moved to tomorrow, so the alarm may fire soon after creation and then about every 24
		// hours.
		calendar.set(Calendar.HOUR_OF_DAY, 19);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long millis = calendar.getTimeInMillis();
		// Inexact repeating lets the system shift delivery to batch alarms; RTC_WAKEUP wakes the
		// device.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, millis,
				UPDATE_DELIVER, pendingIntent);
		DebugUtil.debug("MultiService", "VideoUpdateCheck");
	}

	/**
	 * Uses the fixed notification id 1, so each new notification replaces the previous one. A null
	 * title falls back to the default prompt, and lastdetail becomes the content text. Tapping
	 * opens an activity in another package by class name; FLAG_ACTIVITY_NEW_TASK is needed because
	 * the activity is started from a service context. Each call also logs an analytics event.
	 */
	final void showNotification(CharSequence title, CharSequence lastdetail) {
		DebugUtil.debug("MultiService", "VideoUpdateCheck showNotification");
		NotificationManager mNM = (NotificationManager) mMultiService
				.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence text = "您收藏的节目有更新啦";
		text = title == null ? text : title;
		int notifyId = 1;
		int iconId = R.drawable.ic_launcher;
		Notification notification = new Notification.Builder(mMultiService)
				.setTicker("您收藏的节目有更新啦")
				.setSmallIcon(iconId)
				.setContentIntent(
						PendingIntent.getActivity(mMultiService, 0, new Intent()
								.setClassName("com.selnolix.MultiScreen",
										"com.selnolix.MultiScreen.me.LXCollectShowActivity")
								.putExtra("from", "notification")
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP), 0))
				.setContentTitle(text).setContentText(lastdetail).build();
		mNM.notify(notifyId, notification);
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "弹出节目更新提醒");
		MobclickAgent.onEvent(mMultiService, "Bar_Favorite_Notice", map);
	}

	public void onHandleIntent(Intent intent, int type) {
		if (intent != null) {
			DebugUtil.debug("MultiService",
					"VideoUpdateCheck onHandleIntent");
			if (intent.hasExtra(EXTRA_VIDEO_UPDATE_CHECK)) {
				// Type 4 is treated as an alarm run, which skips the 24-hour throttle and may
				// notify; any other type is throttled and never notifies.
				if (type == 4) {
					checkVideoUpdate(true);
				} else {
					checkVideoUpdate(false);
				}
			}
		}
	}

	public void onDestroy() {
		// Cancels in-flight requests for this context before the database is closed on the next
		// line.
		aClient.cancelRequests(mMultiService, true);
		db.close();
		if (alarmManager != null && pendingIntent != null)
			alarmManager.cancel(pendingIntent);
	}

	/**
	 * byAlarm decides both whether the throttle applies and whether a notification may be shown.
	 * The work is asynchronous, and this method returns once the request is queued.
	 */
	private void checkVideoUpdate(final boolean byAlarm) {
		DebugUtil.debug("MultiService",
				"VideoUpdateCheck checkVideoUpdate:" + byAlarm);
		if (!byAlarm) {
			// The first non-alarm call records the time and goes on to check.
			if (lastUpdateTime == null) {
				lastUpdateTime = new AtomicLong(System.currentTimeMillis());
			} else {
				// Whole hours since the last check: 23 h 59 min gives 23 and returns, while 24 h
				// gives 24 and the check runs. The timestamp moves before the request is sent, so
				// a failed request still holds back non-alarm retries for a day.
				long divid = (System.currentTimeMillis() - lastUpdateTime.get()) / (1000 * 60 * 60);
				if (divid < 24) { // 一天检测一次
					return;
				}
				lastUpdateTime.set(System.currentTimeMillis());
			}
		}
		final String userid = MicroEyeshotDataManager.getInstance().getUserid(
				mMultiService);
		if (!TextUtils.isEmpty(userid)) {
			String url = MicroVideoURLUtils.getStoreUrl(userid, "1", "10");
			aClient.get(mMultiService, url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// A missing or empty body ends the run with no database change.
					if (responseBody == null || TextUtils.isEmpty(new String(responseBody))) {
						return;
					}
					CollectXmlParsing collectXmlParsing = new CollectXmlParsing();
					try {
						collectXmlParsing.parse(new ByteArrayInputStream(
								responseBody));
					} catch (Exception e) {
						// Any parse error is folded into the success flag, so the code below sees
						// a single outcome.
						collectXmlParsing.setSuccessful(false);
						e.printStackTrace();
					}
					if (collectXmlParsing.isSuccessful()) {
						List<VideoDataOfUser> videoDatas = collectXmlParsing
								.getList();
						List<UpdateCheckValueEntity> updateCheckValueEntities = new ArrayList<UpdateCheckValueEntity>();
						db.clearVideoInfo(false, userid);
						for (VideoDataOfUser videoData : videoDatas) {
							MesFavoriteColumnEntity favoriteColumnEntity = new MesFavoriteColumnEntity();
							favoriteColumnEntity.setVideoUrl(videoData
									.getmUrl_source());
							favoriteColumnEntity.setUserID(userid);
							favoriteColumnEntity.setVideoID(videoData
									.getmId_video());
							favoriteColumnEntity.setVideoCount(videoData
									.getVideoCount());
							// Both counts are set from the same server count here. The second pass
							// below may overwrite videoCount with the first category's countvi,
							// while videoLastCount keeps this value.
							favoriteColumnEntity.setVideoLastCount(videoData
									.getVideoCount());
							favoriteColumnEntity.setVideoName(videoData
									.getmName_video());
							db.insertOrUpdateFavorite(favoriteColumnEntity);
							// Each holder pairs the record just saved with its source URL for the
							// lookup by GetVideoLasted. The record object is shared, so the second
							// pass updates the same instance.
							UpdateCheckValueEntity updateCheckValueEntity = new UpdateCheckValueEntity();
							updateCheckValueEntity
									.setMesFavoriteColumnEntity(favoriteColumnEntity);
							updateCheckValueEntity.setVideoUrl(videoData
									.getmUrl_source());
							updateCheckValueEntities
									.add(updateCheckValueEntity);
						}
						if (!updateCheckValueEntities.isEmpty()) {
							HashMap<String, UpdateCheckValueEntity> entityHashMap = GetVideoLasted
									.getLasted(updateCheckValueEntities);
							// Results are keyed by video URL, and each key is written back into
							// its record. Entries with empty JSON are skipped and keep their
							// first-pass values.
							for (String videoURL : entityHashMap.keySet()) {
								String jsonString = entityHashMap
										.get(videoURL).getValue();
								Log.i("VideoUpdateCheck", "jsonStr = "
										+ jsonString);
								if (TextUtils.isEmpty(jsonString)) {
									continue;
								}
								EpgBvpDataModel bigVideoDataModel = (EpgBvpDataModel) JsonParseUtils
										.parseJson(EpgBvpDataModel.class,
												BigVideoCateDataModel.class,
												jsonString);
								if (bigVideoDataModel != null) {
									MesFavoriteColumnEntity favoriteColumnEntity = entityHashMap
											.get(videoURL)
											.getMesFavoriteColumnEntity();
									favoriteColumnEntity.setVideoUrl(videoURL);
									favoriteColumnEntity.setUserID(userid);
									favoriteColumnEntity.setVideoName(bigVideoDataModel
											.getTitle());
									favoriteColumnEntity
											.setVideoLasted(bigVideoDataModel
													.getLasted());
									List<BigVideoCateDataModel> cates = bigVideoDataModel
											.getCates();
									// When categories exist, the first one overrides the
									// latest-episode text from the top-level model and supplies
									// the count.
									if (cates != null && !cates.isEmpty()) {
										BigVideoCateDataModel cateDataModel = cates
												.get(0);
										favoriteColumnEntity
												.setVideoLasted(cateDataModel
														.getLasted());
										favoriteColumnEntity
												.setVideoCount(cateDataModel
														.getCountvi());
									}
									db.insertOrUpdateFavorite(favoriteColumnEntity);
								}
							}
							// Rows from queryFavoriteUpdate are taken as the favourites to report.
							// The finally block closes the cursor even if reading a column throws.
							Cursor cursor = db.queryFavoriteUpdate();
							// Stays null when the query returns no cursor, which skips the event
							// and notification below.
							List<MesFavoriteColumnEntity> updateEntities = null;
							try {
								if (cursor != null) {
									updateEntities = new ArrayList<MesFavoriteColumnEntity>();
									while (cursor.moveToNext()) {
										MesFavoriteColumnEntity favoriteColumnEntity = new MesFavoriteColumnEntity();
										favoriteColumnEntity
												.setVideoID(cursor
														.getString(cursor
																.getColumnIndex("video_id")));
										favoriteColumnEntity
												.setVideoLasted(cursor
														.getString(cursor
																.getColumnIndex("video_lasted")));
										favoriteColumnEntity
												.setVideoName(cursor
														.getString(cursor
																.getColumnIndex("video_name")));
										favoriteColumnEntity
												.setVideoCount(cursor
														.getInt(cursor
																.getColumnIndex("video_count")));
										favoriteColumnEntity
												.setVideoLastCount(cursor
														.getInt(cursor
																.getColumnIndex("video_last_count")));
										updateEntities.add(favoriteColumnEntity);
									}
								}
							} finally {
								if (cursor != null) {
									cursor.close();
								}
							}
							if (updateEntities != null
									&& !updateEntities.isEmpty()) {
								VideoUpdateEntity updateEntity = new VideoUpdateEntity(
										true);
								// Posted sticky, so subscribers that register later still receive
								// the latest flag. It is posted on non-alarm runs too.
								EventBus.getDefault().postSticky(updateEntity);
								String title = null;
								String lastdetail = null;
								Log.d("VideoUpdateCheck", "checkVideoUpdate: byAlarm?"+byAlarm+" "+mMultiService.getVideoFavoriteNotifyFlag());
								if (byAlarm&&mMultiService.getVideoFavoriteNotifyFlag()) {
									// Several updates give a counted title and names joined by " |
									// ", so three rows named A, B and C give the detail "A | B |
									// C". A single update uses its name as the title and its
									// latest-episode text as the detail.
									if (updateEntities.size() > 1) {
										title = String.format("您收藏的%1$d部节目有更新啦", updateEntities.size());
										for (int i = 0; i < updateEntities
												.size(); i++) {
											MesFavoriteColumnEntity entity = updateEntities
													.get(i);
											if (i == 0) {
												lastdetail = entity
														.getVideoName();
											} else {
												lastdetail += " | "
														+ entity.getVideoName();
											}
										}
									} else {
										title = updateEntities.get(0)
												.getVideoName();
										lastdetail = updateEntities.get(0)
												.getVideoLasted();
									}
									showNotification(title, lastdetail);
								}
							}
						}
					}
				}

				// Failures are ignored. The next check waits for the alarm or for the throttle
				// window to end.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
				}
			});
		} else {
			// With an empty user id, clearing the timestamp lets the next non-alarm call run at
			// once.
			lastUpdateTime = null;
		}
	}
}
