package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import __.CrashHandler;

import cn.krcom.sdk.network.exception.RequestException;

import org.json.JSONException;

public class AppSdk {
    public static String aid;
    public static String uid;
    public static String sub;
    public static Context context;
    public static String appKey;
    public static boolean initialized;

    public static void init(Context callerContext, String key) {
        init(callerContext, key, false);
    }

    public static void init(Context callerContext, String key, boolean showLog) {
        // The application context is stored so this static field does not keep the caller's
        // activity alive.
        context = callerContext.getApplicationContext();
        appKey = key;
        VideoLogManager.getInstance().init(callerContext);
        Logger.setLevel(Log.ASSERT);
        KrcomLogger.showLog = showLog;
        // Reset on every init. It becomes true only after the aid callback runs and ApiHelper.init
        // succeeds.
        initialized = false;
        AidManager.getInstance(callerContext).setAppKey(key);
        AidManager.getInstance(callerContext).loadAid(new StateRestorable() {
            @Override
            public void restoreState(Bundle bundle) {
                // A null bundle leaves aid, sub and initialization unchanged.
                if (bundle != null) {
                    AppSdk.updateAid(bundle.getString("weibo_aid_value", null));
                    AppSdk.updateSub(bundle.getString("weibo_sub_value", null));
                    // The class lock stops concurrent callbacks from both running ApiHelper.init.
                    synchronized (AppSdk.class) {
                        if (!AppSdk.isInitialized()) {
                            try {
                                // A false result or an exception leaves the flag false, so a later
                                // callback can try again.
                                if (ApiHelper.init()) {
                                    AppSdk.setInitialized(true);
                                }
                            } catch (RequestException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    public static String updateAid(String value) {
        aid = value;
        return value;
    }

    public static String updateSub(String value) {
        sub = value;
        return value;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean setInitialized(boolean value) {
        initialized = value;
        return value;
    }

    public static void enableCrashHandler(boolean enabled) {
        CrashHandler.getInstance().setEnabled(enabled);
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String value) {
        uid = value;
    }

    public static String getAid() {
        return aid;
    }

    public static void setAid(String value) {
        aid = value;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static Context getContext() {
        return context;
    }

    public static String getSub() {
        return sub;
    }

    public static void showLog(boolean show) {
        KrcomLogger.showLog = show;
    }
}
