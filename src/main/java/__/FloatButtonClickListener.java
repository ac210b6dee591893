package __;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.selnolix.MultiScreen.DeviceActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.intelligentControl.ControlActivity;

/** The floating TV button of a legacy page: opens the TV control when a TV is linked, else the TV list. */
public class FloatButtonClickListener implements View.OnClickListener {
    private final Activity activity;

    public FloatButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean linked = false;
        try {
            linked = MyApplication.multiService != null && MyApplication.multiService.isDevConnect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        activity.startActivity(new Intent(activity, linked ? ControlActivity.class : DeviceActivity.class));
    }
}
