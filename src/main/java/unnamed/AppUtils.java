package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selnolix.MultiScreen.data.entity.app.AppInfoParce;
import com.selnolix.MultiScreen.model.app.APPInfoDetailActivity;
import com.selnolix.router.bean.APPInfo;

/** Opens the model app detail page for a store app. */
public class AppUtils {
    /**
     * needLoad: the page fetches the app's details by its channel and id; from: where it was opened
     * (reported by the page).
     */
    public static void startAPPDetailActivity(boolean needLoad, APPInfo appInfo, Context context, String from) {
        Intent intent = new Intent(context, APPInfoDetailActivity.class);
        intent.putExtra("app_info", new AppInfoParce(appInfo));
        intent.putExtra("needload", needLoad);
        intent.putExtra("from", from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
