package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selnolix.common.CommonApplication;
import com.selnolix.login.bean.BizProductBean;

/** The login module's router: the signed-in user from UserInfoManager, and the login and VIP pages. */
public class LoginNavigator implements UserAccount {
    private static final LoginNavigator INSTANCE = new LoginNavigator();

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    private UserInfoManager user() {
        return UserInfoManager.getInstance();
    }

    @Override
    public boolean isLogin() {
        return !user().getUserId().isEmpty();
    }

    /** A VIP of a level holds a product of that charge type. */
    @Override
    public boolean isVIP(int vipLevel) {
        for (BizProductBean.Data product : user().getBizProducts()) {
            if (String.valueOf(vipLevel).equals(product.getChargetype())) {
                return true;
            }
        }
        return false;
    }

    /** A user stored without an access token is no longer signed in. */
    @Override
    public void verify() {
        if (isLogin() && user().getAccessToken().isEmpty()) {
            toLogout();
        }
    }

    @Override
    public void toLogin() {
        Context context = CommonApplication.INSTANCE;
        context.startActivity(page(context, "com.selnolix.login.UnifiedLoginActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void toLogin(Activity activity) {
        activity.startActivity(page(activity, "com.selnolix.login.UnifiedLoginActivity"));
    }

    @Override
    public void toVip(Context context) {
        context.startActivity(page(context, "com.selnolix.login.VipActivity"));
    }

    private static Intent page(Context context, String className) {
        return new Intent().setClassName(context.getPackageName(), className);
    }

    @Override
    public void toLogout() {
        user().clear();
    }

    @Override
    public String getUserId() {
        return user().getUserId();
    }

    @Override
    public String getUserName() {
        return user().getUserName();
    }

    @Override
    public void modifyUserName(String name) {
        user().setUserName(name);
    }

    @Override
    public String getUserPhone() {
        return user().getPhone();
    }

    @Override
    public String getAccessToken() {
        return user().getAccessToken();
    }

    @Override
    public String getHeadUrl() {
        return user().getHeadUrl();
    }

    @Override
    public String getUpId() {
        return user().getUpId();
    }

    @Override
    public String getBizToken() {
        return user().getBizToken();
    }

    @Override
    public String getBizUid() {
        return user().getBizUserId();
    }
}
