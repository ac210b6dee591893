/*
 * Holds the update server address and download names, and reads the installed package's version
 * code, version name and app name. The two getUpdate overloads decide whether an update applies.
 * One compares a remote AppInfo with the installed version, and the other compares two AppInfo
 * records with each other.
 */
package com.selnolix.MultiScreen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.selnolix.MultiScreen.R;

public class Config {
    //软件网络获取版本信息
    public static final String UPDATE_SERVER = "http://tv.appstore.example/business/mall/getmultiscreenversion";
    //保存路径
    public static final String UPDATE_SAVEPATH = "multiscreen/update";
    //apk文件名
    public static final String UPDATE_APKNAME = "MultiScreen.apk";
    public static final String UPDATE_SAVENAME = "MultiScreen.apk";
    private static final String TAG = "Config";

    public static int getVerCode(Context context) {
        // -1 is returned when the package cannot be found, so any non-negative remote code
        // compares greater.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return verCode;
    }

    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {Log.e(TAG, e.getMessage());}

        return verName;
    }

    public static String getAppName(Context context) {
        String verName = context.getResources()
                .getText(R.string.app_name).toString();
        return verName;
    }

    public static boolean getUpdate(Context context, AppInfo appinfo) {
        // Missing or empty remote version data counts as an update being available.
        if (appinfo.getVersionName() == null || appinfo.getVersionCode() == null
                || appinfo.getVersionName().length() == 0
                || appinfo.getVersionCode().length() == 0)
            return true;

        String newversion = appinfo.getVersionName();
        String oldversion = Config.getVerName(context);
        if (!newversion.equals(oldversion)) {
            // Both names need exactly three dot-separated numeric parts. Fewer than two dots make
            // substring throw, and a non-numeric or extra part makes Integer.valueOf throw.
            // oldVersionA holds the new name's middle part.
            int newindex = newversion.indexOf(".");
            int newindex1 = newversion.lastIndexOf(".");
            String newVersionA = newversion.substring(0, newindex);
            String oldVersionA = newversion.substring(newindex + 1, newindex1);
            String newVersionB = newversion.substring(newindex1 + 1, newversion.length());
            int oldindex = oldversion.indexOf(".");
            int oldindex1 = oldversion.lastIndexOf(".");
            String vOldVersionA = oldversion.substring(0, oldindex);
            String vOldVersionB = oldversion.substring(oldindex + 1, oldindex1);
            String vOldVersionC = oldversion.substring(oldindex1 + 1, oldversion.length());
            // Compares the first, then the middle, then the last part numerically. For new
            // "1.2.10" against installed "1.2.9", 1 = 1, 2 = 2 and 10 > 9, so the result is true.
            // Names differing only in text, such as "1.02.3" and "1.2.3", fall through to false.
            if (Integer.valueOf(newVersionA).intValue() > Integer.valueOf(vOldVersionA).intValue())
                return true;
            else if (Integer.valueOf(newVersionA).intValue() < Integer.valueOf(vOldVersionA).intValue())
                return false;
            else {
                if (Integer.valueOf(oldVersionA).intValue() > Integer.valueOf(vOldVersionB).intValue())
                    return true;
                else if (Integer.valueOf(oldVersionA).intValue() < Integer.valueOf(vOldVersionB).intValue())
                    return false;
                else {
                    if (Integer.valueOf(newVersionB).intValue() > Integer.valueOf(vOldVersionC).intValue())
                        return true;
                }
            }
        } else {
            // With identical names the decision rests on the version code alone: remote "12"
            // against installed 11 returns true.
            if (Integer.valueOf(appinfo.getVersionCode()).intValue() > Config.getVerCode(context)) {
                return true;
            }
        }
        return false;
    }

    public static boolean getUpdate(Context context, AppInfo apkinfo,
                                    AppInfo loadinfo) {
        if (apkinfo.getVersionName() == null || apkinfo.getVersionCode() == null
                || apkinfo.getVersionName().length() == 0
                || apkinfo.getVersionCode().length() == 0)
            return true;
        // Any difference in name counts as an update, whichever name is higher; only equal names
        // fall back to comparing the two codes numerically.
        if (!apkinfo.getVersionName().equals(loadinfo.getVersionName())) {
            return true;
        } else {
            if (Integer.valueOf(apkinfo.getVersionCode()).intValue() > Integer.valueOf(loadinfo.getVersionCode()).intValue()) {
                return true;
            }
        }
        return false;
    }
}
