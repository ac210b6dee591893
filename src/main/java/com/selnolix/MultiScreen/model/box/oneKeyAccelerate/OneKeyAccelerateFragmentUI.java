/*
 * Abstract fragment that owns the acceleration screen's views and its three-step status, while
 * subclasses supply the remote calls and bus registration through the abstract hooks. onCreateView
 * inflates the layout, binds views, registers the bus and starts a run at once. switchAccelerating
 * and switchAccelerated swap the visible layouts and the rotation. Reaching ACCELERATED also
 * requests system info and schedules an exit three seconds later, which finishes the activity if
 * the status is still ACCELERATED. onDestroy unregisters, then cancels the run, the timer and any
 * pending exit.
 */
package com.selnolix.MultiScreen.model.box.oneKeyAccelerate;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.box.oneKeyAccelerate.uiassistant.AnimatorBuilder;
import com.selnolix.MultiScreen.data.entity.box.oneKeyAccelerate.uiassistant.LoopProgressBar;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityHandler;

@TargetApi(11)

/**
 * @ClassName: OneKeyAccelerateFragmentUI
 * @Function: 一键加速界面Fragment
 */

public abstract class OneKeyAccelerateFragmentUI extends Fragment implements View.OnClickListener {

	public static final String TAG = "CommonToolsFramentUINew";

	public static final int MSG_EXIT = 1000;
	public static final int MSG_REFRESH = 1001;

	public ActionBar actionBar = null;
	// view for Fragment
	public View rootView = null;

	public enum Status { INITIAL, ACCELERATING, ACCELERATED };

	public TimerTask exitTimerTask = null;
	private Timer mTimer = null;
	public AnimatorBuilder animatorBuilder = null;
	public Animation rotateAnimation = null;
	public View layoutInitial = null, layoutAccelerating = null, layoutAccelerated = null;
	public TextView storageText = null;
	public ImageView centralRound = null;
	public LoopProgressBar progressBar = null;
	public TextView percentText = null;
	public ImageView roundRotate = null;
	public ImageView centralRoundAccelerating = null;
	public TextView releasedText = null;
	public ImageView acceleratedRound = null;
	public Status status = Status.INITIAL;

