/*
 * Shows a full-screen, swipeable pager of media items and keeps it in step with the player held by
 * the app's main service, which can auto-advance and share the current item. onCreate builds the
 * views, and initData picks the list and start index from the intent. It then requests the
 * service, and the callback wires listeners and either starts the player at that index or, when
 * opened from a notification, adopts the player's own list and index. Manual page changes are
 * forwarded to the player as next or previous steps. While auto-advancing, the player's startPlay
 * moves the pager instead. Touches and rotations on the image are also passed to the player.
 */
package com.selnolix.toolbox.mediacloud;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.main_server.MainService;
import com.selnolix.main_server.MyApplication;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;
import com.selnolix.toolbox.view.ImagePreView;
import com.selnolix.toolbox.view.TouchImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import unnamed.UmengAnalytics;
import com.pelvara.util.LogUtils;
import unnamed.MediaController;
import com.selnolix.MultiScreen.ui.MediaPreTipUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;

public class MediaImagePreActivity extends BaseActivity {
    /**
     * Page name reported to the analytics agent on each resume and pause.
     */
    public static String pageName = "MediaImagePreActivity";
    private ImagePreView pager;
    /**
     * Index of the page last selected; onPageSelected compares the new page with it to choose
     * between next and previous, and the adapter uses it to decide which page gets the sharper
     * image.
     */
    private int position;
    private List<MediaInfo> mediaList;
    private TextView titleView;
    private ActionBar actionBar;
    private PreViewAdapter adapter;
    /**
     * True while auto-advancing, and set up front when a check array is passed; while true, the
     * pager ignores touches, next/previous are disabled and page changes are not forwarded to the
     * player.
     */
    private boolean playing = false;
    private MediaController mediaController;
    private MediaPreTipUtil shareTip;
    private boolean fromNotify = false;
    private boolean shareTipPending = true;
    /**
     * Screen size in pixels, read once in onCreate and passed with every forwarded touch event.
     */
    private int screenWidth;
    private int screenHeight;
    private ExecutorService executor;
    private MainService.PlayerController player;
    private View controlBar;
    private View shareTipView;
    private MainService mainService;

    /**
     * Runs once the main service is available, so player stays null until then; the controller and
     * touch listeners check it for that reason. Listeners are registered before start so the first
     * play events reach this screen.
     */
    private MyApplication.MainServiceCallback mainServiceCallback = new MyApplication.MainServiceCallback() {
        @Override
        public void callback(MainService service) {
            mainService = service;
            LogUtils.d("dbg mService = + " + mainService);
            player = mainService.getPlayer();
            LogUtils.d("dbg mService = + " + mainService.getPlayer());
            // The intent can force the sharing flag; without the extra, the player's current value
            // is kept.
            player.sharing = getIntent().getBooleanExtra("is_share", player.sharing);
            player.resumeOnShare = true;
            player.setMediaPlayStateListener(playStateListener);
            player.setMediaSharedStateListener(shareStateListener);
            // A normal launch pushes this screen's list and index into the player; a launch from
            // the notification does the reverse, since initData returned early and left the list,
            // title and adapter to be filled here.
            if (!fromNotify) {
                if (player.sharing) {
                    mediaController.sharing();
                }
                player.mediaList = mediaList;
                player.start(position, null);
                if (playing) {
                    player.resume();
                } else {
                    player.pause();
                }
            } else if (player.mediaList != null) {
                mediaList = player.mediaList;
                position = player.currentIndex;
                MediaInfo info = mediaList.get(position);
                playing = player.autoAdvance;
                titleView.setText(info.getName());
                adapter = new PreViewAdapter(MediaImagePreActivity.this);
                pager.setAdapter(adapter);
                pager.setCurrentItem(position);
                mediaController.shareFinish();
                mediaController.setPlayState(playing);
            }
            // Both launch paths end here, so manual navigation is locked exactly while playing,
            // and the play button follows the player's own autoAdvance flag rather than the local
            // one.
            pager.setTouchable(!playing);
            mediaController.setEnabled(MediaController.NEXT_ID, !playing);
            mediaController.setEnabled(MediaController.PREVIOUS_ID, !playing);
            mediaController.setShareState(player.sharing);
            mediaController.setPlayState(player.autoAdvance);
            player.closeNotify();
        }
    };

