package unnamed;

import android.net.wifi.WifiManager;

import com.selnolix.router.bean.DeviceInfo;

import java.util.ArrayList;

/** The model's TV list page (DeviceActivity) and its presenter (DevicePresenter). */
public interface DeviceContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showWifiInfo(String info);

        void showDeviceInfo(ArrayList<DeviceInfo> deviceList);

        void showConnectState(boolean isSuccess);

        void stopSearchUI();
    }

    interface Presenter {
        void getSearchDevice(WifiManager wifiManager);

        void connectSearchDevice(DeviceInfo info, RemoteDeviceManager manager);

        void unsubscribe();
    }
}
