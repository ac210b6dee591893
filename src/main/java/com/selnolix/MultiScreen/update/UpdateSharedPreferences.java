/*
 * Keeps the update-check state in the private "update_prefs" preferences: the time of the last
 * check, the last checked version code and name, and a download id. isNeedToPoint and
 * isVersionCodeNewer each seed their entry when it is missing and otherwise compare against it.
 * The update* methods each write their own entries and commit synchronously. isVersionCodeNewer
 * also copies the stored version into the static versionCode and versionName fields, so those
 * fields hold whatever the most recent call read.
 */
package com.selnolix.MultiScreen.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateSharedPreferences {
	public static final String UPDATE_PREFS_NAME = "update_prefs";// 本地更新信息名称
	public static final String DATE_NAME = "date_name";// 上次检查的时间
	public static final String VERSION_CODE_NAME = "version_code";// 上次检查的版本号
	public static final String VERSION_NAME_NAME = "version_name";// 上次检查的版本名
	public static final String DOWNLOADID = "download_id";// 下载id
	/**
	 * 86,400,000 ms; the int product fits below Integer.MAX_VALUE before it widens to long.
	 */
	public static final long ONEDAY = 1000 * 60 * 60 * 24;
	public static int versionCode = 0;
	public static String versionName = null;

	/**
	 * 判断是否需要提示（距上次检查已超过1天）
	 */
	public static boolean isNeedToPoint(Context context) {
		boolean res = false;
		SharedPreferences sp = context.getSharedPreferences(UPDATE_PREFS_NAME,
				Context.MODE_PRIVATE);
		long time = System.currentTimeMillis();
		// Defaulting to the current time marks a missing entry, because date equals time only when
		// nothing was stored. The first call therefore records now and returns false, and later
		// calls return true once more than a day has passed.
		long date = sp.getLong(DATE_NAME, time);
		if (date == time) {
			UpdateSharedPreferences.updateDate(context, time);
		}
		if (time - date > UpdateSharedPreferences.ONEDAY)
			res = true;
		return res;

	}

	/**
	 * 判断上次检查到的版本是否比当前版本新（本地还没有记录版本名时返回false）
	 */
	public static boolean isVersionCodeNewer(Context context) {
		boolean res = false;
		SharedPreferences sp = context.getSharedPreferences(UPDATE_PREFS_NAME,
				Context.MODE_PRIVATE);
		// 上次检查的版本号
		versionCode = sp.getInt(VERSION_CODE_NAME, 0);
		// 上次检查的版本名
		versionName = sp.getString(VERSION_NAME_NAME, "");
		// versionName was read before this seeding write, so the first call still sees "" and
		// returns false; the comparison only runs from the next call on.
		if (versionCode == 0) {
			UpdateSharedPreferences.updateVersion(context,
					Config.getVerCode(context), Config.getVerName(context));
		}
		if (!"".equals(versionName)) {
			res = Config.getVersionUpdate(versionName,
					Config.getVerName(context), versionCode,
					Config.getVerCode(context));
		}
		return res;
	}

	public static void updateVersion(Context context, int versionCode,
			String versionName) {
		SharedPreferences sp = context.getSharedPreferences(UPDATE_PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed1 = sp.edit();
		ed1.putInt(VERSION_CODE_NAME, versionCode);
		ed1.putString(VERSION_NAME_NAME, versionName);
		ed1.commit();
	}

	public static void updateDate(Context context, Long date) {
		SharedPreferences sp = context.getSharedPreferences(UPDATE_PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong(DATE_NAME, date);
		ed.commit();
	}

	public static void updateDownloadId(Context context, Long downloadId) {
		SharedPreferences sp = context.getSharedPreferences(UPDATE_PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong(DOWNLOADID, downloadId);
		ed.commit();
	}

	public static Long getDownloadId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(UPDATE_PREFS_NAME,
				Context.MODE_PRIVATE);
		return sp.getLong(DOWNLOADID, -1L);
	}

}
