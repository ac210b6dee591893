/*
 * Plays an audio file handed over by another app through a view or send intent, using the player
 * owned by a shared service. onCreate builds the controls and then initData turns the incoming URI
 * into a file path and starts a media scan. When the scan ends, audioLoadListener builds the track
 * list and position and asks the application for the service. serviceCallback gives that list to
 * the player and registers the listeners. The play-state and share-state listeners pass player
 * events to the MediaController, and controllerListener sends the user's taps back to the player.
 */
package com.selnolix.toolbox.mediacloud;

import android.app.Dialog;
import android.content.DialogInterface;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.main_server.MainService;
import com.selnolix.main_server.MyApplication;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.main_server.video.MediaStoreUtils;
import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.AnalyticsHelper;
import com.bumptech.glide.Glide;
import com.pelvara.util.LogUtils;
import unnamed.MediaController;

public class MediaAudioPlugActivity extends BaseActivity {

    public Dialog errorDialog;
    public MainService.PlayerController player;
    /**
     * Index into mediaList of the current track. It is set from the scan match and by startPlay,
     * and finish returns it to the caller.
     */
    public int position;
    public MediaStoreUtils mediaStoreUtils;
    public MediaController mediaController;
    public List<MediaInfo> mediaList;
    public ImageView albumView;
    public TextView titleView;
    public View controlBar;
    public ActionBar actionBar;
    public MainService mainService;
    /**
     * Read from the launching intent in initData. When true, serviceCallback skips handing a new
     * list to the player and starting it.
     */
    public boolean fromNotify = false;
    /**
     * Runs when the scan started in initData completes. A null filePath means the URI could not be
     * resolved to a path, so the user only gets the error dialog.
     */
    public MediaStoreUtils.FinishCallback audioLoadListener = new MediaStoreUtils.FinishCallback() {
        @Override
        public void finish() {
            if (filePath == null) {
                showErrorDialog();
                return;
            }
            // audio groups are keyed by the name of the folder holding the file
            mediaList = MediaStoreUtils.audioGroups.get(filePath.substring(0, filePath.lastIndexOf("/")).substring(filePath.substring(0, filePath.lastIndexOf("/")).lastIndexOf("/") + 1));
            if(null != mediaList && 0 != mediaList.size()){
                // The loop does not break, so with duplicate paths the last match wins. With no
                // match, position keeps its earlier value, which starts at 0.
                for (int i = 0;i < mediaList.size();i ++){
                    MediaInfo info = mediaList.get(i);
                    if(info.getAbsolutePath().equals(filePath)){
                        position = i;
                    }
                }
                MediaInfo info = mediaList.get(position);
                titleView.setText(info.getName());
                // The service arrives asynchronously through serviceCallback, so playback starts
                // only after mediaList and position are final.
                MyApplication.Companion.getMContext().getMainService(serviceCallback);
            }else {
                // Fallback when the folder has no scanned group: if the file exists, a one-entry
                // list is built by hand. Duration and thumbnail are not set on it.
                File file = new File(filePath);
                if(file.exists() && file.isFile()){
                    mediaList = new ArrayList<>();
                    MediaInfo info = new MediaInfo();
                    info.setId("1");
                    info.setName(file.getName());
                    info.setLength((int) file.length());
                    info.setType(MediaInfo.MediaType.AUDIO);
                    // Unlike the scan entries matched by getAbsolutePath, only the parent
                    // directory is stored here, e.g. "/sdcard/a.mp3" gives "/sdcard".
                    info.setPath(filePath.substring(0, filePath.lastIndexOf("/")));
                    mediaList.add(info);
                    position = 0;
                    if (null != titleView) {
                        titleView.setText(info.getName());
                    }

                    MyApplication.Companion.getMContext().getMainService(serviceCallback);
                }else {
                    showErrorDialog();
                }
            }
        }
    };

