package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selnolix.toolbox.share.multi.MultiScreenService;
import com.selnolix.toolbox.share.network.Sink;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops the cast of the phone's screen to the ticked TVs (ShareScreenActivity): each TV
 * is asked over its command port (CommandClient); on the first accept the user is asked for the
 * screen capture, and with it MultiScreenService streams to the TVs still ticked. A TV that
 * refuses, is busy or can't be reached is unticked and named in a toast.
 */
public class CastManager {
    public static final int REQUEST_CAPTURE = 2;

    private static volatile CastManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CommandClient> clients = new ArrayList<>();
    private Context appContext;
    private boolean captureAsked;

    public static CastManager getInstance() {
        if (instance == null) {
            synchronized (CastManager.class) {
                if (instance == null) {
                    instance = new CastManager();
                }
            }
        }
        return instance;
    }

    public boolean isCast(Context context) {
        return MultiScreenService.isRunning(context);
    }

    public void doStopCast(Context context) {
        MultiScreenService.intentToStop(context);
    }

    public void sendConnectRequest(Activity activity, List<Sink> sinks) {
        appContext = activity.getApplicationContext();
        captureAsked = false;
        clients.clear();
        for (Sink sink : new ArrayList<>(sinks)) {
            CommandClient client = new CommandClient(sink.getHost());
            client.setCommandListener(new SinkListener(activity, sink));
            clients.add(client);
            client.start();
        }
    }

    /** The screen capture grant: casting starts with it, or the TVs are told it was cancelled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            MultiScreenService.intentToStart(appContext, SinkManager.get().getCurrentList(), data);
        } else {
            for (CommandClient client : clients) {
                client.cancel();
            }
        }
    }

    private class SinkListener implements CommandClient.CommandListener {
        private final Activity activity;
        private final Sink sink;

        SinkListener(Activity activity, Sink sink) {
            this.activity = activity;
            this.sink = sink;
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onAccept() {
            mainHandler.post(() -> {
                if (!captureAsked && !activity.isFinishing()) {
                    captureAsked = true;
                    MultiScreenService.startCaptureActivity(activity, REQUEST_CAPTURE);
                }
            });
        }

        @Override
        public void onBusy() {
            drop("正忙");
        }

        @Override
        public void onRefuse() {
            drop("拒绝了投屏");
        }

        @Override
        public void onError() {
            drop("连接失败");
        }

        private void drop(String why) {
            mainHandler.post(() -> {
                for (Sink s : SinkManager.get().getCurrentList()) {
                    if (s.getHost().equals(sink.getHost())) {
                        SinkManager.get().getCurrentList().remove(s);
                    }
                }
                Toast.makeText(appContext, sink.getName() + " " + why, Toast.LENGTH_SHORT).show();
                BroadcastSender.sendLocalBroadcast(appContext, "update.sink");
            });
        }
    }
}
