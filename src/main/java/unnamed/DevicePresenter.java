package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.router.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the LAN for TVs through the app's TV link (MyApplication.networkManager) for up to
 * SEARCH_MILLIS, shows each new list it finds and then ends the search; connects to the TV the
 * user picks and reports whether the link came up.
 */
public class DevicePresenter implements DeviceContract.Presenter {
    public static final long SEARCH_MILLIS = 5000;
    private static final long POLL_MILLIS = 200;

    private final DeviceContract.View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long searchEnd;
    private int shown = -1;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            RemoteDeviceManager manager = MyApplication.networkManager;
            List<DeviceInfo> found = manager == null ? new ArrayList<>() : manager.searchDevices();
            if (found.size() != shown) {
                shown = found.size();
                view.showDeviceInfo(new ArrayList<>(found));
            }
            if (System.currentTimeMillis() < searchEnd) {
                handler.postDelayed(this, POLL_MILLIS);
            } else {
                view.stopSearchUI();
            }
        }
    };

    public DevicePresenter(Context context, DeviceContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getSearchDevice(WifiManager wifiManager) {
        WifiInfo wifi = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (wifi != null && wifi.getSSID() != null) {
            view.showWifiInfo(wifi.getSSID().replace("\"", ""));
        }
        handler.removeCallbacks(poll);
        shown = -1;
        searchEnd = System.currentTimeMillis() + SEARCH_MILLIS;
        handler.post(poll);
    }

    @Override
    public void connectSearchDevice(DeviceInfo info, RemoteDeviceManager manager) {
        if (manager == null) {
            view.showConnectState(false);
            return;
        }
        manager.connectDevice(info);
        view.showConnectState(manager.getDevOnlineState());
    }

    @Override
    public void unsubscribe() {
        handler.removeCallbacks(poll);
    }
}
