/*
 * Stores and reads the login identity (user name, open id, source and head image URL) in the
 * private "config" SharedPreferences file. The save and read methods use the same four key names,
 * so a change to one must be made in both.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvatro.servicejar.video.DebugUtil;

public class UserInfoSaveAndRead {


	public static void saveLoginInfo(Context context, String username,
			String openId, String source, String headUrl) {

		SharedPreferences config = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();

		// A null argument skips its key, so the stored value is kept instead of erased.
		if (username != null) {
			editor.putString("username", username);
		}
		if (openId != null) {
			editor.putString("openId", openId);
		}
		if (source != null) {
			editor.putString("source", source);
		}
		if (headUrl != null) {
			editor.putString("headUrl", headUrl);
		}

		editor.commit();
	}

	/**
	 * Writes empty strings rather than removing the keys, which the reader cannot tell apart from
	 * never having logged in, because "" is also its default.
	 */
	public static void cleanLoginInfo(Context context) {
		saveLoginInfo(context, "", "", "", "");
	}

	/**
	 * Returns the values in the fixed order username, openId, source, headUrl, and callers index
	 * the array by that position.
	 */
	public static String[] getUserNameAndOpenIdAndSource(Context context) {

		SharedPreferences config = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String username = config.getString("username", "");
		String openId = config.getString("openId", "");
		String source = config.getString("source", "");
		String headUrl = config.getString("headUrl", "");
		String[] parms = new String[] { username, openId, source, headUrl };
		DebugUtil.debug("", "parms0:" + parms[0]);
		DebugUtil.debug("", "parms1:" + parms[1]);

		return parms;
	}

}
