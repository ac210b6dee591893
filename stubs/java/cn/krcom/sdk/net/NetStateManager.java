// Stand-in for the krcom video SDK (not served): whether the device has a network connection.
package cn.krcom.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetStateManager {
    private NetStateManager() {
    }

    /** True when the context's device is connected; false without a context. */
    public static boolean a(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
