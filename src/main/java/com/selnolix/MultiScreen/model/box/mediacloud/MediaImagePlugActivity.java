/*
 * Shows an image handed over by another app through a VIEW or SEND intent in a swipeable preview,
 * alongside the other images of its folder, and keeps a player from the main service in step with
 * it. onCreate sets a square target size from the screen width, then initData turns the intent
 * into a file path and starts a media scan. When the scan finishes, scanListener builds mediaList
 * (the folder's images, or just the one file), installs the pager adapter and asks the application
 * for the service. serviceCallback then gives the list and index to the player and registers
 * listeners, so controller buttons, swipes and touches reach it. The fields playing and
 * currentIndex are shared by the pager, the controller callbacks and the player listeners, and
 * keep swipes and player position matched.
 */
package com.selnolix.MultiScreen.model.box.mediacloud;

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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Analytics;
import unnamed.BitmapDecoder;
import unnamed.Logger;
import unnamed.MediaController;
import unnamed.RemoteModeReporter;
import unnamed.ZoomImageView;
import unnamed.ea;
import unnamed.ua;
import unnamed.w7;
import unnamed.z2;

/**
 * 来自插件时的图片预览界面
 */
public class MediaImagePlugActivity extends BaseActivity {

    public static final String TAG = "MediaImagePlugActivity";
    private ImagePreView pager;
    private PreViewAdapter adapter;
    public ActionBar actionBar;
    private MediaController mediaController;
    private List<MediaInfo> mediaList;
    /**
     * Position in mediaList of the shown image; written by the scan result, by page selection and
     * by the player's startPlay callback.
     */
    private int currentIndex;
    /**
     * True while the player advances on its own; while set, swiping and the next/previous buttons
     * are disabled.
     */
    private boolean playing = false;
    private TextView titleView;
    private MainService mainService;
    public View controlBar;
    /**
     * Null until serviceCallback runs, so controller callbacks check it before use.
     */
    private MainService.Player player;
    public MediaStoreUtils mediaStore;
    /**
     * Both targets hold the screen width and are passed to the player with every forwarded touch
     * event.
     */
    private int targetWidth;
    private int targetHeight;
    public ExecutorService executor;
    public AsynctaskForExecutor<Object, Object, Void> decodeTask;
    private String filePath;
    public Dialog errorDialog;
    /**
     * Read from the "from_notify" extra; when true, serviceCallback adopts the player's running
     * state instead of restarting it.
     */
    private boolean fromNotify = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A window feature must be requested before content is added, so this precedes
        // super.onCreate and setContentView; overlay mode lets the action bar sit above the pager.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_image_pre_activity);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is used for both sides, giving a square box: a 1080-pixel-wide screen yields
        // 1080x1080.
        targetHeight = targetWidth = dm.widthPixels;

