/*
 * Abstract fragment that holds the accelerate views and the state machine INITIAL → ACCELERATING →
 * ACCELERATED. Device communication is left to the abstract hooks a subclass implements.
 * onCreateView inflates and binds the views, registers for events and starts acceleration at once.
 * showAccelerating and showAccelerated swap layouts, and showAccelerated schedules a finish three
 * seconds later through a daemon Timer that posts what 1000 to finishHandler. Hiding the fragment
 * unregisters events and showing it again re-requests system info. onDestroy tears down events,
 * the timeout and any pending finish.
 */
package com.selnolix.toolbox.oneKeyAccelerate;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnolix.tool.R;
import com.selnolix.toolbox.view.AnimatorBuilder;
import com.selnolix.toolbox.view.LoopProgressBar;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityHandler;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class OneKeyAccelerateFragmentUI extends Fragment implements View.OnClickListener{

	public View rootView = null;
	public TimerTask autoFinishTask = null;
	private Timer autoFinishTimer = null;
	public AnimatorBuilder animatorBuilder = null;
	public Animation rotateAnimation = null;
	public View acceleratingLayout = null;
	public View acceleratedLayout = null;
	public TextView storageText = null;
	public ImageView centralRound = null;
	public LoopProgressBar progressBar = null;
	public TextView percentText = null;
	public ImageView acceleratingRound = null;
	public ImageView acceleratingCentralRound = null;
	public TextView releasedText = null;
	public ImageView acceleratedRound = null;

	public static enum Status {
		INITIAL, ACCELERATING, ACCELERATED
	}

	/**
	 * The subclass reads this to gate incoming events, and isAccelerated exposes it to the hosting
	 * activity.
	 */
	public Status status = Status.INITIAL;// 当前状态

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("CommonToolsFramentUINew", "onActivityCreated();");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("CommonToolsFramentUINew", "onCreateView();");
		rootView = inflater
				.inflate(R.layout.common_tools_fragment, container, false);
		// Views must be bound before init registers for events whose handlers touch them.
		// Registration comes before startAccelerate so the status event that answers it has a
		// subscriber.
		initViews();
		init();
		startAccelerate();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters and drops the pending timeout and auto-finish, so no late event, timeout or
		// finish acts on a destroyed fragment.
		unregisterEvents();
		cancelTimeout();
		if (autoFinishTimer != null) {
			autoFinishTimer.cancel();
			autoFinishTimer = null;
		}
		finishHandler.removeMessages(1000);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.e("CommonToolsFramentUINew", "onHiddenChanged(" + hidden + ");");
		if (hidden) {
			unregisterEvents();
		} else {
			Log.v("CommonToolsFramentUINew", "onHiddenChanged");
			getTvSystemInfo();
			init();
		}
	}

	public final void initViews() {
		View initialLayout = rootView
				.findViewById(R.id.commontools_fragment_top_layout_initial);

		acceleratingLayout = rootView
				.findViewById(R.id.commontools_fragment_top_layout_accelerating);

		acceleratedLayout = rootView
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

		acceleratingRound = (ImageView) rootView
				.findViewById(R.id.commontools_fragment_top_imageview_acceleratinground);

		acceleratingCentralRound = (ImageView) rootView
				.findViewById(R.id.commontools_fragment_top_imageview_accelerating_central_round);

		// An alpha of 1 is fully opaque.
		acceleratingCentralRound.setAlpha(1F);

		releasedText = (TextView) rootView
				.findViewById(R.id.commontools_fragment_top_accelerated_textview_howMuchStorageReleased);

		acceleratedRound = (ImageView) rootView
				.findViewById(R.id.commontools_fragment_top_accelerated_imageview_round);

		acceleratedRound.setOnClickListener(this);

		// setArcAngle works through this builder, so it must exist before any arc update.
		animatorBuilder = new AnimatorBuilder(getActivity(), progressBar);

		rotateAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.commontools_rotate);
	}

	 public void setPercent(int percent) {
		percentText.setText(percent + "%");
	 }

	/**
	 * Unlike setStorageStatus, this uses formatBytes, which prints whole numbers with binary
	 * units.
	 */
	public void setReleasedMemory(long memReleased) {
		String temp = formatBytes(memReleased);
		String show = String.format(
				getResources().getString(R.string.free_number_memory), temp);
		releasedText.setText(show);
	}

	public void setStorageStatus(long usedStorage, long totalStorage) {
		String used = Formatter.formatFileSize(getActivity(), usedStorage);
		String total = Formatter.formatFileSize(getActivity(), totalStorage);
		String show = String.format(
				getResources().getString(R.string.storage_status), used, total);

		storageText.setText(show);

	}

	/**
	 * 组件的点击事件监听
	 */
	@Override
	public void onClick(View v) {
		// Tapping the central round starts another run, and each run arms its own timeout in the
		// subclass.
		if (v.getId() == R.id.commontools_fragment_top_central_round) {
			startAccelerate();
		}
	}

	public boolean isAccelerated() {

		if (status == Status.ACCELERATED) {
			return true;
		}
		return false;
	}

	/**
	 * Thresholds are powers of 1024, and the "#" pattern prints no decimals under DecimalFormat's
	 * default half-even rounding: 1536 bytes is 1.5 KB and prints "2KB", while 1048575 prints
	 * "1024KB".
	 */
	public final String formatBytes(long bytes) {
		final DecimalFormat dec = new DecimalFormat("#");
		if (bytes < 1024) {
			return dec.format((double) bytes) + "B";
		}
		final double kilobytes = (double) bytes / 1024;
		if (bytes < 1048576) {
			return dec.format(kilobytes) + "KB";
		}
		final double megabytes = kilobytes / 1024;
		if (bytes < 1073741824) {
			return dec.format(megabytes) + "MB";
		}
		final double gigabytes = megabytes / 1024;
		return dec.format(gigabytes) + "GB";
	}

	public void setArcAngle(float angle) {
		// Stores the target angle, then animates the arc toward it, and showAccelerating passes 0
		// to reset the arc.
		animatorBuilder.setRotateAngle(angle);
		animatorBuilder.startAnimator(AnimatorBuilder.AnimatorType.ARC_PROGRESS_SURROUND);
	}

	public void showAccelerated() {
		status = Status.ACCELERATED;
		acceleratingLayout.setVisibility(View.GONE);
		acceleratedLayout.setVisibility(View.VISIBLE);
		// Stops the rotation that showAccelerating started on this view.
		acceleratingRound.clearAnimation();
		// Status is set to accelerated first, so the system-info reply passes the subclass's state
		// check.
		getTvSystemInfo();
		scheduleAutoFinish();
	}

	public final void scheduleAutoFinish() {
		// The task runs on the Timer's own thread, so it only posts a message and leaves finishing
		// to the handler.
		autoFinishTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = 1000;
				finishHandler.sendMessage(msg);
			}
		};
		// Cancelling the earlier timer keeps only one finish pending when this is called again,
		// and true makes the timer thread a daemon.
		if (autoFinishTimer != null) {
			autoFinishTimer.cancel();
		}
		autoFinishTimer = new Timer(true);
		autoFinishTimer.schedule(autoFinishTask, 1000 * 3);
	}

	public void showAccelerating() {

		status = Status.ACCELERATING;
		acceleratingLayout.setVisibility(View.VISIBLE);
		acceleratingRound.startAnimation(rotateAnimation);
		setArcAngle(0);
	}

    public Handler finishHandler = new ActivityHandler(getActivity()) {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == 1000) {
				// Status is checked again because a new run started within the three seconds sets
				// ACCELERATING and should not be cut short.
				if (status == Status.ACCELERATED) {
					if(getActivity() != null){
						getActivity().finish();
					}
				}
			}
		}
	};

	/**
	 * Hooks the subclass implements: request system info, send the accelerate command, drop the
	 * pending timeout, register for events, and unregister.
	 */
	public abstract void getTvSystemInfo();

	public abstract void startAccelerate();

	public abstract void cancelTimeout();

	public abstract void init();

	public abstract void unregisterEvents();
}
