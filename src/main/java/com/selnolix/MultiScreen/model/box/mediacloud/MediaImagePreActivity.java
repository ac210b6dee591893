/*
 * Shows a swipeable full-screen preview of a list of images and keeps it in step with the player
 * held by MainService. onCreate builds the views, reads the intent to choose the list and start
 * index, then asks the application for the service; the service callback either hands that list to
 * the player or, when opened from a notification, rebuilds the pager from the player's own list.
 * Controller buttons, page swipes and image touches are forwarded to the player, while the
 * player's play-state and share-state listeners move the pager and update the controller. The
 * filtered flag is shared by all these paths: while it is true, swiping and the next/previous
 * buttons are disabled and page changes are not echoed back to the player.
 */
package com.selnolix.MultiScreen.model.box.mediacloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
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

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.ImagePreView;
import com.selnolix.MultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.selnolix.MultiScreen.data.reveiver.MainService;
import com.selnolix.MultiScreen.data.util.box.mediacloud.AsynctaskForExecutor;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Analytics;
import unnamed.BitmapDecoder;
import unnamed.Logger;
import unnamed.MediaController;
import unnamed.ShareTip;
import unnamed.ZoomImageView;
import unnamed.ea;
import unnamed.ua;
import unnamed.w7;
import unnamed.z2;

public class MediaImagePreActivity extends BaseActivity {

    /**
     * Page name passed to MobclickAgent in onResume and onPause.
     */
    public static String pageName = "MediaImagePreActivity";

    /**
     * Read from the "from_notify" extra; when true, initData returns early and the list and pager
     * are built from the player in the service callback instead.
     */
    public boolean fromNotify = false;

    /**
     * True when a checked subset is opened, after onPlay, or when the player reports it is
     * playing; cleared by onPause and onFinish. While true, onPageSelected does not call
     * player.next or player.previous.
     */
    public boolean filtered = false;

    public boolean autoAdvance = true;

    /**
     * Backing list for the adapter: one of MediaImageVideoActivity's static lists, a new list of
     * the checked entries, or the player's list on the notification path.
     */
    public List<MediaInfo> mediaList;

    /**
     * Index into mediaList of the shown page; onPageSelected compares it with the new position to
     * tell the direction of a swipe.
     */
    public int currentPosition;

    public TextView titleView;

    public ExecutorService executor;

    public MainService mainService;

    public MainService.Player player;

    /**
     * Only the newest decode task is kept; startDecode cancels a running one before replacing it.
     */
    public AsynctaskForExecutor<Object, Object, Void> decodeTask;

    public MediaController mediaController;

    public ShareTip shareTip;

    public View controlBar;

    public View shareTipView;

    public ActionBar actionBar;

    /**
     * Display size in pixels, read once in onCreate and sent with every image touch to the player.
     */
    public int screenHeight, screenWidth;

    public ImagePreView pagerView;

    public PreViewAdapter pagerAdapter;

