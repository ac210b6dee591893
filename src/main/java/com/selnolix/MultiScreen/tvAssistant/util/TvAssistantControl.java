/*
 * Static helpers that send binary control commands to the connected TV through
 * MyApplication.multiService: update request, install, uninstall, cancel install and config
 * request. Each command follows the same steps. If the service is null or no device is connected,
 * nothing is sent and no error is given. Otherwise the protocol object is filled, a byte array of
 * its sizeOf() is allocated, the object is formatted into it, logged, and sent with sendCtrCmd. A
 * RemoteException is printed and swallowed, so callers get no failure signal. isSupportTvAssistant
 * checks the TV butler business code before such calls.
 */
package com.selnolix.MultiScreen.tvAssistant.util;

import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.selnolix.MultiScreen.MultiScreenControl;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.protocol.CancelApkInstall;
import com.selnolix.MultiScreen.protocol.InstallCmd;
import com.selnolix.MultiScreen.protocol.RequestApkUpdate;
import com.selnolix.MultiScreen.protocol.RequestTVConfigInfo;
import com.selnolix.MultiScreen.protocol.UninstallCmd;
import com.selnolix.MultiScreen.util.BusinessCode;

public class TvAssistantControl extends MultiScreenControl {
	private static final String TAG = "TvAssistantControl";
	 
	public static void sendRequestUpdate(int type) {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					RequestApkUpdate obj = new RequestApkUpdate();
					obj.setKey(type);
					// The buffer must be sized from sizeOf() after setKey, because format writes
					// the whole command into it.
					byte data[] = new byte[obj.sizeOf()];
					obj.format(data);
					MyApplication.multiService.sendCtrCmd(data);
					// Unlike the other senders, this one logs after sending, so a failed send
					// leaves no log line.
					Log.e("TvAssistantControl", obj.printf(data));
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void sendRequestPass(){
	}
	
	public static void installApk(String name, String url, int type) {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					InstallCmd cmd = new InstallCmd();
					// name, url and type go straight into the install command; no checks are made
					// here.
					cmd.setData(name, url, type);
					byte data[] = new byte[cmd.sizeOf()];
					cmd.format(data);
					Log.e(TAG, cmd.printf(data));
					MyApplication.multiService.sendCtrCmd(data);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public static void unInstallApk(String apkName, String pkgName, int type) {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					UninstallCmd cmd = new UninstallCmd();
					cmd.setData(apkName, pkgName, type);
					byte data[] = new byte[cmd.sizeOf()];
					cmd.format(data);
					Log.e(TAG, cmd.printf(data));
					MyApplication.multiService.sendCtrCmd(data);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public static void cancelApkInstall(String apkName, String pkgName) {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					CancelApkInstall cmd = new CancelApkInstall();
					cmd.setData(apkName);
					byte data[] = new byte[cmd.sizeOf()];
					cmd.format(data);
					Log.e(TAG, "cancelApkInstall" + cmd.printf(data));
					MyApplication.multiService.sendCtrCmd(data);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public static void requestDeviceInfo() {
		if (MyApplication.multiService != null) {
			try {
				if (MyApplication.multiService.isDevConnect()) {
					RequestTVConfigInfo reqinfo = new RequestTVConfigInfo();
					// The request carries no fields; its fixed format alone makes up the command.
					byte[] data = new byte[reqinfo.sizeOf()];
					reqinfo.format(data);
					Log.e(TAG, reqinfo.printf(data));
					MyApplication.multiService.sendCtrCmd(data);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void reqDownloadInfo(int model, int flag, String urlStr) {
	}
	
	/**
	 * 是否支持电视应用管家
	 */
	public static boolean isSupportTvAssistant() {
		// Returns false silently when no business code is loaded, returns false with a long Toast
		// when TVBUTLER is not present (count 0 or less), and true otherwise. Because it can show
		// a Toast, call it from the main thread.
		if (MyApplication.instance.businessCode != null) {
			BusinessCode.BusinessType type = BusinessCode.BusinessType.TVBUTLER;
			if (MyApplication.instance.businessCode.isExistBusiness(type) <= 0) {
				String msg = MyApplication.instance.getApplicationContext().getResources().getString(R.string.tv_not_support);
				Toast.makeText(MyApplication.instance.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				return false;
			}
		} else {
			return false;
		}
		return true;
	}
}
