package unnamed;

import android.app.Activity;

import com.umeng.comm.core.impl.CommunityFactory;

/** Signs the legacy app's account into the community, so the community shows the user as themselves. */
public class LoginHelper {
    private final Activity activity;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void loginCommunity(String name, String id, String headUrl) {
        CommunityFactory.getCommSDK(activity).loginBySelfAccount(activity, id, name, headUrl);
    }
}
