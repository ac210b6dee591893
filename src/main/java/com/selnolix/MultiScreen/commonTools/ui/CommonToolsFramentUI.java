/*
 * Base fragment for a tools home page: buttons open four tool screens, and a one-key-accelerate
 * panel moves between prepared, accelerating and ended states while subclasses do the work through
 * abstract hooks. onCreateView inflates the layout, binds views in initUI, and then calls init.
 * onActivityCreated and each re-show call getTvSystemInfo, while hiding and onDestroy call uninit.
 * The subclass ends a run by calling oneKeyAcceleratEndUpadteUI or oneKeyAccOutTiemUpdateUI, and
 * it fills the two round progress bars it can see.
 */
package com.selnolix.MultiScreen.commonTools.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.CleanGarbageActivity;
import com.selnolix.MultiScreen.commonTools.ManageStartActivity;
import com.selnolix.MultiScreen.commonTools.SystemAccelerateActivity;
import com.selnolix.MultiScreen.commonTools.TVSnapshotActivity;

public abstract class CommonToolsFramentUI extends Fragment implements View.OnClickListener{
	
	private static final String TAG = "CommonToolsFramentUI";
	
	protected TextView mAccPerNum;//加速百分比
	protected TextView mAccOverTip;
	
	private Animation mAccAnim;
	private ImageView mAccAnimImage;
	
	protected RoundProgressBar mSystemInherentProgress;//进度条
	protected RoundProgressBar mStorageSpaceProgress;
	
	private View mView;
	
