package common;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.selnolix.MultiScreen.DeviceActivity;

/**
 * The device list's header: its tag is 1 while the phone has no usable Wi-Fi (the tap opens the
 * Wi-Fi settings) and 0 once a search runs (the tap searches again).
 */
public class HeaderClickListener implements View.OnClickListener {
    private final DeviceActivity activity;

    public HeaderClickListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Integer.valueOf(1).equals(v.getTag())) {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else {
            DeviceActivity.restartSearchOf(activity);
        }
    }
}
