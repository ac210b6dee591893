/*
 * Base class for the lookup workers. start marks the worker busy, run calls the subclass's doWork
 * and then clears the mark, and parse turns a reply string into an id-to-name map.
 */
package com.selnolix.MultiScreen.STBSetting.base;

import android.os.Handler;

import com.elvatro.servicejar.video.DebugUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * 流程：1. 获取省->市->运营商区域->品牌
 */
public abstract class GetSTBInfoThread extends Thread {

	private static final String TAG = "GetSTBInfoThread";

	protected String mUrl;
	protected Handler mHandler;

	/**
	 * This flag is set in start(), before the worker thread begins, and cleared when run() ends.
	 */
	private volatile boolean mIsRunning = false;

	private void setIsRunning(boolean isRunning) {
		mIsRunning = isRunning;
	}

	public boolean getIsRunning() {
		return mIsRunning;
	}

	public GetSTBInfoThread(String url, Handler handler) {
		mUrl = url;
		mHandler = handler;
	}

	@Override
	public synchronized void start() {
		// The flag is set before the thread starts, so a caller that checks getIsRunning right
		// after start already sees true.
		setIsRunning(true);
		super.start();
	}

	@Override
	public void run() {
		setIsRunning(true);
		doWork();
		setIsRunning(false);
		super.run();
	}

	protected abstract void doWork();

	protected Map<Integer, String> parse(String strSource, String jsonTag) {
		Map<Integer, String> map = new HashMap<Integer, String>();
		if (strSource == null) {
			DebugUtil.debug(TAG, "strSource is null");
			return map;
		} else {
			DebugUtil.debug(TAG, strSource);
		}
		// Without the success flag or any tagged element, the map stays empty. Otherwise the text
		// runs from the first "<tag id" to the last closing tag and is split on that closing tag.
		// Each id is the text between the first and last double quote, and the name is whatever
		// follows the first '>'. So <city id="5">A</city><city id="7">B</city> gives {5=A, 7=B}. A
		// non-numeric id makes parseInt throw, and a repeated id keeps the later name.
		if (strSource.contains("<successful>yes</successful>")
				&& strSource.contains("<" + jsonTag + " id")) {
			int begin = strSource.indexOf("<" + jsonTag + " id");
			int end = strSource.lastIndexOf("</" + jsonTag + ">");
			String str = strSource.substring(begin, end);
			String[] strTemp = str.split("</" + jsonTag + ">");

			for (int i = 0; i < strTemp.length; i++) {
				// 第一步：取id
				String strProId = strTemp[i].substring(strTemp[i].indexOf("\"") + 1,
						strTemp[i].lastIndexOf("\""));

				// 第二步：取名字
				String proName = strTemp[i].substring(
						strTemp[i].indexOf(">") + 1, strTemp[i].length());

				map.put(Integer.parseInt(strProId), proName);
			}
		}
		return map;
	}
}
