package com.selnolix.MultiScreen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The phone's network state, as the legacy screens ask for it before they load. */
public class NetStateUtils {

	public enum NetState {
		NONE, WIFI, MOBILE
	}

	/** NONE when no network is connected, else whether it is Wi-Fi or another (mobile) network. */
	public static NetState getAPNType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetState.NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.WIFI : NetState.MOBILE;
	}
}
