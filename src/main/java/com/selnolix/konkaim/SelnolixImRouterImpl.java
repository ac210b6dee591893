/*
 * Implements the KkImRouter entry points on top of the NIM client and the splash screen. Login
 * state is read straight from the SDK status, logout is handed to SplashActivity, and starting
 * chat opens the splash flow for a phone number and then records two analytics events.
 */
package com.selnolix.konkaim;

import android.content.Context;

import com.selnolix.konkaim.ui.splash.SplashActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import unnamed.Analytics;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KkImRouter;
import unnamed.AppLogUtil;
import kotlin.Metadata;

@Metadata
public final class SelnolixImRouterImpl implements KkImRouter {
    @Override // unnamed.KkImRouter
    public boolean isHasLogin() {
        // Only LOGINED counts as logged in; every other status reports false.
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }

    @Override // unnamed.KkImRouter
    public void loginOutKKim() {
        AppLogUtil.d("zhangm kkim loginOutKKim");
        SplashActivity.loginOut();
    }

    @Override // unnamed.KkImRouter
    public void startKKim(Context context, String phone, boolean hasLogin) {
        // Throws before any navigation or analytics if context or phone is null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(phone, "phone");
        SplashActivity.startSelnolixIM(context, phone, hasLogin);
        Analytics.functionActive(context, "实用工具", "KK易聊", "null");
        Analytics.userRoute(context, "KK易聊");
    }
}
