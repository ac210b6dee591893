/*
 * Displays images that another app opens or shares into a full-screen, portrait-locked pager with
 * a media control bar. onCreate measures the screen and creates a MediaStoreUtils whose finish
 * callback is a separate listener object. It then builds the views, resolves the intent's URI to a
 * filesystem path and starts a media directory scan. Paging, controller, touch, playback, sharing
 * and service events are handled by external Plug* listener classes, which read and write this
 * activity's fields through the static accessors. Each page first shows a small thumbnail, and the
 * page at the stored position is then decoded at screen size on a one-thread executor.
 */
package com.selnolix.MultiScreen.box.mediacloud;

import common.AnalyticsHelper;
import common.AppLog;
import common.DestroyablePreviewView;
import common.ImageLoader;
import common.ImageUtils;
import common.MediaController;
import common.PageTracker;
import common.PlugAppListener;
import common.PlugControllerListener;
import common.PlugDialogClickListener;
import common.PlugImageLoadFinishedListener;
import common.PlugImageTouchListener;
import common.PlugPageChangeListener;
import common.PlugPlayStateListener;
import common.PlugSharedStateListener;
import common.PlugTouchListener;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.receiver.MainService;
import com.selnolix.MultiScreen.util.AsynctaskForExecutor;
import com.selnolix.MultiScreen.views.ImagePreView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaImagePlugActivity extends FragmentActivity {

    private static final String TAG = "MediaImagePlugActivity";

    /**
     * Backing list for the pager, assigned only through setMediaInfos. PreViewAdapter.getCount
     * dereferences it, so it must be set before an adapter is attached.
     */
    private List<MediaInfo> mediaInfos;
    /**
     * Index of the page that gets the full-size decode. handleIntent resets it to 0, listeners
     * move it through setPosition, and setPrimaryItem compares against it.
     */
    private int position;
    
    private ActionBar actionBar;
    private View controlBar;
    private ImagePreView imagePreView;
    private MediaController mediaController;
    
    private PreViewAdapter adapter;
    /**
     * Set by listener classes through the accessors. mediaPlayer may stay null, which onDestroy
     * checks for.
     */
    private MainService mainService;
    private MainService.MediaPlayer mediaPlayer;
    /**
     * Created lazily by decodeImage. With one thread, decodes run one at a time in submission
     * order.
     */
    private ExecutorService executor;
    /**
     * Most recent decode task, kept so that a running decode can be cancelled when another page is
     * requested.
     */
    private AsynctaskForExecutor<Object, Object, Void> decodeTask;
    private boolean playing = false;
    private boolean fromNotify = false;
    MediaStoreUtils mediaStoreUtils;

    // Get the requested screen width
    private int reqWidth;
    /**
     * Both bounds are taken from widthPixels in onCreate. On a 1080-pixel-wide screen the decode
     * target is 1080x1080.
     */
    private int reqHeight;  
    /**
     * Stays null if the content query returns no DATA column or no rows, or if the scheme is
     * neither content nor file.
     */
    private String filePath;
    
    /**
     * Kept so that a dialog that is still showing is cancelled before a new one replaces it.
     */
    private Dialog errorDialog;

    // accessors used by the listener classes
    public static ImagePreView getPreView(MediaImagePlugActivity activity) {
        return activity.imagePreView;
    }
    
    /**
     * Takes a raw List. The adapter casts each element to MediaInfo when it builds a page, so any
     * other element type fails there with ClassCastException.
     */
    public static void setMediaInfos(MediaImagePlugActivity activity, List mediaInfos) {
        activity.mediaInfos = mediaInfos;
    }
    
    public static List getMediaInfos(MediaImagePlugActivity activity) {
        return activity.mediaInfos;
    }

    public static void setPosition(MediaImagePlugActivity activity, int position) {
        activity.position = position;
    }
    
    public static int getPosition(MediaImagePlugActivity activity) {
        return activity.position;
    }

    public static ActionBar fetchActionBar(MediaImagePlugActivity activity) {
        return activity.actionBar;
    }

    public static MediaController getMediaController(MediaImagePlugActivity activity) {
        return activity.mediaController;
    }

    public static void setAdapter(MediaImagePlugActivity activity, PreViewAdapter adapter) {
        activity.adapter = adapter;
    }

    public static PreViewAdapter getAdapter(MediaImagePlugActivity activity) {
        return activity.adapter;
    }
    
    public static MainService getMainService(MediaImagePlugActivity activity) {
        return activity.mainService;
    }

    public static void setMainService(MediaImagePlugActivity activity, MainService mainService) {
        activity.mainService = mainService;
    }

    public static void setMediaPlayer(MediaImagePlugActivity activity, MainService.MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
    }
    
    public static MainService.MediaPlayer getMediaPlayer(MediaImagePlugActivity activity) {
        return activity.mediaPlayer;
    }

    public static void setPlaying(MediaImagePlugActivity activity, boolean playing) {
        activity.playing = playing;
    }
    
    public static boolean isPlaying(MediaImagePlugActivity activity) {
        return activity.playing;
    }

    public static boolean isFromNotify(MediaImagePlugActivity activity) {
        return activity.fromNotify;
    }
    
    /**
     * Also read from the executor thread by PlugDecodeTask while it decodes.
     */
    public static int getReqWidth(MediaImagePlugActivity activity) {
		return activity.reqWidth;
	}

	public static int getReqHeight(MediaImagePlugActivity activity) {
		return activity.reqHeight;
	}

	/**
	 * Null until handleIntent has resolved a path.
	 */
	public static String getFilePath(MediaImagePlugActivity activity) {
		return activity.filePath;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and window feature are set before super.onCreate and setContentView, because
        // requestFeature throws once content has been added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // let the action bar overlay the content
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.media_image_pre_activity);
        
        //get screen resolution
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        reqWidth = dm.widthPixels;
        reqHeight = dm.widthPixels;

        mediaStoreUtils = new MediaStoreUtils();
        // imageLoadListener is a field initializer, so it already exists when onCreate runs.
        // mediaStoreUtils must exist before handleIntent calls scanMediaDir.
        mediaStoreUtils.setImageLoadFinished(imageLoadListener);
        
        // initViews runs first because handleIntent may show the error dialog, and the listeners
        // expect the controller and action bar to be built.
        initViews();
        handleIntent();
    }

    /**
     * Shows the up arrow without the app icon. Tapping it arrives as android.R.id.home in
     * onOptionsItemSelected.
     */
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake listening is active only while the activity is in the foreground and is paired
        // with stopListenShake in onPause.
        mediaController.startListenShake();
        AnalyticsHelper.onMobclickAgentEvent(this, "Media_Plug", "type", "图片");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mediaController.stopListenShake();
    }

    @Override
    protected void onDestroy() {
        // Removes the same listener instances that were registered, so the player stops calling
        // back into the destroyed activity. shutdownNow interrupts a decode in progress and
        // discards queued ones.
        mediaController.destroy();
        if(mediaPlayer != null) {
            // showNotify is called only when the player reports its notification as showing.
            if(mediaPlayer.notifyShowing) {
                mediaPlayer.showNotify();
            }
            mediaPlayer.removeMediaPlayStateListener(this.playStateListener);
            mediaPlayer.removeMediaSharedStateListener(this.sharedStateListener);
        }
        if(executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * fromNotify defaults to false. VIEW takes the URI from getData, and SEND takes it from
     * EXTRA_STREAM. For either one, a content URI is queried for its DATA column and a file URI's
     * path is used directly. A SEND intent without a stream extra shows the error dialog instead.
     */
    private void handleIntent() {
        position = 0;
    	Intent intent = getIntent();
        AppLog.debug(TAG, "type:" + intent.getType());
        fromNotify = intent.getBooleanExtra("from_notify", false);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {

            AppLog.debug(TAG, intent.getData().getPath());
            // process uri
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            AppLog.debug(TAG, "initData intent Bundle scheme" + scheme);
            
            if (scheme.equals("content")) {
                // The query may return null. getColumnIndex returns -1 when DATA is absent, and
                // both cases leave filePath null.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                String filePath = null;
                try {
                    int column = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column >= 0 && cursor.moveToFirst()) {
                        filePath = cursor.getString(column);
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even if getString throws.
                    if (cursor != null) cursor.close();
                }
                this.filePath = filePath;
            } else if (scheme.equals("file")) {
                String filePath = uri.getPath();
                this.filePath = filePath;
            }
            
            // The scan starts whether or not a path was resolved, and its results arrive through
            // imageLoadListener.
            mediaStoreUtils.scanMediaDir(MediaImagePlugActivity.this, 0, false);
            
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(Intent.EXTRA_STREAM)) {

                Uri uri = ((Uri) bundle.getParcelable(Intent.EXTRA_STREAM));
                AppLog.debug(TAG, "initData intent Bundle uri" + uri.toString());
                String scheme = uri.getScheme();
                AppLog.debug(TAG, "initData intent Bundle uri scheme" + scheme);

                if (scheme.equals("content")) {
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    String filePath = null;
                    try {
                        int column = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column >= 0 && cursor.moveToFirst()) {
                            filePath = cursor.getString(column);
                        }
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                    this.filePath = filePath;
                } else if (scheme.equals("file")) {
                    String filePath = uri.getPath();
                    this.filePath = filePath;
                }
                
                // Same scan as the VIEW branch, started once the shared URI has been resolved.
                mediaStoreUtils.scanMediaDir(MediaImagePlugActivity.this, 0, false);
            }else{
            	// Reached when the extras are missing or have no EXTRA_STREAM.
            	showFileErrorDialog();
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            // sharing several images is not handled
        }
    }

    /**
     * The action bar is set up first so fetchActionBar has a value before any listener can call
     * it. Fading edges are turned off on the pager.
     */
    private void initViews() {
        initActionBar();

        controlBar = findViewById(R.id.media_image_control_bar);

        imagePreView = (ImagePreView) findViewById(R.id.pre_pager);
        imagePreView.setVerticalFadingEdgeEnabled(false);
        imagePreView.setHorizontalFadingEdgeEnabled(false);
        
        mediaController = new MediaController(this, controlBar, MediaInfo.MediaType.IMAGE);
        mediaController.setMediaControllerListener(controllerListener);
        
        imagePreView.setOnPageChangeListener(new PlugPageChangeListener(this));
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener is ready when
     * initViews binds it.
     */
    private MediaController.ControllerListener controllerListener = new PlugControllerListener(this);
    
    /**
     * Only a RUNNING task is cancelled. A task still PENDING in the executor queue is not
     * cancelled and runs after the current one finishes.
     */
    private void decodeImage(MediaInfo mediaInfo, ImageView imageView) {
        if(executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        
        if(decodeTask != null && decodeTask.getStatus() == AsynctaskForExecutor.Status.RUNNING) {
            decodeTask.cancel(true);
        }

        decodeTask = new PlugDecodeTask();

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
     * Exposes the service listener. This class does not register it itself.
     */
    public static MyApplication.MainServiceListener getAppListener(MediaImagePlugActivity activity) {
        return activity.appListener;
    }

    /**
     * Lets listener classes show the same "file not found" dialog used by handleIntent.
     */
    public static void requestFileErrorDialog(MediaImagePlugActivity activity) {
        activity.showFileErrorDialog();
    }

    private MyApplication.MainServiceListener appListener = new PlugAppListener(this);

    /**
     * MediaPlayState
     */
    public MainService.PlayStateListener playStateListener = new PlugPlayStateListener(this);

    /**
     * MediaSharedState
     */
    public MainService.SharedStateListener sharedStateListener = new PlugSharedStateListener(this);
    
    private View.OnTouchListener touchListener = new PlugTouchListener(this);
    
    private MediaStoreUtils.OnFinishListener imageLoadListener = new PlugImageLoadFinishedListener(this);
    
    /**
     * The same instance is attached to every page view in instantiateItem.
     */
    private ImagePreView.ImageTouchListener imageTouchListener = new PlugImageTouchListener(this);

    /**
     * Each page is its own key object, as isViewFromObject compares by identity. currentView and
     * lastView are exposed so that listeners can reach the pages.
     */
    public class PreViewAdapter extends PagerAdapter {

        private Context context;
        public DestroyablePreviewView currentView;
        public DestroyablePreviewView lastView;

        public PreViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the activity's list on every call, so a replaced list changes the count only
            // after the pager is told to refresh.
            return getMediaInfos(MediaImagePlugActivity.this).size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Shows the placeholder first, applies the MediaInfo rotation as the base degree, then
         * starts the asynchronous thumbnail load, which overwrites the placeholder.
         */
        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            MediaInfo mediaInfo = (MediaInfo) getMediaInfos(MediaImagePlugActivity.this).get(position);
            
            DestroyablePreviewView imageView = new DestroyablePreviewView((Activity) context);

            imageView.setImageResource(R.drawable.media_image_empty);
            int orientation = mediaInfo.getOrientation();
            imageView.setBaseDegree(orientation);
            
            loadThumbnail(mediaInfo, imageView);
            
            imageView.setOnImageTouchListener(imageTouchListener);
            
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        /**
         * Overriding the size to 120x200 keeps the first image cheap. The full decode in
         * setPrimaryItem later replaces it for the stored position.
         */
        private void loadThumbnail(MediaInfo mediaInfo, ImageView imageView) {
            // load thumbnail at first
            ImageLoader.with(MediaImagePlugActivity.this).load("file:///" + mediaInfo.getAbsolutePath()).override(120, 200).into(imageView);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        
        /**
         * lastView takes the previous currentView on every call, including repeat calls for the
         * same page. Only the page whose index equals the stored position is decoded. With
         * position 2 stored, a primary call for page 3 leaves page 3 as a thumbnail.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (currentView != null) {
                lastView = currentView;
            }
            currentView = (DestroyablePreviewView) object;
            if(getPosition(MediaImagePlugActivity.this) == position) {
                decodeImage((MediaInfo) getMediaInfos(MediaImagePlugActivity.this)
                        .get(getPosition(MediaImagePlugActivity.this)), currentView);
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
         * The decoded bitmap travels in a field, not as a progress value. publishProgress with no
         * arguments triggers onProgressUpdate, which reads the field. The result is always null.
         */
        class PlugDecodeTask extends AsynctaskForExecutor {
            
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
                // Bounded by reqWidth and reqHeight, which are read from the activity on the
                // worker thread.
                bitmap = ImageUtils.decodeSampledBitmapFromFile(mediaInfo.getAbsolutePath(),
                        getReqWidth(MediaImagePlugActivity.this), getReqHeight(MediaImagePlugActivity.this));
                
                // hand the decoded bitmap over to the UI thread
                publishProgress();
                return null;
            }

            @Override
            protected void onProgressUpdate(Object... params) {
                // A null bitmap from a failed decode leaves the placeholder or thumbnail in place.
                if(bitmap != null && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                
                super.onProgressUpdate(params);
               
            }


            @Override
            protected void onCancelled() {
                super.onCancelled();
                // mediaInfo is null if the task was cancelled before decodeBitmap started.
                if(mediaInfo != null) {
                    AppLog.debug("MediaImagePreActivity", "cancel decode pic " + mediaInfo.getName());
                }
                 
            }
        }
        
    /**
     * Any dialog still showing is cancelled first, so at most one is visible. The dialog cannot be
     * cancelled with back, so it closes only through the button handled by
     * PlugDialogClickListener.
     */
    private void showFileErrorDialog(){
    	if (errorDialog != null && errorDialog.isShowing()) {
    		errorDialog.cancel();
		}
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(MediaImagePlugActivity.this);
		builder.setTitle(getString(R.string.file_error));
		builder.setCancelable(false);
		builder.setMessage(getString(R.string.file_no_found));
		builder.setNegativeButton(getResources().getText(R.string.confirm), new PlugDialogClickListener(this));
		errorDialog = builder.create();
		errorDialog.show();
    }
    
    /**
     * Forwards a named event with its parameter map to PageTracker.
     */
    public void onMobclickAgentEvent(String modelName,
			HashMap<String, String> paraMap) {
		PageTracker.onEvent(this, modelName, paraMap);
	}
}