    /**
     * Runs when the application supplies MainService; the views and mediaList must already be set,
     * which is why onCreate requests the service last.
     */
    public MyApplication.ServiceCallback mainServiceCallback = new MyApplication.ServiceCallback() {

        @Override
        public void callback(MainService service) {
            mainService = service;
            player = mainService.getPlayer();
            // The intent extra is used when present; otherwise the player's existing share state
            // is kept.
            player.isShared = getIntent().getBooleanExtra("is_share", player.isShared);
            player.isImagePreview = true;

            player.setMediaPlayStateListener(playStateListener);
            player.setMediaSharedStateListener(shareStateListener);

            // On a normal open the player gets this activity's list and start index, then resumes
            // if filtered is set by a checked subset, and otherwise pauses so a single still image
            // is shown.
            if (!fromNotify) {
                if (player.isShared) {
                    mediaController.sharing();
                }
                player.mediaList = mediaList;
                player.start(currentPosition, null);
                if (filtered) {
                    player.resume();
                } else {
                    player.pause();
                }
            } else {
                // On the notification path initData has skipped reading "pos", so currentPosition
                // is still 0 here and the pager opens at the first entry of the player's list.
                if (player.mediaList != null) {
                    mediaList = player.mediaList;
                    filtered = player.wasPlaying;
                    MediaInfo info = mediaList.get(currentPosition);
                    filtered = player.isPlaying;
                    titleView.setText(info.getName());
                    pagerAdapter = new PreViewAdapter(MediaImagePreActivity.this);
                    pagerView.setAdapter(pagerAdapter);
                    pagerView.setCurrentItem(currentPosition);
                    mediaController.shareFinish();
                    mediaController.setPlayState(filtered);
                }
            }

            // Runs on both paths so pager touch and the next/previous buttons match the final
            // filtered value.
            pagerView.setTouchable(!filtered);
            mediaController.setEnabled(R.id.media_control_next, !filtered);
            mediaController.setEnabled(R.id.media_control_previous, !filtered);
            mediaController.setShareState(player.isShared);
            mediaController.setPlayState(player.isPlaying);
            player.closeNotify();
        }

    };

