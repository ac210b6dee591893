package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.router.bean.APPInfo;

/** Asks the linked TV to install the app that plays the live platform in use, then closes the prompt. */
public class HDPInstallPresenter {
    private final Context context;
    private final HDPInstallView view;

    public HDPInstallPresenter(Context context, HDPInstallView view) {
        this.context = context;
        this.view = view;
    }

    public void installHDP() {
        APPInfo app = ConfigManager.getInstance().getLiveApp();
        if (app == null || !TvRemoteController.getInstance().installApk(app, 1)) {
            Toast.makeText(context, R.string.connectTv_first, Toast.LENGTH_SHORT).show();
            return;
        }
        view.close();
    }
}
