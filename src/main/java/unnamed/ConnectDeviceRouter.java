package unnamed;

import android.content.Context;

/** Router of the device connection pages (implemented by unnamed.ConnectivityHandler). */
public interface ConnectDeviceRouter {
    void notifyConnectivityChange(int state);

    void startActivity(Context context);
}