    /**
     * Receives player events; only startPlay, onResume, onPause and onFinish act.
     */
    public MainService.MediaPlayStateListener playStateListener = new MainService.MediaPlayStateListener() {

        @Override
        public void showProgress(int i, int j) {
        }

        @Override
        public void startPlay(int p) {
            // currentPosition is set before the pager moves, so onPageSelected then sees equal
            // positions and does not send next or previous back to the player.
            if (player.isPlaying) {
                currentPosition = p;
                pagerView.setCurrentItem(p, true);
            }
        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {
        }

        @Override
        public void release() {
        }

        @Override
        public void onResume() {
            mediaController.updatePlayBtnState(true);
        }

        @Override
        public void onPause() {
            mediaController.updatePlayBtnState(false);
        }

        // The player has no further image; the screen returns to manual browsing by clearing
        // filtered and re-enabling touch, next, previous and rotation.
        @Override
        public void onFinish(int order) {
            filtered = false;
            Toast.makeText(MediaImagePreActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            mediaController.updatePlayBtnState(false);
            mediaController.setEnabled(R.id.media_control_next, true);
            mediaController.setEnabled(R.id.media_control_previous, true);
            mediaController.setEnabled(R.id.media_control_image_rotation, true);

            pagerView.setTouchable(true);
        }

        @Override
        public void onError(int error, int errorType) {
        }

        @Override
        public void onCompletion(int arg0) {
        }

    };

    /**
     * Maps the player's share events onto controller states; a share failure changes nothing.
     */
    public MainService.MediaSharedStateListener shareStateListener = new MainService.MediaSharedStateListener() {

        @Override
        public void onStopShared() {
            mediaController.shareExit();
        }

        @Override
        public void onShareExit() {
            Logger.i("MediaImagePreActivity", "onShareExit");
            mediaController.shareExit();
        }

        @Override
        public void onSharedSuccessed() {
            Logger.i("image ", "onSharedSuccessed");
            mediaController.shareFinish();
        }

        @Override
        public void onSharedFail(int failReason) {

        }

    };

    public MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener() {

        @Override
        public void shared(boolean state, String name) {

            // The share tip is saved on every toggle, before either branch runs.
            shareTip.save();

            if (state) {
                player.share();

                Analytics.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                player.stopShare();
                mediaController.shareExit();
            }
        }

        @Override
        public void seek(SeekBar v, int p, boolean fromUser) {
        }

        @Override
        public void previous() {
            // Only the pager is moved here; onPageSelected sees the lower position and, when
            // filtered is false, calls player.previous itself.
            if (player.hasPrevious()) {
                pagerView.setCurrentItem(currentPosition - 1, true);

                Analytics.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));

            } else {
                Toast.makeText(MediaImagePreActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onPlay() {
            // filtered is set before resuming so that pages moved by startPlay during playback are
            // not echoed back to the player.
            filtered = true;
            player.resume();

            pagerView.setTouchable(false);
            mediaController.setEnabled(R.id.media_control_next, !filtered);
            mediaController.setEnabled(R.id.media_control_previous, !filtered);

            if (autoAdvance) {
                autoAdvance = false;
            }

        }

        @Override
        public void onPause() {
            // Hands page changes back to the user: touch and the next/previous buttons are
            // re-enabled.
            filtered = false;
            autoAdvance = false;
            player.pause();

            pagerView.setTouchable(true);
            mediaController.setEnabled(R.id.media_control_next, !filtered);
            mediaController.setEnabled(R.id.media_control_previous, !filtered);
        }

        @Override
        public void next() {
            if (player.hasNext()) {
                // As with previous, onPageSelected sees the higher position and calls player.next.
                pagerView.setCurrentItem(currentPosition + 1, true);

                Analytics.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                Toast.makeText(MediaImagePreActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void rotationRight() {
            // The local view always rotates; the player is told only while sharing, and player is
            // null until the service callback has run.
            pagerView.rotationRight();
            if ((player != null) && (player.isShared)) {
                player.rightRotation();
            }
        }

        @Override
        public void rotationLeft() {
            pagerView.rotationLeft();
            if ((player != null) && (player.isShared)) {
                player.leftRotation();
            }
        }

    };

    /**
     * Forwards raw touch events and the screen size to the player; events before the service
     * arrives are dropped.
     */
    public ImagePreView.OnImageTouchListener touchListener = new ImagePreView.OnImageTouchListener() {

        @Override
        public void onTouch(MotionEvent ev) {
            if (player != null) {
                player.onImageTouch(ev, screenWidth, screenHeight);
            }
        }

        @Override
        public void onSingleTap() {

        }

        @Override
        public void onUp() {
            if (player != null) {
                player.onTouchUp();
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation and overlay feature are set before super.onCreate and setContentView,
        // since requestFeature must be called before content is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_image_pre_activity);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // initView must run first because initData writes to titleView, pagerView and
        // mediaController.
        initView();
        initData();

        MyApplication.instance.getMainService(mainServiceCallback);
    }

    private void initView() {
        setupToolbar();

        controlBar = findViewById(R.id.media_image_control_bar);
        pagerView = (ImagePreView) findViewById(R.id.pre_pager);
        pagerView.setVerticalFadingEdgeEnabled(false);
        pagerView.setHorizontalFadingEdgeEnabled(false);

        // The controller wraps the control bar for image media and reports button presses to
        // controllerListener.
        mediaController = new MediaController(this, controlBar, MediaInfo.MediaType.IMAGE);
        mediaController.setMediaControllerListener(controllerListener);

        // 处理分享提示
        setupShareTip();

        pagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Calls revert on the pager before the new page takes over.
                pagerView.revert();

                // Example: a user swipe from index 3 to 4 with filtered false calls player.next;
                // from 4 to 3 calls player.previous; equal indexes, as after startPlay, forward
                // nothing.
                if (!filtered) {
                    if (player != null) {
                        if (currentPosition < position) {
                            player.next();
                        } else if (currentPosition > position) {
                            player.previous();
                        }
                    }
                }

                // Updated after the comparison, since the comparison needs the old index.
                currentPosition = position;

                titleView.setText(mediaList.get(currentPosition).getName());

                // Re-applies the sharing state on the controller after each page change.
                if ((player != null) && (player.isShared)) {
                    mediaController.sharing();
                }
            }
        });
    }

    private void initData() {

        Intent intent = getIntent();

        fromNotify = intent.getBooleanExtra("from_notify", false);

        // Selects between MediaImageVideoActivity.allMediaList and subMediaList.
        boolean isAll = intent.getBooleanExtra("is_all", true);

        boolean[] checkArray = intent.getBooleanArrayExtra("check_array");

        // Returns before "pos" is read, so currentPosition stays 0 on this path.
        if (fromNotify) {
            return;
        }

        currentPosition = intent.getIntExtra("pos", 0);

        List<MediaInfo> list = isAll ? MediaImageVideoActivity.allMediaList : MediaImageVideoActivity.subMediaList;
        mediaList = list;

        // Each true entry keeps the item at the same index of the source list; for example,
        // [false, true, true] over A, B, C gives [B, C]. "pos" then indexes this shorter list, and
        // filtered makes the player resume at once.
        if ((checkArray != null) && (checkArray.length != 0)) {

            mediaList = new ArrayList<MediaInfo>();

            for (int i = 0; i < checkArray.length; i++) {
                if (checkArray[i]) {
                    mediaList.add(list.get(i));
                }
            }

            filtered = true;
        }

        // An out-of-range pos or an unusable list makes get throw; the activity then finishes
        // without attaching an adapter.
        try {
            MediaInfo info = mediaList.get(currentPosition);
            titleView.setText(info.getName());
        } catch (Exception e) {
            finish();
            return;
        }

        pagerAdapter = new PreViewAdapter(this);
        pagerView.setAdapter(pagerAdapter);
        pagerView.setCurrentItem(currentPosition);
        // The controller's play button starts in the playing state only for a checked subset.
        mediaController.setPlayState(filtered);

    }

    private void setupShareTip() {
        shareTipView = findViewById(R.id.media_image_share_tip);
        shareTip = new ShareTip(this, shareTipView);
    }

    /**
     * The built-in title is hidden; the name is written to the toolbar_title TextView by initData
     * and onPageSelected.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the preview.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
        // Shake listening runs only between onResume and onPause.
        mediaController.stopListenShake();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
        mediaController.startListenShake();
    }

    /**
     * The controller is destroyed first, then the player is handled.
     */
    @Override
    public void onDestroy() {
        mediaController.destroy();

        if (player != null) {
            // While sharing, the player is kept and a notification is shown so the share can
            // continue; otherwise it is released. Both listeners are removed either way, so the
            // player keeps no reference to this activity.
            if (player.isShared) {
                player.showNotify();
            } else {
                player.release();
            }

            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(shareStateListener);
        }

        // The executor exists only if startDecode has run; shutdownNow also interrupts a decode in
        // progress.
        if (executor != null) {
            executor.shutdownNow();
        }

        super.onDestroy();
    }

    /**
     * A single-thread pool, created lazily, runs decodes one at a time.
     */
    private void startDecode(MediaInfo info, ImageView imageView) {
        if (null == this.executor) {
            this.executor = Executors.newFixedThreadPool(1);
        }

        if ((decodeTask != null) && (AsynctaskForExecutor.Status.RUNNING) == decodeTask.getStatus()) {
            decodeTask.cancel(true);
        }

        decodeTask = new MediaDecodeTask();
        decodeTask.executeOnExecutor(this.executor, info, imageView);
    }

    /**
     * Params are read in the order MediaInfo, then ImageView. The fields carry the bitmap from
     * doInBackground to onProgressUpdate, where it is applied only if both bitmap and view are
     * non-null.
     */
    public class MediaDecodeTask extends AsynctaskForExecutor<Object, Object, Void> {

        public MediaInfo media;

        public ImageView imageView;

        public Bitmap bitmap;

        @Override
        public Void doInBackground(Object... params) {
            media = (MediaInfo) params[0];
            imageView = (ImageView) params[1];
            // The file is decoded sampled against a 480 by 800 target.
            bitmap = BitmapDecoder.decodeSampledBitmapFromFile(media.getAbsolutePath(), 480, 800);
            publishProgress();
            return null;
        }

        @Override
        public void onProgressUpdate(Object... values) {

            if ((bitmap != null) && (imageView != null)) {
                imageView.setImageBitmap(bitmap);
            }
            super.onProgressUpdate(values);
        }

        @Override
        public void onCancelled() {
            // Only logs the cancelled item's name; media is null if the task was cancelled before
            // doInBackground read its params.
            super.onCancelled();
            if (media != null) {
                Logger.i("MediaImagePreActivity", "cancel decode pic " + media.getName());
            }
        }

    }

    /**
     * Builds one ZoomImageView per page and tracks the current and previous primary views.
     */
    public class PreViewAdapter extends PagerAdapter {

        public Context context;

        public ZoomImageView currentView;

        public ZoomImageView lastView;

        public PreViewAdapter(Context mContext) {
            this.context = mContext;
        }

        @Override
        public int getCount() {
            // Reads mediaList live, so mediaList must be set before the adapter is attached.
            return mediaList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            final MediaInfo info = mediaList.get(position);
            // Every page starts with the empty placeholder and its stored orientation as base
            // degree, then gets a 180 by 300 request; the primary page gets a second 240 by 400
            // request in setPrimaryItem.
            ZoomImageView view = new ZoomImageView((Activity) context);
            view.setImageResource(R.drawable.media_image_empty);
            int degree = info.getOrientation();

            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setBaseDegree(degree);

            z2.with(MediaImagePreActivity.this).load("file:///" + info.getAbsolutePath()).dontAnimate().override(180, 300).into(view);

            view.setOnImageTouchListener(touchListener);
            // -1 is MATCH_PARENT for both width and height.
            container.addView(view, -1, -1);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        public ZoomImageView getLastView() {
            return lastView;
        }

        public ZoomImageView getCurrentItem() {
            return currentView;
        }

        /**
         * Can run many times for the same page; lastView keeps the previous primary view only when
         * one existed.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {

            if (currentView != null) {
                lastView = currentView;
            }
            currentView = (ZoomImageView) object;

            // The path comes from position, so each primary page is tagged with its own path even
            // before currentPosition is updated.
            final String path = mediaList.get(position).getAbsolutePath();

            currentView.setTag(path);

            // The larger request is made only for the page the pager currently shows, with the
            // view's present drawable as placeholder.
            if (pagerView.getCurrentItem() == position) {
                z2.with(MediaImagePreActivity.this).load("file:///" + mediaList.get(position).getAbsolutePath()).placeholder(currentView.getDrawable()).dontAnimate()
                        .override(240, 400).into(new ua<w7>() {

                            @Override
                            public void onResourceReady(w7 resource, ea<? super w7> glideAnimation) {
                                // A result is discarded if the view's tag no longer holds this
                                // path.
                                if (path.equals(currentView.getTag())) {
                                    Bitmap bitmap = drawableToBitmap(resource);
                                    currentView.setImageBitmap(bitmap);
                                }
                            }

                            // Scales the drawable to fit within 480 by 800 keeping its aspect
                            // ratio: 960 by 1200 gives factors 2 and 1.5, uses 2, and yields 480
                            // by 600; 240 by 400 gives 0.5 for both and is enlarged to 480 by 800.
                            public Bitmap drawableToBitmap(Drawable drawable) {

                                int width = drawable.getIntrinsicWidth();
                                int height = drawable.getIntrinsicHeight();

                                float scaleW = width * 1.0f / 480;
                                float scaleH = height * 1.0f / 800;
                                float inSampleSize = Math.max(scaleW, scaleH);

                                int bitmapWidth = (int) (width / inSampleSize);
                                int bitmapHeight = (int) (height / inSampleSize);

                                // RGB_565 stores two bytes per pixel and no alpha channel.
                                Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bitmap);
                                drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
                                drawable.draw(canvas);
                                return bitmap;
                            }

                        });

            }
            // The superclass call runs whether or not a request was made.
            super.setPrimaryItem(container, position, object);
        }

    }

}
