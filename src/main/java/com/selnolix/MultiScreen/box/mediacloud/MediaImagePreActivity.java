/*
 * Shows a full-screen, portrait-locked image pager over a list taken from
 * MediaImageVideoActivity's static lists, with a control bar and a share tip. onCreate measures
 * the screen, builds the views, reads the intent to choose the list, the checked subset and the
 * start page, and then requests the main service with appListener. Paging, control, touch,
 * playback and sharing events go to external Pre* listener classes, which use the static accessors
 * to reach this activity's state. Pages show thumbnails, and the page at the stored position is
 * decoded within 480x800 on a one-thread executor. On destroy the player either shows its
 * notification or is released.
 */
package com.selnolix.MultiScreen.box.mediacloud;

import common.AppLog;
import common.DestroyablePreviewView;
import common.ImageLoader;
import common.ImageUtils;
import common.MediaController;
import common.PageTracker;
import common.PreAppListener;
import common.PreControllerListener;
import common.PreImageTouchListener;
import common.PrePageChangeListener;
import common.PrePlayStateListener;
import common.PreSharedStateListener;
import common.ShareTip;
import common.TraceLog;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.receiver.MainService;
import com.selnolix.MultiScreen.util.AsynctaskForExecutor;
import com.selnolix.MultiScreen.views.ImagePreView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaImagePreActivity extends BaseActivity {

    private static String TAG = "MediaImagePreActivity";
    
    /**
     * Set to true when the intent carries a non-empty check array and the pager shows only the
     * checked items. It also sets the controller's initial play state.
     */
    private boolean checkedSubset = false;
    private boolean fromNotify = false;

    /** 是否正在自动播放中 **/
    private boolean autoPlay = true;

    /**
     * Either one of MediaImageVideoActivity's static lists or a new filtered copy of one. It stays
     * null when the activity is started from a notification.
     */
    private List<MediaInfo> mediaInfos;
    private int position;
    
    private ActionBar actionBar;
    private View controlBar;
    private ImagePreView imagePreView;
    private MediaController mediaController;
    
    private ShareTip shareTip;
    private View shareTipView;
    private PreViewAdapter adapter;
    private MainService mainService;
    private MainService.MediaPlayer mediaPlayer;
    /**
     * Created lazily by decodeImage. A single thread runs decodes one at a time.
     */
    private ExecutorService executor;
    private AsynctaskForExecutor<Object, Object, Void>  decodeTask;
    
    /**
     * Filled from display metrics in onCreate and exposed through getScreenWidth and
     * getScreenHeight. The decode uses its own fixed bounds.
     */
    private int screenWidth;
    private int screenHeight;
    

    // accessors used by the listener classes
    public static ImagePreView getImagePreView(MediaImagePreActivity activity) {
        return activity.imagePreView;
    }
    
    /**
     * Takes a raw List. The adapter casts elements to MediaInfo, so any other type fails when a
     * page is built.
     */
    public static void setMediaInfos(MediaImagePreActivity activity, List mediaInfos) {
        activity.mediaInfos = mediaInfos;
    }
    
    public static List getMediaInfos(MediaImagePreActivity activity) {
        return activity.mediaInfos;
    }

    public static void setPosition(MediaImagePreActivity activity, int position) {
        activity.position = position;
    }
    
    public static int getPosition(MediaImagePreActivity activity) {
        return activity.position;
    }

    public static ActionBar fetchActionBar(MediaImagePreActivity activity) {
        return activity.actionBar;
    }

    public static MediaController getMediaController(MediaImagePreActivity activity) {
        return activity.mediaController;
    }

    public static ShareTip getShareTip(MediaImagePreActivity activity) {
        return activity.shareTip;
    }

    public static void setAdapter(MediaImagePreActivity activity, PreViewAdapter adapter) {
        activity.adapter = adapter;
    }

    public static PreViewAdapter getAdapter(MediaImagePreActivity activity) {
        return activity.adapter;
    }
    
    public static MainService getMainService(MediaImagePreActivity activity) {
        return activity.mainService;
    }

    public static void setMainService(MediaImagePreActivity activity, MainService mainService) {
        activity.mainService = mainService;
    }

    public static void setMediaPlayer(MediaImagePreActivity activity, MainService.MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
    }
    
    public static MainService.MediaPlayer getMediaPlayer(MediaImagePreActivity activity) {
        return activity.mediaPlayer;
    }

    public static void setCheckedSubset(MediaImagePreActivity activity, boolean checkedSubset) {
        activity.checkedSubset = checkedSubset;
    }
    
    public static boolean isCheckedSubset(MediaImagePreActivity activity) {
        return activity.checkedSubset;
    }

    public static boolean isFromNotify(MediaImagePreActivity activity) {
        return activity.fromNotify;
    }
    
    public static void setAutoPlay(MediaImagePreActivity activity, boolean autoPlay) {
        activity.autoPlay = autoPlay;
    }
    
    public static boolean isAutoPlay(MediaImagePreActivity activity) {
        return activity.autoPlay;
    }

    public static int getScreenWidth(MediaImagePreActivity activity) {
		return activity.screenWidth;
	}

    public static int getScreenHeight(MediaImagePreActivity activity) {
		return activity.screenHeight;
	}
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature must precede setContentView, or the framework throws.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // let the action bar overlay the content
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.media_image_pre_activity);
        
        TraceLog.verbose("dev","MediaImagePreActivity oncreate");
        
        //get screen resolution
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        
        initViews();
        // handleIntent runs after initViews because it uses the action bar, pager and controller.
        handleIntent();

        // The service is requested last, after the list, adapter and play state have been set up.
        MyApplication.instance.getMainService(appListener);
    }

    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
    	// Page tracking brackets the foreground period. Shake listening follows the same
    	// onResume/onPause pairing.
    	PageTracker.onPageStart(TAG);
        super.onResume();
        mediaController.startListenShake();
    }
    
    @Override
    protected void onPause() {
    	PageTracker.onPageEnd(TAG);
        super.onPause();
        mediaController.stopListenShake();
    }

    @Override
    protected void onDestroy() {
        // Unlike the plug viewer, this releases the player when its notification is not showing.
        // The same listener instances are then removed and the executor is stopped.
        mediaController.destroy();
        if(mediaPlayer != null) {
            if(mediaPlayer.notifyShowing) {
                mediaPlayer.showNotify();
            }else{
            	mediaPlayer.release();
            }
            mediaPlayer.removeMediaPlayStateListener(this.playStateListener);
            mediaPlayer.removeMediaSharedStateListener(this.sharedStateListener);
        }
        
        if (executor != null) {
            executor.shutdownNow();
        }
        
        super.onDestroy();
    }

    /**
     * When fromNotify is true, nothing is set up: mediaInfos stays null and no adapter is
     * attached. is_all defaults to true, which selects allMediaList; false selects partMediaList.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        fromNotify = intent.getBooleanExtra("from_notify", false);
		boolean isAll = intent.getBooleanExtra("is_all", true);
		boolean[] checkedItems = intent.getBooleanArrayExtra("check_array");
		if(!fromNotify) {
            position = intent.getIntExtra("pos", 0);
            List<MediaInfo> list = MediaImageVideoActivity.allMediaList;
            // if it is not all the modes, then need to get the list of images from the other manner.
            if(!isAll) {
               list = MediaImageVideoActivity.partMediaList;
            }
            mediaInfos = list;
            
            // Keeps checked entries in order. For example, [true,false,true] keeps items 0 and 2
            // of the chosen list, giving a 2-item list. The array must not be longer than that
            // list.
            if(checkedItems != null && checkedItems.length != 0) {   	
            	//play in order
            	mediaInfos = new ArrayList<MediaInfo>(); 
				for (int i = 0; i < checkedItems.length; i++) {
					if (checkedItems[i]) {
						mediaInfos.add(list.get(i));
					}
				}
				checkedSubset = true;
            }
            
            
            // pos indexes the possibly filtered list, not the original one. With the 2-item
            // example above, only 0 and 1 are valid.
            MediaInfo mediaInfo = mediaInfos.get(position);
            actionBar.setTitle(mediaInfo.getName());
            adapter = new PreViewAdapter(this);
            // The adapter is attached only after mediaInfos is set, because getCount reads it
            // immediately.
            imagePreView.setAdapter(adapter);
            imagePreView.setCurrentItem(position);
            // 初始化界面状态以匹配自动播放逻辑
            mediaController.setPlayState(checkedSubset);
        }
    }

    /**
     * The share tip is built from its own view in the layout and reached by listeners through
     * getShareTip.
     */
    private void initViews() {
        initActionBar();

        controlBar = findViewById(R.id.media_image_control_bar);

        imagePreView = (ImagePreView) findViewById(R.id.pre_pager);
        imagePreView.setVerticalFadingEdgeEnabled(false);
        imagePreView.setHorizontalFadingEdgeEnabled(false);
        
        mediaController = new MediaController(this, controlBar, MediaInfo.MediaType.IMAGE);
        mediaController.setMediaControllerListener(controllerListener);
        initShareTip();
        
        imagePreView.setOnPageChangeListener(new PrePageChangeListener(this));
    }
    
    private void initShareTip() {
        shareTipView = findViewById(R.id.media_image_share_tip);
        shareTip = new ShareTip(this, shareTipView);
    }
    
    private MediaController.ControllerListener controllerListener = new PreControllerListener(this);
    
    /**
     * Only a RUNNING task is cancelled. A PENDING one still in the queue runs later.
     */
    private void decodeImage(MediaInfo mediaInfo, ImageView imageView) {
        if(executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        
        if(decodeTask != null && decodeTask.getStatus() == AsynctaskForExecutor.Status.RUNNING) {
            decodeTask.cancel(true);
        }

        decodeTask = new PreDecodeTask();

        decodeTask.executeOnExecutor(executor, mediaInfo, imageView);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            returnValue = true;
            break;
        default:
            returnValue = super.onOptionsItemSelected(item);
            break;
        }
        return returnValue;
    }


    /**
     * Passed to MyApplication.getMainService at the end of onCreate.
     */
    private MyApplication.MainServiceListener appListener = new PreAppListener(this);

    /**
     * MediaPlayState
     */
    public MainService.PlayStateListener playStateListener = new PrePlayStateListener(this);

    /**
     * MediaSharedState
     */
    public MainService.SharedStateListener sharedStateListener = new PreSharedStateListener(this);
    
    /**
     * Attached to every page view in instantiateItem.
     */
    private ImagePreView.ImageTouchListener imageTouchListener = new PreImageTouchListener(this);
    

    public class PreViewAdapter extends PagerAdapter {

        private Context context;
        public DestroyablePreviewView currentView;
        public DestroyablePreviewView lastView;

        public PreViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return getMediaInfos(MediaImagePreActivity.this).size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * FIT_CENTER scales the image to fit the page. dontAnimate makes the thumbnail replace the
         * placeholder without a transition.
         */
        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            MediaInfo mediaInfo = (MediaInfo) getMediaInfos(MediaImagePreActivity.this).get(position);
            
            DestroyablePreviewView imageView = new DestroyablePreviewView((Activity)context);

            imageView.setImageResource(R.drawable.media_image_empty);
            int orientation = mediaInfo.getOrientation();
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBaseDegree(orientation);
            
            ImageLoader.with(MediaImagePreActivity.this).load("file:///" + mediaInfo.getAbsolutePath()).dontAnimate().override(120, 200).into(imageView);
            imageView.setOnImageTouchListener(imageTouchListener);
            
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        
        /**
         * lastView takes the previous currentView on every call. Only the page at the stored
         * position is decoded at full size, and other pages keep their thumbnails.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (currentView != null) {
                lastView = currentView;
            }
            currentView = (DestroyablePreviewView) object;
            if(getPosition(MediaImagePreActivity.this) == position) {
                decodeImage((MediaInfo) getMediaInfos(MediaImagePreActivity.this)
                        .get(getPosition(MediaImagePreActivity.this)), currentView);
            }
            super.setPrimaryItem(container, position, object);
        }

        public DestroyablePreviewView getCurrentItem() {
            return currentView;
        }
        
        public DestroyablePreviewView getLastView() {
            return lastView;
        }
    }
    
    /**
     * Decodes within fixed 480x800 bounds whatever the screen size. The bitmap passes to
     * onProgressUpdate through a field, and the task result is always null.
     */
    class PreDecodeTask extends AsynctaskForExecutor {
        
        MediaInfo mediaInfo;
        ImageView imageView;
        Bitmap bitmap;

        @Override
        protected Object doInBackground(Object... params) {
            return decodeBitmap((Object[])params);
        }

        protected Void decodeBitmap(Object... params) {
            mediaInfo = (MediaInfo) params[0];
            imageView = (ImageView) params[1];
            bitmap = ImageUtils.decodeSampledBitmapFromFile(mediaInfo.getAbsolutePath(), 480, 800);
            
            // hand the decoded bitmap over to the UI thread
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... params) {
            // A null bitmap leaves the thumbnail in place.
            if(bitmap != null && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
            
            super.onProgressUpdate(params);
           
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
            // mediaInfo is null when the task is cancelled before decodeBitmap has run.
            if(mediaInfo != null) {
                AppLog.debug(TAG, "cancel decode pic " + mediaInfo.getName());
            }
             
        }
    }
}
