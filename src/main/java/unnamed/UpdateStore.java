/*
 * Keeps app-update bookkeeping in the private "update_prefs" preferences: a download id, a time
 * value, and a version code and name, with each write saved by commit. isVersionCodeNewer loads
 * the stored version into the static fields and seeds the store from Config on first run. It then
 * returns Config.getVersionUpdate's verdict, which compares the stored version with the installed
 * one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnolix.MultiScreen.update.Config;

public class UpdateStore {
    /**
     * These hold the values last read by isVersionCodeNewer, and because they are static every
     * caller shares them.
     */
    public static int versionCode;
    public static String versionName;

    public static Long getDownloadId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "update_prefs", Context.MODE_PRIVATE);
        // Returns -1 when no id has been stored.
        return sharedPreferences.getLong("download_id", -1);
    }

    public static void updateDownloadId(Context context,  Long downloadId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "update_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // downloadId is unboxed here, so a null argument throws NullPointerException.
        editor.putLong("download_id", downloadId);
        editor.commit();

    }

    public static void updateDate(Context context,  Long currenTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "update_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("date_name", currenTime);
        editor.commit();

    }
    public static void updateVersion(Context context, int versionCode, String versionName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "update_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("version_code", versionCode);
        editor.putString("version_name", versionName);
        editor.commit();
    }
    public static boolean isNeedToPoint(Context context) {
        return true;
    }

    public static boolean isVersionCodeNewer(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "update_prefs", Context.MODE_PRIVATE);


        versionCode = sharedPreferences.getInt("version_code", 0);
        versionName = sharedPreferences.getString("version_name", "");

        // First run: store the installed version
        if (versionCode == 0) {
            // Only the preferences are written here, and the static fields keep the 0 and "" read
            // above. On a first run the code therefore reaches the empty-name check and returns
            // false.
            UpdateStore.updateVersion(context, Config.getVerCode(context),
                    Config.getVerName(context));

        }
        if ("".equals(versionName)) return false;
        boolean remoteVerCodeIsNewer = Config.getVersionUpdate(versionName,
                    Config.getVerName(context),
                    versionCode, Config.getVerCode(context));
        return remoteVerCodeIsNewer;
    }
}
