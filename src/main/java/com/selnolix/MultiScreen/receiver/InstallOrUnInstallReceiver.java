package com.selnolix.MultiScreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.selnolix.MultiScreen.MyApplication;

/**
 * Tells the recommend page, while it is shown, that an app was installed on or removed from the
 * phone: the package name goes to its handler as APP_ADD or APP_REMOVE.
 */
public class InstallOrUnInstallReceiver extends BroadcastReceiver {

    /** The codes of ui/RecommendFragment's handler (its APP_ADD and APP_REMOVE). */
    static final int APP_ADD = 3;
    static final int APP_REMOVE = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        MyApplication app = MyApplication.instance;
        if (app == null || app.mRecommendFragmentHandler == null || intent.getData() == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                ? APP_ADD : APP_REMOVE;
        msg.obj = intent.getData().getSchemeSpecificPart();
        app.mRecommendFragmentHandler.sendMessage(msg);
    }
}
