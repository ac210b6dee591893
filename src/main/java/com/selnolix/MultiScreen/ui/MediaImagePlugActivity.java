/*
 * Shows an image opened or shared from elsewhere in a swipeable pager and mirrors what is shown to
 * a playback session held by the main service. onCreate builds the views and then initData turns
 * the incoming intent into a file path and starts a media scan. When the scan finishes, the load
 * callback builds the playlist (either the file's folder or the file alone), creates the adapter
 * and asks the application for the service. The service callback then hands the playlist to the
 * player and syncs play, share and looping state into the controller. Pager moves, controller
 * buttons and touches are forwarded to the player, and mIsLooping decides whether the user or the
 * player drives page changes.
 */
package com.selnolix.MultiScreen.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.selnolix.MultiScreen.ui.base.AlertDialog;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.ImagePreView;
import com.selnolix.MultiScreen.ui.base.TouchImageView;
import com.selnolix.MultiScreen.util.AsyncImageLoader;
import com.selnolix.MultiScreen.util.AsyncPreViewLoader;
import com.selnolix.MultiScreen.util.AsynctaskForExecutor;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.DecodeImageTool;
import com.selnolix.MultiScreen.util.ILoader;
import com.selnolix.MultiScreen.util.MediaStoreUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaImagePlugActivity extends BaseActionBarActivity {

    private static final String TAG = "MediaImagePlugActivity";
    private ActionBar mActionBar;
    private ImagePreView mPreView;
    /**
     * Position of the shown entry in mPlayList. The pager listener, the scan callback and the
     * player's startPlay all write it, and next/previous step from it.
     */
    private int mCurrentIndex;
    /**
     * True while the player steps through the list on its own. While it is set, swiping and the
     * next/previous buttons are disabled, and page changes come from startPlay instead of being
     * forwarded to the player.
     */
    private boolean mIsLooping = false;

    /**
     * Display size in pixels, read once in onCreate. It is used as the decode target and is passed
     * with each forwarded touch event to the player.
     */
    private int windowWidth;
    private int windowHeight;
    /**
     * Absolute path of the requested image, filled in from the intent. It stays null when the
     * intent gave no usable URI, and the scan callback turns that into the error dialog.
     */
    private String mfilePath;
    /**
     * Set from the "from_notify" extra. When true, the service callback keeps the player's
     * existing playlist and looping flag instead of starting the player on this screen's list.
     */
    private boolean mIsFromNotify = false;

    /**
     * Null until the scan callback assigns it. The adapter is only created after that, so getCount
     * can always read it.
     */
    private List<MediaInfo> mPlayList;

    private MediaController mMediaController;
    private View mControllerView;
    private PreViewAdapter mAdapter;
    private ExecutorService mExecutorService;

    private Dialog alertDialog;
    /**
     * The most recent decode task; decodePic cancels it while it is still running, so only the
     * newest request keeps working.
     */
    private AsynctaskForExecutor<Object, Object, Void> decodePicTask;

    /**
     * Created lazily by the adapter's first loadImage call, shared by all pages and finished in
     * onDestroy.
     */
    private AsyncImageLoader mAsyncImageLoader;

    private MainService mService;
    /**
     * Both fields stay null until the service callback runs, which is why the controller callbacks
     * check mPlayer before using it.
     */
    private MainService.MediaCloudPlayer mPlayer;

    /**
     * Runs once the application delivers the service. The "is_share" extra overrides the player's
     * share flag only when it is present. When not opened from the notification, the player gets
     * this playlist, starts at mCurrentIndex, and then resumes or pauses to match mIsLooping.
     * Otherwise the player's own looping flag is adopted. Controls are then enabled to match, and
     * closeNotify is called, which is the counterpart of showNotify in onDestroy.
     */
    private MyApplication.MainServiceListener initMainServiceCallback = new MyApplication.MainServiceListener() {
        @Override
        public void callback(MainService mainService) {
            mService = mainService;
            mPlayer = mService.getPlayer();
            mPlayer.isShared = getIntent().getBooleanExtra("is_share", mPlayer.isShared);
            mPlayer.isNeedToPlayResumeAtLocal = true;
            mPlayer.setMediaPlayStateListener(mMediaPlayStateListener);
            mPlayer.setMediaSharedStateListener(mediaSharedStateListener);
            if (!mIsFromNotify) {
                mPlayer.mPlayList = mPlayList;
                mPlayer.start(mCurrentIndex, null);
                if (mIsLooping) {
                    mPlayer.resume();
                } else {
                    mPlayer.pause();
                }
            } else {
                mIsLooping = mPlayer.mIsLooping;
            }
            mPreView.setTouchable(!mIsLooping);
            mMediaController.setEnabled(R.id.media_control_next, !mIsLooping);
            mMediaController.setEnabled(R.id.media_control_previous, !mIsLooping);
            mMediaController.setShareState(mPlayer.isShared);
            mMediaController.setPlayState(mPlayer.mIsLooping);
            mPlayer.closeNotify();
        }
    };

    /**
     * Player events for this screen; only startPlay, onFinish, onPause and onResume act, and the
     * rest are left empty.
     */
    public MainService.MediaPlayStateListener mMediaPlayStateListener = new MainService.MediaPlayStateListener() {

        @Override
        public void showProgress(int currentMesc, int totalMesc) {
        }

        @Override
        public void startPlay(int position) {
            // Pages are moved here only during looping. After a manual swipe, onPageSelected has
            // already moved the pager and updated mCurrentIndex.
            if (mPlayer.mIsLooping) {
                mCurrentIndex = position;
                mPreView.setCurrentItem(position, true);
            }
        }

        @Override
        public void onCompletion(int index) {
        }

        @Override
        public void onError(int what, int extra) {
        }

        @Override
        public void release() {
        }

        // Called when the player reaches the end with nothing after it: it shows the no-next
        // message, resets the play button and turns swiping and the step buttons back on.
        @Override
        public void onFinish(int index) {
            Toast.makeText(MediaImagePlugActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            mMediaController.updatePlayBtnState(false);
            mIsLooping = false;
            mPreView.setTouchable(!mIsLooping);
            mMediaController.setEnabled(R.id.media_control_next, !mIsLooping);
            mMediaController.setEnabled(R.id.media_control_previous, !mIsLooping);
        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {
        }

        @Override
        public void onPause() {
            mMediaController.updatePlayBtnState(false);
        }

        @Override
        public void onResume() {
            mMediaController.updatePlayBtnState(true);
        }
    };

    /**
     * Both stop and exit reset the controller's share UI; success and failure need no change here.
     */
    public MainService.MediaSharedStateListener mediaSharedStateListener = new MainService.MediaSharedStateListener() {

        @Override
        public void onStopShared() {
            mMediaController.shareExit();
        }

        @Override
        public void onSharedSuccessed() {
        }

        @Override
        public void onSharedFail(int code) {
        }

        @Override
        public void onShareExit() {
            mMediaController.shareExit();
        }
    };
    /**
     * Controller buttons. Next and previous only move the pager, and onPageSelected then steps the
     * player, so each button press steps the player once.
     */
    private MediaController.MediaControllerListener mMediaControllerListener = new MediaController.MediaControllerListener() {
        @Override
        public void shared(boolean isShared, String sharePlat) {
            if (mPlayer == null) {
                return;
            }
            // Starting a share also records an event carrying the chosen platform; stopping a
            // share records nothing.
            if (isShared) {
                mPlayer.share();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("share_type", sharePlat);
                onMobclickAgentEvent("media_image_option", map);
            } else {
                mPlayer.stopShare();
            }
        }

        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void previous() {
            if (mPlayer == null) {
                return;
            }
            // The player's own list decides the bound, so at the first entry the pager is left
            // where it is and a message is shown.
            if (mPlayer.hasPrevious()) {
                mPreView.setCurrentItem(mCurrentIndex - 1, true);
            } else {
                Toast.makeText(MediaImagePlugActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPlay() {
            // Play turns looping on, which hands page changes to the player and locks swiping and
            // the step buttons.
            mIsLooping = true;
            if (mPlayer != null) {
                mPlayer.resume();
            }
            mPreView.setTouchable(!mIsLooping);
            mMediaController.setEnabled(R.id.media_control_next, !mIsLooping);
            mMediaController.setEnabled(R.id.media_control_previous, !mIsLooping);
        }

        @Override
        public void onPause() {
            // Pause returns control to the user by clearing looping and unlocking swiping and the
            // step buttons.
            mIsLooping = false;
            if (mPlayer != null) {
                mPlayer.pause();
            }
            mPreView.setTouchable(!mIsLooping);
            mMediaController.setEnabled(R.id.media_control_next, !mIsLooping);
            mMediaController.setEnabled(R.id.media_control_previous, !mIsLooping);
        }

        @Override
        public void next() {
            if (mPlayer == null) {
                return;
            }
            if (mPlayer.hasNext()) {
                mPreView.setCurrentItem(mCurrentIndex + 1, true);
            } else {
                Toast.makeText(MediaImagePlugActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void rotationLeft() {
            // Rotation always applies to the local page, and it is sent to the player only while
            // sharing so the remote view turns with it.
            mPreView.rotationLeft();
            if (mPlayer != null && mPlayer.isShared) {
                mPlayer.leftRotation();
            }
        }

        @Override
        public void rotationRight() {
            mPreView.rotationRight();
            if (mPlayer != null && mPlayer.isShared) {
                mPlayer.rightRotation();
            }
        }
    };

    /**
     * While not looping, multi-finger gestures are forwarded in full, but single-finger gestures
     * are forwarded only on release. For example, one finger going down, moving twice and lifting
     * sends only the up event. A second finger going down sets the flag, so every event is sent
     * until a pointer goes up. All events are consumed, even while looping.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        private boolean isDoublePointer = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!mIsLooping) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                    isDoublePointer = true;
                }
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                    mPlayer.onImageTouch(event, windowWidth, windowHeight);
                    isDoublePointer = false;
                } else if (isDoublePointer) {
                    mPlayer.onImageTouch(event, windowWidth, windowHeight);
                } else {
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        mPlayer.onImageTouch(event, windowWidth, windowHeight);
                    }
                }
            }
            return true;
        }
    };

    MediaStoreUtils mMediaStoreUtils;
    /**
     * Runs when the media scan finishes and picks the playlist from the scanned folder lists by
     * the last directory name of the requested path.
     */
    private MediaStoreUtils.LoadFinished mImageLoadFinished = new MediaStoreUtils.LoadFinished() {

        @Override
        public void finish() {
            if (mfilePath == null) {
                showErrorDialog();
                return;
            }
            // For "/sdcard/DCIM/Camera/a.jpg", dirPath becomes "/sdcard/DCIM/Camera" and fileDir
            // becomes "Camera".
            String dirPath = mfilePath.substring(0, mfilePath.lastIndexOf("/"));
            String fileDir = dirPath.substring(dirPath.lastIndexOf("/") + 1);
            DebugUtil.debug(TAG, "fileDir " + fileDir);
            mPlayList = MediaStoreUtils.mImageMap.get(fileDir);
            // The map is keyed by folder name only, so a list from a same-named folder elsewhere
            // is dropped unless it holds this exact path.
            if (mPlayList != null && indexOfPath(mPlayList, mfilePath) < 0) {
                mPlayList = null;
            }

            // the file's directory was not found in the scanned images, so show the single file
            if (mPlayList == null || mPlayList.size() == 0) {
                DebugUtil.debug(TAG, "mfilePath " + mfilePath);
                File file = new File(mfilePath);
                if (!file.exists() || (file.exists() && !file.isFile())) {
                    showErrorDialog();
                    return;
                }
                // The single entry keeps the directory as its path and the file name as both id
                // and name.
                mPlayList = new ArrayList<MediaInfo>();
                MediaInfo media = new MediaInfo();
                media.setId(file.getName());
                media.setName(file.getName());
                media.setLength((int) file.length());
                media.setType(MediaInfo.MediaType.IMAGE);
                media.setPath(dirPath);
                mPlayList.add(media);
                mCurrentIndex = 0;
                // The adapter is created once; a later scan only refreshes it.
                if (mAdapter == null) {
                    mAdapter = new PreViewAdapter(MediaImagePlugActivity.this);
                    mPreView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mPreView.setCurrentItem(mCurrentIndex);
                mMediaController.setPlayState(mIsLooping);
                mActionBar.setTitle(media.getName());
                // The service is requested only after mPlayList exists, because its callback hands
                // the list to the player.
                MyApplication.instance.getMainService(initMainServiceCallback);
                return;
            }

            if (mAdapter == null) {
                mAdapter = new PreViewAdapter(MediaImagePlugActivity.this);
                mPreView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // If several entries match, the last one wins. A folder without the file fell back to
            // the file alone above, so an entry matches here.
            for (int i = 0; i < mPlayList.size(); i++) {
                if (mPlayList.get(i).getAbsolutePath().equals(mfilePath)) {
                    mCurrentIndex = i;
                }
            }
            // mCurrentIndex now points at the matching entry, so the title and the pager both show
            // the requested file.
            MediaInfo media = mPlayList.get(mCurrentIndex);
            mActionBar.setTitle(media.getName());
            mPreView.setCurrentItem(mCurrentIndex);
            mMediaController.setPlayState(mIsLooping);
            MyApplication.instance.getMainService(initMainServiceCallback);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature has to come before setContentView. initView runs before initData so the
        // pager, controller and action bar exist when the scan callback uses them, and the
        // callback is registered before initData starts the scan.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.media_image_pre_activity);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        windowWidth = outMetrics.widthPixels;
        windowHeight = outMetrics.heightPixels;

        mMediaStoreUtils = new MediaStoreUtils();
        mMediaStoreUtils.setImageLoadFinished(mImageLoadFinished);
        initView();
        initData();
        HashMap<String, String> map = new HashMap<String, String>();
        // Records an event marking that the image viewer was opened, through the base class's
        // event hook.
        map.put("media_type", "图片");
        onMobclickAgentEvent("media_plug", map);
    }

    private void initActionBar() {
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    protected void onResume() {
        super.onResume();
        // Shake detection runs only while the screen is in the foreground and stops again in
        // onPause.
        mMediaController.startListenShake();
    };

    protected void onPause() {
        super.onPause();
        mMediaController.stopListenShake();
    };

    /**
     * If a share is running, the notification is shown so the session stays reachable after this
     * screen closes. The listeners are removed so the service stops calling into this activity.
     * shutdownNow interrupts any pending decode.
     */
    protected void onDestroy() {
        mMediaController.destroy();
        if (mPlayer != null) {
            if (mPlayer.isShared) {
                mPlayer.showNotify();
            }
            mPlayer.removeMediaPlayStateListener(mMediaPlayStateListener);
            mPlayer.removeMediaSharedStateListener(mediaSharedStateListener);
        }
        if (mAsyncImageLoader != null) {
            mAsyncImageLoader.finish();
        }
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
        super.onDestroy();
    };

    private void initData() {
        // Starts at the first entry; the scan callback moves it to the requested file.
        mCurrentIndex = 0;

        Intent mIntent = getIntent();
        DebugUtil.debug(TAG, "type:" + mIntent.getType());
        mIsFromNotify = mIntent.getBooleanExtra("from_notify", false);
        mIntent.getBooleanExtra("is_all", true);

        if (Intent.ACTION_VIEW.equals(mIntent.getAction())) {

            DebugUtil.debug(TAG, mIntent.getData().getPath());
            Uri uri = (Uri) mIntent.getData();
            String scheme = uri.getScheme();
            DebugUtil.debug(TAG, "initData intent Bundle scheme" + scheme);
            // A content URI is resolved to a file path through the DATA column of its first row;
            // without one the path stays null and the scan's end shows the error dialog.
            if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor != null) {
                    int dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    mfilePath = dataIdx >= 0 && cursor.moveToFirst() ? cursor.getString(dataIdx) : null;
                    cursor.close();
                }
            } else if (scheme.equals("file")) {
                mfilePath = ((Uri) uri).getPath();
            }
            // The scan starts even when no path was resolved; the finish callback then shows the
            // error dialog.
            mMediaStoreUtils.scanMediaDir(this, 0, false);

        } else if (Intent.ACTION_SEND.equals(mIntent.getAction())) {
            // A single share carries the image as EXTRA_STREAM. Without it, the error dialog shows
            // at once and no scan is started.
            Bundle extras = mIntent.getExtras();
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
                DebugUtil.debug(TAG, "initData intent Bundle uri" + uri.toString());
                String scheme = uri.getScheme();
                DebugUtil.debug(TAG, "initData intent Bundle uri scheme" + scheme);
                if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = cr.query(uri, null, null, null, null);
                    if (cursor != null) {
                        int dataIdx = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATA);
                        mfilePath = dataIdx >= 0 && cursor.moveToFirst() ? cursor.getString(dataIdx) : null;
                        cursor.close();
                    }
                } else if (scheme.equals("file")) {
                    mfilePath = uri.getPath();
                }
                mMediaStoreUtils.scanMediaDir(this, 0, false);
            } else {
                showErrorDialog();
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(mIntent.getAction())) {
            // do nothing
        }
    }

    private void initView() {
        initActionBar();
        mControllerView = findViewById(R.id.media_image_control_bar);
        mPreView = (ImagePreView) findViewById(R.id.pre_pager);
        mPreView.setVerticalFadingEdgeEnabled(false);
        mPreView.setHorizontalFadingEdgeEnabled(false);
        mMediaController = new MediaController(MediaImagePlugActivity.this, mControllerView, MediaInfo.MediaType.IMAGE);
        mMediaController.setMediaControllerListener(mMediaControllerListener);
        mPreView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // revert is called on every page change, before the player is stepped.
                mPreView.revert();
                // When not looping, the player is stepped one entry in the direction of the swipe;
                // for example, going from index 2 to 3 calls next. During looping the move came
                // from startPlay, so nothing is sent back.
                if (!mIsLooping) {
                    if (mCurrentIndex < position && mPlayer != null) {
                        mPlayer.next();
                    } else if (mCurrentIndex > position && mPlayer != null) {
                        mPlayer.previous();
                    }
                }
                mCurrentIndex = position;
                // The title follows the selected page.
                mActionBar.setTitle(mPlayList.get(mCurrentIndex).getName());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Full-size decodes run on a single-thread pool created on first use, so they run one at a
     * time in request order. A still-running earlier task is cancelled with interruption so a fast
     * swipe does not leave stale work.
     */
    private void decodePic(MediaInfo info, ImageView imageview) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(1);
        }
        if (decodePicTask != null && (decodePicTask.getStatus() == AsynctaskForExecutor.Status.RUNNING)) {
            decodePicTask.cancel(true);
        }
        decodePicTask = new DecodePicTask();
        decodePicTask.executeOnExecutor(mExecutorService, info, imageview);
    }

    /**
     * Decodes the image to screen size in the background and hands the bitmap to the UI through
     * publishProgress; doInBackground itself returns nothing.
     */
    class DecodePicTask extends AsynctaskForExecutor<Object, Object, Void> {
        MediaInfo info;
        ImageView view;
        Bitmap bitmap;

        @Override
        protected Void doInBackground(Object... params) {
            info = (MediaInfo) params[0];
            view = (ImageView) params[1];
            String pathString = info.getAbsolutePath();

            bitmap = DecodeImageTool.decodeSampledBitmapFromFile(pathString, windowWidth, windowHeight);
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            // A failed decode leaves whatever the preview loader already put in the view.
            if (bitmap != null && view != null) {
                view.setImageBitmap(bitmap);
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (info != null) {
                DebugUtil.debug("MediaImagePreActivity", "cancel decode pic " + info.getName());
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        // The action bar's up arrow closes the screen.
        case android.R.id.home:
            finish();
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    /**
     * Linear search by exact absolute path that returns the first match, or -1 when there is no
     * match, for example on an empty list.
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
     * A dialog that is already showing is cancelled before a new one replaces it. The new dialog
     * cannot be cancelled, so its confirm button, which closes the activity, is the only way out.
     */
    private void showErrorDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(getString(R.string.file_error));
        mBuilder.setCancelable(false);
        mBuilder.setMessage(getString(R.string.file_no_found));
        mBuilder.setNegativeButton(getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MediaImagePlugActivity.this.finish();
            }
        });
        alertDialog = mBuilder.create();
        alertDialog.show();
    }

    /**
     * Pages are built on demand. Each page is a TouchImageView that starts with a placeholder,
     * gets a preview from the async loader, and then gets the full decode once it becomes the
     * primary item.
     */
    public class PreViewAdapter extends PagerAdapter {

        private Context context;
        public TouchImageView currentItem;
        public TouchImageView lastView;

        public PreViewAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return mPlayList.size();
        }

        public View instantiateItem(ViewGroup container, int position) {
            MediaInfo mediaInfo = mPlayList.get(position);
            TouchImageView item = new TouchImageView((Activity) context);
            item.setImageResource(R.drawable.media_image_empty);
            // The EXIF orientation becomes the page's base rotation. A missing tag (-1), a normal
            // or mirrored value, or an unreadable file all leave it at 0.
            int baseDegree = 0;
            ExifInterface exif;
            try {
                exif = new ExifInterface(mediaInfo.getAbsolutePath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    baseDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    baseDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    baseDegree = 270;
                    break;
                }
            } catch (IOException e) {
            }
            item.setBaseDegree(baseDegree);
            loadImage(mediaInfo, item);
            item.setOnImageTouchListener(mOnImageTouchListener);
            container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return item;
        }

        private void loadImage(MediaInfo media, ImageView imageView) {
            // The loader and its preview source are built once and reused for every page.
            if (mAsyncImageLoader == null) {
                ILoader loader = new AsyncPreViewLoader(MediaImagePlugActivity.this);
                mAsyncImageLoader = new AsyncImageLoader();
                mAsyncImageLoader.setLoader(loader);
            }
            AsyncImageLoader.Task task = initLoadTask(media, imageView);
            mAsyncImageLoader.loadImage(task);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object key is the page view itself, as returned by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check, since instantiateItem returns the view as its own key.
            if (arg0 == arg1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Keeps the previous primary page reachable through getLastView after the primary page
            // changes.
            if (currentItem != null) {
                lastView = currentItem;
            }
            currentItem = (TouchImageView) object;
            // The pager can call this several times for the same page. Each call at the current
            // index starts a decode and cancels one still running, and neighbouring pages get only
            // their previews.
            if (mCurrentIndex == position) {
                decodePic(mPlayList.get(mCurrentIndex), currentItem);
            }
            super.setPrimaryItem(container, position, object);
        }

        public TouchImageView getCurrentItem() {
            return currentItem;
        }

        public TouchImageView getLastView() {
            return lastView;
        }

    }

    /**
     * Attached to every page. It forwards raw touches and releases to the player without checking
     * the looping state.
     */
    private ImagePreView.OnImageTouchListener mOnImageTouchListener = new ImagePreView.OnImageTouchListener() {

        @Override
        public void onTouch(MotionEvent event) {
            if (mPlayer != null) {
                mPlayer.onImageTouch(event, windowWidth, windowHeight);
            }

        }

        @Override
        public void onSingleTap() {
        }

        @Override
        public void onUp() {
            if (mPlayer != null) {
                mPlayer.onTouchUp();
            }
        }
    };

    private AsyncImageLoader.Task initLoadTask(MediaInfo media, ImageView imageView) {
        AsyncImageLoader.Task task = mAsyncImageLoader.new Task();
        // The key joins type and id, so entries of different types with the same id get separate
        // keys.
        task.key = media.getType() + media.getId();
        task.object = media;
        task.view = imageView;
        task.orientation = media.getOrientation();
        // This drawable is passed as the task's default, separate from the empty placeholder set
        // in instantiateItem.
        task.defaultDrawable = R.drawable.media_image_destroy;
        return task;
    }
}
