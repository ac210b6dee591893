package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnolix.common.CommonApplication;
import com.selnolix.login.bean.BizProductBean;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user, as the login stores it; kept in the app's preferences. */
public final class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private List<BizProductBean.Data> bizProducts = new ArrayList<>();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CommonApplication.INSTANCE.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs().getString(key, "");
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void storeUserInfo(String userId, String nickname, String avatar, String account, String accessToken) {
        prefs().edit().putString("userId", userId).putString("userName", nickname).putString("headUrl", avatar)
                .putString("phone", account).putString("accessToken", accessToken).apply();
    }

    /** Forgets the user and the business account. */
    public void clear() {
        prefs().edit().clear().apply();
        bizProducts = new ArrayList<>();
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    public void setUserName(String name) {
        put("userName", name);
    }

    public String getHeadUrl() {
        return get("headUrl");
    }

    public String getPhone() {
        return get("phone");
    }

    public String getAccessToken() {
        return get("accessToken");
    }

    public String getUpId() {
        return get("upId");
    }

    public void setUpId(String upId) {
        put("upId", upId);
    }

    public String getBizUserId() {
        return get("bizUserId");
    }

    public void setBizUserId(String bizUserId) {
        put("bizUserId", bizUserId);
    }

    public String getBizToken() {
        return get("bizToken");
    }

    public void setBizToken(String bizToken) {
        put("bizToken", bizToken);
    }

    public List<BizProductBean.Data> getBizProducts() {
        return bizProducts;
    }

    public void setBizProducts(List<BizProductBean.Data> products) {
        bizProducts = products == null ? new ArrayList<>() : products;
    }

    @Override
    public String toString() {
        return "UserInfoManager{userId=" + getUserId() + ", userName=" + getUserName() + ", bizUserId=" + getBizUserId() + "}";
    }
}