	/**
	 * Finishes the activity on MSG_EXIT only if status is still ACCELERATED and the fragment is
	 * attached; other codes are ignored.
	 */
	public Handler handler = new ActivityHandler(getActivity()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_EXIT:
					if(status == Status.ACCELERATED) {
						if(OneKeyAccelerateFragmentUI.this.getActivity() == null) {
							return;
						}
						OneKeyAccelerateFragmentUI.this.getActivity().finish();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * @Function: 额外信息设置接口，供子类实现
	 * @param intent 值传递intent
	 */
	public abstract void addExtras(Intent intent);
	/**
	 * @Function: 请求获取系统信息，供子类实现
	 */
	public abstract void requestSystemInfo();
	/**
	 * @Function: 注册EventBus，供子类实现
	 */
	public abstract void registerBus();
	/**
	 * @Function: 开始加速，供子类实现
	 */
	public abstract void startAccelerate();
	/**
	 * @Function: 取消加速超时检测，供子类实现
	 */
	public abstract void cancelAccelerate();
	/**
	 * @Function: 反注册EventBus，供子类实现
	 */
	public abstract void unregisterBus();

	/**
	 * Needs rootView already inflated. The fragment itself is the click listener, and the
	 * AnimatorBuilder wraps progressBar for setProgressAngle.
	 */
	private void initViews() {

		layoutInitial = rootView
				.findViewById(R.id.commontools_fragment_top_layout_initial);
		layoutAccelerating = rootView
				.findViewById(R.id.commontools_fragment_top_layout_accelerating);
		layoutAccelerated = rootView
				.findViewById(R.id.commontools_fragment_top_layout_accelerated);
		storageText = (TextView) rootView
				.findViewById(R.id.commontools_fragment_top_text_storageHasUsedAndTotal);
		centralRound = (ImageView) rootView
				.findViewById(R.id.commontools_fragment_top_central_round);

		progressBar = (LoopProgressBar) rootView
				.findViewById(R.id.commontools_fragment_top_loopprogresstool);
		centralRound.setOnClickListener(this);
		percentText = (TextView) rootView
				.findViewById(R.id.commontools_fragment_top_accelerating_textview_acceleratingpercentage);
		roundRotate = (ImageView) rootView
				.findViewById(R.id.commontools_fragment_top_imageview_acceleratinground);
		centralRoundAccelerating = (ImageView) rootView
				.findViewById(R.id.commontools_fragment_top_imageview_accelerating_central_round);
		centralRoundAccelerating.setAlpha(1.f);
		releasedText = (TextView) rootView
				.findViewById(R.id.commontools_fragment_top_accelerated_textview_howMuchStorageReleased);
		acceleratedRound = (ImageView) rootView
				.findViewById(R.id.commontools_fragment_top_accelerated_imageview_round);
		acceleratedRound.setOnClickListener(this);

		animatorBuilder = new AnimatorBuilder(getActivity(), progressBar);
		rotateAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.commontools_rotate);
	}

	/**
	 * Any earlier timer is cancelled so that only one exit is pending. The task runs on the
	 * timer's daemon thread, so it posts MSG_EXIT to handler 3000 ms later instead of touching the
	 * activity.
	 */
	private void scheduleExit() {
		exitTimerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = MSG_EXIT;
				handler.sendMessage(msg);
			}
		};
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer(true);
		mTimer.schedule(exitTimerTask, 3000);
	}

	public void setPercentText(int percent) {
		percentText.setText(percent + "%");
	}

	public boolean isAccelerated() {
		return (status == Status.ACCELERATED);
	}

	/**
	 * Status changes first because the subclass applies system info events only while ACCELERATED.
	 */
	public void switchAccelerated() {
		status = Status.ACCELERATED;
		layoutAccelerating.setVisibility(View.GONE);
		layoutAccelerated.setVisibility(View.VISIBLE);
		roundRotate.clearAnimation();
		requestSystemInfo();
		scheduleExit();
	}

	public void switchAccelerating() {
		status = Status.ACCELERATING;
		layoutAccelerating.setVisibility(View.VISIBLE);
		roundRotate.startAnimation(rotateAnimation);
		// Resets the arc to 0 at the start of a run.
		setProgressAngle(0);
	}

	/**
	 * Returns to INITIAL: hides both other layouts, resets the label to 0% and shows the initial
	 * layout.
	 */
	public void switchInitial() {
		Log.v(TAG, "switchInitial");
		status = OneKeyAccelerateFragmentUI.Status.INITIAL;
		requestSystemInfo();
		layoutAccelerated.setVisibility(View.GONE);
		layoutAccelerating.setVisibility(View.GONE);
		setPercentText(0);
		layoutInitial.setVisibility(View.VISIBLE);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated();");

	}

	@Override
	public void onClick(View v) {
		// Only the central round starts a run; each tap sends the command again and queues another
		// timeout, and removeMessages later clears all of them.
		if (v.getId() == R.id.commontools_fragment_top_central_round) {
			startAccelerate();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView();");
		rootView = inflater.inflate(
				R.layout.common_tools_fragment, container, false);
		initViews();
		registerBus();
		// A run starts as soon as the view exists, with no tap needed; registerBus comes first so
		// that bus events are already being received.
		startAccelerate();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Unregisters, removes the timeout and stops the thread, then cancels the exit timer and
		// any pending MSG_EXIT so nothing finishes the activity after destruction.
		super.onDestroy();
		unregisterBus();
		cancelAccelerate();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		handler.removeMessages(MSG_EXIT);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.e(TAG, "onHiddenChanged("+hidden+");");


		// When hidden, event delivery stops; when shown again, the fragment asks for fresh system
		// info and registers.
		if (hidden) {
			unregisterBus();
		} else {
			Log.v(TAG, "onHiddenChanged");
			requestSystemInfo();

			registerBus();
		}
	}


	/**
	 * Scales by powers of 1024, and DecimalFormat("#") rounds to a whole number, half-even by
	 * default. So 1536 gives 1.5 and then "2KB", and 5000000 gives about 4.77 and "5MB".
	 */
	private String formatSize(long fileS) {
		java.text.DecimalFormat df = new java.text.DecimalFormat("#");
		String fileSStr = "";
		if (fileS < 1024) {
			fileSStr = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSStr = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSStr = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSStr = df.format((double) fileS / 1073741824) + "GB";
		}
		return fileSStr;
	}

	/**
	 * The subclass passes values from 0 to 270 scaled from the percentage; the value is stored on
	 * the builder before the arc animation starts.
	 */
	public void setProgressAngle(final float angle) {
		animatorBuilder.setRotateAngle(angle);
		animatorBuilder
				.startAnimator(AnimatorBuilder.AnimatorType.ARC_PROGRESS_SURROUND);
	}

	/**
	 * Uses the platform's Formatter for localised sizes, unlike setReleasedText, which uses
	 * formatSize.
	 */
	public void setStorageText(final long storageHasUsed,
			final long storageTotal) {

		final String hasUsed = Formatter.formatFileSize(getActivity(),
				storageHasUsed);
		final String total = Formatter.formatFileSize(getActivity(),
				storageTotal);
		final String storage = String.format(getResources().getString(
				R.string.storage_status), hasUsed, total);
		storageText.setText(storage);

	}

	public void setReleasedText(final long memSize) {
		// output bytes
		String storage = formatSize(memSize);
		storage = String.format(getResources().getString(
				R.string.free_number_memory), storage);
		releasedText.setText(storage);
	}
}