    /**
     * Receives events from the player; only pause, resume, finish and startPlay change this
     * screen.
     */
    private MainService.PlayStateListener playStateListener = new MainService.PlayStateListener() {

        @Override
        public void onPause() {
            mediaController.updatePlayBtnState(false);
        }

        @Override
        public void onResume() {
            mediaController.updatePlayBtnState(true);
        }

        @Override
        public void showProgress(int index, int progress) {

        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {

        }

        // Auto-advance ran out of items, so the screen returns to manual mode: a toast, a paused
        // button, navigation and rotation re-enabled, and swipes allowed again.
        @Override
        public void onFinish(int type) {
            playing = false;
            Toast.makeText(MediaImagePreActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            mediaController.updatePlayBtnState(false);
            mediaController.setEnabled(MediaController.NEXT_ID, true);
            mediaController.setEnabled(MediaController.PREVIOUS_ID, true);
            mediaController.setEnabled(MediaController.ROTATION_ID, true);
            pager.setTouchable(true);
        }

        @Override
        public void onError(int type, int httpCode) {

        }

        @Override
        public void release() {

        }

        @Override
        public void onCompletion(int type) {

        }

        // The argument is the index the player moved to. The pager follows only while
        // auto-advancing, and since playing is then true, the resulting onPageSelected does not
        // send another step back to the player.
        @Override
        public void startPlay(int type) {
            if (player.autoAdvance) {
                position = type;
                pager.setCurrentItem(type, true);
            }
        }
    };

    /**
     * Any stop, failure or exit of sharing resets the controller's share state; only success marks
     * it finished.
     */
    private MainService.SharedStateListener shareStateListener = new MainService.SharedStateListener() {
        @Override
        public void onStopShared() {
            mediaController.shareExit();
        }

        @Override
        public void onSharedFail(int error) {
            mediaController.shareExit();
        }

        @Override
        public void onShareExit() {
            LogUtils.i("MediaImagePreActivity", "onShareExit");
            mediaController.shareExit();
        }

        @Override
        public void onSharedSuccessed() {
            LogUtils.i("image ", "onSharedSuccessed");
            mediaController.shareFinish();
        }
    };

    /**
     * Handles the control bar's buttons. Next and previous only move the pager; the player step
     * itself is issued by onPageSelected.
     */
    private MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener() {
        @Override
        public void previous() {
            // Before the service callback has run there is no player, so the button does nothing.
            if (player == null) {
                return;
            }
            if (player.hasPrevious()) {
                pager.setCurrentItem(position - 1, true);
                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(),"ToolBox_Share_Photo","Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                Toast.makeText(MediaImagePreActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPlay() {
            // Play switches to auto-advance: swipes and the next/previous buttons are blocked so
            // the user cannot move the pager against the player.
            playing = true;
            if (player != null) {
                player.resume();
            }
            pager.setTouchable(false);
            mediaController.setEnabled(MediaController.NEXT_ID, !playing);
            mediaController.setEnabled(MediaController.PREVIOUS_ID, !playing);
            if(shareTipPending) {
                shareTipPending = false;
            }
        }

        @Override
        public void next() {
            if (player == null) {
                return;
            }
            if (player.hasNext()) {
                pager.setCurrentItem(position + 1, true);
                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(),"ToolBox_Share_Photo","Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                Toast.makeText(MediaImagePreActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onPause() {
            playing = false;
            shareTipPending = false;
            if (player != null) {
                player.pause();
            }
            pager.setTouchable(true);
            mediaController.setEnabled(MediaController.NEXT_ID, !playing);
            mediaController.setEnabled(MediaController.PREVIOUS_ID, !playing);
        }

        @Override
        public void shared(boolean share, String dlanName) {
            if (player == null) {
                return;
            }
            shareTip.save();
            if (share) {
                player.share();
                UmengAnalytics.onEvent(MyApplication.Companion.getMContext(),"ToolBox_Share_Photo","Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                player.stopShare();
                mediaController.shareExit();
            }
        }

        @Override
        public void rotationLeft() {
            pager.rotationLeft();
            if(player != null && player.sharing) {
                player.leftRotation();
            }
        }

        @Override
        public void rotationRight() {
            pager.rotationRight();
            if(player != null && player.sharing) {
                player.rightRotation();
            }
        }
    };

    /**
     * Forwards raw image touches to the player with the screen size, so it can relate the
     * coordinates to the full display.
     */
    private ImagePreView.ImageTouchListener touchListener = new ImagePreView.ImageTouchListener() {
        @Override
        public void onSingleTap() {
        }

        @Override
        public void onTouch(MotionEvent event) {
            if(player != null) {
                player.onImageTouch(event, screenWidth, screenHeight);
            }
        }

        @Override
        public void onUp() {
            if(player != null) {
                player.onTouchUp();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before super.onCreate and setContentView, because
        // features cannot be added once content exists.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_image_pre_activity);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        // initView must come first because initData writes to the title, pager and controller. The
        // service request comes last so the callback sees the chosen list and index.
        initView();
        initData();

        Objects.requireNonNull(MyApplication.Companion.getMContext()).getMainService(mainServiceCallback);
    }


    /**
     * Reads the launch extras. A launch from the notification stops after reading its flags,
     * leaving the list to the service callback.
     */
    private void initData() {
        Intent intent = getIntent();
        fromNotify = intent.getBooleanExtra("from_notify", false);

        boolean showAll = intent.getBooleanExtra("is_all", true);
        boolean[] checkArray = intent.getBooleanArrayExtra("check_array");

        if(fromNotify) {
            return;
        }

        // Position is read as an index into the final list, after any filtering by the check
        // array.
        position = intent.getIntExtra("pos", 0);
        mediaList = MediaImageVideoActivity.allImages;
        if (!showAll) {
            mediaList = MediaImageVideoActivity.allVideos;
        }
        // Keeps only the items whose flag is set, in order. For example, the flags [false, true,
        // true] over A, B, C give [B, C]. A non-empty check array also starts the screen in play
        // mode.
        if(checkArray != null && checkArray.length != 0) {
            List<MediaInfo> sourceList = mediaList;
            mediaList = new ArrayList<>();
            for(int ii = 0; ii < checkArray.length; ++ii) {
                if(checkArray[ii]) {
                    mediaList.add(sourceList.get(ii));
                }
            }
            playing = true;
        }
        // A null list or an index out of range throws here, and the screen closes instead of
        // showing an empty pager.
        try {
            MediaInfo info = mediaList.get(position);
            titleView.setText(info.getName());
        } catch (Exception e) {
            finish();
            return;
        }
        adapter = new PreViewAdapter(MediaImagePreActivity.this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        mediaController.setPlayState(playing);
    }

    @Override
    protected void onDestroy() {
        mediaController.destroy();
        // A service callback still pending is dropped, so it never reaches this destroyed screen.
        MyApplication.Companion.getMContext().removeCallback(mainServiceCallback);
        // While sharing, the player is kept alive and a notification is shown, which can reopen
        // this screen with from_notify. Otherwise the player is released. In both cases this
        // screen's listeners are detached.
        if (player != null) {
            if(player.sharing) {
                player.showNotify();
            } else {
                player.release();
            }
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(shareStateListener);
        }
        if(executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Creates the toolbar, pager and control bar, and turns page selection into player steps.
     */
    private void initView() {
        initToolbar();
        controlBar = findViewById(R.id.media_image_control_bar);
        pager = (ImagePreView) findViewById(R.id.pre_pager);
        pager.setVerticalFadingEdgeEnabled(false);
        pager.setHorizontalFadingEdgeEnabled(false);

        mediaController = new MediaController(this, controlBar, MediaInfo.MediaType.IMAGE);
        mediaController.setMediaControllerListener(controllerListener);

        initShareTip();
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Resets the image view's transformations before the new page is shown.
                pager.revert();
                // Only the direction is used, so each page change sends a single step. Going from
                // page 2 to page 5 calls next once. While playing, the player already moved
                // itself, so nothing is sent.
                if (!playing && player != null) {
                    if (MediaImagePreActivity.this.position < position) {
                        player.next();
                    } else if (MediaImagePreActivity.this.position > position) {
                        player.previous();
                    }
                }
                MediaImagePreActivity.this.position = position;
                titleView.setText(mediaList.get(MediaImagePreActivity.this.position).getName());
                // Re-applies the sharing display on the controller after every page change while
                // the player is sharing.
                if (player != null && player.sharing) {
                    mediaController.sharing();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
        // Shake detection runs only while the screen is in the foreground; onResume starts it
        // again.
        mediaController.stopListenShake();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
        mediaController.startListenShake();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    private void initShareTip() {
        shareTipView = findViewById(R.id.media_image_share_tip);
        shareTip = new MediaPreTipUtil(this, shareTipView);
    }


    /**
     * Supplies one TouchImageView per item of the outer mediaList. The count is read live, so a
     * replaced list needs a new adapter, as the service callback creates.
     */
    public class PreViewAdapter extends PagerAdapter {

        private Context context;

        private TouchImageView lastView;
        private TouchImageView currentView;

        public PreViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            MediaInfo info = mediaList.get(position);

            // Each page starts with a placeholder drawable and the item's stored orientation as
            // its base rotation. A small 180x300 load then fills it quickly.
            TouchImageView view = new TouchImageView((Activity) context);
            view.setImageResource(R.drawable.media_image_empty);
            int degree = info.getOrientation();
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setBaseDegree(degree);

            Glide.with(MediaImagePreActivity.this)
                    .load("file:///" + info.getAbsolutePath())
                    .dontAnimate()
                    .override(180, 300)
                    .into(view);
            view.setOnImageTouchListener(touchListener);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }


        /**
         * Called for the page the pager treats as current. It remembers the previous current view
         * and, when the activity's position matches this page, loads a sharper 240x400 version
         * over the thumbnail.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if(currentView != null) {
                lastView = currentView;
            }
            currentView = (TouchImageView) object;
            // The tag comes from the activity's position, not the page argument. The result
            // callback compares against it, so a stale load cannot overwrite a view that has since
            // been given another path.
            String path = mediaList.get(MediaImagePreActivity.this.position).getAbsolutePath();
            currentView.setTag(path);

            if (MediaImagePreActivity.this.position == position) {
                Glide.with(MediaImagePreActivity.this)
                        .load("file:///" + mediaList.get(MediaImagePreActivity.this.position).getAbsolutePath())
                        .placeholder(currentView.getDrawable())
                        .dontAnimate()
                        .override(240, 400)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull final Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                // Only apply the result if the view still shows the requested image
                                if(path.equals(currentView.getTag())) {
                                    Bitmap bitmap = drawableToBitmap(drawable);
                                    currentView.setImageBitmap(bitmap);
                                }
                            }

                            // Renders the drawable into an RGB_565 bitmap scaled to fit 480x800
                            private Bitmap drawableToBitmap(Drawable drawable) {
                                int dw = drawable.getIntrinsicWidth();
                                int dh = drawable.getIntrinsicHeight();
                                float scaleW = dw * 1.0f / 480;
                                float scaleH = dh * 1.0f / 800;
                                float maxScale = Math.max(scaleW, scaleH);
                                int newW = (int)(dw / maxScale);
                                int newH = (int)(dh / maxScale);
                                Bitmap bitmap = Bitmap.createBitmap(newW, newH,
                                        Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bitmap);
                                drawable.setBounds(0, 0, newW, newH);
                                drawable.draw(canvas);
                                return bitmap;
                            }
                        });
            }
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Returns the view that was current before the latest setPrimaryItem call, or null until
         * two calls have happened.
         */
        public TouchImageView getLastView() {
            return lastView;
        }

        /**
         * Returns the view most recently passed to setPrimaryItem, or null before the first call.
         */
        public TouchImageView getCurrentItem() {
            return currentView;
        }
    }
}
