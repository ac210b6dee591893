/*
 * Reads the SIM operator code from TelephonyManager and maps its MNC to a CarrierType constant,
 * falling back to Unknown.
 */
package com.iflytek.msc.net;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimOperator {
	private TelephonyManager telephonyManager = null;

	public SimOperator(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getSimOperator() {
		return telephonyManager.getSimOperator();
	}

	public String getMnc() {
		String simOper = getSimOperator();
		String mnc = null;
		// The operator string is MCC plus MNC, and characters 3 and 4 are taken, so "46001" gives
		// "01"; shorter or null input gives null.
		if (simOper != null && simOper.length() >= 5) {
			mnc = simOper.substring(3, 5);
		}
		return mnc;
	}

	public CarrierType getCarrier() {
		String Mnc = getMnc();
		if (Mnc != null) {
			// Only the MNC is compared; the MCC is not checked.
			if (Mnc.equals("00") || Mnc.equals("02")) {
				return CarrierType.China_Mobile;
			}
			if (Mnc.equals("01")) {
				return CarrierType.China_Unicom;
			}
			if (Mnc.equals("03") || Mnc.equals("05")) {
				return CarrierType.China_Telecom;
			}
		}
		return CarrierType.Unknown;
	}

	public enum CarrierType {
		China_Mobile, China_Unicom, China_Telecom, Unknown;
	}
}
