package common;

import android.app.Activity;
import android.os.RemoteException;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.views.ButtonFloat;

/** Helpers of the legacy pages. */
public class ActivityUtils {

    /** Shows on the page's floating button whether a TV is linked (the button's activated state). */
    public static void floatBtnChange(Activity activity, ButtonFloat button) {
        if (button == null) {
            return;
        }
        boolean linked = false;
        try {
            linked = MyApplication.multiService != null && MyApplication.multiService.isDevConnect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        button.setActivated(linked);
    }

    /** Counts a tap on the page's floating button. */
    public static void UmengRecord(Activity activity) {
        AnalyticsHelper.onEvent(activity, "Float_Button_Click");
    }
}
