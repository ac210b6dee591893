/*
 * Shows a swipeable, full-screen pager of images and drives a player owned by the service, which
 * can step through those images as a slideshow and share them to another device. onCreate builds
 * the views and reads the list and start page from the intent. It then asks the application for
 * the service, and serviceCallback either hands the list and index to the player or, when opened
 * from the notification, copies the player's list and index back into the activity. Page swipes,
 * control-bar buttons and player callbacks all update the shared fields playing and
 * currentPosition. onDestroy keeps the player alive only while it is sharing.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.ImagePreView;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.selnolix.kkmultiScreen.data.reveiver.MainService;
import com.selnolix.kkmultiScreen.data.util.box.mediacloud.AsynctaskForExecutor;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MediaController;
import unnamed.ResourceDrawable;
import unnamed.ResourceTarget;
import unnamed.ResourceTransition;
import unnamed.ImageLoader;
import unnamed.BitmapUtils;
import unnamed.ShareTipPopup;
import unnamed.ScreenShotImageView;
import unnamed.AnalyticsHelper;
import unnamed.Logger;

public class MediaImagePreActivity extends BaseActivity{
	public static String TAG="MediaImagePreActivity";
	public ImagePreView imagePreView;
	public List<MediaInfo> mediaList;
	/**
	 * Index into mediaList of the page on screen, set by onPageSelected and startPlay;
	 * onPageSelected compares it with the new page index to decide which way to step the player.
	 */
	public int currentPosition;
	public PreViewAdapter adapter;
	public ActionBar actionBar;
	public TextView titleView;
	public MainService mainService;
	public MainService.MediaPlayerManager mediaPlayerManager;
	public MediaController mediaController;
	/**
	 * True while the slideshow runs; while true, swiping and the next/previous buttons are
	 * disabled.
	 */
	public boolean playing=false;
	public View controlBar;
	public ExecutorService decodeExecutor;
	public boolean fromNotify=false;
	public AsynctaskForExecutor<Object, Object, Void> imageDecodeTask;
	public ShareTipPopup shareTipPopup;
	public View shareTipView; 
	/**
	 * Cleared by the first press of play or pause.
	 */
	public boolean initialPlay=true;
	/**
	 * Both are set to the screen width, so touches are forwarded to the player against a square
	 * area.
	 */
	public int imageWidth,imageHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Orientation and the overlay action bar are set before super.onCreate and setContentView,
		// because window features must be requested before content is added.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_image_pre_activity);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		imageWidth=imageHeight=dm.widthPixels;
		initView();
		initData();
		// The service arrives later through serviceCallback, and mediaPlayerManager stays null
		// until then, which is why the touch, rotation and page listeners check it for null.
		MyApplication.instance.getMainService(serviceCallback);
	}
	

	
	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		titleView = (TextView) findViewById(R.id.toolbar_title);
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
	}
	
	private void initShareTip(){
		shareTipView=findViewById(R.id.media_image_share_tip);
		shareTipPopup=new ShareTipPopup(MediaImagePreActivity.this,shareTipView);
	}
	
	/**
	 * With from_notify set, this returns before reading the list, so mediaList and the adapter
	 * stay unset until serviceCallback restores them from the player. Otherwise is_all chooses
	 * between the full list and the selected list.
	 */
	private void initData() {
		Intent intent = getIntent();
		fromNotify=intent.getBooleanExtra("from_notify", false);
		boolean isAll=intent.getBooleanExtra("is_all", true);
		boolean[] checkArray=intent.getBooleanArrayExtra("check_array");
		if(fromNotify){
			return;
		}
		currentPosition = intent.getIntExtra("pos", 0);
		if(isAll){
			mediaList=MediaImageVideoActivity.allMediaList;
		}else{
			mediaList=MediaImageVideoActivity.selectedMediaList;
		}
		// keep only the entries checked in the previous screen
		if(checkArray!=null&&checkArray.length!=0){
			List<MediaInfo> tempList=mediaList;
			mediaList=new ArrayList<MediaInfo>();
			// The check array is indexed by position in the source list: [true,false,true] keeps
			// entries 0 and 2, and pos is then used as an index into this filtered list.
			for(int i=0;i<checkArray.length;i++){
				if(checkArray[i]){
					mediaList.add(tempList.get(i));
				}
			}
			// A non-empty check array makes the screen open in slideshow mode.
			playing=true;
		}
		// A null list or an out-of-range pos throws here and closes the activity before any
		// adapter is created.
		try{
			MediaInfo mediaInfo=mediaList.get(currentPosition);
			titleView.setText(mediaInfo.getName());
		}catch(Exception e){
			finish();
			return;
		}
		adapter = new PreViewAdapter(this);
		imagePreView.setAdapter(adapter);
		imagePreView.setCurrentItem(currentPosition);
		mediaController.setPlayState(playing);
		
	}
	
	private void initView() {
		initToolbar();
		controlBar=findViewById(R.id.media_image_control_bar);
		imagePreView = (ImagePreView) findViewById(R.id.pre_pager);
		imagePreView.setVerticalFadingEdgeEnabled(false);
		imagePreView.setHorizontalFadingEdgeEnabled(false);
		mediaController=new MediaController(this, controlBar, MediaInfo.MediaType.IMAGE);
		mediaController.setMediaControllerListener(controllerListener);
		initShareTip();
		imagePreView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				imagePreView.revert();
				// On a manual swipe, the player is stepped one item in the swipe's direction:
				// going from page 3 to 4 calls next(), and reselecting the same page calls
				// neither. While playing, the player moves the pager itself, so it is not stepped
				// again here.
				if(!playing&&mediaPlayerManager!=null){
					if(currentPosition<arg0){
						mediaPlayerManager.next();
					}else if(currentPosition>arg0){
						mediaPlayerManager.previous();
					}
				}
				currentPosition=arg0;
				titleView.setText(mediaList.get(currentPosition).getName());
				// While sharing, the controller is told again after each page change.
				if(mediaPlayerManager!=null&&mediaPlayerManager.sharing){
					mediaController.sharing();
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	 public MyApplication.ServiceCallback serviceCallback=new MyApplication.ServiceCallback(){
			@Override
			public void callback(MainService service) {
				mainService=service;
				mediaPlayerManager=mainService.getPlayer();
				// The is_share extra overrides the player's sharing flag; when the extra is
				// absent, the flag keeps its current value.
				mediaPlayerManager.sharing=getIntent().getBooleanExtra("is_share", mediaPlayerManager.sharing);
				mediaPlayerManager.keepPlaying=true;
				mediaPlayerManager.setMediaPlayStateListener(playStateListener);
				mediaPlayerManager.setMediaSharedStateListener(sharedStateListener);
					if(!fromNotify){
						if(mediaPlayerManager.sharing){
							mediaController.sharing();
						}
						mediaPlayerManager.mediaList=mediaList;
						// The player starts at the page the pager shows and is then resumed or
						// paused to match playing, so a checked selection starts the slideshow at
						// once.
						mediaPlayerManager.start(currentPosition,null);
						if(playing){
							mediaPlayerManager.resume();
						}else{
							mediaPlayerManager.pause();
						}
					}else{
						// opened from the notification: restore the player's state
						if(mediaPlayerManager.mediaList!=null){
							mediaList=mediaPlayerManager.mediaList;
							currentPosition=mediaPlayerManager.currentIndex;
							MediaInfo mediaInfo=mediaList.get(currentPosition);
							playing=mediaPlayerManager.isAudio;
							titleView.setText(mediaInfo.getName());
							adapter = new PreViewAdapter(MediaImagePreActivity.this);
							imagePreView.setAdapter(adapter);
							imagePreView.setCurrentItem(currentPosition);
							mediaController.shareFinish();
							mediaController.setPlayState(playing);
						}
					}
				// Applied after both branches, so touch and button state follow playing as the
				// callback leaves it.
				imagePreView.setTouchable(!playing);
				mediaController.setEnabled(R.id.media_control_next, !playing);
				mediaController.setEnabled(R.id.media_control_previous, !playing);
				mediaController.setShareState(mediaPlayerManager.sharing);
				// The play button follows the player's isAudio flag rather than the local playing
				// field.
				mediaController.setPlayState(mediaPlayerManager.isAudio);
				mediaPlayerManager.closeNotify();
			}
		};
		
	public MainService.MediaPlayStateListener playStateListener=new MainService.MediaPlayStateListener(){
		@Override
		public void startPlay(int index) {
			// The pager is moved only when the player reports isAudio. The resulting
			// onPageSelected sees playing as true and does not step the player a second time.
			if(mediaPlayerManager.isAudio){
					currentPosition=index;
					imagePreView.setCurrentItem(currentPosition,true);
			}
		}
		@Override
		public void showProgress(int currentPosition, int totalTime) {
		}
		@Override
		public void onCompletion(int index) {
		}

		@Override
		public void onError(int playerId, int errorId) {
		}



		@Override
		public void onVideoSizeChangeListener(int videoWidth, int videoHeight) {
		}

		@Override
		public void onFinish(int index) {
			// The slideshow has reached the end, so the screen drops back to manual browsing: the
			// navigation buttons, rotation and swiping are all re-enabled.
			playing=false;
			Toast.makeText(MediaImagePreActivity.this, R.string.no_next, 0).show();
			mediaController.updatePlayBtnState(false);
			mediaController.setEnabled(R.id.media_control_next, true);
			mediaController.setEnabled(R.id.media_control_previous, true);
			mediaController.setEnabled(R.id.media_control_image_rotation, true);
			imagePreView.setTouchable(true);
		}

		@Override
		public void onPause() {
			mediaController.updatePlayBtnState(false);
		}

		@Override
		public void onResume() {
			mediaController.updatePlayBtnState(true);
		}

		@Override
		public void release() {
		}
	};
	
	public MainService.MediaSharedStateListener sharedStateListener=new MainService.MediaSharedStateListener(){
		@Override
		public void onSharedSuccessed() {
			Logger.i("image ", "onSharedSuccessed");
			mediaController.shareFinish();
		}
		@Override
		public void onShareExit() {
			Logger.i(TAG, "onShareExit");
			mediaController.shareExit();
		}
		@Override
		public void onSharedFail(int playerId) {
					}
		
		@Override
		public void onStopShared() {
			mediaController.shareExit();
		}
			
	};
	
	public MediaController.MediaControllerListener controllerListener=new MediaController.MediaControllerListener(){
		@Override
		public void onPlay() {
			playing=true;
			mediaPlayerManager.resume();
			imagePreView.setTouchable(false);
			mediaController.setEnabled(R.id.media_control_next, !playing);
			mediaController.setEnabled(R.id.media_control_previous, !playing);
			if(initialPlay){
				initialPlay=false;
			}
		}
		

		@Override
		public void onPause() {
			playing=false;
			initialPlay=false;
			mediaPlayerManager.pause();
			imagePreView.setTouchable(true);
			mediaController.setEnabled(R.id.media_control_next, !playing);
			mediaController.setEnabled(R.id.media_control_previous, !playing);
		}

		@Override
		public void previous() {
			// Only the pager is moved here. When not playing, onPageSelected then steps the
			// player, which keeps the two indexes in step.
			if(mediaPlayerManager.hasPrevious()){
				imagePreView.setCurrentItem(currentPosition-1, true);
				AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number",getString(R.string.umeng_box_image_count));
			}else{
				Toast.makeText(MediaImagePreActivity.this, R.string.no_previous, 0).show();
			}
		}
		@Override
		public void next() {
			if(mediaPlayerManager.hasNext()){
				imagePreView.setCurrentItem(currentPosition+1, true);
				AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number",getString(R.string.umeng_box_image_count));
			}else{
				Toast.makeText(MediaImagePreActivity.this, R.string.no_next, 0).show();
			}
		}

		@Override
		public void seek(SeekBar seekBar, int progress, boolean fromUser) {
		}


		@Override
		public void rotationLeft() {
			imagePreView.rotationLeft();
			// Rotation is always applied locally, and is sent to the player only while sharing.
			if(mediaPlayerManager!=null&&mediaPlayerManager.sharing){
				mediaPlayerManager.leftRotation();
			}
		}


		@Override
		public void rotationRight() {
			imagePreView.rotationRight();
			if(mediaPlayerManager!=null&&mediaPlayerManager.sharing){	
				mediaPlayerManager.rightRotation();
			}
		}

		@Override
		public void shared(boolean share,String device) {
			// The tip popup is saved on every share toggle, whichever way it goes.
			shareTipPopup.save();
			if(share){
				mediaPlayerManager.share();
				AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number",getString(R.string.umeng_box_image_count));
			}else{
				// Stopping a share also resets the controller's share UI right away, without
				// waiting for onStopShared.
				mediaPlayerManager.stopShare();
				mediaController.shareExit();
			}
			
		}
	};


	
	@Override
	public void onDestroy() {
		// While sharing, the player is kept and a notification is shown, so the screen can be
		// reopened with from_notify; otherwise the player is released. The listeners are removed
		// in both cases because they refer to this activity.
		mediaController.destroy();
		if(mediaPlayerManager!=null){
			if(mediaPlayerManager.sharing){
				mediaPlayerManager.showNotify();
			}else{
				mediaPlayerManager.release();
			}
			mediaPlayerManager.removeMediaPlayStateListener(playStateListener);
			mediaPlayerManager.removeMediaSharedStateListener(sharedStateListener);
		}
		if(decodeExecutor!=null){
			// shutdownNow interrupts a decode that is still running, so it cannot deliver to a
			// destroyed view.
			decodeExecutor.shutdownNow();
		}
		super.onDestroy();
		
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
		// Shake listening runs only between onResume and onPause.
		mediaController.stopListenShake();
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onPageStart(TAG);
		super.onResume();
		mediaController.startListenShake();
	}


	/**
	 * Builds one page view per entry of mediaList and remembers the current primary page and the
	 * one before it.
	 */
	public class PreViewAdapter extends PagerAdapter {
		public ScreenShotImageView currentView;
		public ScreenShotImageView lastView;
		public Context context;

		public PreViewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// mediaList is read on each call, and a new adapter is made whenever mediaList is
			// reassigned.
			return mediaList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its view, as returned by instantiateItem.
			return arg0 == arg1;
		}

		public ScreenShotImageView getCurrentItem() {
			return currentView;
		}

		public ScreenShotImageView getLastView() {
			return lastView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// lastView is only replaced once a current view exists, so it keeps the previous
			// primary page.
			if(this.currentView!=null){
				this.lastView=this.currentView;
			}
			this.currentView = (ScreenShotImageView) object;
			// The tag comes from position, so each primary page is tagged with its own path even
			// before currentPosition is updated.
			final String tag=mediaList.get(position).getAbsolutePath();
			this.currentView.setTag(tag);
			
			// load a sharper version of the selected page
			if(imagePreView.getCurrentItem()==position){
				// The page's current drawable is used as the placeholder, so the thumbnail stays
				// visible until the 240x400 load replaces it.
				ImageLoader.with(MediaImagePreActivity.this).load("file:///"+mediaList.get(position).getAbsolutePath())
				.placeholder(this.currentView.getDrawable())
				.dontAnimate()
				.override(240, 400)
				.into(new ResourceTarget<ResourceDrawable>(){
					public Bitmap drawableToBitmap(Drawable drawable) {
				        int ww = drawable.getIntrinsicWidth();
				        int wh = drawable.getIntrinsicHeight();
				        // Scales into a 480x800 box while keeping the aspect ratio: a 240x400
				        // drawable gives max(0.5,0.5)=0.5 and becomes 480x800, and a 1000x500 one
				        // gives max(2.08,0.63)=2.08 and becomes 480x240. Small images are scaled
				        // up.
				        float ratio = Math.max(ww*1.0f/480, wh*1.0f/800);
				        ww=(int)(ww/ratio);
				        wh=(int)(wh/ratio);
				        // RGB_565 uses two bytes per pixel and has no alpha channel.
				        Bitmap bitmap = Bitmap.createBitmap(ww, wh, Bitmap.Config.RGB_565);
				        Canvas canvas = new Canvas(bitmap);
				        drawable.setBounds(0, 0, ww, wh);
				        drawable.draw(canvas);

				        return bitmap;
				    }

					@Override
					public void onResourceReady(ResourceDrawable resource,ResourceTransition<? super ResourceDrawable> glideAnimation) {
						// ignore results for a page that is no longer current
						if(tag.equals(currentView.getTag())){
							Bitmap bitmap=drawableToBitmap(resource);
							currentView.setImageBitmap(bitmap);
						}
					}
				});
			
			}
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			final MediaInfo mediaInfo=mediaList.get(position);
			// Each page starts with an empty placeholder and the media's orientation as its base
			// rotation, then a 180x300 thumbnail is loaded into it.
			final ScreenShotImageView image =new ScreenShotImageView((Activity) context);
			image.setImageResource(R.drawable.media_image_empty);
			int degree=mediaInfo.getOrientation();
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setBaseDegree(degree);
			image.setOnImageTouchListener(touchListener);
			ImageLoader.with(MediaImagePreActivity.this).load("file:///"+mediaInfo.getAbsolutePath())
			.dontAnimate()
			.override(180, 300)
			.into(image);
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

	}
	
	 public ImagePreView.TouchListener touchListener=new ImagePreView.TouchListener() {
		
		@Override
		public void onTouch(MotionEvent motionEvent) {
			// Touches are sent to the player only once the service has connected.
			if(mediaPlayerManager!=null){
				mediaPlayerManager.onImageTouch(motionEvent,imageWidth,imageHeight);
			}
		}

		@Override
		public void onUp() {
			if(mediaPlayerManager!=null){
				mediaPlayerManager.onTouchUp();
			}
		}

		@Override
		public void onSingleTap() {
		}
	};
	
	/**
	 * A single-thread executor is created on first use. A decode that is still running is
	 * cancelled first, so only the most recent request sets its view.
	 */
	private void decodeImage(MediaInfo mediaInfo,ImageView imageView){
		if(decodeExecutor==null){
			decodeExecutor=Executors.newFixedThreadPool(1);
		}
		if(imageDecodeTask!=null&&imageDecodeTask.getStatus()==AsynctaskForExecutor.Status.RUNNING){
			imageDecodeTask.cancel(true);
		}
		imageDecodeTask=new ImageDecodeTask();
		imageDecodeTask.executeOnExecutor(decodeExecutor, mediaInfo,imageView);
	}
	
	
	
	
	public class ImageDecodeTask extends AsynctaskForExecutor<Object, Object, Void>{
		public Bitmap bitmap;
		public MediaInfo mediaInfo;
		public ImageView imageView;

		@Override
		public Void doInBackground(Object... params) {
			mediaInfo=(MediaInfo) params[0];
			imageView=(ImageView) params[1];
			// The decoded bitmap is kept in a field, because publishProgress is called with no
			// arguments and onProgressUpdate reads the field instead.
			bitmap=BitmapUtils.decodeSampledBitmapFromFile(mediaInfo.getAbsolutePath(), 480, 800);
			publishProgress();			
			return null;
		}
		@Override
		public void onProgressUpdate(Object... args) {
			if(bitmap!=null&&imageView!=null){
				imageView.setImageBitmap(bitmap);
			}
			super.onProgressUpdate(args);
		}
		
		@Override
		public void onCancelled() {
			super.onCancelled();
			// mediaInfo is null if the task was cancelled before doInBackground stored it.
			if(mediaInfo!=null){
				Logger.i(TAG, "cancel decode pic "+mediaInfo.getName());
			}
		}
	}
	
}
