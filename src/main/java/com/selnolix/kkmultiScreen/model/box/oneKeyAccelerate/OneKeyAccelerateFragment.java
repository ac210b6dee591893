/*
 * Runs one-key acceleration on the remote TV. It sends the command, arms a 10-second timeout and
 * reacts to EventBus events. A begin event starts AccelerateProgressThread, which posts progress
 * to timeoutHandler. An end event shows the freed memory and lets the thread finish. At 100% the
 * handler cancels the timeout and switches the UI to ACCELERATED, after which memory info is
 * shown.
 */
package com.selnolix.kkmultiScreen.model.box.oneKeyAccelerate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import unnamed.AccelerateBeginEvent;
import unnamed.AccelerateEndEvent;
import unnamed.MemInfoEvent;
import unnamed.RemoteCommandSender;

public class OneKeyAccelerateFragment extends OneKeyAccelerateFragmentUI {
	public static final String TAG2 = "CommonToolsFragmentNew";
	public int memPercent = 0;
	public int lastPercent = 0;
	public long memoryUsed = 0;
	public long memoryTotal = 0;
	public AccelerateProgressThread accelerateThread = null;

	@Override
	public void fetchSystemInfo() {
		Log.i(TAG2, "getTvSystemInfo");
		RemoteCommandSender.getSysCccelerate();
	}

	@Override
	public void startAccelerate() {
		Log.i(TAG2, "oneKeyAccelerateBegin();");
		try {
			// Without a network manager or an online device, only a toast appears and no timeout
			// is armed.
			if (MyApplication.networkManager != null && MyApplication.networkManager.checkDevOnlineState()) {
				RemoteCommandSender.sendCccelerate();
				//启动加速超时提示
				timeoutHandler.sendEmptyMessageDelayed(UI_MSG.ACC_TIMEOUT.ordinal(), 10000);
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.connectTv_first), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelAccelerateTimeout() {
		timeoutHandler.removeMessages(UI_MSG.ACC_TIMEOUT.ordinal());
		if (accelerateThread != null) {
			// The thread stops at its next check of running; its sleep is not interrupted.
			accelerateThread.running = false;
		}
	}

	@Override
	public void init() {
		EventBus.getDefault().register(OneKeyAccelerateFragment.this);
	}

	@Override
	public void unregisterEventBus() {
		EventBus.getDefault().unregister(OneKeyAccelerateFragment.this);
	}

	@Override
	public void putExtras(Intent intent) {
		intent.putExtra("CurrentMemoryPercentage", memPercent);
	}

	/**
	 * 主界面的消息，用于处理加速进度条
	 */
	public enum UI_MSG {
		MEMORY_PROGRESS, STORAGE_PROGRESS, ONEKEYACC_PROGRESS, ACC_TIMEOUT
	};

	@SuppressLint("HandlerLeak")
	public Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what must be a valid UI_MSG ordinal, since it indexes UI_MSG.values() directly.
			switch (UI_MSG.values()[msg.what]) {
			case ONEKEYACC_PROGRESS:
				showPercent(msg.arg1);
				if (msg.arg1 == 100) {
					timeoutHandler.removeMessages(UI_MSG.ACC_TIMEOUT.ordinal());
					switchToAccelerated();
				}
				break;
			// 加速超时
			case ACC_TIMEOUT:
				Log.d(TAG2, "Handler：ACC_TIMEOUT，加速超时。");
				Toast.makeText(getActivity(), getString(R.string.tool_acc_out_time), Toast.LENGTH_SHORT).show();
				if (accelerateThread != null) {
					accelerateThread.running = false;
				}
				if (getActivity() != null) {
					getActivity().finish();
				}
				break;
			default:
				break;
			}
		}
	};

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onGetTVSystemInfoEvent(MemInfoEvent memEvent) {
		Log.i(TAG2, "onGetTVSystemInfoEvent();");
		// Memory info is applied only in ACCELERATED. The percentage maps to an arc of at most 270
		// degrees, so 40% gives 40 * 0.01 * 270 = 108 degrees.
		if (status == Status.ACCELERATED) {
			memPercent = memEvent.getMemInfo();
			memoryUsed = memEvent.getMemoryUsed();
			memoryTotal = memEvent.getMemoryTotal();
			showStorageStatus(memoryUsed, memoryTotal);
			double f = memPercent * 0.01 * 270.0;
			float degree = (float) f;
			progressBar.setVisibility(View.VISIBLE);
			setProgressAngle(degree);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onOneKeyAccelerateBeginEvent(AccelerateBeginEvent event) {
		Log.i(TAG2, "onOneKeyAccelerateBeginEvent();");
		if (event.isOK()) {
			switchToAccelerating();
			accelerateThread = new AccelerateProgressThread();
			accelerateThread.start();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onOneKeyAccelerateEndEvent(AccelerateEndEvent evendEndEvent) {
		Log.i(TAG2, "onOneKeyAccelerateEndEvent();");
		long memSize = evendEndEvent.getMemSize();
		Log.i(TAG2, "" + memSize);
		showReleasedMemory(memSize);
		// Relies on a begin event having already created accelerateThread.
		accelerateThread.accOver();
	}

	public class AccelerateProgressThread extends Thread {
		public volatile boolean running = true;
		public volatile boolean accelerationOver = false;
		// 每次进度增加的步长
		public volatile int progress = 1;

		/**
		 * 结束动画
		 */
		public void accOver() {
			// Lets the thread jump to 100 once past 90, and raises the step from 1 to 4 for any
			// progress still below 90.
			accelerationOver = true;
			progress = 4;
		}

		@Override
		public void run() {
			int current = 1;
			// With a step of 1, the values 1 to 90 are posted every 50 ms, about 4.5 s in total;
			// at 91 the loop spins until accOver or a stop. If accOver comes at 50, it posts 50,
			// 54, …, 90; 94 then jumps to 100, and 104 ends the loop.
			while (current <= 100) {
				
				// 超过90后等待加速结束，再直接跳到100
				if (current > 90) {
					if (accelerationOver) {
						current = 100;
					} else if (!running) {
						break;
					} else {
						continue;
					}
				}
				Message msg = new Message();
				msg.what = UI_MSG.ONEKEYACC_PROGRESS.ordinal();
				msg.arg1 = current;
				timeoutHandler.sendMessage(msg);

				// Checked after posting, so the current value is still shown before the thread
				// stops.
				if (!running)
					break;
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				current += progress;
			}
			super.run();
		}
	}
}
