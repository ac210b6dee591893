package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import com.selnolix.toolbox.share.network.Sink;

import java.net.DatagramPacket;
import java.nio.charset.Charset;

public class CodeReceiver implements Runnable {

    private static final String TAG = "CodeReceiver";

    public MulticastClient receiver;

    public Thread thread;

    public volatile boolean running;

    public Context context;

    public String localIp;

    public static volatile CodeReceiver instance;

    public static boolean networkCallbackRegistered = false;

    public static CodeReceiver get() {
        if (instance == null) {
            instance = new CodeReceiver();
        }
        return instance;
    }

    public CodeReceiver() {
        running = false;
        receiver = new MulticastClient();
    }

    // Fields are separated by "#:#"; the trailing ones are optional.
    public final void parseMessage(String message, String ip) {
        String[] ss = message.split("#:#");
        if (ss.length < 4) {
            return;
        }
        String name = ss[2];
        String uuid = ss[3];
        boolean isqrcode = false;
        boolean showCursor = true;
        boolean disconnect = false;
        int frequency = 1;
        try {
            isqrcode = "1".equals(ss[4]);
            showCursor = "1".equals(ss[5]);
            frequency = Integer.parseInt(ss[6]);
            disconnect = "0".equals(ss[7]);
        } catch (Exception e) {
            Log.e(TAG, "parseMessage: ex " + e.getMessage() + "[" + ss.length + "]" + message);
        }
        updateSink(ip, name, uuid, isqrcode, showCursor, frequency, disconnect);
    }

    public final void registerNetworkCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.requestNetwork(new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Log.d(TAG, "onAvailable()  network = [" + network + "]");
                BroadcastSender.sendLocalBroadcast(context, "wifi.connected");
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.d(TAG, "onLost()  network = [" + network + "]");
                SinkManager.get().getSinkList().clear();
                SinkManager.get().getCurrentList().clear();
                BroadcastSender.sendLocalBroadcast(context, "wifi.lost");
            }
        });
    }

    @Override
    public void run() {
        receiver.init();
        byte[] buf = new byte[256];
        running = true;
        while (running) {
            try {
                DatagramPacket dp = new DatagramPacket(buf, buf.length);
                receiver.receive(dp);
                String message = new String(dp.getData(), 0, dp.getLength(), Charset.forName("UTF-8")).trim();
                if (message.contains("#:#castcode#:#")) {
                    parseMessage(message, dp.getAddress().getHostAddress());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        receiver.uninit();
    }

    public void start(Context context) {
        this.context = context;
        this.localIp = NetworkUtils.getLocalIpAddress();
        if (localIp == null) {
            localIp = "unknown";
        }
        thread = new Thread(instance);
        thread.setName("CodeReceiver");
        thread.start();
        if (!networkCallbackRegistered) {
            networkCallbackRegistered = true;
            registerNetworkCallback(this.context);
        }
    }

    public void stop() {
        Log.d(TAG, "stop() called");
        running = false;
        instance = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void updateLocalIp() {
        localIp = NetworkUtils.getLocalIpAddress();
    }

    public void updateSink(String ip, String name, String uuid, boolean isqrcode, boolean showCursor, int frequency,
                           boolean disconnect) {
        if (disconnect) {
            SinkManager.get().remove(ip);
            BroadcastSender.sendLocalBroadcast(context, "update.sink");
            return;
        }
        if (!localIp.equals(ip)) {
            Sink mSink = new Sink(name.trim(), uuid.trim(), ip.trim(), isqrcode, showCursor, frequency, false);
            if (SinkManager.get().add(mSink)) {
                BroadcastSender.sendLocalBroadcast(context, "update.sink", mSink);
            }
        }
        if (SinkManager.get().removeDead()) {
            BroadcastSender.sendLocalBroadcast(context, "update.sink");
        }
    }

}
