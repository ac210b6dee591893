/*
 * Base fragment for the acceleration screen. It owns the views and the INITIAL, ACCELERATING and
 * ACCELERATED states, and a subclass supplies the remote calls through abstract hooks.
 * onCreateView binds the views, calls init and starts acceleration at once. Entering ACCELERATED
 * swaps the layouts, requests system info and arms a 3-second timer whose message closes the
 * activity.
 */
package com.selnolix.kkmultiScreen.model.box.oneKeyAccelerate;

import android.annotation.TargetApi;
import android.content.Intent;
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

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.box.oneKeyAccelerate.uiassistant.AnimatorBuilder;
import com.selnolix.kkmultiScreen.data.entity.box.oneKeyAccelerate.uiassistant.LoopProgressBar;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ScreenShotHandler;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
abstract public class OneKeyAccelerateFragmentUI extends Fragment implements View.OnClickListener {
	public static final String TAG = "CommonToolsFramentUINew";
	public static final int TIMEOUT_MSG = 1000;
	public static final int EXTRA_MSG = 1001;
	public enum Status {INITIAL, ACCELERATING, ACCELERATED};

	public ActionBar actionBar = null;
	public View rootView = null;

	//UI消息相关变量
	public TimerTask timeoutTask = null;
	private Timer timeoutTimer = null;

	//顶部动画相关变量
	public AnimatorBuilder animatorBuilder = null;
	public Animation rotateAnimation = null;

	//顶部内容相关变量
	public View initialLayout = null;
	
	public View acceleratingLayout = null;
	public View acceleratedLayout = null;
	public TextView storageText = null;
	public ImageView centralRound = null;
	public LoopProgressBar progressBar = null;

	public TextView percentText = null;
	public ImageView progressRound = null;
	public ImageView acceleratingCentralRound = null;
	public TextView releasedText = null;
	public ImageView acceleratedRound = null;

	//当前状态
	public Status status = Status.INITIAL;

	/**
	 * Divides by 1024 up to GB and rounds to a whole number, with no space before the unit. For
	 * example, 500 gives "500B", while 5,000,000 becomes 4882.8 KB, then 4.77 MB, shown as "5MB".
	 */
	private String formatSize(long size) {
    	String suffix = null;
    	double fSize = 0;
    	
    	DecimalFormat df = new DecimalFormat("#");
    	if (size >= 1024) {
    		suffix = "KB";
    		fSize = size / 1024.0;
    		if (fSize >= 1024) {
        		suffix = "MB";
        		fSize /= 1024;
        		if (fSize >= 1024) {
            		suffix = "GB";
            		fSize /= 1024;
        		}
    		}
    	} else {
    		suffix = "B";
    		fSize = (float)size;
    	}  	
    	StringBuilder resultBuffer = new StringBuilder(df.format(fSize));
    	resultBuffer.append(suffix);
    	return resultBuffer.toString();
    }
	
