package com.selnolix.MultiScreen.util;

import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/** Hands out the app's one Umeng share controller. */
public class UmengSocializeManager {

	private static final String DESCRIPTOR = "com.umeng.share";

	public static UMSocialService getController(Context context) {
		return UMServiceFactory.getUMSocialService(DESCRIPTOR);
	}
}
