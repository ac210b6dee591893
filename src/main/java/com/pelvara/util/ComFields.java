/*
 * Gathers two shared values when it is constructed. `cVersion` comes from a saved
 * ComFields.properties file in the given directory, and `app_version` is the version name reported
 * by the package manager. The constructor runs `initFlieds` once, and the getters only return what
 * it stored. The static helpers do a separate package lookup on each call.
 */
package com.pelvara.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelvara.SDK.ConfigRead;

import java.io.File;
import java.util.Map;

public class ComFields {
	/**
	 * The string "null" remains only when the package lookup throws; a null versionName leaves the
	 * field as a real null.
	 */
	public String app_version="null";
	public int cVersion = 0;

	/**
	 * 获取当前应用的包信息，失败时返回 null
	 * 
	 * @param ctx
	 */
	public static PackageInfo getPackageInfo(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getVersionCode(Context ctx) {
		// `getPackageInfo` returns null on failure, and dereferencing that result throws
		// `NullPointerException` here and in `getVersionName`.
		return getPackageInfo(ctx).versionCode;
	}

	public static String getVersionName(Context ctx) {
		return getPackageInfo(ctx).versionName;
	}

	public ComFields (Context ctx, String PATH){
		initFlieds(ctx, PATH);
	}
	
	public String getApp_version() {
		return this.app_version;
	}
	
	public int getCVersion(){
		return this.cVersion;
	}
	
	public void initFlieds(Context con, String PATH){
		// `PATH` is joined without a separator, so it must end with one; "/data/cfg/" gives
		// "/data/cfg/ComFields.properties".
		if(new File(PATH+"ComFields.properties").exists()){
			LogUtils.d("CFS: read last prop");
			Map ret = ConfigRead.ReadProperties("ComFields",PATH);
			if(!ret.isEmpty()){
				if(ret.containsKey("cVersion")){
					// Stays 0 when the file or key is absent; a non-numeric value throws
					// `NumberFormatException`, which this method does not catch.
					cVersion = Integer.parseInt((String) ret.get("cVersion"));
					LogUtils.d("config cVersion : " + cVersion);
				}
			}
			
		}
		
		try {
			app_version = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
			// the trimmed value is not stored; this only fails when versionName is null
			app_version.trim();
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(" app_v not found");
			e.printStackTrace();
		}catch (Exception e1) {
			LogUtils.e(" app_v not found");
			e1.printStackTrace();
		}

		LogUtils.d("common fields : PI app_version -->" + app_version);
	}
	
}
