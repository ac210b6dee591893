package common;

import android.view.View;

import com.selnolix.MultiScreen.DeviceActivity;

/** A tap on the device list's header searches for TVs again. */
public class HeaderClickListener implements View.OnClickListener {

	private final DeviceActivity activity;

	public HeaderClickListener(DeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DeviceActivity.restartSearchOf(activity);
	}
}
