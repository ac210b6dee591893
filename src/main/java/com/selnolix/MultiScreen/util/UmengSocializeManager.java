package com.selnolix.MultiScreen.util;

import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;

/** Hands out the one Umeng social service (sign-in and share) that the app's screens share. */
public class UmengSocializeManager {
	private static UMSocialService controller;

	public static synchronized UMSocialService getController(Context context) {
		if (controller == null) {
			controller = new UMSocialService();
		}
		return controller;
	}
}
