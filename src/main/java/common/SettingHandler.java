package common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.setting.SettingActivity;

/**
 * The legacy settings screen's handler: once its reset task has put the default values in the
 * screen's fields, each is saved and shown again and the title comes back.
 */
public class SettingHandler extends Handler {
	/** The message the reset task sends when the defaults are in place. */
	private static final int DEFAULTS_RESTORED = 5;

	private final SettingActivity activity;

	public SettingHandler(SettingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == DEFAULTS_RESTORED) {
			activity.setAutoConnect(true);
			activity.setNotification(true);
			activity.setControlVibrator(true);
			activity.setYuanTu(true);
			activity.setVideoNotify(true);
			activity.setMsgPush(true);
			SettingActivity.actionBarOf(activity).setTitle(R.string.setting_title);
		}
	}
}
