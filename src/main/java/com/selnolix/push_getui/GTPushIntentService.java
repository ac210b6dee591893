/*
 * Receives the push SDK's callbacks by extending its GTIntentService base and writes each one to
 * the Android log at info level under the tag "GTIntentService". No callback keeps state, returns
 * data or acts on its argument, and none uses the context, so the class only makes the SDK's
 * events visible in logcat.
 */
package com.selnolix.push_getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public final class GTPushIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.i("GTIntentService", "onReceiveServicePid -> pid = " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        Log.i("GTIntentService", "onReceiveMessageData -> msg = " + message);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.i("GTIntentService", "onReceiveOnlineState -> online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage message) {
        Log.i("GTIntentService", "onReceiveCommandResult -> cmdMessage = " + message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        Log.i("GTIntentService", "onNotificationMessageArrived -> msg = " + message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        Log.i("GTIntentService", "onNotificationMessageClicked -> msg = " + message);
    }
}
