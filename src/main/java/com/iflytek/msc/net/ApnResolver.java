/*
 * Works out which APN type the device is using by reading the preferred-APN row from the telephony
 * content provider and classifying its apn and user strings according to the SIM carrier. The
 * constructor resolves the carrier once through SimOperator. getNetworkType then calls
 * queryPreferredApn, which copies the first row into an ApnInfo, and picks a branch through the
 * carrier index map. When there is no row, the carrier has no branch, or anything in the lookup
 * throws, the result stays wifi.
 */
package com.iflytek.msc.net;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iflytek.msc.net.SimOperator.CarrierType;

public class ApnResolver {
	/**
	 * Content URI of the preferred APN; only the first row returned is read.
	 */
	private static final Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");
	private Context context = null;
	private CarrierType carrierType = null;

	/**
	 * The carrier is fixed at construction, so an existing instance does not see a SIM change.
	 */
	public ApnResolver(Context context) throws Exception {
		this.context = context;
		SimOperator simOperator = new SimOperator(context);
		carrierType = simOperator.getCarrier();
	}

	private ApnInfo queryPreferredApn() throws Exception {
		ContentResolver contentResolver = context.getContentResolver();
		ApnInfo mApnInfo = null;
		Cursor cursor = contentResolver.query(preferApnUri, null, null, null,
				null);
		// Both branches close the cursor; an empty cursor yields null, which getNetworkType treats
		// as wifi.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int indexId = cursor.getColumnIndex("_id");
			int indexName = cursor.getColumnIndex("name");
			int indexAPN = cursor.getColumnIndex("apn");
			int indexProxy = cursor.getColumnIndex("proxy");
			int indexPort = cursor.getColumnIndex("port");
			int indexUserName = cursor.getColumnIndex("user");
			int indexPassWord = cursor.getColumnIndex("password");
			mApnInfo = new ApnInfo();
			// getColumnIndex returns -1 for a column the row lacks, so that field keeps its
			// default (-1 for id, null for strings).
			if (indexId != -1) {
				mApnInfo.setId(cursor.getShort(indexId));
			}
			if (indexName != -1) {
				mApnInfo.setName(cursor.getString(indexName));
			}
			if (indexAPN != -1) {
				mApnInfo.setApn(cursor.getString(indexAPN));
			}
			if (indexProxy != -1) {
				mApnInfo.setProxy(cursor.getString(indexProxy));
			}
			if (indexPort != -1) {
				mApnInfo.setPort(cursor.getString(indexPort));
			}
			if (indexUserName != -1) {
				mApnInfo.setUser(cursor.getString(indexUserName));
			}
			if (indexPassWord != -1) {
				mApnInfo.setPassword(cursor.getString(indexPassWord));
			}
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
		return mApnInfo;
	}

	public ApnType getNetworkType() throws Exception {

		ApnInfo apnInfo = null;
		ApnType retApn = ApnType.wifi;
		try {
			apnInfo = queryPreferredApn();
			if (apnInfo != null) {
				String apn = apnInfo.getApn();
				String user = apnInfo.getUser();
				// The carrier ordinal goes through the map to a case number. Unknown maps to 4,
				// which has no case, so the result stays wifi. A null apn makes the startsWith
				// calls below throw, and that is caught further down.
				switch (getCarrierIndexMap()[carrierType.ordinal()]) {
				case 1:
					if (apn.startsWith("cmwap")) {
						retApn = ApnType.cmwap;
					} else {
						retApn = ApnType.cmnet;
					}
					break;
				case 2:
					// For the second carrier a cmwap prefix is also treated as uniwap.
					if (apn.startsWith("uniwap") || apn.startsWith("3gwap")
							|| apn.startsWith("cmwap")) {
						retApn = ApnType.uniwap;
					} else {
						retApn = ApnType.uninet;
					}
					break;
				case 3:
					if (apn.startsWith("ctwap")
							|| (user != null && user.startsWith("ctwap"))) {
						retApn = ApnType.ctwap;
					} else {
						retApn = ApnType.ctnet;
					}
					break;
				}
			}
		} catch (Exception exp) {
			// Any exception from the query or the classification is swallowed, and the default
			// wifi is returned.
			System.out.print("");
		}
		return retApn;
	}

	/**
	 * Inner class, so each instance holds its resolver; the no-argument constructor starts with id
	 * -1 and every string null.
	 */
	public class ApnInfo {
		private int id = -1;
		private String name = null;
		private String apn = null;
		private String proxy = null;
		private String port = null;
		private String user = null;
		private String password = null;
		private String mmsc = null;

		public ApnInfo() {
			this(null, null, -1, null, null, null, null, null);
		}

		public ApnInfo(String name, String apn, int id, String proxy,
				String port, String user, String password, String mmsc) {
			this.name = name;
			this.apn = apn;
			this.id = id;
			this.proxy = proxy;
			this.port = port;
			this.user = user;
			this.password = password;
			this.mmsc = mmsc;
		}

		public String getApn() {
			return apn;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUser() {
			return user;
		}

		public void setApn(String apn) {
			this.apn = apn;
		}

		public void setProxy(String proxy) {
			this.proxy = proxy;
		}

		public void setPort(String port) {
			this.port = port;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public void setPassword(String password) {
			this.password = password;
		}
	}

	public enum ApnType {
		wifi, cmwap, ctwap, uniwap, cmnet, uninet, ctnet;
	}

	private static int[] carrierIndexMap;

	// Maps each carrier to the case index used in getNetworkType
	public static int[] getCarrierIndexMap() {
		int[] tmp = ApnResolver.carrierIndexMap;
		if (tmp != null) {
			return tmp;
		}
		// The array is sized to the enum's constant count, so every ordinal indexes in range, and
		// slots not set stay 0. The result is cached in the static field, so later calls return
		// the same array.
		tmp = new int[CarrierType.values().length];
		try {
			// If a constant cannot be resolved at run time, NoSuchFieldError leaves its slot at 0
			// and the remaining slots are still filled.
			tmp[CarrierType.China_Mobile.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			tmp[CarrierType.China_Unicom.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			tmp[CarrierType.China_Telecom.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			tmp[CarrierType.Unknown.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		ApnResolver.carrierIndexMap = tmp;
		return tmp;
	}
}
