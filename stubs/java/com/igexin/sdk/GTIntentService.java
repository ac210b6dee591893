package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui push SDK's callback service. The SDK hands each event to it as an intent;
 * here the intent's "action" extra names the event and its other extras carry the values, and
 * onStartCommand calls the matching callback.
 */
public abstract class GTIntentService extends Service {
    public static final String EXTRA_ACTION = "action";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Context c = this;
            String taskId = intent.getStringExtra("taskid");
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            switch (String.valueOf(intent.getStringExtra(EXTRA_ACTION))) {
                case "pid": onReceiveServicePid(c, intent.getIntExtra("pid", 0)); break;
                case "clientid": onReceiveClientId(c, intent.getStringExtra("clientid")); break;
                case "payload": onReceiveMessageData(c, new GTTransmitMessage(taskId, intent.getByteArrayExtra("payload"))); break;
                case "online": onReceiveOnlineState(c, intent.getBooleanExtra("online", false)); break;
                case "cmd": onReceiveCommandResult(c, new GTCmdMessage(intent.getIntExtra("cmd", 0))); break;
                case "arrived": onNotificationMessageArrived(c, new GTNotificationMessage(taskId, title, content)); break;
                case "clicked": onNotificationMessageClicked(c, new GTNotificationMessage(taskId, title, content)); break;
                default: break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
