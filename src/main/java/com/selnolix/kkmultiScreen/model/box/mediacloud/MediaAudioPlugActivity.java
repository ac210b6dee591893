/*
 * Plays a local audio file delivered by a view or send intent, then lets the user step through the
 * other tracks in the same folder. initData turns the incoming URI into a file path and asks
 * MediaStoreUtils to scan. When the scan reports back, audioLoadListener builds the track list and
 * index and only then requests MainService. serviceCallback gives that list to the service's
 * player, whose play-state and share-state callbacks drive the MediaController UI, while
 * control-bar actions are forwarded back to the player. Every exit returns the current track index
 * to the caller.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.selnolix.kkmultiScreen.data.reveiver.MainService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.MediaController;

public class MediaAudioPlugActivity extends BaseActivity {

    public static final String TAG = "MediaAudioPreActivity";

    /**
     * Same value as the literal 2 that finish passes to setResult.
     */
    public static final int RESULT_CODE = 2;

    public ActionBar actionBar;
    public View controlBar;
    public TextView titleView;
    public ImageView albumView;
    public MediaController mediaController;

    /**
     * Null until audioLoadListener fills it; serviceCallback and startPlay both index into it, so
     * the service must not be requested before it is set.
     */
    public List<MediaInfo> mediaList;
    /**
     * Stays null when the URI scheme is neither content nor file, and the load listener then shows
     * the not-found dialog.
     */
    public String filePath;
    /**
     * Index into mediaList; startPlay keeps it on the playing track so finish can report it.
     */
    public int position;
    /**
     * When true, the player is already running this list, so serviceCallback only reattaches the
     * UI instead of restarting playback.
     */
    public boolean fromNotify = false;

    public MainService mainService;
    public MainService.MediaPlayerManager player;
    public MediaStoreUtils mediaStoreUtils;
    /**
     * Kept so a second call to showFileNotFoundDialog cancels the first rather than stacking two
     * dialogs.
     */
    public Dialog errorDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.media_audio_pre_activity);

        mediaStoreUtils = new MediaStoreUtils();
        // The listener has to be in place before initData starts the scan, otherwise the scan's
        // completion would go unheard.
        mediaStoreUtils.setAudioLoadFinished(audioLoadListener);
        // Views come first because the load listener writes to titleView and the service callback
        // uses mediaController.
        initView();
        initData();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_audio_pre_activity);
        titleView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Only the up arrow is shown; the title goes into the custom toolbar_title view, so the
        // built-in title is hidden.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    private void showFileNotFoundDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.file_error));
        // Not cancelable, so the confirm button is the only way out, and it closes the activity.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.file_no_found));
        builder.setNegativeButton(getResources().getText(R.string.confirm), (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        errorDialog = builder.create();
        errorDialog.show();
    }

    private void initView() {
        initToolbar();
        controlBar = findViewById(R.id.meida_audio_control_bar);
        albumView = findViewById(R.id.media_audio_pre_album);
        mediaController = new MediaController(this, controlBar, MediaInfo.MediaType.AUDIO);
        mediaController.setMediaControllerListener(controllerListener);
    }

    @Override
    public void finish() {
        // Every exit path (back key, up arrow, error dialog, player onFinish) goes through here,
        // so the caller always gets result code 2 with the current position.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(2, intent);
        super.finish();
    }

    /**
     * Returns the DATA column of the first row, or null when the resolver gives no cursor, the
     * column is absent or the cursor is empty; the finally block closes the cursor on each of
     * these paths.
     */
    private String queryAudioPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            if (column < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column);
        } finally {
            cursor.close();
        }
    }

    public void initData() {
        Intent intent = getIntent();
        fromNotify = intent.getBooleanExtra("from_notify", false);
        final String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Logger.i(TAG, intent.getData().getPath());
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            Logger.i(TAG, "initData intent Bundle scheme" + scheme);
            // Content URIs are resolved through the resolver and file URIs are taken as they are;
            // any other scheme falls through with filePath unset.
            if (scheme.equals("content")) {
                filePath = queryAudioPath(uri);
                // Returning here skips the scan, so the load listener never runs for an unresolved
                // URI.
                if (filePath == null) {
                    showFileNotFoundDialog();
                    return;
                }
            } else if (scheme.equals("file")) {
                filePath = uri.getPath();
            }
            // Setup continues in audioLoadListener.finish once MediaStoreUtils reports that
            // loading is done.
            mediaStoreUtils.scanMediaDir(this, 1, false);
        } else if (Intent.ACTION_SEND.equals(action)) {
            Bundle bundle = intent.getExtras();
            // Without EXTRA_STREAM no scan is started, so no list is built and the service is
            // never requested.
            if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
                Logger.i(TAG, "initData intent Bundle uri" + uri.toString());
                String scheme = uri.getScheme();
                Logger.i(TAG, "initData intent Bundle uri scheme" + scheme);
                if (scheme.equals("content")) {
                    filePath = queryAudioPath(uri);
                    if (filePath == null) {
                        showFileNotFoundDialog();
                        return;
                    }
                } else if (scheme.equals("file")) {
                    filePath = uri.getPath();
                }
                mediaStoreUtils.scanMediaDir(this, 1, false);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // sharing several files at once is not handled
        }
    }

    @Override
    public void onDestroy() {
        mediaController.destroy();
        if (player != null) {
            // An idle, non-sharing player is released; otherwise it keeps running in the service
            // and a notification takes over from this screen.
            if (!player.sharing && !player.isPlaying()) {
                player.release();
            } else {
                player.showNotify();
            }
            // Detaching both listeners stops the long-lived player from calling back into this
            // destroyed activity.
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(shareStateListener);
        }
        super.onDestroy();
    }

    public MyApplication.ServiceCallback serviceCallback = new MyApplication.ServiceCallback() {
        @Override
        public void callback(final MainService service) {
            mainService = service;
            player = mainService.getPlayer();
            player.setMediaPlayStateListener(playStateListener);
            player.keepPlaying = true;
            if (!fromNotify) {
                // Only a fresh open hands over the list and starts at position; coming from the
                // notification keeps the player's current playback.
                player.mediaList = mediaList;
                player.start(position, null);
            }
            // The duration is read from this activity's own scanned list, even when the player was
            // started earlier.
            MediaInfo audio = mediaList.get(position);
            player.setMediaSharedStateListener(shareStateListener);
            mediaController.setPlayState(player.isPlaying());
            mediaController.setDuration(audio.getDuration());
            mediaController.setShareState(player.sharing);
            // The notification is hidden while this screen is open; onDestroy shows it again if
            // playback or sharing continues.
            player.closeNotify();
        }
    };

    public MainService.MediaPlayStateListener playStateListener = new MainService.MediaPlayStateListener() {

        @Override
        public void showProgress(int progress, int totalDuration) {
            mediaController.progressChange(progress, totalDuration);
        }

        @Override
        public void onCompletion(int index) {
            mediaController.updatePlayBtnState(false);
        }

        @Override
        public void startPlay(int index) {
            MediaInfo mediaInfo = mediaList.get(index);
            // Keeps position in step with next/previous and auto-advance inside the player.
            position = index;
            titleView.setText(mediaInfo.getName());
            mediaController.updatePlayBtnState(true);
            mediaController.setProgress(0);
            mediaController.setDuration(mediaInfo.getDuration());
            ImageLoader.with(MediaAudioPlugActivity.this).load(mediaInfo.getThumbPath()).into(albumView);
        }

        @Override
        public void onPause() {
            Logger.i(TAG, "MediaPlayStateListener.onPause");
            mediaController.updatePlayBtnState(false);
        }

        @Override
        public void onResume() {
            mediaController.updatePlayBtnState(true);
        }

        @Override
        public void release() {
        }

        @Override
        public void onError(int what, int extra) {
        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {
        }

        @Override
        public void onFinish(int index) {
            Logger.i(TAG, "audio plug onFinish");
            // Both branches close the screen; when sharing, the share is stopped first.
            if (player.sharing) {
                player.stopShare();
                MediaAudioPlugActivity.this.finish();
            } else {
                MediaAudioPlugActivity.this.finish();
            }
        }
    };

    public MainService.MediaSharedStateListener shareStateListener = new MainService.MediaSharedStateListener() {

        @Override
        public void onSharedSuccessed() {
            // After a share succeeds, the play state and share flag are re-read from the player
            // rather than assumed.
            mediaController.setPlayState(player.isPlaying());
            mediaController.setShareState(player.sharing);
            mediaController.shareFinish();
        }

        @Override
        public void onSharedFail(int errNo) {
            mediaController.shareExit();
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
        public void shared(boolean isShared, String localUri) {
            // The controller is put into its in-progress share state before either starting or
            // stopping the share; a later share callback updates it again.
            mediaController.sharing();
            if (isShared) {
                player.share();
                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(),
                        "ToolBox_Share_Music", "Share_Music_Number", getString(R.string.umeng_box_music_count));
            } else {
                player.stopShare();
            }
        }

        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {
            // Only changes flagged as user-made are sent to the player as seeks.
            if (fromUser)
                player.seek(progress);
        }

        @Override
        public void previous() {
            // At the first track the player is left untouched and only a toast is shown; next()
            // does the same at the last track.
            if (player.hasPrevious()) {
                // While sharing, the controller is put back into its sharing state because the
                // track change alters what is being shared.
                if (player.sharing) {
                    mediaController.sharing();
                }
                player.previous();
                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(),
                        "ToolBox_Share_Music", "Share_Music_Number",
                        getString(R.string.umeng_box_music_count));
            } else {
                Toast.makeText(MediaAudioPlugActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPlay() {
            player.resume();
        }

        @Override
        public void onPause() {
            player.pause();
        }

        @Override
        public void next() {
            if (player.hasNext()) {
                if (player.sharing) {
                    mediaController.sharing();
                }
                player.next();
                AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(),
                        "ToolBox_Share_Music", "Share_Music_Number",
                        getString(R.string.umeng_box_music_count));
            } else {
                Toast.makeText(MediaAudioPlugActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void rotationLeft() {
        }

        @Override
        public void rotationRight() {
        }
    };

    public MediaStoreUtils.LoadFinishedListener audioLoadListener = new MediaStoreUtils.LoadFinishedListener() {
        @Override
        public void finish() {
            // Reached when initData could not set a path, such as a URI scheme other than content
            // or file.
            if (filePath == null) {
                showFileNotFoundDialog();
                return;
            }
            // The parent folder's name keys the scanned folders: for "/sdcard/Music/a.mp3", end
            // points at the last slash, filePathT is "/sdcard/Music", start is one past the slash
            // before "Music", and folderName is "Music".
            int end = filePath.lastIndexOf("/");
            String filePathT = filePath.substring(0, end);
            int start = filePathT.lastIndexOf("/") + 1;
            String folderName = filePathT.substring(start);
            mediaList = MediaStoreUtils.audioFolders.get(folderName);
            if (mediaList != null && mediaList.size() != 0) {
                // The loop does not stop early, so the last matching entry wins; with no match,
                // position keeps its earlier value, 0 on first load.
                for (int i = 0; i < mediaList.size(); i++) {
                    MediaInfo info = mediaList.get(i);
                    if (info.getAbsolutePath().equals(filePath)) {
                        position = i;
                    }
                }
                MediaInfo info = mediaList.get(position);
                titleView.setText(info.getName());
                // The service is requested only now, because its callback reads mediaList and
                // position.
                MyApplication.instance.getMainService(serviceCallback);
            } else {
                // If the folder is not in the scan results, a single-entry list is built straight
                // from the file, provided it exists as a regular file.
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    mediaList = new ArrayList<>();
                    MediaInfo image = new MediaInfo();
                    image.setId("1");
                    image.setName(file.getName());
                    image.setLength((int) file.length());
                    image.setType(MediaInfo.MediaType.AUDIO);
                    // The entry's path is set to the parent directory string, not the full file
                    // path.
                    image.setPath(filePathT);
                    mediaList.add(image);
                    position = 0;
                    if (titleView != null) {
                        titleView.setText(image.getName());
                    }
                    MyApplication.instance.getMainService(serviceCallback);
                } else {
                    showFileNotFoundDialog();
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through finish so the current position is returned as the result.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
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
        super.onPause();
        // Shake detection runs only while the screen is in the foreground and is started again in
        // onResume.
        mediaController.stopListenShake();
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaController.startListenShake();
        // An analytics event and a share-tracking call are sent on every resume, not just on the
        // first open.
        AnalyticsHelper.onEvent(this, "Media_Plug",
                "type", getString(R.string.music));

        AboutTracker.mediaPlugShare(getString(R.string.music), this);
    }

}
