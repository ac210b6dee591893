package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnolix.toolbox.share.network.Sink;

/** Sends the screen cast's state ("update.sink", "action.cast.START", ...) inside the app. */
public final class BroadcastSender {

    public static void sendLocalBroadcast(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /** The sink rides along as the extra "sink". */
    public static void sendLocalBroadcast(Context context, String action, Sink sink) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra("sink", sink));
    }
}
