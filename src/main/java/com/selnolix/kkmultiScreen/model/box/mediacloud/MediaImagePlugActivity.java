/*
 * Shows a swipeable preview of an image opened from another app through a view or send intent, and
 * mirrors navigation, rotation, touches and sharing to a player held by a main service. onCreate
 * sizes decoding to the screen width and builds the toolbar, pager and controller. initData then
 * turns the incoming URI into a file path and starts a media-store scan. When the scan's finish
 * callback runs, the file's folder list, or a one-item list for the file alone, feeds the pager
 * adapter, and only then is the service requested; its callback hands the list and index to the
 * player and registers listeners that drive the controller and pager. The shared isPlaying flag
 * locks swiping and the previous and next buttons while the player runs.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.ImagePreView;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo.MediaType;
import com.selnolix.kkmultiScreen.data.reveiver.MainService;
import com.selnolix.kkmultiScreen.data.util.box.mediacloud.AsynctaskForExecutor;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.ImageDecoder;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.MediaController;
import unnamed.ResourceDrawable;
import unnamed.ResourceTarget;
import unnamed.ResourceTransition;
import unnamed.ScreenShotImageView;

public class MediaImagePlugActivity extends BaseActivity {
    public static final String TAG = "MediaImagePlugActivity";

    /**
     * Images shown by the pager. It stays null until the scan finish callback sets it, and the
     * service callback gives this same list to the player.
     */
    public List<MediaInfo> mediaList;
    /**
     * Position of the shown image in mediaList. onPageSelected compares the new page with it
     * before overwriting it, to decide whether the player steps forward or back.
     */
    public int currentIndex;
    public TextView titleView;
    public ImagePreView prePager;
    public View controlBar;
    public MediaController mediaController;
    public PreViewAdapter adapter;
    public MainService.MediaPlayerManager player;
    public MainService mainService;
    /**
     * Both bounds are set to the screen width in onCreate, so decoding targets a square; they are
     * also passed to the player with every forwarded touch event.
     */
    public int decodeWidth;
    public int decodeHeight;
    /**
     * True while the player is running a slideshow; it locks swiping, the previous and next
     * buttons, and the image touch handling.
     */
    public boolean isPlaying = false;
    public AsynctaskForExecutor<Object, Object, Void> decodeTask;
    public ExecutorService executor;
    public String filePath;
    public MediaStoreUtils mediaStore;
    public ActionBar actionBar;
    /**
     * Read from the "from_notify" extra; when true, the service callback keeps the player's
     * existing list and position instead of restarting it here.
     */
    public boolean fromNotify = false;
    /**
     * Kept so that a second error cancels a dialog that is still showing before a new one is
     * built.
     */
    public Dialog errorDialog;

    //定义控件
    private void initToolbar() {
        // Must run after setContentView, since it looks up views; the built-in title is hidden
        // because titleView shows the image name instead.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        titleView = (TextView) findViewById(R.id.toolbar_title);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Runs once the scan has filled mediaList, because scanListener.finish is the only place that
     * requests the service.
     */
    public MyApplication.ServiceCallback serviceCallback = new MyApplication.ServiceCallback() {

        @Override
        public void callback(MainService service) {
            mainService = service;
            player = mainService.getPlayer();
            // The player's current sharing value is the default, so an intent without "is_share"
            // leaves sharing as it was.
            player.sharing = getIntent().getBooleanExtra("is_share", player.sharing);
            player.keepPlaying = true;
            player.setMediaPlayStateListener(playStateListener);
            player.setMediaSharedStateListener(sharedStateListener);
            // Unless the activity came from the notification, the player restarts on this list at
            // currentIndex and is then resumed or paused to match isPlaying, which may have
            // changed if play was pressed before the service arrived.
            if (!fromNotify) {
                player.mediaList = mediaList;
                player.start(currentIndex, null);
                if (isPlaying) {
                    player.resume();
                } else {
                    player.pause();
                }
            }
            // 是否允许滑动
            prePager.setTouchable(!isPlaying);
            // While playing, the buttons are disabled so navigation cannot fight the player's own
            // stepping.
            mediaController.setEnabled(R.id.media_control_next, !isPlaying);
            mediaController.setEnabled(R.id.media_control_previous, !isPlaying);
            mediaController.setShareState(player.sharing);
            mediaController.setPlayState(player.isAudio);
            // The notification is hidden while this screen is up; onDestroy shows it again if
            // sharing is still on.
            player.closeNotify();
        }

    };

    /**
     * Callbacks from the player; only finish, resume, pause and startPlay change anything here.
     */
    public MainService.MediaPlayStateListener playStateListener = new MainService.MediaPlayStateListener() {

        @Override
        public void onError(int what, int extra) {
        }

        @Override
        public void release() {
        }

        @Override
        public void onFinish(int index) {
            // The player ran past the last item: this undoes everything controllerListener.onPlay
            // set, unlocking swiping and both buttons.
            Toast.makeText(MediaImagePlugActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            mediaController.updatePlayBtnState(false);
            isPlaying = false;
            prePager.setTouchable(true);
            mediaController.setEnabled(R.id.media_control_next, true);
            mediaController.setEnabled(R.id.media_control_previous, true);
        }

        @Override
        public void onCompletion(int index) {
        }

        @Override
        public void showProgress(int currentPosition, int duration) {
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
        public void onVideoSizeChangeListener(int width, int height) {
        }

        @Override
        public void startPlay(int index) {
            // Only followed when the player reports isAudio. currentIndex is set before the pager
            // moves, so onPageSelected sees an equal index and sends neither next nor previous
            // back to the player.
            if (player.isAudio) {
                currentIndex = index;
                prePager.setCurrentItem(currentIndex, true);
            }
        }

    };

    /**
     * A stop and an exit both reset the controller through shareExit; success and failure are not
     * handled.
     */
    public MainService.MediaSharedStateListener sharedStateListener = new MainService.MediaSharedStateListener() {

        @Override
        public void onSharedSuccessed() {

        }

        @Override
        public void onSharedFail(int msg) {

        }

        @Override
        public void onStopShared() {
            mediaController.shareExit();
        }

        @Override
        public void onShareExit() {
            mediaController.shareExit();
        }

    };

    public MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener() {

        @Override
        public void previous() {
            // Buttons do nothing until the service callback has set player.
            if (player == null) {
                return;
            }
            if (player.hasPrevious()) {
                // Moves the pager rather than the player; onPageSelected then calls
                // player.previous. Example: currentIndex 3 gives setCurrentItem(2), then
                // onPageSelected(2) finds 3 > 2, calls previous and stores 2.
                prePager.setCurrentItem(currentIndex - 1, true);
                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                Toast.makeText(MediaImagePlugActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onPlay() {
            // The flag is set even when player is still null, so the service callback can resume
            // playback once it connects.
            isPlaying = true;
            if (player != null) {
                player.resume();
            }
            prePager.setTouchable(false);
            mediaController.setEnabled(R.id.media_control_next, !isPlaying);
            mediaController.setEnabled(R.id.media_control_previous, !isPlaying);
        }

        @Override
        public void onPause() {
            // Mirror of onPlay: it clears the flag, pauses if connected and unlocks swiping and
            // both buttons.
            isPlaying = false;
            if (player != null) {
                player.pause();
            }
            prePager.setTouchable(true);
            mediaController.setEnabled(R.id.media_control_next, !isPlaying);
            mediaController.setEnabled(R.id.media_control_previous, !isPlaying);
        }

        @Override
        public void next() {
            if (player == null) {
                return;
            }
            if (player.hasNext()) {
                prePager.setCurrentItem(currentIndex + 1, true);
                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                Toast.makeText(MediaImagePlugActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void shared(boolean state, String path) {
            if (player == null) {
                return;
            }
            // True starts sharing through the player; false stops it.
            if (state) {
                player.share();
                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "ToolBox_Share_Photo", "Share_Photo_Number", getString(R.string.umeng_box_image_count));
            } else {
                player.stopShare();
            }
        }

        @Override
        public void rotationLeft() {
            // The local preview always rotates; the player is told only while sharing is on.
            prePager.rotationLeft();
            if (player != null && player.sharing) {
                player.leftRotation();
            }
        }

        @Override
        public void rotationRight() {
            prePager.rotationRight();
            if (player != null && player.sharing) {
                player.rightRotation();
            }
        }
    };

    public View.OnTouchListener imageTouchListener = new View.OnTouchListener() {

        public boolean multiTouch = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 播放时不允许操作图片
            if (isPlaying) {
                return true;
            }
            // ACTION_MASK strips the pointer index bits, so a second finger going down is
            // recognised whichever pointer it is.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                multiTouch = true;
            }
            // When a finger lifts, that event is forwarded and multi-touch mode ends, so later
            // single-finger moves are not forwarded.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                player.onImageTouch(event, decodeWidth, decodeHeight);
                multiTouch = false;
                return true;
            }
            // While two or more fingers are down, every event goes to the player so pinch gestures
            // can be mirrored.
            if (multiTouch) {
                player.onImageTouch(event, decodeWidth, decodeHeight);
                return true;
            }
            // For single-finger gestures only the final ACTION_UP reaches the player; every event
            // is consumed either way.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                player.onImageTouch(event, decodeWidth, decodeHeight);
            }
            return true;
        }
    };

    /**
     * 压缩图片并显示
     */
    private void decodeImage(MediaInfo mediaInfo, ImageView imageView) {
        // A single-thread pool runs decodes one at a time; a running task is cancelled before the
        // next one starts, so only the latest request updates its view.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        if (decodeTask != null && decodeTask.getStatus() == AsynctaskForExecutor.Status.RUNNING) {
            decodeTask.cancel(true);
        }
        decodeTask = new DecodeTask();
        decodeTask.executeOnExecutor(executor, mediaInfo, imageView);
    }

    /**
     * doInBackground stores its arguments and bitmap in fields because the result type is Void, so
     * onPostExecute reads them from these fields instead.
     */
    public class DecodeTask extends AsynctaskForExecutor<Object, Object, Void> {

        public MediaInfo mediaInfo;
        public ImageView imageView;
        public Bitmap bitmap;

        @Override
        public void onPostExecute(Object... result) {
            // Skips drawing when no bitmap was produced or no view was given.
            if (bitmap != null && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
            super.onPostExecute(result);
        }

        @Override
        public Void doInBackground(Object... params) {
            mediaInfo = (MediaInfo) params[0];
            imageView = (ImageView) params[1];

            // Decoded against the square screen-width bounds from onCreate.
            bitmap = ImageDecoder.decodeSampledBitmapFromFile(mediaInfo.getAbsolutePath(), decodeWidth, decodeHeight);
            publishProgress();
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // mediaInfo is still null if the task was cancelled before doInBackground ran.
            if (mediaInfo != null) {
                Logger.i("MediaImagePreActivity", "cancel decode pic " + mediaInfo.getName());
            }
        }
    }

    public class PreViewAdapter extends PagerAdapter {

        public ScreenShotImageView lastView;
        public ScreenShotImageView currentView;
        public Context context;

        public PreViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // mediaList must be non-null before the adapter is set; scanListener always fills it
            // first.
            return mediaList.size();
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            return paramView == paramObject;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page starts with the empty placeholder and its base rotation from the image
            // orientation, then gets a small 180x300 load; setPrimaryItem later replaces it with a
            // sharper load for the current page.
            MediaInfo imageInfo = mediaList.get(position);
            ScreenShotImageView imageView = new ScreenShotImageView((Activity) context);
            imageView.setImageResource(R.drawable.media_image_empty);
            imageView.setBaseDegree(imageInfo.getOrientation());
            loadImage(imageInfo, imageView);
            imageView.setOnImageTouchListener(pageTouchListener);
            // Both -1 values are MATCH_PARENT, so each page fills the pager.
            container.addView(imageView, -1, -1);
            return imageView;
        }

        private void loadImage(MediaInfo imageInfo, final ImageView imageView) {
            ImageLoader.with(MediaImagePlugActivity.this)
                    .load("file:///" + imageInfo.getAbsolutePath())
                    .override(180, 300)
                    .into(imageView);
        }

        public ScreenShotImageView getCurrentItem() {
            return currentView;
        }

        public ScreenShotImageView getLastView() {
            return lastView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this repeatedly, so lastView keeps the view that was primary before
            // the current one.
            if (currentView != null) {
                lastView = currentView;
            }
            currentView = (ScreenShotImageView) object;
            // The path comes from currentIndex, not position, and is stored as the view's tag so a
            // late result can check that the view still shows that image.
            final String path = mediaList.get(currentIndex).getAbsolutePath();
            currentView.setTag(path);

            // The sharper load runs only once the pager's primary position equals currentIndex,
            // that is after onPageSelected has updated it.
            if (currentIndex != position) {
            } else {
                // The 240x400 load uses the view's current low-resolution drawable as placeholder
                // with no animation, so the small image stays visible until it is replaced.
                ImageLoader.with(MediaImagePlugActivity.this)
                        .load("file:///" + mediaList.get(currentIndex).getAbsolutePath())
                        .placeholder(currentView.getDrawable())
                        .dontAnimate()
                        .override(240, 400)
                        .into(new ResourceTarget<ResourceDrawable>() {

                            @Override
                            public void onResourceReady(ResourceDrawable resource, ResourceTransition<? super ResourceDrawable> transition) {
                                // Drops the result if the current view has since been tagged with
                                // another path.
                                if (path.equals(currentView.getTag())) {
                                    Bitmap dst = drawableToBitmap(resource);
                                    currentView.setImageBitmap(dst);
                                }
                            }

                            public Bitmap drawableToBitmap(Drawable drawable) {
                                int width = drawable.getIntrinsicWidth();
                                int height = drawable.getIntrinsicHeight();
                                // Scales the drawable to fit a 480x800 box, up or down. Example:
                                // 1000x500 gives max(2.08, 0.625) = 2.08, so the result is
                                // 480x240; 240x400 gives 0.5, so it becomes 480x800.
                                float scale = Math.max(width * 1f / 480, height * 1f / (800));
                                width = (int) (width / scale);
                                height = (int) (height / scale);
                                // RGB_565 has no alpha and uses two bytes per pixel.
                                Bitmap bitmap = Bitmap.createBitmap(width, height,
                                        Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bitmap);
                                drawable.setBounds(0, 0, width, height);
                                drawable.draw(canvas);
                                return bitmap;
                            }
                        });
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Attached to every page view; it forwards raw events and the finger-up to the player once it
     * is connected.
     */
    public ImagePreView.TouchListener pageTouchListener = new ImagePreView.TouchListener() {

        @Override
        public void onTouch(MotionEvent event) {
            if (player != null) {
                player.onImageTouch(event, decodeWidth, decodeHeight);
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

    public MediaStoreUtils.LoadFinishedListener scanListener = new MediaStoreUtils.LoadFinishedListener() {

        @Override
        public void finish() {
            // filePath is null when the content query found no data column or row, or when the URI
            // scheme was neither content nor file.
            if (filePath == null) {
                showFileErrorDialog();
                return;
            }
            // Example: "/sdcard/DCIM/Camera/a.jpg" gives fileDir "/sdcard/DCIM/Camera" and dirName
            // "Camera", the key used to look up the scanned folder.
            String fileDir = filePath.substring(0, filePath.lastIndexOf("/"));
            String dirName = fileDir.substring(fileDir.lastIndexOf("/") + 1);
            Logger.i(TAG, "fileDir " + dirName);
            mediaList = MediaStoreUtils.imageFolders.get(dirName);
            // The folder list is keyed only by the last directory name, so a list that does not
            // contain this exact path is dropped.
            if (mediaList != null && indexOfPath(mediaList, filePath) < 0) {
                mediaList = null;
            }
            // With no usable folder list, a one-item list is built from the file itself, if it
            // exists.
            if (mediaList == null || mediaList.size() == 0) {
                Logger.i(TAG, "mfilePath " + filePath);
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    mediaList = new ArrayList<MediaInfo>();
                    MediaInfo info = new MediaInfo();
                    info.setId(file.getName());
                    info.setName(file.getName());
                    info.setLength((int) file.length());
                    info.setType(MediaType.IMAGE);
                    // The entry's path is set to the directory, while id and name both hold the
                    // file name.
                    info.setPath(fileDir);
                    mediaList.add(info);
                    currentIndex = 0;
                    // The adapter is reused if finish runs again, so the pager gets a single
                    // adapter.
                    if (adapter == null) {
                        adapter = new PreViewAdapter(MediaImagePlugActivity.this);
                        prePager.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    prePager.setCurrentItem(currentIndex);
                    mediaController.setPlayState(isPlaying);
                    titleView.setText(info.getName());
                    // The service is requested only now, because its callback gives mediaList to
                    // the player.
                    MyApplication.instance.getMainService(serviceCallback);
                } else {
                    showFileErrorDialog();
                }
            } else {
                if (adapter == null) {
                    adapter = new PreViewAdapter(MediaImagePlugActivity.this);
                    prePager.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // A folder without the file falls back to the file alone above, so an entry matches;
                // if several match, the last one wins.
                for (int i = 0; i < mediaList.size(); i++) {
                    MediaInfo info = mediaList.get(i);
                    if (info.getAbsolutePath().equals(filePath)) {
                        currentIndex = i;
                    }
                }
                // currentIndex keeps its initial 0 if no entry matches.
                MediaInfo info = mediaList.get(currentIndex);
                titleView.setText(info.getName());
                prePager.setCurrentItem(currentIndex);
                mediaController.setPlayState(isPlaying);
                MyApplication.instance.getMainService(serviceCallback);
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView set up the
        // content.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_image_pre_activity);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        decodeWidth = metrics.widthPixels;
        decodeHeight = decodeWidth;
        // The listener is registered before initData starts the scan that will call it.
        mediaStore = new MediaStoreUtils();
        mediaStore.setImageLoadFinished(scanListener);
        initView();
        initData();
    }

    private void initData() {
        currentIndex = 0;
        Intent intent = getIntent();
        Logger.i(TAG, "type:" + intent.getType());
        // Decides in the service callback whether the player is restarted on this list.
        fromNotify = intent.getBooleanExtra("from_notify", false);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Logger.i(TAG, intent.getData().getPath());
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            Logger.i(TAG, "initData intent Bundle scheme" + scheme);
            // For content URIs, filePath comes from the media DATA column of the first row and
            // stays null if either is missing.
            if (scheme.equals("content")) {
                ContentResolver resolver = this.getContentResolver();
                Cursor cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA);
                    filePath = index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
                    cursor.close();
                }
            } else if (scheme.equals("file")) {
                filePath = uri.getPath();
            }
            // The scan starts even if no path was found; finish then shows the error dialog.
            mediaStore.scanMediaDir(this, 0, false);
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Bundle b = intent.getExtras();
            // A send intent without a stream has nothing to show, so the error dialog is shown at
            // once.
            if (b.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = b.getParcelable(Intent.EXTRA_STREAM);
                Logger.i(TAG, "initData intent Bundle uri" + uri.toString());
                String scheme = uri.getScheme();
                Logger.i(TAG, "initData intent Bundle uri scheme" + scheme);
                if (scheme.equals("content")) {
                    ContentResolver resolver = this.getContentResolver();
                    Cursor cursor = resolver.query(uri, null, null, null, null);
                    if (cursor != null) {
                        int index = cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA);
                        filePath = index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
                        cursor.close();
                    }
                } else if (scheme.equals("file")) {
                    filePath = uri.getPath();
                }

                mediaStore.scanMediaDir(this, 0, false);
            } else {
                showFileErrorDialog();
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
        }
    }

    private void initView() {

        initToolbar();
        controlBar = findViewById(R.id.media_image_control_bar);
        prePager = (ImagePreView) findViewById(R.id.pre_pager);
        prePager.setVerticalFadingEdgeEnabled(false);
        prePager.setHorizontalFadingEdgeEnabled(false);
        // The controller is bound to the control bar in image mode, and its buttons report through
        // controllerListener.
        mediaController = new MediaController(this, controlBar, MediaType.IMAGE);
        mediaController.setMediaControllerListener(controllerListener);
        prePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                prePager.revert();
                // The player is stepped only while not playing and once connected; the direction
                // comes from comparing the new page with the old currentIndex, which is why
                // currentIndex is updated only afterwards.
                if (!isPlaying && player != null) {
                    if (currentIndex < arg0) {
                        player.next();
                    } else if (currentIndex > arg0) {
                        player.previous();
                    }
                }
                currentIndex = arg0;
                // The title follows every page change, including ones the player starts.
                titleView.setText(mediaList.get(currentIndex).getName());
            }

        });
    }

    /**
     * Returns the first index whose absolute path equals path, or -1 if none does.
     */
    private static int indexOfPath(List<MediaInfo> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAbsolutePath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void  showFileErrorDialog() {
        // A dialog that is already showing is cancelled so only one is ever visible.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.cancel();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.file_error));
        // The dialog cannot be cancelled, so leaving it means pressing the button, which also
        // finishes the activity.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.file_no_found));
        builder.setNegativeButton(getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MediaImagePlugActivity.this.finish();
            }
        });
        errorDialog = builder.create();
        errorDialog.show();
    }

    @Override
    public void onDestroy() {
        mediaController.destroy();
        if (player != null) {
            // If sharing is still running, the notification returns so sharing can continue
            // without this screen.
            if (player.sharing) {
                player.showNotify();
            }
            // Listeners are removed so the long-lived player stops calling into this destroyed
            // activity.
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(sharedStateListener);
        }
        if (executor != null) {
            // shutdownNow also interrupts a decode that is still running.
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    public void onMobclickAgentEvent(String event, HashMap<String, String> maps) {
        // Sends a named event with its key-value map to the analytics library.
        MobclickAgent.onEvent(this, event, maps);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shake listening is stopped while the screen is hidden and restarted in onResume.
        mediaController.stopListenShake();
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaController.startListenShake();
        // Analytics events are sent on every resume, not only on first launch.
        AnalyticsHelper.onEvent(this, "Media_Plug", "type", getString(R.string.image));
        AboutTracker.mediaPlugShare(getString(R.string.image), this);
    }

}
