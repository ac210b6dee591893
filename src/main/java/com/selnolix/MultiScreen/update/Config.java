/*
 * Reads the installed app's version code, version name and label, and decides whether server-side
 * update info describes a newer build. getUpdate(Context, UpdateAppInfo) checks the server fields,
 * reads the local version through getVerName and getVerCode, and hands the comparison to
 * getVersionUpdate; the three-argument getUpdate compares two UpdateAppInfo objects directly.
 */
package com.selnolix.MultiScreen.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.selnolix.MultiScreen.R;

public class Config {

	private static final String TAG = "Config";
	public static final String UPDATE_SERVER = "http://update.example/api/getmultiscreenversion";
	public static final String UPDATE_APKNAME = "MultiScreen.apk";
	public static final String UPDATE_SAVENAME = "MultiScreen.apk";
	public static final String UPDATE_SAVEPATH = "multiscreen/update";


	/**
	 * 获取程序 版本号
	 * @param context 
	 */
	public static int getVerCode(Context context) {
		// Stays -1 when the package manager cannot find this package.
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
		// Stays empty when the lookup fails; getVersionUpdate then splits it into one empty
		// segment, Integer.valueOf throws, and getUpdate returns false.
		String verName  = "";
		try {
			verName = context.getPackageManager().getPackageInfo( context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		
		return verName; 
	}

	public static String getAppName(Context context) {
		String verName = context.getResources().getText(R.string.app_name).toString();
		return verName;
	}
	
	/**
	 * Returns false for missing or empty server fields and for any exception, such as a
	 * non-numeric versionCode reaching Integer.valueOf.
	 */
	public static boolean getUpdate(Context context, UpdateAppInfo appInfo) {
		int webVersionCode;
		try {
			if (appInfo.getVersionName() == null 
					|| appInfo.getVersionCode() == null 
					|| appInfo.getVersionName().length() == 0 
					|| appInfo.getVersionCode().length() == 0) {
				return false;
			}
			String webVersionName = appInfo.getVersionName();
			String localVersionName = getVerName(context);
			webVersionCode = Integer.valueOf(appInfo.getVersionCode());
			int verCode = Config.getVerCode(context);
			return getVersionUpdate(webVersionName, localVersionName, webVersionCode, verCode);
		} catch (Exception e) {
			return false;
		}
	}
	
	/*
	 * @param newVersionName 服务器端版本名,oldVersionName 本地端版本名,newVersionCode 服务器端版本号,oldVersionCode 本地端版本号
	 * 版本名不一致时，按"."拆分后从高位逐位比较数字；
	 * 版本名一致或各位均相同时，返回 newVersionCode > oldVersionCode
	 */
	public  static boolean getVersionUpdate(String newVersionName, String oldVersionName, int newVersionCode, int oldVersionCode) {
		// Differing names are compared segment by segment as integers, with missing segments
		// counted as 0: "1.10" against "1.9" gives 10 > 9 and returns true, while "1.2" against
		// "1.2.0" ties on every segment and falls through to the code comparison. A non-numeric
		// segment throws NumberFormatException to the caller.
		if(!newVersionName.equals(oldVersionName)){
				String vNames[]=newVersionName.split("\\.");
				String verNames[]=oldVersionName.split("\\.");
				int len1 = vNames.length;
				int len2 = verNames.length;
				int maxlen = Math.max(len1, len2);
				for (int i = 0; i < maxlen; i++) {
					int str1 = 0;
					int str2 = 0;
					if(i<len1)str1 = Integer.valueOf(vNames[i]);
					if(i<len2)str2 = Integer.valueOf(verNames[i]);
					if (str1>str2) {
						return true;//如果从高位开始，有一位大于低版本，则必定高版本.
					}else if (str1<str2) {
						return false;//如果从高位开始，有一位小于低版本，则必定低版本
					}
				}
			}
		return (newVersionCode > oldVersionCode);//版本名称一致则直接比较版本号
		}

	/**
	 * Reports an update when the server info is incomplete, when the names differ in either
	 * direction, or when the server code is higher; server "1.0" against local "1.1" still gives
	 * true, because only equality of names is tested.
	 */
	public static boolean getUpdate(Context context, UpdateAppInfo appInfo, UpdateAppInfo loadappInfo) {
		return appInfo.getVersionName() == null 
				|| appInfo.getVersionCode() == null 
				|| appInfo.getVersionName().length() == 0 
				|| appInfo.getVersionCode().length() == 0
				|| !(appInfo.getVersionName().equals(loadappInfo.getVersionName()))
				|| (Integer.valueOf(appInfo.getVersionCode()) > Integer.valueOf(loadappInfo.getVersionCode()));
	}
}
