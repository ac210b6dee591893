package common;

import android.app.Activity;
import android.os.RemoteException;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.views.ButtonFloat;

/** The legacy screens' floating remote-control button: its look follows the TV link, its taps are counted. */
public class ActivityUtils {

	/** Shows the button as connected while a TV is linked, else as not connected. */
	public static void floatBtnChange(Activity activity, ButtonFloat button) {
		boolean connected = false;
		try {
			connected = MyApplication.multiService != null && MyApplication.multiService.isDevConnect();
		} catch (RemoteException e) {
			connected = false;
		}
		button.setImageResource(connected ? R.drawable.float_button_connected : R.drawable.float_button_unconnected);
	}

	public static void UmengRecord(Activity activity) {
		AnalyticsHelper.onEvent(activity, "Float_Button_Click");
	}
}
