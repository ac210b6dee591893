/*
 * Shows a swipeable preview of the images in the folder of an image that another app opened or
 * shared, and drives the main service's player from it. onCreate builds the views, then initData
 * turns the incoming Uri into a file path and starts a media scan. The scan's finish callback
 * picks the folder's image group, or a one-item list for the lone file, sets up the pager adapter
 * and asks the application for the main service. When the service arrives, its player gets the
 * list and index and is wired to play-state and share-state listeners that update the control bar
 * and pager. currentIndex, playing and mediaList are shared by the pager, controller, adapter and
 * player callbacks. player stays null until the service callback runs, which is why the controller
 * handlers check it first.
 */
package com.selnolix.toolbox.mediacloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.selnolix.main_server.video.MediaStoreUtils;
import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;
import com.selnolix.toolbox.view.ImagePreView;
import com.selnolix.toolbox.view.TouchImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import common.AnalyticsHelper;
import unnamed.AppLogUtil;
import unnamed.MediaController;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class MediaImagePlugActivity extends BaseActivity {
    public ActionBar actionBar;
    public TextView titleView;

    public ImagePreView previewPager;
    public PreViewAdapter adapter;

    public MediaController mediaController;
    /**
     * Index into mediaList of the page on screen. It is set from the file match after the scan,
     * from page changes and from the player's startPlay.
     */
    public int currentIndex;
    /**
     * True while the player auto-advances. Pager touch and the next/previous buttons are disabled
     * while it is set.
     */
    public boolean playing = false;
    public String filePath;
    public MediaStoreUtils mediaStoreUtils;
    public List<MediaInfo> mediaList;
    public View controlBar;

    public MainService mainService;
    public MainService.PlayerController player;

    public ExecutorService executor;
    /**
     * Read from the "from_notify" extra. When true, the service callback keeps the player's
     * existing playlist and takes its autoAdvance as playing.
     */
    public boolean fromNotify = false;
    /**
     * Both widths are set to the display width in onCreate and are passed to the player with each
     * touch event.
     */
    public int screenWidth;
    public int imageWidth;

    /**
     * Resolves the launching Intent to filePath and starts a scan; the list is built later in
     * imageLoadListener. ACTION_VIEW reads the Uri from the data, ACTION_SEND reads it from
     * EXTRA_STREAM. Any other action leaves filePath null and starts no scan, so no list is built.
     */
    public final void initData() {
        // Reset before the scan, so a file-only fallback or a missing match still starts at the
        // first page.
        currentIndex = 0;
        Intent intent = getIntent();
        AppLogUtil.i("MediaImagePlugActivity", "type:" + intent.getType());
        fromNotify = intent.getBooleanExtra("from_notify", false);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            AppLogUtil.i("MediaImagePlugActivity", intent.getData().getPath());
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            AppLogUtil.i("MediaImagePlugActivity", "initData intent Bundle scheme" + scheme);
            if (scheme.equals("content")) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // The column index is -1 when the provider has no DATA column, and moveToFirst
                    // is false for an empty cursor. Either case gives null, which ends in the
                    // error dialog.
                    filePath = column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
                    cursor.close();
                }
                if (filePath == null) {
                    showFileErrorDialog();
                    return;
                }
            } else if (scheme.equals("file")) {
                // A scheme other than content or file leaves filePath null. The scan still runs,
                // and its finish callback then shows the error dialog.
                filePath = uri.getPath();
            }
            // The result arrives through imageLoadListener, which onCreate registers before this
            // runs.
            mediaStoreUtils.scanMediaDir(this, 0, false);
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
                AppLogUtil.i("MediaImagePlugActivity", "initData intent Bundle uri" + uri.toString());
                String scheme = uri.getScheme();
                AppLogUtil.i("MediaImagePlugActivity", "initData intent Bundle uri scheme" + scheme);
                if (scheme.equals("content")) {
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        filePath = column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
                        cursor.close();
                    }
                    if (filePath == null) {
                        showFileErrorDialog();
                        return;
                    }
                } else if (scheme.equals("file")) {
                    filePath = uri.getPath();
                }
                mediaStoreUtils.scanMediaDir(this, 0, false);
            } else {
                // A send without a stream shows the error and starts no scan.
                showFileErrorDialog();
            }

        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {

        } else {

        }
    }

    /**
     * Must run before initData, because the scan callback uses titleView, previewPager and
     * mediaController.
     */
    public final void initView() {
        initToolbar();
        controlBar = findViewById(R.id.media_image_control_bar);
        previewPager = (ImagePreView) findViewById(R.id.pre_pager);
        previewPager.setVerticalFadingEdgeEnabled(false);
        previewPager.setHorizontalFadingEdgeEnabled(false);

        mediaController = new MediaController(this, controlBar, MediaInfo.MediaType.IMAGE);
        mediaController.setMediaControllerListener(controllerListener);
        // Fires for swipes and for setCurrentItem calls made by the controller and the player
        // listener alike.
        previewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                previewPager.revert();
                // While not auto-playing, keep the player in step with manual paging
                if (!playing && player != null) {
                    // Only the direction counts, so the player moves one step per page change
                    // whatever the distance. Going from page 2 to 3 calls next once.
                    if (currentIndex < position) {
                        player.next();
                    } else if (currentIndex > position) {
                        player.previous();
                    }
                }
                currentIndex = position;
                // mediaList is non-null here because the adapter is only attached after the list
                // is set.
                titleView.setText(mediaList.get(currentIndex).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The order of steps matters: requestFeature must come before content is added, so it precedes
     * setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_image_pre_activity);

        // The display width is read once here; rotation is locked to portrait above, so it stays
        // valid.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        imageWidth = screenWidth;

        // The finish listener is set before initData starts the scan that reports to it.
        mediaStoreUtils = new MediaStoreUtils();
        mediaStoreUtils.setImageLoadFinished(imageLoadListener);

        initView();
        initData();
    }

    /**
     * Hands the player back to its notification if sharing is still on. It also unregisters this
     * screen's listeners so the player no longer calls into it.
     */
    @Override
    public void onDestroy() {
        mediaController.destroy();
        // A service callback still pending is dropped, so it never reaches this destroyed screen.
        MyApplication.Companion.getMContext().removeCallback(serviceCallback);
        if (player != null) {
            if (player.sharing) {
                player.showNotify();
            }
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(sharedStateListener);
        }
        if (executor != null) {
            // executor is only shut down if one was set.
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    public void onMobclickAgentEvent(String msg, HashMap<String, String> map) {
        MobclickAgent.onEvent(this, msg, map);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow, turned on in initToolbar, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shake detection runs only while the screen is resumed; onResume starts it again.
        mediaController.stopListenShake();

    }

    @Override
    public void onResume() {
        super.onResume();
        mediaController.startListenShake();
        // Logs an analytics event on every resume, not just the first.
        AnalyticsHelper.onEvent(this, "Media_Plug", "type", getString(R.string.image));
    }

    /**
     * Creates a TouchImageView per page with a small thumbnail. When a page becomes primary, it
     * loads a larger version of it. currentView and lastView track the primary page and the one
     * before it.
     */
    public class PreViewAdapter extends PagerAdapter {
        public TouchImageView currentView;
        public TouchImageView lastView;

        public Context context;
        public PreViewAdapter(Context context) {
            this.context = context;
        }

        public final void loadImage(MediaInfo mediaInfo, ImageView view) {
            RequestBuilder requestBuilder = (RequestBuilder) Glide.with(MediaImagePlugActivity.this)
                    .load("file:///" + mediaInfo.getAbsolutePath())
                    .override(180, 300);
            requestBuilder.into(view);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the shared mediaList, so notifyDataSetChanged must follow any change to it.
            return mediaList.size();
        }

        public TouchImageView getCurrentItem() {
            return currentView;
        }

        public TouchImageView getLastView() {
            return lastView;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // ViewPager calls this repeatedly for the same page, so lastView can end up equal to
            // currentView.
            if (currentView != null) {
                lastView = currentView;
            }
            currentView = (TouchImageView) object;

            // The tag is taken from currentIndex, not position. The larger load runs only when the
            // two agree.
            final String path = mediaList.get(currentIndex).getAbsolutePath();
            currentView.setTag(path);
            if (currentIndex == position) {

                // The current thumbnail is the placeholder and dontAnimate is set, so the view
                // keeps its image while the 240x400 version loads.
                RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(MediaImagePlugActivity.this)
                        .load("file:///" + mediaList.get(currentIndex).getAbsolutePath())
                        .placeholder(currentView.getDrawable()))
                        .dontAnimate())
                        .override(240, 400);

                requestBuilder.into(new SimpleTarget<Drawable>() {
                    // Scales the drawable down to fit within 480x800 and renders it into an RGB_565 bitmap
                    public Bitmap drawableToBitmap(Drawable drawable) {
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        // The ratio fits the image to 480x800 on its tighter side. For 1920x1080,
                        // ratio is max(4.0, 1.35) = 4.0, giving 480x270. For a 240x400 result,
                        // ratio is 0.5, giving 480x800, so small images are scaled up.
                        float ratio = Math.max(width / 480f, height / 800f);
                        width = (int) (width / ratio);
                        height = (int) (height / ratio);
                        // RGB_565 uses two bytes per pixel and drops alpha.
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(canvas);
                        return bitmap;
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Only apply if the page is still showing the same image
                        if (path.equals(currentView.getTag())) {
                            // currentView is read when the load completes. If a later
                            // setPrimaryItem has moved it to another image, the tag differs and
                            // the result is dropped.
                            Bitmap bitmap = drawableToBitmap(resource);
                            currentView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
            super.setPrimaryItem(container, position, object);
        }

        /**
         * The view itself is the page key, which matches the identity check in isViewFromObject.
         */
        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            MediaInfo imageInfo = mediaList.get(position);
            TouchImageView view = new TouchImageView((Activity) context);
            view.setImageResource(R.drawable.media_image_empty);
            // The image orientation from the media record becomes the view's starting rotation.
            view.setBaseDegree(imageInfo.getOrientation());
            loadImage(imageInfo, view);
            view.setOnImageTouchListener(touchListener);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Runs after the scan, once the application delivers the service. The "is_share" extra
     * overrides the player's sharing flag and defaults to its current value.
     */
    public MyApplication.MainServiceCallback serviceCallback = new MyApplication.MainServiceCallback() {
        @Override
        public void callback(MainService service) {
            mainService = service;
            player = mainService.getPlayer();
            player.sharing = getIntent().getBooleanExtra("is_share", player.sharing);
            player.resumeOnShare = true;
            player.setMediaPlayStateListener(playStateListener);
            player.setMediaSharedStateListener(sharedStateListener);
            // When opened from the notification the player already holds its playlist
            if (!fromNotify) {
                player.mediaList = mediaList;
                // The player starts at the page on screen, then is paused or resumed to match the
                // control bar's state.
                player.start(currentIndex, null);
                if (playing) {
                    player.resume();
                } else {
                    player.pause();
                }
            } else {
                playing = player.autoAdvance;
            }
            // Touch and button state follow playing, as in onPlay and onPause below.
            previewPager.setTouchable(!playing);
            mediaController.setEnabled(MediaController.NEXT_ID, !playing);
            mediaController.setEnabled(MediaController.PREVIOUS_ID, !playing);
            mediaController.setShareState(player.sharing);
            mediaController.setPlayState(player.autoAdvance);
            // The notification is closed while this screen shows the player.
            player.closeNotify();
        }
    };

    /**
     * Handles control-bar actions. Navigation goes through the pager, and onPageSelected then
     * steps the player.
     */
    public MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener() {
        @Override
        public void rotationLeft() {
            // Rotation always applies on screen; it is sent to the player only while sharing.
            previewPager.rotationLeft();
            if (player != null && player.sharing) {
                player.leftRotation();
            }
        }

        @Override
        public void rotationRight() {
            previewPager.rotationRight();
            if (player != null && player.sharing) {
                player.rightRotation();
            }
        }

        @Override
        public void previous() {
            if (player == null) {
                return;
            }
            if (player.hasPrevious()) {
                // hasPrevious is asked of the player, but the move goes through the pager.
                // onPageSelected then calls player.previous, since playing is false while the
                // button is enabled.
                previewPager.setCurrentItem(currentIndex - 1, true);
                AnalyticsHelper.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                Toast.makeText(MediaImagePlugActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void next() {
            if (player == null) {
                return;
            }
            if (player.hasNext()) {
                // Moves the pager forward one page; onPageSelected then calls player.next.
                previewPager.setCurrentItem(currentIndex + 1, true);
                AnalyticsHelper.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                Toast.makeText(MediaImagePlugActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void shared(boolean share, String publicIP) {
            if (player == null) {
                return;
            }
            // Starting a share logs the same analytics event as paging.
            if (share) {
                player.share();
                AnalyticsHelper.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                player.stopShare();
            }
        }

        // Leaving auto-advance gives paging back to the user and enables next and previous again.
        @Override
        public void onPause() {
            playing = false;
            if (player != null) {
                player.pause();
            }
            previewPager.setTouchable(true);
            mediaController.setEnabled(MediaController.NEXT_ID, !playing);
            mediaController.setEnabled(MediaController.PREVIOUS_ID, !playing);
        }

        @Override
        public void onPlay() {
            // Auto-advance hands paging to the player, so touch and both buttons are disabled.
            playing = true;
            if (player != null) {
                player.resume();
            }
            previewPager.setTouchable(false);
            mediaController.setEnabled(MediaController.NEXT_ID, !playing);
            mediaController.setEnabled(MediaController.PREVIOUS_ID, !playing);
        }
    };

    /**
     * Picks the image list after the scan. For filePath "/sdcard/DCIM/Camera/a.jpg", parentDir is
     * "/sdcard/DCIM/Camera" and fileDir is "Camera". Groups are keyed by the last folder name
     * alone, so a group that lacks this exact path is discarded.
     */
    public MediaStoreUtils.FinishCallback imageLoadListener = new MediaStoreUtils.FinishCallback() {

        @Override
        public void finish() {
            if (filePath == null) {
                showFileErrorDialog();
                return;
            }
            String parentDir = filePath.substring(0, filePath.lastIndexOf("/"));
            String fileDir = parentDir.substring(parentDir.lastIndexOf("/") + 1);
            AppLogUtil.i("MediaImagePlugActivity", "fileDir " + fileDir);
            mediaList = MediaStoreUtils.imageGroups.get(fileDir);
            if (mediaList != null && indexOfPath(mediaList, filePath) < 0) {
                mediaList = null;
            }

            // An empty group is treated the same as a missing one.
            if (mediaList != null && mediaList.size() != 0) {
                if (adapter == null) {
                    adapter = new PreViewAdapter(MediaImagePlugActivity.this);
                    previewPager.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // There is no break, so the last matching entry wins. A group without the file
                // falls back to the single file, so a match is always present here.
                for (int i = 0; i < mediaList.size(); i++) {
                    if (mediaList.get(i).getAbsolutePath().equals(filePath)) {
                        currentIndex = i;
                    }
                }
                // The title and page follow the matched index.
                MediaInfo mediaInfo = mediaList.get(currentIndex);
                titleView.setText(mediaInfo.getName());
                previewPager.setCurrentItem(currentIndex);

                mediaController.setPlayState(playing);
                // The service is requested only now, so its callback always finds a non-null list.
                MyApplication.Companion.getMContext().getMainService(serviceCallback);
            } else {
                // The scanned group is missing; fall back to showing the single file
                AppLogUtil.i("MediaImagePlugActivity", "mfilePath " + filePath);
                // Builds a one-entry list from the file itself, with its name, size and folder.
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    mediaList = new ArrayList<>();
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.setId(file.getName());
                    mediaInfo.setName(file.getName());
                    mediaInfo.setLength((int) file.length());
                    mediaInfo.setType(MediaInfo.MediaType.IMAGE);
                    mediaInfo.setPath(parentDir);
                    mediaList.add(mediaInfo);
                    currentIndex = 0;
                    if (adapter == null) {
                        adapter = new PreViewAdapter(MediaImagePlugActivity.this);
                        previewPager.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    previewPager.setCurrentItem(currentIndex);
                    mediaController.setPlayState(playing);
                    mediaInfo = mediaList.get(currentIndex);
                    titleView.setText(mediaInfo.getName());
                    MyApplication.Companion.getMContext().getMainService(serviceCallback);
                } else {
                    // A path that does not name an existing regular file ends in the error dialog.
                    showFileErrorDialog();
                }
            }
        }
    };

    /**
     * Follows the player's state. Its methods run only after the service callback has set player.
     */
    public MainService.PlayStateListener playStateListener = new MainService.PlayStateListener() {
        @Override
        public void startPlay(int position) {
            // Only auto-advance moves the pager here. Manual paging is already driven by the pager
            // itself.
            if (player.autoAdvance) {
                currentIndex = position;
                // playing matches autoAdvance in the usual flow, so onPageSelected skips stepping
                // the player and this does not loop back.
                previewPager.setCurrentItem(position, true);
            }
        }

        @Override
        public void showProgress(int currentPos, int duration) {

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
        public void onFinish(int type) {
            // The player ran off the end of the list, so the screen returns to manual paging.
            Toast.makeText(MediaImagePlugActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            mediaController.updatePlayBtnState(false);
            playing = false;
            previewPager.setTouchable(true);
            mediaController.setEnabled(MediaController.NEXT_ID, !playing);
            mediaController.setEnabled(MediaController.PREVIOUS_ID, !playing);
        }

        @Override
        public void onCompletion(int type) {

        }

        @Override
        public void onError(int code, int msg) {

        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {

        }

        @Override
        public void release() {

        }
    };

    /**
     * A share that exits, stops or fails resets the control bar's share state the same way. Only
     * success completes it.
     */
    public MainService.SharedStateListener sharedStateListener = new MainService.SharedStateListener() {
        @Override
        public void onShareExit() {
            mediaController.shareExit();

        }

        @Override
        public void onStopShared() {
            mediaController.shareExit();
        }

        @Override
        public void onSharedFail(int code) {
            mediaController.shareExit();
        }

        @Override
        public void onSharedSuccessed() {
            mediaController.shareFinish();
        }
    };


    /**
     * Forwards raw touch and release events to the player with the widths set in onCreate; a
     * single tap does nothing.
     */
    public ImagePreView.ImageTouchListener touchListener = new ImagePreView.ImageTouchListener() {
        @Override
        public void onSingleTap() {

        }

        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (player != null)
                player.onImageTouch(motionEvent, screenWidth, imageWidth);
        }

        @Override
        public void onUp() {
            if (player != null)
                player.onTouchUp();
        }
    };

    public Dialog errorDialog;

    /**
     * Any showing dialog is cancelled first, so repeated errors leave only one dialog. It cannot
     * be cancelled, so the confirm button, which finishes the screen, is the only way out.
     */
    public final void showFileErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MediaImagePlugActivity.this);
        builder.setTitle(getString(R.string.file_error));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.file_no_found));
        builder.setNegativeButton(getResources().getText(R.string.confirm), this::onErrorConfirmed);
        errorDialog = builder.create();
        errorDialog.show();
    }

    /**
     * Returns the first index whose absolute path equals path exactly, or -1 when none does.
     */
    private static int indexOfPath(List<MediaInfo> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAbsolutePath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Closing the dialog also closes the screen, since there is nothing to show.
     */
    private void onErrorConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Hides the built-in title and shows the up arrow. titleView shows the current image name
     * instead.
     */
    public final void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = (TextView)findViewById(R.id.toolbar_title);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }
}
