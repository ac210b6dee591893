/*
 * Turns a broadcast carrying the video-notice action into a VideoCanShowNoticeEntity(true) event
 * posted on the default EventBus; broadcasts with any other action are ignored.
 */
package com.elvatro.servicejar.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.greenrobot.event.EventBus;

public class AlarmBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action fails the test without an exception.
        if ("com.elvatro.servicejar.MultiService.action_video_notice".equals(intent.getAction())) {
            Log.e("MultiService", "11111" + intent.getAction());
            EventBus.getDefault().post(new VideoCanShowNoticeEntity(true));
        }
    }
}
