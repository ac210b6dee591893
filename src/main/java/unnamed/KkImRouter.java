package unnamed;

import android.content.Context;

/** Router of the IM module (implemented by com.selnolix.konkaim.SelnolixImRouterImpl). */
public interface KkImRouter {
    boolean isHasLogin();

    void loginOutKKim();

    void startKKim(Context context, String phone, boolean isLogin);
}