	private View mSystemInherentLayout;
	private View mStorageSpaceLayout;
	private View mOneKeyAccelerateProgressLayout;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// System info is requested once the host activity exists and the views from onCreateView
		// are bound.
		getTvSystemInfo();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.common_tools_fragment, container,false);
		Log.d(TAG, "onCreateView");
		// Views are bound before the subclass init so its callbacks find the fields set.
		initUI();
		init();
		return mView;
	}
	
	protected abstract void init();
	
	protected abstract void getTvSystemInfo();
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d(TAG, "onHiddenChanged");
		// Showing the fragment again refreshes info and reruns init, and hiding it runs uninit;
		// uninit can therefore run both on hide and later in onDestroy.
		if (!hidden) {
			getTvSystemInfo();
			init();
		}else {
			uninit();
		}
	}
	
	protected abstract void uninit();
	
	private void initUI() {
		View view = mView.findViewById(R.id.tool_one_key_accelerate_begin);
		view.setOnClickListener(this);
		
		view = mView.findViewById(R.id.tool_one_key_accelerate_cancel);
		view.setOnClickListener(this);
		
		view = mView.findViewById(R.id.tool_one_key_accelerate_end);
		view.setOnClickListener(this);
		
		view = mView.findViewById(R.id.tool_clean_garbage);
		view.setOnClickListener(this);
		
		view = mView.findViewById(R.id.tool_system_accelerate);
		view.setOnClickListener(this);
		
		view = mView.findViewById(R.id.tool_manage_start);
		view.setOnClickListener(this);
		
		view = mView.findViewById(R.id.tool_TV_snapshot);
		view.setOnClickListener(this);
		
		mAccAnimImage = (ImageView)mView.findViewById(R.id.tool_one_anim_image);
		// The animation is loaded once and reused for each start.
		mAccAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tool_one_accelerate);
		mSystemInherentProgress = (RoundProgressBar)mView.findViewById(R.id.tool_system_inherent_progress);		
		mStorageSpaceProgress = (RoundProgressBar)mView.findViewById(R.id.tool_storage_space_progress);
		mAccPerNum = (TextView)mView.findViewById(R.id.tool_one_per_num);		
		mAccOverTip = (TextView)mView.findViewById(R.id.tool_one_accelerate_over_size_tip);
		mSystemInherentLayout = mView.findViewById(R.id.tool_system_inherent_layout);
		mStorageSpaceLayout = mView.findViewById(R.id.tool_storage_space_layout);
		mOneKeyAccelerateProgressLayout = mView.findViewById(R.id.tool_one_key_accelerate_progress_layout);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		uninit();
	}
	
	//显示加速中界面状态
	private void oneKeyAcceleratingUpdateUI() {
		// Swaps the usage panels for the progress ring and shows only the cancel button.
		mSystemInherentLayout.setVisibility(View.GONE);
		mStorageSpaceLayout.setVisibility(View.GONE);
		mOneKeyAccelerateProgressLayout.setVisibility(View.VISIBLE);
		
		mView.findViewById(R.id.tool_one_key_accelerate_cancel).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.tool_one_key_accelerate_begin).setVisibility(View.GONE);
		mView.findViewById(R.id.tool_one_key_accelerate_end).setVisibility(View.GONE);
		mView.findViewById(R.id.tool_one_per).setVisibility(View.VISIBLE);
		// The percent label starts at 100 for each run.
		mAccPerNum.setText("100");
	}
	
	//显示结束加速后界面状态
	protected void oneKeyAcceleratEndUpadteUI() {
		// Shows the finished state with only the end button, and resets both usage rings to 0.
		mSystemInherentLayout.setVisibility(View.GONE);
		mStorageSpaceLayout.setVisibility(View.GONE);
		mAccPerNum.setVisibility(View.GONE);
		mAccAnimImage.setVisibility(View.GONE);
		mAccOverTip.setVisibility(View.VISIBLE);
		mOneKeyAccelerateProgressLayout.setVisibility(View.VISIBLE);
		
		mView.findViewById(R.id.tool_one_key_accelerate_cancel).setVisibility(View.GONE);
		mView.findViewById(R.id.tool_one_key_accelerate_begin).setVisibility(View.GONE);
		mView.findViewById(R.id.tool_one_key_accelerate_end).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.tool_one_over_image).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.tool_one_per).setVisibility(View.GONE);
		mSystemInherentProgress.setProgress(0);
		mStorageSpaceProgress.setProgress(0);
		// Stops the animation here, which is why the end-button path in onClick does not stop it
		// again.
		stopAccelerateAnim();
	}
	
	/**
	 * A timeout shows the same finished state but hides the over-size tip.
	 */
	protected void oneKeyAccOutTiemUpdateUI() {
		oneKeyAcceleratEndUpadteUI();
		mAccOverTip.setVisibility(View.GONE);
	}
	
	//显示正常界面状态
	private void oneKeyAcceleratePrepareUpdateUI() {
		// Restores the starting layout, resetting the percent label and making the label and
		// animation image visible again after an end state hid them.
		mSystemInherentLayout.setVisibility(View.VISIBLE);
		mStorageSpaceLayout.setVisibility(View.VISIBLE);
		
		mAccPerNum.setText("100");
		mAccPerNum.setVisibility(View.VISIBLE);
		mAccAnimImage.setVisibility(View.VISIBLE);
		
		mAccOverTip.setVisibility(View.GONE);
		mOneKeyAccelerateProgressLayout.setVisibility(View.GONE);//圆环隐藏
		
		mView.findViewById(R.id.tool_one_key_accelerate_cancel).setVisibility(View.GONE);
		mView.findViewById(R.id.tool_one_key_accelerate_begin).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.tool_one_key_accelerate_end).setVisibility(View.GONE);
		mView.findViewById(R.id.tool_one_over_image).setVisibility(View.GONE);
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		
		switch(v.getId() ){
		case R.id.tool_clean_garbage:
			intent.setClass(getActivity(), CleanGarbageActivity.class);
			startActivity(intent);
			break;
		case R.id.tool_system_accelerate:
			intent.setClass(getActivity(), SystemAccelerateActivity.class);
			startActivity(intent);
			break;
		case R.id.tool_manage_start:
			intent.setClass(getActivity(), ManageStartActivity.class);
			startActivity(intent);
			break;
		case R.id.tool_TV_snapshot:
			intent.setClass(getActivity(), TVSnapshotActivity.class);
			startActivity(intent);
			break;
		case R.id.tool_one_key_accelerate_begin:
			// The view state and animation change before the subclass begins its work.
			oneKeyAcceleratingUpdateUI();
			startAccelerateAnim();
			oneKeyAccelerateBegin();
			break;
		case R.id.tool_one_key_accelerate_cancel:
			// Cancel restores the starting layout and stops the animation before telling the
			// subclass.
			oneKeyAcceleratePrepareUpdateUI();
			stopAccelerateAnim();
			oneKeyAccelerateCancel();
			break;
		case R.id.tool_one_key_accelerate_end:
			oneKeyAcceleratePrepareUpdateUI();
			oneKeyAccelerateEnd();
			break;
		default:
			break;
		}
	}
	
	protected abstract void oneKeyAccelerateBegin();
	
	protected abstract void oneKeyAccelerateCancel();
	
	protected abstract void oneKeyAccelerateEnd();	
	
	protected void startAccelerateAnim() {
		// Restarting the same Animation object begins it again from its start.
		mAccAnimImage.startAnimation(mAccAnim);
	}
	
	protected void stopAccelerateAnim() {
		mAccAnimImage.clearAnimation();
	}

}