        mediaStore = new MediaStoreUtils();
        // The listener is attached before initData starts the scan, because scan completion is the
        // only path that fills mediaList and fetches the service.
        mediaStore.setImageLoadFinished(scanListener);
        // Views come first since scanListener writes to titleView, pager and mediaController.
        initView();
        initData();
    }

    /**
     * Resolves the intent's image to filePath and starts the scan; filePath stays null if the
     * query returns no cursor, the DATA column is absent, the cursor is empty or the scheme is
     * neither content nor file, and scanListener then shows the error dialog.
     */
    private void initData() {
        currentIndex = 0;
        Intent intent = getIntent();
        Logger.i(TAG, "type:" + intent.getType());
        // Must be read before the service arrives, since serviceCallback branches on it.
        fromNotify = intent.getBooleanExtra("from_notify",
                false);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Logger.i(TAG, intent.getData().getPath());
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            Logger.i(TAG, "initData intent Bundle scheme" + scheme);
            if (scheme.equals("content")) {
                Cursor cursor = getContentResolver().query(uri, null, null, null,
                        null);
                if (cursor != null) {
                    int contentIdx = cursor
                            .getColumnIndex(MediaStore.Video.Media.DATA);
                    // moveToFirst is needed because a fresh cursor sits before its first row; the
                    // Video DATA constant names the same data column that image rows carry.
                    filePath = contentIdx >= 0 && cursor.moveToFirst() ? cursor.getString(contentIdx) : null;
                    cursor.close();
                }
            } else if (scheme.equals("file")) {
                filePath = uri.getPath();
            }
            // The scan starts whatever filePath became; its finish callback decides between folder
            // view, single file and error.
            mediaStore.scanMediaDir(MediaImagePlugActivity.this,
                    0, false);
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            // 单张照片， 只包含uri
            Bundle bundle = intent.getExtras();
            // A SEND intent without EXTRA_STREAM has no image to show, so the error dialog ends
            // the activity.
            if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = bundle.getParcelable(Intent.EXTRA_STREAM);
                Logger.i(TAG, "initData intent Bundle uri" + uri.toString());
                String scheme = uri.getScheme();
                Logger.i(TAG, "initData intent Bundle uri scheme" + scheme);
                if (scheme.equals("content")) {
                    Cursor cursor = getContentResolver().query(uri, null, null, null,
                            null);
                    if (cursor != null) {
                        int contentIdx = cursor
                                .getColumnIndex(MediaStore.Video.Media.DATA);
                        filePath = contentIdx >= 0 && cursor.moveToFirst() ? cursor.getString(contentIdx) : null;
                        cursor.close();
                    }
                } else if (scheme.equals("file")) {
                    filePath = uri.getPath();
                }
                mediaStore.scanMediaDir(MediaImagePlugActivity.this,
                        0, false);
            } else {
                showFileErrorDialog();
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            // multiple images are not handled
        }
    }

    /**
     * Runs once the application supplies the main service, after scanListener has built mediaList.
     * On a fresh start it replaces the player's list, restarts at currentIndex and pauses or
     * resumes to match playing; when opened from the notification it leaves the player alone and
     * copies its isPlaying into playing.
     */
    private MyApplication.ServiceCallback serviceCallback = new MyApplication.ServiceCallback() {
        @Override
        public void callback(MainService service) {
            mainService = service;
            player = mainService.getPlayer();
            // A missing "is_share" extra keeps the player's current value.
            player.isShared = getIntent().getBooleanExtra(
                    "is_share", player.isShared);
            player.plugMode = true;
            player.setMediaPlayStateListener(playStateListener);
            player.setMediaSharedStateListener(shareStateListener);
            if (!fromNotify) {
                player.playList = mediaList;
                player.start(currentIndex, null);
                if (playing) {
                    player.resume();
                } else {
                    player.pause();
                }
            } else {
                playing = player.isPlaying;
            }
            // Swipes and the step buttons are only allowed in manual mode, matching what onPlay
            // and onPause set later.
            pager.setTouchable(!playing);
            mediaController.setEnabled(R.id.media_control_next, !playing);
            mediaController.setEnabled(R.id.media_control_previous, !playing);
            mediaController.setShareState(player.isShared);
            mediaController.setPlayState(player.isPlaying);
            // The player's notification is closed while this screen is up; onDestroy shows it
            // again if sharing continues.
            player.closeNotify();
        }
    };

    /**
     * Reacts to the player's own progress: startPlay moves the pager only while the player is
     * playing, because in manual mode the pager drove the player and moving it again would repeat
     * the step.
     */
    public MainService.MediaPlayStateListener playStateListener = new MainService.MediaPlayStateListener() {
        @Override
        public void startPlay(int position) {
            if (player.isPlaying) {
                currentIndex = position;
                pager.setCurrentItem(currentIndex, true);
            }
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

        @Override
        public void onFinish(int position) {
            Toast.makeText(MediaImagePlugActivity.this, R.string.no_next,
                    Toast.LENGTH_SHORT).show();
            mediaController.updatePlayBtnState(false);
            playing = false;
            pager.setTouchable(true);
            mediaController.setEnabled(R.id.media_control_next, true);
            mediaController.setEnabled(R.id.media_control_previous, true);
        }

        @Override
        public void showProgress(int curTime, int totalTime) {
        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {
        }

        @Override
        public void onCompletion(int what) {
        }

        @Override
        public void onError(int id, int errType) {
        }
    };

    /**
     * Both a stop and an exit of sharing reset the controller's share state.
     */
    public MainService.MediaSharedStateListener shareStateListener = new MainService.MediaSharedStateListener() {
        @Override
        public void onStopShared() {
            mediaController.shareExit();
        }

        @Override
        public void onShareExit() {
            mediaController.shareExit();
        }

        @Override
        public void onSharedSuccessed() {
        }

        @Override
        public void onSharedFail(int code) {
        }
    };

    private void initView() {
        initToolbar();
        controlBar = findViewById(R.id.media_image_control_bar);
        pager = (ImagePreView) findViewById(R.id.pre_pager);
        pager.setVerticalFadingEdgeEnabled(false);
        pager.setHorizontalFadingEdgeEnabled(false);
        mediaController = new MediaController(this, controlBar, MediaInfo.MediaType.IMAGE);
        mediaController.setMediaControllerListener(controllerListener);
        // In manual mode a swipe is mirrored to the player as one step, by comparing the new
        // position with currentIndex before it is overwritten; 3 to 4 calls next, 3 to 2 calls
        // previous. While playing the selection came from startPlay, so nothing is sent back.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pager.revert();
                if (!playing) {
                    if (player != null) {
                        if (currentIndex < position){
                            player.next();
                        }else if (currentIndex > position){
                            player.previous();
                        }
                    }
                }
                currentIndex = position;
                // Title follows the page in both modes.
                titleView.setText(mediaList.get(currentIndex).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Controller actions; each one that touches the player returns early until the service is
     * connected.
     */
    public MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener() {
        @Override
        public void onPlay() {
            if (player == null) return;
            playing = true;
            player.resume();
            pager.setTouchable(false);
            // playing is now true, so both step buttons become disabled.
            mediaController.setEnabled(R.id.media_control_next, !playing);
            mediaController.setEnabled(R.id.media_control_previous, !playing);
        }

        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void previous() {
            if (player == null) return;
            if (player.hasPrevious()) {
                // Only the pager moves here; its onPageSelected then calls player.previous, so the
                // player steps once.
                pager.setCurrentItem(currentIndex - 1, true);
                Analytics.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                Toast.makeText(MediaImagePlugActivity.this, R.string.no_previous,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPause() {
            if (player == null) return;
            playing = false;
            player.pause();
            pager.setTouchable(true);
            mediaController.setEnabled(R.id.media_control_next, !playing);
            mediaController.setEnabled(R.id.media_control_previous, !playing);
        }

        @Override
        public void next() {
            if (player == null) return;
            if (player.hasNext()) {
                // As with previous, onPageSelected performs the player step after the pager moves.
                pager.setCurrentItem(currentIndex + 1, true);
                Analytics.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                Toast.makeText(MediaImagePlugActivity.this, R.string.no_next,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void shared(boolean enabled, String renderId) {
            if (player == null) return;
            // enabled starts sharing and records an analytics event; false stops sharing.
            if (enabled) {
                player.share();
                Analytics.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                player.stopShare();
            }
        }

        @Override
        public void rotationRight() {
            // The local view always rotates; the player is told only while sharing.
            pager.rotationRight();
            if (player != null && player.isShared){
                player.rightRotation();
            }
        }

        @Override
        public void rotationLeft() {
            pager.rotationLeft();
            if (player != null && player.isShared){
                player.leftRotation();
            }
        }
    };

    public View.OnTouchListener imageTouchListener = new View.OnTouchListener() {
        public boolean multiTouch = false;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (playing) {
                return true;
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                multiTouch = true;
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                player.onImageTouch(event, targetWidth, targetHeight);
                multiTouch = false;
                return true;
            }
            if (multiTouch) {
                player.onImageTouch(event, targetWidth, targetHeight);
                return true;
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                player.onImageTouch(event, targetWidth, targetHeight);
            }
            return true;
        }
    };

    /**
     * Picks the list for the pager after the scan. For /sdcard/DCIM/Camera/a.jpg, dirPath is
     * /sdcard/DCIM/Camera and the lookup key is "Camera". A list under that key is kept only if it
     * contains filePath, since folders in different places can share a last name.
     */
    public MediaStoreUtils.ImageLoadFinishedListener scanListener = new MediaStoreUtils.ImageLoadFinishedListener() {
        @Override
        public void finish() {
            if (filePath == null) {
                showFileErrorDialog();
                return;
            }
            int index = filePath.lastIndexOf("/");
            String dirPath = filePath.substring(0, index);
            index = dirPath.lastIndexOf("/");
            String fileDir = dirPath.substring(index + 1);
            Logger.i(TAG, "fileDir " + fileDir);
            mediaList = MediaStoreUtils.imageDirs.get(fileDir);
            if (mediaList != null && indexOfPath(mediaList, filePath) < 0) {
                mediaList = null;
            }
            // An empty list counts as no list and falls to the single-file branch.
            if (mediaList != null && mediaList.size() != 0) {
                // The adapter is created on the first finish; later finishes only refresh it,
                // since its pages read mediaList directly.
                if (adapter == null) {
                    adapter = new PreViewAdapter(MediaImagePlugActivity.this);
                    pager.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // If several entries match, the last one wins. A folder without the file falls back
                // to the file alone below, so an entry matches here.
                for (int i = 0; i < mediaList.size(); i++) {
                    if (mediaList.get(i).getAbsolutePath()
                            .equals(filePath)) {
                        currentIndex = i;
                    }
                }
                MediaInfo info = mediaList.get(currentIndex);
                titleView.setText(info.getName());
                pager.setCurrentItem(currentIndex);
                mediaController.setPlayState(playing);
                // The service is requested only after mediaList and currentIndex are set, because
                // serviceCallback gives both to the player.
                MyApplication.instance
                        .getMainService(serviceCallback);
            } else {
                Logger.i(TAG, "mfilePath "+ filePath);
                File file = new File(filePath);
                // A missing path or a directory ends in the error dialog and the service is never
                // requested.
                if (!file.exists() || !file.isFile()){
                    showFileErrorDialog();
                    return;
                }
                // Single-file fallback: a one-item list built from the file itself, shown at index
                // 0.
                mediaList = new ArrayList<>();
                MediaInfo info = new MediaInfo();
                info.setId(file.getName());
                info.setName(file.getName());
                // Length is narrowed to int, so files over 2 GB would not keep their true size
                // here.
                info.setLength((int) file.length());
                info.setType(MediaInfo.MediaType.IMAGE);
                info.setPath(dirPath);
                mediaList.add(info);
                currentIndex = 0;
                if (adapter == null) {
                    adapter = new PreViewAdapter(MediaImagePlugActivity.this);
                    pager.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                pager.setCurrentItem(currentIndex);
                mediaController.setPlayState(playing);
                titleView.setText(info.getName());
                MyApplication.instance
                        .getMainService(serviceCallback);
            }
        }
    };

    /**
     * Set on every page by instantiateItem; forwards raw touch events and touch-up to the player
     * once it exists, so before the service arrives touches act only on the local view.
     */
    private ImagePreView.OnImageTouchListener pagerTouchListener = new ImagePreView.OnImageTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            if (player != null)
                player.onImageTouch(event, targetWidth, targetHeight);
        }

        @Override
        public void onUp() {
            if (player != null)
                player.onTouchUp();
        }

        @Override
        public void onSingleTap() {
        }
    };

    @Override
    public void onDestroy() {
        // If sharing is still active the player's notification is shown again, and both listeners
        // are removed so the player no longer calls into this destroyed screen.
        mediaController.destroy();
        if (player != null) {
            if (player.isShared) {
                player.showNotify();
            }
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(shareStateListener);
        }
        if (executor != null) {
            // shutdownNow interrupts any decode still running on the executor.
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    public void onMobclickAgentEvent(String eventId, HashMap<String, String> map) {
        MobclickAgent.onEvent(this, eventId, map);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shake detection runs only while the screen is in the foreground, paired with
        // startListenShake in onResume.
        mediaController.stopListenShake();
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaController.startListenShake();
        // Analytics and remote-mode reporting fire on every resume, not only the first.
        Analytics.onEvent(this, "Media_Plug", "type", getString(R.string.image));
        RemoteModeReporter.mediaPlugShare(getString(R.string.image), this);
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        titleView = (TextView) findViewById(R.id.toolbar_title);
        actionBar = getSupportActionBar();
        // The toolbar's own title is hidden; titleView carries the file name instead.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Returns the first entry whose absolute path equals path, or -1 when none does.
     */
    private static int indexOfPath(List<MediaInfo> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAbsolutePath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void showFileErrorDialog() {
        // Cancelling an earlier dialog keeps at most one on screen when the error is hit twice.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.cancel();
        }
        AlertDialog.Builder alist = new AlertDialog.Builder(this);
        alist.setTitle(getString(R.string.file_error));
        // Not cancelable, so the confirm button, which finishes the activity, is the only way out.
        alist.setCancelable(false);
        alist.setMessage(getString(R.string.file_no_found));
        alist.setNegativeButton(getResources().getText(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        errorDialog = alist.create();

        errorDialog.show();
    }

    /**
     * Builds pager pages straight from mediaList, so count and content follow whichever list
     * scanListener last assigned; currentView and lastView track the primary page and the one
     * before it.
     */
    public class PreViewAdapter extends PagerAdapter {
        public Context context;
        public ZoomImageView lastView;
        public ZoomImageView currentView;

        public PreViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the view itself as the key, so removal and isViewFromObject
            // compare the same object.
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page starts with a placeholder and the image's orientation as base degree, then
            // loads a small version; setPrimaryItem later loads a larger one for the current page.
            final MediaInfo info = mediaList.get(position);
            View view = new ZoomImageView((Activity) context);
            ((ImageView) view).setImageResource(R.drawable.media_image_empty);
            ((ZoomImageView) view).setBaseDegree(info.getOrientation());
            loadImage(info, ((ImageView) view));
            ((ZoomImageView) view).setOnImageTouchListener(pagerTouchListener);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        private void loadImage(final MediaInfo info, ImageView view) {
            // The absolute path is prefixed with a file scheme and loaded at an 180x300 override.
            z2.with(MediaImagePlugActivity.this).load("file:///" + info.getAbsolutePath())
                    .override(180, 300).into(view);
        }

        public ZoomImageView getLastView() {
            return lastView;
        }

        public ZoomImageView getCurrentItem() {
            return currentView;
        }

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * ViewPager calls this for the primary page, possibly several times; the previous view
         * moves to lastView. The tag holds the path of currentIndex, and the larger 240x400 load
         * starts only when position equals currentIndex, with the current drawable as placeholder
         * and no animation so the page does not flash.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            if (currentView != null) {
                lastView = currentView;
            }
            currentView = (ZoomImageView) object;
            final String path = mediaList.get(currentIndex).getAbsolutePath();
            currentView.setTag(path);
            if (currentIndex == position) {
                z2.with(MediaImagePlugActivity.this).load("file:///"
                        + mediaList.get(currentIndex).getAbsolutePath()).placeholder(currentView.getDrawable()).dontAnimate()
                        .override(240, 400).into(new ua<w7>() {

                    // Scales to fit inside 480x800 keeping aspect ratio: a 960x1600 drawable gives
                    // scale 2 and a 480x800 bitmap, while a 240x400 one gives scale 0.5 and is
                    // enlarged to 480x800. RGB_565 drops alpha and uses two bytes per pixel.
                    public Bitmap drawableToBitmap(Drawable drawable) {
                        int drawWidth = drawable.getIntrinsicWidth();
                        int drawHeight = drawable.getIntrinsicHeight();
                        // scale the drawable down to fit within 480x800
                        float scale = Math.max(drawWidth*1.0f/480,drawHeight*1.0f/800);
                        drawWidth /= scale;
                        drawHeight /= scale;
                        Bitmap bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, drawWidth, drawHeight);
                        drawable.draw(canvas);
                        return bitmap;
                    }

                    @Override
                    public void onResourceReady(w7 imageFile, ea<? super w7> bitmapAnimation) {
                        // A result that arrives after another page became primary finds a
                        // different tag on currentView and is dropped.
                        if (path.equals(currentView.getTag())) {
                            final Bitmap bitmap = drawableToBitmap(imageFile);
                            currentView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    private void decodeImage(MediaInfo info, ImageView view) {
        // A single-thread pool runs decodes one after another.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        // A decode still running is cancelled so only the latest request sets its bitmap.
        if (decodeTask != null
                && decodeTask.getStatus() == AsynctaskForExecutor.Status.RUNNING) {
            decodeTask.cancel(true);
        }
        decodeTask = new DecodeTask();
        decodeTask.executeOnExecutor(executor, info, view);
    }

    public class DecodeTask extends AsynctaskForExecutor<Object, Object, Void> {
        public MediaInfo info;
        public ImageView imageView;
        public Bitmap bitmap;

        @Override
        public Void doInBackground(Object... params) {
            // Parameters arrive in the order decodeImage passes them: the media entry, then the
            // target view.
            info = (MediaInfo) params[0];
            imageView = (ImageView) params[1];
            // Decodes a sample sized for the square target set in onCreate.
            bitmap = BitmapDecoder.decodeSampledBitmapFromFile(
                    info.getAbsolutePath(), targetWidth, targetHeight);
            // publishProgress moves the result to the UI thread, where onProgressUpdate sets it on
            // the view.
            publishProgress();
            return null;
        }

        @Override
        public void onProgressUpdate(Object... values) {
            // A failed decode leaves the view's current image in place.
            if (bitmap != null && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
            super.onProgressUpdate(values);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // info is null when the task is cancelled before doInBackground has run.
            if (info != null) {
                Logger.i("MediaImagePreActivity", "cancel decode pic "
                        + info.getName());
            }
        }

    }

}
