/*
 * Answers network questions through ConnectivityManager: a static check throws SpeechError when no
 * usable network is active, and an instance query reports the type of a connected network.
 */
package com.iflytek.msc.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.resource.MscSetting;
import com.iflytek.speech.SpeechError;

public class NetworkChecker {
	private ConnectivityManager connectivityManager = null;

	public NetworkChecker(Context context) throws Exception {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	// Throws when network checking is enabled and no network is available
	public static void checkNetworkAvailable(Context context) throws SpeechError{
		// The check is skipped when it is disabled in MscSetting or when context is null.
		if(!MscSetting.networkCheckEnabled || context == null){
			return;
		}
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
    	
    	if(info == null || !info.isAvailable()){
    		throw new SpeechError(1, 30000);
    	}
	}
	public int getConnectedNetworkType() throws Exception {
		NetworkInfo[] infoArray = connectivityManager.getAllNetworkInfo();
		int activeType = -1;
		if (infoArray != null && infoArray.length > 0) {
			// A connected entry overwrites activeType unless the type recorded so far is
			// TYPE_WIFI, in which case that type is returned. With nothing connected the result is
			// -1.
			for (NetworkInfo info : infoArray) {
				if (info.isConnected()) {
					if(activeType == ConnectivityManager.TYPE_WIFI){
						return activeType;
					}
					activeType = info.getType();
				}
			}
		};
		return activeType;
	}
}
