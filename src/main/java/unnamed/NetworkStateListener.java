/*
 * Callback interface for connectivity changes, with separate events for overall, Wi-Fi and mobile
 * availability. @Keep stops code shrinking from removing or renaming it.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public interface NetworkStateListener {
    void onNetworkDisable();

    void onNetworkEnable();

    void onWifiEnable();

    void onMobileEnable();

    void onWifiDisable();
}
