/*
 * Runs an acceleration on a remote TV and animates its progress. startAccelerate sends the command
 * and arms a 10-second timeout. An OK TvStatusEvent switches to the accelerating view and starts
 * AccelerateThread, which posts percentages to handler on the main thread. A TvMessageEvent
 * reports freed memory and lets the thread run on to 100, where the timeout is dropped and the
 * accelerated view shown. That view asks for system info, and the TvCommandEvent reply fills the
 * storage text and arc. The subscriber methods receive events only between init and
 * unregisterEvents.
 */
package com.selnolix.toolbox.oneKeyAccelerate;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import unnamed.RemoteDeviceManager;
import unnamed.TvCommandEvent;
import unnamed.TvStatusEvent;
import unnamed.TvMessageEvent;

public class OneKeyAccelerateFragment extends OneKeyAccelerateFragmentUI {

	/**
	 * Read as a percentage from 0 to 100, since it is scaled onto a 270-degree arc.
	 */
	public int memInfo = 0;
	public long memoryUsed = 0;
	public long memoryTotal = 0;

	public enum UI_MSG {
		MEMORY_PROGRESS, STORAGE_PROGRESS, ONEKEYACC_PROGRESS, ACC_TIMEOUT
	}

	public AccelerateThread accelerateThread = null;

	@SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what holds a UI_MSG ordinal and is turned back into the constant by index, so
			// any other what value would throw here.
			switch (UI_MSG.values()[msg.what]) {
			case ONEKEYACC_PROGRESS:
				setPercent(msg.arg1);
				// The thread sends 100 only after accOver, and removing the pending timeout here
				// keeps the screen from closing on the 10-second deadline.
				if (msg.arg1 == 100) {
						handler.removeMessages(UI_MSG.ACC_TIMEOUT.ordinal());
						showAccelerated();
				}
				break;
			// Reached only if no 100% arrives within 10 seconds of a startAccelerate call.
			case ACC_TIMEOUT:
				Log.d("CommonToolsFragmentNew", "Handler：ACC_TIMEOUT，加速超时。");
				Toast.makeText(getActivity(),
						getString(R.string.tool_acc_out_time), Toast.LENGTH_SHORT)
						.show();
				if(getActivity() != null){
					getActivity().finish();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void getTvSystemInfo() {
		Log.i("CommonToolsFragmentNew", "getTvSystemInfo");
		RouterServices.Companion.getSendDataRouter().getSysCccelerate();
	}

	@Override
	public void startAccelerate() {
		Log.i("CommonToolsFragmentNew", "oneKeyAccelerateBegin();");
		try {
			if (RemoteDeviceManager.getInstance().checkDevOnlineState()) {
				RouterServices.Companion.getSendDataRouter().sendCccelerate();
				// Each call queues another timeout, and removeMessages by what drops every queued
				// one at once.
				handler.sendEmptyMessageDelayed(UI_MSG.ACC_TIMEOUT.ordinal(), 10000);
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.connectTv_first), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelTimeout() {
		handler.removeMessages(UI_MSG.ACC_TIMEOUT.ordinal());

	}

	@Override
	public void init() {
		EventBus.getDefault().register(this);
	}

	@Override
	public void unregisterEvents() {
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onGetTVSystemInfoEvent(TvCommandEvent event) {
		Log.i("CommonToolsFragmentNew", "onGetTVSystemInfoEvent();");
		// System info is applied only in the accelerated state, and replies arriving in any other
		// state are dropped.
		if (status == Status.ACCELERATED) {
			memInfo = event.getMemInfo();

			memoryUsed = event.getMemoryUsed();
			memoryTotal = event.getMemoryTotal();
			setStorageStatus(memoryUsed, memoryTotal);
			// The full 270 degrees stands for 100%, so memInfo 40 gives 40 * 0.01 * 270 = 108
			// degrees.
			float angle = (float) (memInfo * 0.01 * 270);
			progressBar.setVisibility(View.VISIBLE);
			setArcAngle(angle);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onOneKeyAccelerateBeginEvent(TvStatusEvent event) {
		Log.i("CommonToolsFragmentNew", "onOneKeyAccelerateBeginEvent();");
		if (event.isOK()) {
			showAccelerating();
			// Every OK status event starts a new thread; the one before it stops.
			if (accelerateThread != null) {
				accelerateThread.running = false;
			}
			accelerateThread = new AccelerateThread();
			accelerateThread.start();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onOneKeyAccelerateEndEvent(TvMessageEvent event) {
		Log.i("CommonToolsFragmentNew", "onOneKeyAccelerateEndEvent();");
		long size = event.getMemSize();
		Log.i("CommonToolsFragmentNew", "" + size);
		setReleasedMemory(size);
		if (accelerateThread != null) {
			// accOver raises the step and lets the thread leave its hold above 90.
			accelerateThread.accOver();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (accelerateThread != null) {
			accelerateThread.running = false;
		}
	}

	public class AccelerateThread extends Thread {

		/**
		 * Both flags are written from the main thread and read in run(), and volatile makes the
		 * loop see those writes.
		 */
		public volatile boolean running = true;
		public volatile boolean over = false;
		// step added to the shown percentage on each tick
		public volatile int progress = 1;

		/**
		 * 加速完成
		 */
		public void accOver() {
			over = true;
			// A step of 4 speeds up the rest of the climb: from 50 the ticks go 54, 58 … 90, 94,
			// and then the over branch jumps straight to 100.
			progress = 4;
		}

		@Override
		public void run() {
			int percent = 1;
			// Ticks every 50 ms with a step of 1, so about 90 ticks (roughly 4.5 s) pass before
			// 91. The last pass sends 100 and raises percent past 100, which ends the loop.
			while (percent <= 100 && running) {
				if (percent > 90) {
					if (!over) {
						// hold just above 90% until the acceleration is over, checking every 50 ms
						percent = 90 + progress;
						SystemClock.sleep(50);
						continue;
					}
					percent = 100;
				}

				Message message = new Message();
				message.what = UI_MSG.ONEKEYACC_PROGRESS.ordinal();
				message.arg1 = percent;
				handler.sendMessage(message);

				// Rechecks after posting so a stopped thread does not sleep once more before
				// exiting.
				if (!running) {
					break;
				}

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				percent = percent + progress;
			}
			super.run();
		}
	}

}
