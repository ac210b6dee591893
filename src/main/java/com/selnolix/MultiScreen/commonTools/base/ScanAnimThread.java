/*
 * Drives a scan progress animation from a background thread: every 30 ms it sends the Handler a
 * PROGRESS message with arg1 counting 0 to 100, wraps around until animEnd() is called, then sends
 * one message whose what is the given AnimType's ordinal. abortAnim() cuts the loop short, but
 * that final message is still sent.
 */
package com.selnolix.MultiScreen.commonTools.base;

import android.os.Handler;
import android.os.Message;

/**
 * TV管家Activity扫描动画类
 * 
 */
public class ScanAnimThread extends Thread {
	public static enum AnimType {
		PROGRESS, SCAN_GARBAGE, CLEAN_GARBAGE, SCAN_SYSTEM, CLEAN_SYSTEM
	}

	private Handler mHandler;
	private AnimType mType;
	private boolean mIsRunning = true;
	private boolean mIsAbortAnim = false;

	public ScanAnimThread(Handler handler, AnimType type) {
		this.mHandler = handler;
		this.mType = type;
	}

	@Override
	public void run() {
		for (int i = 0; i <= 100; i++) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = AnimType.PROGRESS.ordinal();
			msg.arg1 = i;
			mHandler.sendMessage(msg);

			// 未结束时循环滚动进度
			if (i == 100 && mIsRunning) {
				// Resetting to 0 lets the loop's i++ make the next value 1, so later passes run 1
				// to 100 rather than 0 to 100.
				i = 0;
			}

			if (mIsAbortAnim) {
				break;
			}
		}

		Message msg = new Message();
		msg.what = mType.ordinal();
		mHandler.sendMessage(msg);
		super.run();
	}

	/** 结束滚动，立即显示结果 */
	public void animEnd() {
		mIsRunning = false;
	}

	/** 停止动画 */
	public void abortAnim() {
		mIsAbortAnim = true;
	}
}
