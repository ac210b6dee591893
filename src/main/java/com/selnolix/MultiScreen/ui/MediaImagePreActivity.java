/*
 * Shows a swipeable pager of images and mirrors paging, rotation, slide-show play and pause, and
 * sharing to the player held by MainService. onCreate builds the views and the play list from the
 * launching intent, then asks the application for the service. The service callback either hands
 * that list to the player or, when opened from the notification, copies the player's list, index
 * and looping flag back into the activity. Each page first gets an image through AsyncImageLoader,
 * and the page ViewPager makes primary is decoded again on a single-thread executor. The player
 * reports back through two listeners, which onDestroy removes.
 */
package com.selnolix.MultiScreen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.MediaInfo;
import com.selnolix.MultiScreen.service.MainService;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.ImagePreView;
import com.selnolix.MultiScreen.ui.base.TouchImageView;
import com.selnolix.MultiScreen.util.AsyncImageLoader;
import com.selnolix.MultiScreen.util.AsyncPreViewLoader;
import com.selnolix.MultiScreen.util.AsynctaskForExecutor;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.DecodeImageTool;
import com.selnolix.MultiScreen.util.ILoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaImagePreActivity extends BaseActionBarActivity
{

    private ActionBar mActionBar;

    private ImagePreView mPreView;

    private View mControllerView;

    /**
     * Images behind the pager, in page order. It is either the fragment's static list or a new
     * list of only the checked entries, and the player is given this same instance.
     */
    private List<MediaInfo> mPlayList;

    private MediaController mMediaController;

    /**
     * True while the slide show runs. While it is true, swiping and the next and previous buttons
     * are disabled, and page changes are not sent back to the player.
     */
    private boolean mIsLooping = false;

    /**
     * Page index last applied by onPageSelected or set at start. onPageSelected compares the new
     * position with it to choose next or previous on the player.
     */
    private int mCurrentIndex;

    /**
     * Lets onPlay record the "media_image_ppt" event only once. onPause also clears it, so after
     * any pause a later play records nothing.
     */
    private boolean mIsFirstPlay = true;

    private View mMediaPreTipView;

    private MediaPreTipUtil mMediaPreTipUtil;

    /**
     * Stays null until the service callback runs, so the touch, page and controller handlers check
     * it before use.
     */
    private MainService.MediaCloudPlayer mPlayer;

    private MainService mService;

    /**
     * Read from the "from_notify" extra. When true, initData builds nothing and the service
     * callback restores the player's own list and position instead.
     */
    private boolean mIsFromNotify = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Orientation is locked to portrait, so the width and height measured below stay valid and
        // are passed unchanged with every touch to the player.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.media_image_pre_activity);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        windowWidth = metrics.widthPixels;
        windowHeight = metrics.heightPixels;
        // initView must run first because initData uses mActionBar, mPreView and mMediaController.
        initView();
        initData();
        // The service arrives asynchronously, so every step that needs mPlayer runs in
        // initMainServiceCallback.
        MyApplication.instance.getMainService(initMainServiceCallback);
    }

    /**
     * Connects the player to this screen. It registers both listeners, then starts playback or
     * restores the state, and syncs the controller's buttons either way.
     */
    private MyApplication.MainServiceListener initMainServiceCallback =
            new MyApplication.MainServiceListener() {

                @Override
                public void callback(MainService service) {
                    mService = service;
                    mPlayer = mService.getPlayer();
                    // The "is_share" extra overrides the player's share flag. Without the extra,
                    // the player keeps its current value.
                    mPlayer.isShared = getIntent().getBooleanExtra("is_share",
                            mPlayer.isShared);
                    mPlayer.isNeedToPlayResumeAtLocal = true;
                    mPlayer.setMediaPlayStateListener(mMediaPlayStateListener);
                    mPlayer.setMediaSharedStateListener(mediaSharedStateListener);
                    if(!mIsFromNotify){
                        if (mPlayer.isShared) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("share_type", "\u591a\u9009\u5206\u4eab");
                            onMobclickAgentEvent("media_image_option", map);

                            mMediaController.sharing();
                        }
                        // Giving the player the same list keeps its indexes in step with the pager
                        // positions.
                        mPlayer.mPlayList = mPlayList;
                        // Playback starts at the selected index and is then resumed only for a
                        // multi-selection, the one case where initData set mIsLooping. Otherwise
                        // it is paused at once.
                        mPlayer.start(mCurrentIndex, null);
                        if (mIsLooping) {
                            mPlayer.resume();
                        } else {
                            mPlayer.pause();
                        }
                    }else if(mPlayer.mPlayList!=null){
                        // Reopened from the notification: restore the player's state
                        mPlayList=mPlayer.mPlayList;
                        mCurrentIndex=mPlayer.mCurrentIndex;
                        MediaInfo info = mPlayList.get(mCurrentIndex);
                        mIsLooping=mPlayer.mIsLooping;
                        mActionBar.setTitle(info.getName());
                        mAdapter = new PreViewAdapter(MediaImagePreActivity.this);
                        mPreView.setAdapter(mAdapter);
                        mPreView.setCurrentItem(mCurrentIndex);
                        mMediaController.setPlayState(mIsLooping);
                    }
                    // Runs in both branches. On the notification path, mIsLooping has just been
                    // copied from the player.
                    mPreView.setTouchable(!mIsLooping);
                    mMediaController.setEnabled(R.id.media_control_next, !mIsLooping);
                    mMediaController.setEnabled(R.id.media_control_previous, !mIsLooping);
                    mMediaController.setShareState(mPlayer.isShared);
                    mMediaController.setPlayState(mPlayer.mIsLooping);
                    // Pairs with showNotify in onDestroy. The notification is closed whenever this
                    // screen holds the player.
                    mPlayer.closeNotify();
                }

            };

    private ExecutorService mExecutorService;

    private void initActionBar() {
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Forwards raw touches and the screen size to the player. Touches before the service connects
     * are dropped.
     */
    private ImagePreView.OnImageTouchListener mOnImageTouchListener = new ImagePreView.OnImageTouchListener() {

        @Override
        public void onTouch(MotionEvent event) {
            if (mPlayer != null) {
                mPlayer.onImageTouch(event, windowWidth, windowHeight);
            }
        }

        @Override
        public void onUp() {
            if (mPlayer != null) {
                mPlayer.onTouchUp();
            }
        }

        @Override
        public void onSingleTap() {
        }
    };

    private int windowWidth;
    private int windowHeight;

    @Override
    protected void onResume() {
        super.onResume();
        // Shake listening runs only between onResume and onPause.
        mMediaController.startListenShake();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMediaController.stopListenShake();
    }

    @Override
    protected void onDestroy() {
        mMediaController.destroy();
        if (mPlayer != null) {
            if (mPlayer.isShared) {
                // When sharing is still on, the player shows its notification after this screen
                // closes.
                mPlayer.showNotify();
            }
            // The player outlives this activity, so the listeners are removed to stop callbacks
            // into a destroyed screen.
            mPlayer.removeMediaPlayStateListener(mMediaPlayStateListener);
            mPlayer.removeMediaSharedStateListener(mediaSharedStateListener);

        }

        if (mAsyncImageLoader != null) {
            mAsyncImageLoader.finish();
        }
        if (mExecutorService != null) {
            // shutdownNow interrupts a decode that is still running, so it does not finish after
            // the views are gone.
            mExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        mIsFromNotify=intent.getBooleanExtra("from_notify",false);
        // "is_all" defaults to true, which selects the fragment's full list over the recent list.
        boolean ispicall = intent.getBooleanExtra("is_all", true);
        // Flags parallel to the source list. For example, five images with flags false, true,
        // false, true, false give a play list of the entries at 1 and 3.
        boolean[] checkarr = intent.getBooleanArrayExtra("check_array");
        if (!mIsFromNotify) {
            // "pos" is used as an index into mPlayList after any filtering, not into the source
            // list.
            mCurrentIndex = intent.getIntExtra("pos", 0);
            List<MediaInfo> list;
            if (ispicall) {
                list = MediaImageFragment.mAllList;
            } else {
                list = MediaImageFragment.mRecentlyList;
            }
            mPlayList = list;
            // A null or empty flag array means the whole source list is played unchanged.
            if (checkarr == null || checkarr.length == 0) {
            } else {
                // Multi-selection: play only the checked images as a slide show
                mPlayList = new ArrayList<MediaInfo>();
                for (int i = 0; i < checkarr.length; i++) {
                    if (checkarr[i]) {
                        mPlayList.add(list.get(i));
                    }
                }
                mIsLooping = true;
                onMobclickAgentEvent("media_image_multi_select");
                onMobclickAgentEvent("media_image_ppt");
            }
            MediaInfo info = mPlayList.get(mCurrentIndex);
            mActionBar.setTitle(info.getName());
            mAdapter = new PreViewAdapter(this);
            mPreView.setAdapter(mAdapter);
            mPreView.setCurrentItem(mCurrentIndex);
            // Sets the controller's play button to match the looping flag chosen above.
            mMediaController.setPlayState(mIsLooping);
        }

    }

    private void initView() {
        initActionBar();
        mControllerView = findViewById(R.id.media_image_control_bar);
        mPreView = (ImagePreView) findViewById(R.id.pre_pager);
        mPreView.setVerticalFadingEdgeEnabled(false);
        mPreView.setHorizontalFadingEdgeEnabled(false);
        mMediaController = new MediaController(this, mControllerView,
                MediaInfo.MediaType.IMAGE);
        mMediaController.setMediaControllerListener(mMediaControllerListener);
        initTip();
        mPreView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mPreView.revert();
                // During a slide show the player drives the page, so nothing is sent back to it.
                // For example, with mCurrentIndex 2, position 3 sends next, 1 sends previous and 2
                // sends nothing. A jump of several pages still sends a single step.
                if (!mIsLooping && mPlayer != null) {
                    if (mCurrentIndex < position) {
                        mPlayer.next();
                    } else if (mCurrentIndex > position) {
                        mPlayer.previous();
                    }
                }
                mCurrentIndex = position;
                mActionBar.setTitle(mPlayList.get(mCurrentIndex).getName());
                // Each page change repeats the sharing state on the controller while a share is
                // active.
                if (mPlayer != null && mPlayer.isShared) {
                    mMediaController.sharing();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTip() {
        mMediaPreTipView = findViewById(R.id.media_image_share_tip);
        mMediaPreTipUtil = new MediaPreTipUtil(this, mMediaPreTipView);
    }

    public MainService.MediaPlayStateListener mMediaPlayStateListener = new MainService.MediaPlayStateListener() {

        @Override
        public void showProgress(int progress, int duration) {
        }

        @Override
        public void startPlay(int index) {
            // The pager follows the player's index only while the player is looping. Manual moves
            // reach the player through onPageSelected instead.
            if (mPlayer.mIsLooping) {
                mCurrentIndex = index;
                mPreView.setCurrentItem(index, true);
            }
        }

        @Override
        public void onPause() {

            mMediaController.updatePlayBtnState(false);

        }

        @Override
        public void onResume() {
            mMediaController.updatePlayBtnState(true);
        }

        @Override
        public void onError(int what, int extra) {

        }

        @Override
        public void onCompletion(int index) {

        }

        @Override
        public void release() {
        }

        // The slide show has reached the end. Looping stops, and swiping, next, previous and
        // rotation are enabled again.
        @Override
        public void onFinish(int index) {
            mIsLooping = false;
            Toast.makeText(MediaImagePreActivity.this, R.string.no_next,
                    Toast.LENGTH_SHORT).show();
            mMediaController.updatePlayBtnState(false);
            mMediaController.setEnabled(R.id.media_control_next, true);
            mMediaController.setEnabled(R.id.media_control_previous, true);
            mMediaController.setEnabled(R.id.media_control_image_rotation, true);
            mPreView.setTouchable(true);
        }

        @Override
        public void onVideoSizeChangeListener(int width, int with) {

        }

    };

    public MainService.MediaSharedStateListener mediaSharedStateListener = new MainService.MediaSharedStateListener() {

        @Override
        public void onStopShared() {

            mMediaController.shareExit();

        }

        @Override
        public void onSharedSuccessed() {

            DebugUtil.debug("image ", "onSharedSuccessed");
            mMediaController.shareFinish();

        }

        @Override
        public void onSharedFail(int type) {

        }

        @Override
        public void onShareExit() {
            DebugUtil.debug("MediaImagePreActivity", "onShareExit");

            mMediaController.shareExit();
        }
    };

    /**
     * The pool is created on first use and has one thread, so decodes run one at a time in the
     * order they are submitted.
     */
    private void decodePic(MediaInfo mediaInfo, ImageView imageview) {

        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(1);
        }
        // Only the latest page needs decoding; drop a decode still in progress
        if (decodePicTask != null
                && decodePicTask.getStatus() == AsynctaskForExecutor.Status.RUNNING) {
            decodePicTask.cancel(true);
        }
        decodePicTask = new DecodePicTask();
        // The order of the arguments matters: doInBackground casts params[0] to MediaInfo and
        // params[1] to ImageView.
        decodePicTask.executeOnExecutor(mExecutorService, mediaInfo, imageview);
    }

    /**
     * Decodes one image file off the UI thread. It keeps the result in a field and sets it on the
     * view in onProgressUpdate.
     */
    class DecodePicTask extends AsynctaskForExecutor<Object, Object, Void> {

        MediaInfo info;

        ImageView view;

        Bitmap bitmap;

        @Override
        protected Void doInBackground(Object... params) {
            info = (MediaInfo) params[0];
            view = (ImageView) params[1];
            // The file is decoded with 480 and 800 as the requested size. A null result leaves the
            // image already shown in place.
            bitmap = DecodeImageTool.decodeSampledBitmapFromFile(
                    info.getAbsolutePath(), 480, 800);
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            if (bitmap != null && view != null) {
                view.setImageBitmap(bitmap);
            }

            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // info is null if the task was cancelled before doInBackground read its arguments, so
            // nothing is logged then.
            if (info != null) {
                DebugUtil.debug("MediaImagePreActivity", "cancel decode pic "
                        + info.getName());
            }
        }
    }

    /**
     * Holds only the newest decode task, which decodePic checks and cancels.
     */
    private AsynctaskForExecutor<Object, Object, Void> decodePicTask;

    private AsyncImageLoader mAsyncImageLoader;

    /**
     * Builds a loader request for one page. The key joins the media type with the id, and the
     * orientation goes with the request.
     */
    private AsyncImageLoader.Task initLoadTask(MediaInfo info, ImageView imageView) {
        AsyncImageLoader.Task task = mAsyncImageLoader.new Task();
        task.key = info.getType() + info.getId();
        task.object = info;
        task.view = imageView;
        task.orientation = info.getOrientation();
        // The resource the loader uses as its default image for this request.
        task.defaultDrawable = R.drawable.media_image_destroy;
        return task;
    }

    /**
     * Creates one TouchImageView per page when ViewPager asks and removes it in destroyItem. Each
     * view is its own page key.
     */
    public class PreViewAdapter extends PagerAdapter {

        private Context context;

        public PreViewAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            return mPlayList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            MediaInfo info = mPlayList.get(position);
            // The cast holds because the only constructor calls in this class pass the activity.
            TouchImageView target = new TouchImageView((Activity) context);
            // A placeholder is shown until the loader fills the view. The base degree applies the
            // file's stored orientation.
            target.setImageResource(R.drawable.media_image_empty);
            int degree = info.getOrientation();
            target.setBaseDegree(degree);
            loadImage(info, target);
            target.setOnImageTouchListener(mOnImageTouchListener);
            // -1 for both width and height is ViewGroup.LayoutParams.MATCH_PARENT, so each page
            // fills the pager.
            container.addView(target, -1, -1);
            return target;
        }

        private void loadImage(MediaInfo mediaInfo, ImageView imageView) {
            // The loader is created when the first page is built, and onDestroy finishes it.
            if (mAsyncImageLoader == null) {
                ILoader loader = new AsyncPreViewLoader(
                        MediaImagePreActivity.this);
                mAsyncImageLoader = new AsyncImageLoader();
                mAsyncImageLoader.setLoader(loader);
            }

            AsyncImageLoader.Task task = initLoadTask(mediaInfo, imageView);
            mAsyncImageLoader.loadImage(task);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so the key matches only when both are the
            // same object.
            return view == object;
        }

        public TouchImageView getCurrentItem() {
            return currentItem;
        }

        public TouchImageView getLastView() {
            return lastView;
        }

        /**
         * The page ViewPager last made primary. lastView keeps the one before it.
         */
        public TouchImageView currentItem;

        public TouchImageView lastView;

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            // lastView changes only once a previous item exists, so after the first call it still
            // holds null.
            if (currentItem != null) {
                lastView = currentItem;
            }
            currentItem = (TouchImageView) object;
            // Replace the preview with a full decode for the page being shown
            if (mCurrentIndex == position)
                decodePic(mPlayList.get(mCurrentIndex), currentItem);
            super.setPrimaryItem(container, position, object);
        }

    }

    private PreViewAdapter mAdapter;

    /**
     * Turns controller buttons into pager moves and player commands. Every branch that uses
     * mPlayer does nothing with it before the service connects.
     */
    private MediaController.MediaControllerListener mMediaControllerListener = new MediaController.MediaControllerListener() {

        @Override
        public void shared(boolean isShared, String type) {
            if (mPlayer == null) {
                return;
            }
            mMediaPreTipUtil.save();
            if (isShared) {
                // Starting a share tells the player, puts the controller into the sharing state
                // and records the share type. Stopping reverses the player and the controller.
                mPlayer.share();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("share_type", type);
                mMediaController.sharing();
                onMobclickAgentEvent("media_image_option", map);
            } else {
                mPlayer.stopShare();
                mMediaController.shareExit();
            }
        }

        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void rotationRight() {
            // Rotation is always applied to the local view and sent to the player only while
            // sharing.
            mPreView.rotationRight();
            if (mPlayer != null && mPlayer.isShared) {
                mPlayer.rightRotation();
            }
        }

        @Override
        public void rotationLeft() {
            mPreView.rotationLeft();
            if (mPlayer != null && mPlayer.isShared) {
                mPlayer.leftRotation();
            }
        }

        @Override
        public void previous() {
            if (mPlayer == null) {
                return;
            }
            // The player decides whether a previous image exists. The page change then reaches
            // onPageSelected, which tells the player to step back when not looping.
            if (mPlayer.hasPrevious()) {
                mPreView.setCurrentItem(mCurrentIndex - 1, true);
            } else {
                Toast.makeText(MediaImagePreActivity.this, R.string.no_previous,
                        Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onPlay() {
            // The flag is set before resuming, so page changes driven by the player are not sent
            // back to it.
            mIsLooping = true;
            if (mPlayer != null) {
                mPlayer.resume();
            }
            mPreView.setTouchable(false);
            mMediaController
                    .setEnabled(R.id.media_control_next, !mIsLooping);
            mMediaController.setEnabled(R.id.media_control_previous,
                    !mIsLooping);

            if (mIsFirstPlay) {
                onMobclickAgentEvent("media_image_ppt");
                mIsFirstPlay = false;
            }
        }

        @Override
        public void onPause() {
            // Clearing the flag re-enables swiping, so onPageSelected again sends manual page
            // changes to the player.
            mIsLooping = false;
            mIsFirstPlay = false;
            if (mPlayer != null) {
                mPlayer.pause();
            }
            mPreView.setTouchable(true);
            mMediaController
                    .setEnabled(R.id.media_control_next, !mIsLooping);
            mMediaController.setEnabled(R.id.media_control_previous,
                    !mIsLooping);

        }

        @Override
        public void next() {
            if (mPlayer == null) {
                return;
            }
            // As with previous, the player's hasNext decides, and the page move reaches the player
            // through onPageSelected.
            if (mPlayer.hasNext()) {
                mPreView.setCurrentItem(mCurrentIndex + 1, true);
            } else {
                Toast.makeText(MediaImagePreActivity.this, R.string.no_next,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // The up arrow finishes the activity, which runs the cleanup in onDestroy.
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}
