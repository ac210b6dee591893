package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/** Identifies this phone to the backend: the Android id stands for the device id. */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Apps can't read the IMEI on current Android; the device id stands for it. */
    public static String getIMEI(Context context) {
        return getDeviceId(context);
    }

    /** The Wi-Fi MAC address as the platform reports it ("" when there is none). */
    public static String getMobileMAC(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