	private void bindViews() {
		initialLayout = rootView.findViewById(R.id.commontools_fragment_top_layout_initial);
		
		acceleratingLayout = rootView.findViewById(R.id.commontools_fragment_top_layout_accelerating);
		acceleratedLayout = rootView.findViewById(R.id.commontools_fragment_top_layout_accelerated);
		storageText = (TextView)rootView.findViewById(R.id.commontools_fragment_top_text_storageHasUsedAndTotal);
		centralRound = (ImageView)rootView.findViewById(R.id.commontools_fragment_top_central_round);
		progressBar = (LoopProgressBar)rootView.findViewById(R.id.commontools_fragment_top_loopprogresstool);
		// Only centralRound has a case in onClick; clicks on acceleratedRound reach onClick but
		// match no case.
		centralRound.setOnClickListener(this);	
		
		percentText = (TextView)rootView.findViewById(R.id.commontools_fragment_top_accelerating_textview_acceleratingpercentage);
		progressRound = (ImageView)rootView.findViewById(R.id.commontools_fragment_top_imageview_acceleratinground);
		acceleratingCentralRound = (ImageView)rootView.findViewById(R.id.commontools_fragment_top_imageview_accelerating_central_round); 
		acceleratingCentralRound.setAlpha(1.0f);
		releasedText = (TextView)rootView.findViewById(R.id.commontools_fragment_top_accelerated_textview_howMuchStorageReleased);
		acceleratedRound = (ImageView)rootView.findViewById(R.id.commontools_fragment_top_accelerated_imageview_round);
		acceleratedRound.setOnClickListener(this);
		
		// setProgressAngle works through this animator, so bindViews must run before any progress
		// is drawn.
		animatorBuilder = new AnimatorBuilder(getActivity(), progressBar);
		rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.commontools_rotate);
	}
	
	public Handler uiHandler = new ScreenShotHandler(getActivity()) {
		@Override
		public void handleMessage(Message msg) {
			// Closes the activity only while the fragment is still ACCELERATED and attached;
			// otherwise the message is dropped.
			if (msg.what == TIMEOUT_MSG) {
				if (status == Status.ACCELERATED) {
					if (getActivity() == null) {
						return;
					}
					getActivity().finish();
				}
			}
		}
	};

	/**
	 * Cancels any earlier timer so only one close is pending. A daemon Timer then posts
	 * TIMEOUT_MSG to uiHandler after 3000 ms, because the TimerTask runs off the main thread.
	 */
	private void scheduleTimeout() {
		timeoutTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = TIMEOUT_MSG;
				uiHandler.sendMessage(msg);
			}
		};
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		timeoutTimer = new Timer(true);
		timeoutTimer.schedule(timeoutTask, 3000);
	}
	
	public boolean isAccelerated() {
		return status == Status.ACCELERATED;
	}
	
	public void switchToAccelerated() {
        // The status is set before fetchSystemInfo so that the subclass accepts the memory reply.
        status = Status.ACCELERATED;
        acceleratingLayout.setVisibility(View.GONE);
        acceleratedLayout.setVisibility(View.VISIBLE);
        progressRound.clearAnimation();
        fetchSystemInfo();
        scheduleTimeout();
	}
	
	public void switchToAccelerating(){
        status = Status.ACCELERATING;
        acceleratingLayout.setVisibility(View.VISIBLE);
        // The arc restarts from 0 each time acceleration begins.
        progressRound.startAnimation(rotateAnimation);
        setProgressAngle(0);
	}
	
	public void switchToInitial() {
        Log.v(TAG, "switchInitial");
        // Set before fetchSystemInfo, so OneKeyAccelerateFragment ignores the memory reply while
        // in this state.
        status = Status.INITIAL;
        fetchSystemInfo();
        acceleratedLayout.setVisibility(View.GONE);
        acceleratingLayout.setVisibility(View.GONE);
        showPercent(0);
        initialLayout.setVisibility(View.VISIBLE);
    }
	
	/**
	 * 显示当前使用、总的内存
	 * @param used
	 * @param total
	 */
	public void showStorageStatus(long used, long total) {
		// Formatter.formatFileSize gives locale-aware units, unlike formatSize, which is used for
		// released memory.
		String slaveStorageUsed = Formatter.formatFileSize(getActivity(), used);
		String slaveStorageTotal = Formatter.formatFileSize(getActivity(), total);	
		String usedAndTotal = String.format(getResources().getString(R.string.storage_status), slaveStorageUsed, slaveStorageTotal);
		storageText.setText(usedAndTotal);
	}
	
	/**
	 * 显示加速进度
	 * @param percent
	 */
	public void showPercent(int percent) {
		String temp = "" + percent + "%";
		percentText.setText(temp);
	}
	
	/**
	 * 显示释放内存
	 * @param releasedMemory
	 */
	public void showReleasedMemory(long releasedMemory) {
		String size = formatSize(releasedMemory);
		String releasedTempText = String.format(getResources().getString(R.string.free_number_memory), size);
		releasedText.setText(releasedTempText);
	}
	
	public void setProgressAngle(float angle) {
		animatorBuilder.setRotateAngle(angle);
		animatorBuilder.startAnimator(AnimatorBuilder.AnimatorType.ARC_PROGRESS_SURROUND);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated();");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView();");	
		rootView = inflater.inflate(R.layout.common_tools_fragment, container, false);	
		// Views are bound before init and startAccelerate so that event handlers and progress
		// updates can find them.
		bindViews();
		init();
		startAccelerate();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops events first, then the progress thread and the 10-second timeout. It also cancels
		// the 3-second timer and drops any pending TIMEOUT_MSG, so a destroyed fragment cannot
		// finish its activity.
		unregisterEventBus();
		cancelAccelerateTimeout();
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		uiHandler.removeMessages(TIMEOUT_MSG);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		Log.e(TAG , "onHiddenChanged(" + hidden + ");");
		// Events are received only while the fragment is visible. Showing it again refetches the
		// info and registers again.
		if (hidden) {
		    unregisterEventBus();
		} else {
			Log.v(TAG, "onHiddenChanged");
		    fetchSystemInfo();
		    init();
		}
	}
	
	/**
	 * Subclass hooks: fetchSystemInfo requests memory info, startAccelerate sends the command and
	 * arms the timeout, and cancelAccelerateTimeout stops both. init and unregisterEventBus
	 * register and unregister for events, and putExtras adds result data to an intent.
	 */
	public abstract void fetchSystemInfo();
	
	public abstract void startAccelerate();
	
	public abstract void cancelAccelerateTimeout();
	
	public abstract void unregisterEventBus();
	
	public abstract void init();
	
	public abstract void putExtras(Intent intent);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commontools_fragment_top_central_round:
			// Tapping the central ring starts another acceleration run.
			startAccelerate();

			break;
		}
	}
}
