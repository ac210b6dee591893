/*
 * Runs a four-step lookup: provinces, then the cities of a province, the operators of a city and
 * the boxes of an operator. Each step runs in its own worker thread, which fetches a signed URL
 * and posts the parsed id-to-name map to one shared Handler. The handler reads the step from the
 * message's what field, stores the map in the matching field and passes it to the registered
 * listener, if there is one. Each later step takes an id, the kind of key found in the map
 * delivered by the step before. A getter refuses to start a second worker of the same kind while
 * one is still running.
 */
package com.selnolix.MultiScreen.STBSetting.base;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * 获取盒子信息查询类
 */

public class GetSTBInfoInterface {

	private static final String TAG = "GetSTBInfoInterface";

	/**
	 * One callback per step; each receives a map from ids parsed out of the reply to the names
	 * that follow them.
	 */
	public interface OnGetProvinceListener {
		public void setOnGetProvinceListener(Map<Integer, String> provinceMap);
	}

	public interface OnGetCityListener {
		public void setOnGetCityListener(Map<Integer, String> cityMap);
	}

	public interface OnGetOperatorListener {
		public void setOnGetOperatorListener(Map<Integer, String> operatorMap);
	}

	public interface OnGetBoxListener {
		public void setOnGetBoxListener(Map<Integer, String> boxMap);
	}

	public enum MSG_STB {
		PROVINCE, CITY, OPERATOR, BOX
	};

	private OnGetProvinceListener mGetProvinceListener;
	private OnGetCityListener mOnGetCityListener;
	private OnGetOperatorListener mOnGetOperatorListener;
	private OnGetBoxListener mOnGetBoxListener;

	public void setOnGetProvinceListener(OnGetProvinceListener listener) {
		mGetProvinceListener = listener;
	}

	public void setOnGetCityListener(OnGetCityListener listener) {
		mOnGetCityListener = listener;
	}

	public void setOnGetOperatorListener(OnGetOperatorListener listener) {
		mOnGetOperatorListener = listener;
	}

	public void setOnGetBoxListener(OnGetBoxListener listener) {
		mOnGetBoxListener = listener;
	}

	/**
	 * These hold the latest result of each step; every message of a given kind replaces the whole
	 * map.
	 */
	private Map<Integer, String> mProvinceMap = new HashMap<Integer, String>();
	private Map<Integer, String> mCityMap = new HashMap<Integer, String>();
	private Map<Integer, String> mOperatorMap = new HashMap<Integer, String>();
	private Map<Integer, String> mBoxMap = new HashMap<Integer, String>();
	/**
	 * Created without a Looper argument, so the handler binds to the looper of the thread that
	 * builds this object, and the listeners run there instead of on a worker.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Workers store MSG_STB ordinals in what, so values()[what] recovers the step; a what
			// outside 0 to 3 would throw ArrayIndexOutOfBoundsException.
			switch (MSG_STB.values()[msg.what]) {
			case PROVINCE:
				mProvinceMap = (Map<Integer, String>) msg.obj;

				// 去掉第一个名称含"全国"的条目
				if (mProvinceMap != null) {
					// Only one matching entry is removed, and HashMap iteration order decides
					// which one it is.
					for (Iterator<Map.Entry<Integer, String>> iter = mProvinceMap
							.entrySet().iterator(); iter.hasNext();) {
						Map.Entry<Integer, String> entry = iter.next();
						if (entry.getValue().contains("全国")) {
							iter.remove();
							break;
						}
					}
				}

				if (mGetProvinceListener != null) {
					mGetProvinceListener.setOnGetProvinceListener(mProvinceMap);
				}
				break;
			case CITY:
				mCityMap = (Map<Integer, String>) msg.obj;
				if (mOnGetCityListener != null) {
					mOnGetCityListener.setOnGetCityListener(mCityMap);
				}
				break;
			case OPERATOR:
				mOperatorMap = (Map<Integer, String>) msg.obj;
				if (mOnGetOperatorListener != null) {
					mOnGetOperatorListener
							.setOnGetOperatorListener(mOperatorMap);
				}
				break;
			case BOX:
				mBoxMap = (Map<Integer, String>) msg.obj;
				if (mOnGetBoxListener != null) {
					mOnGetBoxListener.setOnGetBoxListener(mBoxMap);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * These hold the last worker of each kind and are kept only to check whether it is still
	 * running.
	 */
	private GetSTBInfoThread mGetProvinceThread = null;
	private GetSTBInfoThread mGetCityInfoThread = null;
	private GetSTBInfoThread mGetOperatorInfoThread = null;
	public GetSTBInfoThread mGetBoxInfoThread = null;

	public boolean getProvince() {
		String url = URLUtils.getProvinceList();
		boolean res = false;
		// A Thread can be started only once, so a new worker is built for each request; if the
		// previous worker is still running, nothing starts and false is returned.
		if (mGetProvinceThread == null || !mGetProvinceThread.getIsRunning()) {
			mGetProvinceThread = new GetProvinceInfoThread(url, mHandler);
			mGetProvinceThread.start();
			res = true;
		}
		return res;
	}

	/************************************************************************
	 * 根据省ID获取对应的市
	 * 
	 * @param provinceid
	 *            省id
	 */
	public boolean getCity(int provinceid) {
		String url = URLUtils.getCityInfoByProviceID(provinceid);
		boolean res = false;
		// While a city lookup is running, a call with a different province id is dropped rather
		// than queued; the caller gets false and must call again later.
		if (mGetCityInfoThread == null || !mGetCityInfoThread.getIsRunning()) {
			mGetCityInfoThread = new GetCityInfoThread(url, mHandler);
			mGetCityInfoThread.start();
			res = true;
		}
		return res;
	}

	/************************************************************************
	 * 根据市ID获取对应的运营商
	 * 
	 * @param cityid
	 *            市id
	 */
	public boolean getOperator(int cityid) {
		boolean res = false;
		String url = URLUtils.getOperatorsInfoByCityID(cityid);
		if (mGetOperatorInfoThread == null
				|| !mGetOperatorInfoThread.getIsRunning()) {
			mGetOperatorInfoThread = new GetOperatorInfoThread(url, mHandler);
			mGetOperatorInfoThread.start();
			res = true;
		}
		return res;
	}

	/************************************************************************
	 * 根据运营商获取在售的盒子
	 * 
	 * @param operatorid
	 *            运营商id
	 */
	public boolean getBox(int operatorid) {
		boolean res = false;
		String url = URLUtils.getStbByOperatorID(operatorid);
		if (mGetBoxInfoThread == null || !mGetBoxInfoThread.getIsRunning()) {
			mGetBoxInfoThread = new GetBoxInfoThread(url, mHandler);
			mGetBoxInfoThread.start();
			res = true;
		}
		return res;
	}
}