    public String filePath;
    /**
     * Receives callbacks from the player and mirrors them into the controller and title.
     */
    public MainService.PlayStateListener   playStateListener = new MainService.PlayStateListener() {
            @Override
            public void release() {

            }

            @Override
            public void onCompletion(int position) {

                mediaController.updatePlayBtnState(false);
            }

            @Override
            public void showProgress(int position, int duration) {
                mediaController.progressChange(position, duration);
            }

            @Override
            public void onVideoSizeChangeListener(int width, int height) {

            }

            @Override
            public void onError(int position, int errorCode) {

            }

            @Override
            public void startPlay(int position) {
                // The player reports the index of a newly started track, and it is copied into
                // position so that finish returns the track actually playing. Progress resets to 0
                // and the album art is reloaded with Glide.
                MediaInfo info = mediaList.get(position);
                MediaAudioPlugActivity.this.position = position;
                titleView.setText(info.getName());
                mediaController.updatePlayBtnState(true);
                mediaController.setProgress(0);
                mediaController.setDuration(info.getDuration());
                Glide.with(MediaAudioPlugActivity.this).load(info.getThumbPath()).into(albumView);
            }

            @Override
            public void onResume() {
                mediaController.updatePlayBtnState(true);
            }

            @Override
            public void onPause() {
                LogUtils.i("MediaAudioPreActivity", "MediaPlayStateListener.onPause");
                mediaController.updatePlayBtnState(false);
            }

            @Override
            public void onFinish(int position) {
                LogUtils.i("MediaAudioPreActivity", "audio plug onFinish");
                // While sharing, the share is stopped before the screen closes. Both branches end
                // in finish.
                if(player.sharing){
                    player.stopShare();
                    finish();
                }else {
                    finish();
                }
            }
        };
    /**
     * Share results arrive here after shared(), previous() or next() put the controller into its
     * sharing state. Success syncs the play and share flags, and every other outcome calls
     * shareExit.
     */
    public MainService.SharedStateListener sharedStateListener = new MainService.SharedStateListener() {
            @Override
            public void onSharedSuccessed() {
                mediaController.setPlayState(player.isPlaying());
                mediaController.setShareState(player.sharing);
                mediaController.shareFinish();
            }

            @Override
            public void onSharedFail(int what) {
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
    /**
     * Runs once the application supplies the service. The listener is registered before start so
     * the first startPlay event reaches this screen. closeNotify is called because the on-screen
     * controls now cover what the notification showed.
     */
    public MyApplication.MainServiceCallback serviceCallback = new MyApplication.MainServiceCallback() {
            @Override
            public void callback(MainService service) {
                mainService = service;
                player = service.getPlayer();
                player.setMediaPlayStateListener(MediaAudioPlugActivity.this.playStateListener);
                player.resumeOnShare = true;
                if(!fromNotify){
                    player.mediaList = mediaList;
                    player.start(position, null);
                }
                final MediaInfo info = mediaList.get(position);
                player.setMediaSharedStateListener(MediaAudioPlugActivity.this.sharedStateListener);
                mediaController.setPlayState(player.isPlaying());
                mediaController.setDuration(info.getDuration());
                mediaController.setShareState(player.sharing);
                player.closeNotify();
            }
        };
    /**
     * Sends taps from the control bar to the player. Title and button changes come back through
     * playStateListener rather than being set here.
     */
    public MediaController.MediaControllerListener controllerListener = new MediaController.MediaControllerListener() {
            @Override
            public void onPlay() {
                player.resume();
            }

            @Override
            public void onPause() {
                player.pause();
            }

            @Override
            public void previous() {
                // Without a previous track only a toast appears. When sharing, the controller is
                // first put in its sharing state so the new track's share result updates it
                // through sharedStateListener.
                if(player.hasPrevious()){
                    if(player.sharing){
                        mediaController.sharing();
                    }
                    player.previous();
                    AnalyticsHelper.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Music", "Share_Music_Number", getString(R.string.umeng_box_music_count));
                }else {
                    Toast.makeText(MediaAudioPlugActivity.this, R.string.no_previous, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void next() {
                if(player.hasNext()){
                    if(player.sharing){
                        mediaController.sharing();
                    }
                    player.next();
                    AnalyticsHelper.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Music", "Share_Music_Number", getString(R.string.umeng_box_music_count));

                }else {
                    Toast.makeText(MediaAudioPlugActivity.this, R.string.no_next, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void rotationLeft() {

            }

            @Override
            public void rotationRight() {

            }

            // The controller enters its sharing state before either request, and the outcome comes
            // back through sharedStateListener.
            @Override
            public void shared(boolean share, String title) {
                mediaController.sharing();
                if(share){
                    player.share();
                    AnalyticsHelper.onEvent(MyApplication.Companion.getMContext(), "ToolBox_Share_Music", "Share_Music_Number", getString(R.string.umeng_box_music_count));

                }else {
                    player.stopShare();
                }
            }

            @Override
            public void seek(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress set by showProgress calls back with fromUser
                // false, so it does not loop back into the player.
                if(fromUser){
                    player.seek(progress);
                }
            }
        };

    /**
     * Click handler for the error dialog's only button: it closes the dialog and then the screen.
     */
    private void dismissAndFinish(DialogInterface dialog, int i) {
        dialog.dismiss();
        finish();
    }

    /**
     * Back, Up, the player's onFinish and the error dialog all end here, so the caller always gets
     * result code 2 with the last position.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(2, intent);
        super.finish();
    }

    /**
     * Sets filePath from a content URI (via the DATA column) or a file URI, then starts the scan
     * whose completion calls audioLoadListener. Other schemes leave the path null, which ends in
     * the error dialog. A send intent without EXTRA_STREAM, the multiple-send action and any other
     * action start no scan.
     */
    public void initData() {
        Intent intent = getIntent();
        fromNotify = intent.getBooleanExtra("from_notify", false);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            LogUtils.i("MediaAudioPreActivity", intent.getData().getPath());
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            LogUtils.i("MediaAudioPreActivity", "initData intent Bundle scheme" + scheme);
            if(scheme.equals("content")){
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    int dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A missing DATA column or an empty cursor leaves filePath null rather than
                    // throwing.
                    filePath = dataIdx >= 0 && cursor.moveToFirst() ? cursor.getString(dataIdx) : null;
                    cursor.close();
                }
            }else if(scheme.equals("file")){
                filePath = uri.getPath();
            }
            mediaStoreUtils.scanMediaDir(this, 1, false);
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri streamUri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
                LogUtils.i("MediaAudioPreActivity", "initData intent Bundle uri" + streamUri.toString());
                String scheme = streamUri.getScheme();
                LogUtils.i("MediaAudioPreActivity", "initData intent Bundle uri scheme" + scheme);
                if(scheme.equals("content")){
                    Cursor cursor = getContentResolver().query(streamUri, null, null, null, null);
                    if (cursor != null) {
                        int dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        filePath = dataIdx >= 0 && cursor.moveToFirst() ? cursor.getString(dataIdx) : null;
                        cursor.close();
                    }
                }else if(scheme.equals("file")){
                    filePath = streamUri.getPath();
                }
                mediaStoreUtils.scanMediaDir(this, 1, false);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
        }
    }

    /**
     * Must run before initData: the scan and service callbacks use mediaController and titleView,
     * and initToolbar is what assigns titleView.
     */
    public final void initView() {
        initToolbar();
        controlBar = findViewById(R.id.meida_audio_control_bar);
        albumView = findViewById(R.id.media_audio_pre_album);
        mediaController = new MediaController(this, controlBar, MediaInfo.MediaType.AUDIO);
        mediaController.setMediaControllerListener(controllerListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.media_audio_pre_activity);
        // The finish listener is registered before initData starts the scan, so the completion
        // cannot happen with no listener attached.
        mediaStoreUtils = new MediaStoreUtils();
        mediaStoreUtils.setAudioLoadFinished(audioLoadListener);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        mediaController.destroy();
        // A service callback still pending is dropped, so it never reaches this destroyed screen.
        MyApplication.Companion.getMContext().removeCallback(serviceCallback);
        // player is null if the service never arrived, e.g. after the error dialog.
        if(null != player){
            // A sharing or playing player is kept alive behind its notification; otherwise it is
            // released.
            if(player.sharing || player.isPlaying()){
                player.showNotify();
            }else {
                player.release();
            }
            // Removed so the player stops calling into this destroyed screen.
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(sharedStateListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by finish so the result is set. Returning false stops the key from being
        // handled further.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shake listening is paired with onResume, so it runs only while the screen is in the
        // foreground.
        mediaController.stopListenShake();
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaController.startListenShake();
        // Records a screen-view analytics event each time the screen comes to the front.
        AnalyticsHelper.onEvent(this, "Media_Plug", "type", getString(R.string.music));
    }

    /**
     * Also assigns titleView. The default title is hidden because the toolbar_title view shows the
     * track name instead.
     */
    public final void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_audio_pre_activity);
        titleView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    public final void showErrorDialog() {
        // An earlier dialog that is still showing is cancelled first so two dialogs are never
        // stacked.
        if(null != errorDialog && errorDialog.isShowing()){
            errorDialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.file_error));
        // Not cancelable, so back cannot dismiss it. The confirm button is the only way out, and
        // it finishes the screen.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.file_no_found));
        builder.setNegativeButton(getResources().getText(R.string.confirm), ((dialog, i) -> dismissAndFinish(dialog, i)));
        errorDialog = builder.create();
        errorDialog.show();
    }
}
