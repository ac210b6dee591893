/*
 * Runs a portrait screen that shows one snapshot taken by a subclass and offers save, retake and
 * share. The screen opens in the waiting state because initUI ends with beginSnapshotUpdateUI,
 * which hides the image, spins the wait icon and disables save and share. endSnapshotUpdateUI
 * shows the image and enables both buttons; snapshotErrorUpdateUI swaps the spinner for an error
 * image and leaves them disabled. Capture, saving and sharing themselves are left to the subclass.
 */
package com.selnolix.MultiScreen.commonTools.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;

public abstract class TVSnapshotActivityUI extends BaseActionBarActivity implements View.OnClickListener
{
	protected ActionBar      mActBar = null;

	protected ImageView mTVSnampsShot;
	protected ImageView mSnapShotWait;
	protected Animation mWaitAnim;
	protected TextView  mWaitTip; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.common_tools_tv_snapshot_activity);
		
		/**
		 *  init window UI.
		 */
		initUI();
		
		// init runs after initUI, so the views, animation and waiting state are already in place.
		init();
	}

	@SuppressWarnings("deprecation")
	private void initUI()
	{
		mActBar = this.getSupportActionBar();
		mActBar.setTitle(R.string.tool_tv_snapshot);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);
		
		mTVSnampsShot = (ImageView)
				findViewById(R.id.tool_tv_snapshot_img);
		
		View btnSaveLocal =
				findViewById(R.id.tool_save_local);
		btnSaveLocal.setOnClickListener(this);
		
		View btnReSnapshot =
				findViewById(R.id.tool_re_snapshot);
		btnReSnapshot.setOnClickListener(this);
		
		View btnShare =
				findViewById(R.id.tool_share);
		btnShare.setOnClickListener(this);
		
		/**
		 * Snampshot WaitUI
		 */
		mSnapShotWait = (ImageView)
				findViewById(R.id.tool_tv_snapshot_waiting);
		mWaitTip = (TextView)
				findViewById(R.id.tool_tv_snapshot_tip);
		mWaitAnim = AnimationUtils.loadAnimation(this,
				R.anim.tool_one_accelerate);
		
		/**
		 * Default begin take tv snapshot.
		 */
		beginSnapshotUpdateUI();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		uninit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{ 
		boolean ret = true;
		switch(item.getItemId()){
		case android.R.id.home:
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tool_save_local:{
			saveToAlbums();
			break;
		}
		case R.id.tool_re_snapshot: {
			// A retake asks the subclass for a new capture and returns the screen to the waiting
			// state until endSnapshotUpdateUI or snapshotErrorUpdateUI is called.
			reSnapshot();
			/**
			 *  Jump to snapshot UI.
			 */
			beginSnapshotUpdateUI();
			break;
		}
		case R.id.tool_share: {
			share();
			break;
		}
		default:
			break;
		}
	}  
	  
	protected abstract void init();
	protected abstract void uninit();
	protected abstract void saveToAlbums();
	protected abstract void reSnapshot();
	protected abstract void share();
	
	protected void beginSnapshotUpdateUI() {
		mTVSnampsShot.setVisibility(View.GONE);
		mSnapShotWait.setVisibility(View.VISIBLE);
		mSnapShotWait.setBackgroundResource(R.drawable.spinner_48_inner_holo);
		mSnapShotWait.startAnimation(mWaitAnim);
		mWaitTip.setVisibility(View.VISIBLE);
		mWaitTip.setText(R.string.tool_snapshot_wait);
		// Save and share stay disabled while no image is shown.
		findViewById(R.id.tool_save_local).setEnabled(false);
		findViewById(R.id.tool_share).setEnabled(false);
	}
	
	protected void endSnapshotUpdateUI() {
		mTVSnampsShot.setVisibility(View.VISIBLE);
		mSnapShotWait.setVisibility(View.GONE);
		// The spinner's animation is cleared once it is hidden, so it is stopped before the next
		// round starts it again.
		mSnapShotWait.clearAnimation();
		mWaitTip.setVisibility(View.GONE);
		findViewById(R.id.tool_save_local).setEnabled(true);
		findViewById(R.id.tool_share).setEnabled(true);
	}
	
	protected void snapshotErrorUpdateUI()
	{
		mTVSnampsShot.setVisibility(View.GONE);
		mSnapShotWait.setVisibility(View.VISIBLE);
		// Stops the spinner but keeps the same image view visible to show the error drawable; save
		// and share are not re-enabled here.
		mSnapShotWait.clearAnimation();
		mSnapShotWait.setBackgroundResource(R.drawable.media_image_destroy);
		mWaitTip.setVisibility(View.VISIBLE);
		mWaitTip.setText(R.string.tool_snapshot_error);
	}
}
