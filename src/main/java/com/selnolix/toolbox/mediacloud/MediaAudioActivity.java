/*
 * Lists audio files, either the whole library or a recently viewed list, and drives a bottom
 * playing bar from the shared player. onCreate reads the configured shared audio folder and the
 * is_all flag, then builds the views and registers audioLoadListener. Once storage permission is
 * granted, it calls initScan. In library mode, initScan scans and binds to MainService;
 * serviceCallback then stores the PlayerController and attaches the play and share listeners.
 * Every path to new data ends in audioLoadListener.finish, which reads the list from
 * mediaStoreUtils and switches between the adapter, the empty layout and the loading helper's
 * empty state. The PlayerController also travels between screens over EventBus: onDestroy posts it
 * and onEventMainThread stores it.
 */
package com.selnolix.toolbox.mediacloud;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnolix.main_server.MainService;
import com.selnolix.main_server.MyApplication;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.main_server.video.MediaStoreUtils;
import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.List;

import unnamed.UmengAnalytics;
import unnamed.LoadingLayoutHelper;
import com.pelvara.util.LogUtils;
import unnamed.MediaListAdapter;
import unnamed.MediaPlayBarView;
import unnamed.PreferenceStore;

/**
 * 获取手机上全部的音乐文件，并显示在ListView 上
 */
public class MediaAudioActivity extends BaseActivity {

    /**
     * An empty string means no shared audio folder is set. initView then shows the empty layout
     * with its folder-select button instead of the loading view.
     */
    public String sharedAudioDir = "";

    public ListView listView;
    public LoadingLayoutHelper loadingLayout;
    public TextView emptyText;
    public View emptyLayout;
    public ImageView typeIcon;
    public List<MediaInfo> mediaList;
    public MediaListAdapter adapter;
    public View audioPlayingBar;
    public MediaPlayBarView playingBarController;

    public Bundle args;
    /**
     * Read from the "is_all" entry of the launch args. False selects the recent list, the recent
     * menu and a different empty state.
     */
    public boolean isAll = true;//当前是否显示的所有音乐列表
    public MediaStoreUtils mediaStoreUtils;

    /**
     * Only the first initScan passes true, because initScan clears it right after scanning.
     */
    public boolean needsScan = true;//是否需要扫描图库


    /**
     * Keeps the playing bar in step with the sharing state. When sharing succeeds, the bar shows
     * the player's current item.
     */
    public MainService.SharedStateListener shareListener = new MainService.SharedStateListener() {


        @Override
        public void onShareExit() {
            // The bar is hidden only when the player is neither sharing nor playing. The share
            // button is reset in every case.
            if (!player.sharing && !player.isPlaying()) {
                audioPlayingBar.setVisibility(View.GONE);
            }
            playingBarController.updateSharedBtnState(false);

        }

        @Override
        public void onSharedSuccessed() {
            if (player.sharing) {
                audioPlayingBar.setVisibility(View.VISIBLE);
                // Reads the entry at currentIndex of the player's own list, not this screen's
                // mediaList.
                MediaInfo mediaInfo = player.mediaList.get(player.currentIndex);
                playingBarController.initData(mediaInfo);
                playingBarController.updateSharedBtnState(true);
            }
        }

        @Override
        public void onSharedFail(int position) {
            playingBarController.updateSharedBtnState(false);

        }

        @Override
        public void onStopShared() {
        }

    };
    /**
     * Mirrors playback events onto the playing bar. showProgress, onError and onCompletion leave
     * it unchanged.
     */
    public MainService.PlayStateListener playListener = new MainService.PlayStateListener() {

        @Override
        public void startPlay(int pos) {
            MediaInfo mediaInfo = player.mediaList.get(pos);
            playingBarController.initData(mediaInfo);
            // The bar's data is updated for any item, but the bar is made visible only for audio
            // items.
            if (mediaInfo.getType() == MediaInfo.MediaType.AUDIO) {
                audioPlayingBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showProgress(int pos, int time) {
        }


        @Override
        public void onVideoSizeChangeListener(int position, int time) {

        }

        @Override
        public void onResume() {
            playingBarController.updatePlayBtnState(true);

        }

        @Override
        public void onPause() {
            playingBarController.updatePlayBtnState(false);
        }

        @Override
        public void onError(int position, int code) {
        }

        @Override
        public void onCompletion(int position) {
        }

        @Override
        public void onFinish(int type) {
            audioPlayingBar.setVisibility(View.GONE);
        }


        @Override
        public void release() {
            // After release, the bar stays visible only while sharing continues.
            if (!player.sharing) {
                audioPlayingBar.setVisibility(View.GONE);
            }
        }


    };
    /**
     * Set either by serviceCallback or by an EventBus event, and may be null until one of them
     * runs.
     */
    public MainService.PlayerController player;
    public MainService mainService;
    public MyApplication.MainServiceCallback serviceCallback = new MyApplication.MainServiceCallback() {

        @Override
        public void callback(MainService service) {
            mainService = service;
            // The listeners are attached here, so player events reach this screen only after the
            // service callback has run.
            player = mainService.getPlayer();
            if (!player.sharing) {
                audioPlayingBar.setVisibility(View.GONE);
            }
            player.setMediaPlayStateListener(playListener);
            player.setMediaSharedStateListener(shareListener);
            playingBarController.setPlayer(player);
        }

    };
    public MediaStoreUtils.FinishCallback audioLoadListener = new MediaStoreUtils.FinishCallback() {

        @Override
        public void finish() {
            // isAll picks which list mediaStoreUtils returns: the full audio list or the recent
            // one.
            mediaList = mediaStoreUtils.getCurrentAudioList(isAll);
            // A null list is passed to an existing adapter just as an empty one would be.
            if (mediaList == null || mediaList.size() == 0) {
                if (adapter != null) {
                    adapter.updateData(mediaList);

                }
                // Library mode shows the empty layout, which has the folder-select button. Recent
                // mode shows the loading helper's empty state without its image.
                if (isAll) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    loadingLayout.hide();
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    loadingLayout.empty();
                    loadingLayout.hideImage();
                }
            } else {

                // The adapter is created on the first non-empty result. Later results only replace
                // its data.
                if (adapter == null) {
                    adapter = new MediaListAdapter(MediaAudioActivity.this, mediaList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.updateData(mediaList);
                }
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.hide();
            }
        }

    };


    /**
     * Empties the current list in place, pushes it to the adapter and shows the empty state.
     * Nothing happens if no list has loaded yet.
     */
    public void clearData() {
        if (mediaList != null) {
            mediaList.clear();
            adapter.updateData(mediaList);
            loadingLayout.empty();
            loadingLayout.hideImage();
        }

    }

    /**
     * Library mode scans with type code 1 and binds the service. Recent mode reads the recent list
     * with the same code and then calls finish straight away, without waiting for a load callback.
     */
    public void initScan() {
        if (isAll) {
            mediaStoreUtils.scanMediaDir(this, 1, needsScan);
            needsScan = false;
            // Only library mode requests the service, so a recent-mode screen gets a player only
            // through EventBus.
            MyApplication.Companion.getMContext().getMainService(MediaAudioActivity.this, serviceCallback);
        } else {
            MediaStoreUtils.getRecentlyList(this, 1);
            if (audioLoadListener != null) {
                audioLoadListener.finish();
            }

        }
    }

    public void initView() {
        audioPlayingBar = findViewById(R.id.audio_playing_bar);
        playingBarController = new MediaPlayBarView(this, audioPlayingBar);
        listView = (ListView) findViewById(R.id.media_audio_listview);
        loadingLayout = new LoadingLayoutHelper(this, R.id.audio_loading_lay);
        loadingLayout.hideProgressBar();
        emptyLayout = findViewById(R.id.audio_none_dir_lay);
        emptyText = (TextView) emptyLayout.findViewById(R.id.media_dir_emtpy_txt);
        typeIcon = (ImageView) emptyLayout.findViewById(R.id.icon_media_type);
        emptyText.setText(getString(R.string.empty_data_title, getString(R.string.music)));
        emptyLayout.setVisibility(View.GONE);
        // A configured folder shows the loading view until data arrives. Without one, the no-music
        // icon and the folder-select layout are shown.
        if (!"".equals(sharedAudioDir)) {
            loadingLayout.show();
            emptyLayout.setVisibility(View.GONE);
        } else {
            typeIcon.setImageResource(R.drawable.bbx_no_music);
            loadingLayout.hide();
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The preview screen receives the tapped position and the whole current list. The
                // list must be Serializable for this cast to succeed.
                Intent intent = new Intent(MediaAudioActivity.this, MediaAudioPreActivity.class);
                intent.putExtra("pos", pos);
                intent.putExtra("list", (Serializable) mediaList);
                startActivity(intent);
            }
        });

        Button NoneDirselectBtn = (Button) emptyLayout.findViewById(R.id.image_add_device_btn);
        NoneDirselectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDirSelectDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the folder dialog started in showDirSelectDialog, and its result
        // code picks the action in refresh(int).
        if (requestCode == 0) {
            refresh(resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.media_audio_activity);
        // Registered so onEventMainThread can receive a PlayerController, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolTxt = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        toolTxt.setText("音乐");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        sharedAudioDir = PreferenceStore.getSharedAudioDir(this);
        mediaStoreUtils = new MediaStoreUtils();
        // The launching intent must carry an "args" bundle, as the recently-viewed menu item
        // builds.
        args = getIntent().getBundleExtra("args");
        isAll = args.getBoolean("is_all", true);

        initView();
        // Set after initView because finish updates views created there.
        mediaStoreUtils.setAudioLoadFinished(audioLoadListener);
        // Request code 11 ties this request to the branch in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            initScan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Library mode uses the media menu and retitles its library-setting item for audio. Recent
        // mode uses the recent menu, which has the clear action.
        if (isAll) {
            getMenuInflater().inflate(R.menu.media_image_video_menu, menu);
            MenuItem item = menu.findItem(R.id.menu_media_media_lib_setting);
            item.setTitle(R.string.audio_lib_setting);
        } else {
            getMenuInflater().inflate(R.menu.media_recently_menu, menu);
        }
        return true;
    }


    @Override
    public void onDestroy() {
        // Posted while still registered, so every registered screen, including this one, receives
        // the current controller before this one goes away.
        if (player != null && player.mediaList != null) {
            EventBus.getDefault().post(player);
        }
        EventBus.getDefault().unregister(this);
        LogUtils.i("MediaAudioActivity", "onDestroy");
        // Listeners are removed so the shared player no longer calls into this destroyed screen.
        if (player != null) {
            player.removeMediaPlayStateListener(playListener);
            player.removeMediaSharedStateListener(shareListener);
        }
        MyApplication.Companion.getMContext().removeCallback(serviceCallback);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(MainService.PlayerController player) {
        this.player = player;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        } else if (id == R.id.menu_media_refresh) {
            refreshImageData();
        } else if (id == R.id.menu_media_viewed_recently) {
            // Opens another instance of this screen in recent mode, with is_all false.
            Intent intent = new Intent(this, MediaAudioActivity.class);
            Bundle args = new Bundle();
            args.putBoolean("is_all", false);
            intent.putExtra("args", args);
            startActivity(intent);
            UmengAnalytics.onEvent(this, "ToolBox_Share_Music",
                    "Share_Menu_Button", getResources().getString(R.string.umeng_share_latest));
        } else if (id == R.id.menu_media_media_lib_setting) {
            showDirSelectDialog();
        } else if (id == R.id.menu_exit) {
            finish();
        } else if (id == R.id.action_media_recently_clear) {
            // Clears the stored recent list first, then empties this screen's copy.
            MediaStoreUtils.clearRecently();
            clearData();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            // Only the first grant result is checked. For example, permissions [WRITE, READ] with
            // results [GRANTED, DENIED] still start the scan, while fewer than two permissions
            // counts as a denial.
            if (permissions.length > 1 && grantResults.length > 0
                    && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[1].equals
                    (Manifest.permission.READ_EXTERNAL_STORAGE)) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initScan();
            } else {
                // When the system will not show a rationale, a dialog activity is started from the
                // application context to explain the permission. Every denial path finishes this
                // screen.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)) {

                    Intent intent = new Intent(getApplicationContext(), NSDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getApplicationContext().getResources().getString(R
                            .string.media_permissions_remind)); //设置提示的消息
                    bundle.putString("ok", getApplicationContext().getResources().getString(R
                            .string.ns_go_ok));       //设置“确定”按键文字
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);           // 必须加这个 flag
                    getApplicationContext().startActivity(intent);      //开启dialog显示的Activity
                }
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Library mode reloads through the loader on every resume, which also logs an analytics
        // event each time.
        if (isAll) {
            refreshImageData();
        }

        // The bar is hidden if the player holds no list and is not sharing.
        if (player != null && !(player.sharing) && player.mediaList == null) {
            audioPlayingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {

        if (player != null && player.mediaList != null) {
            // The first item's type decides whether the bar is shown, while the bar displays the
            // item at currentIndex. Sharing shows the bar whatever the type.
            if (player.sharing || player.mediaList.get(0).getType() == MediaInfo.MediaType.AUDIO) {
                playingBarController.setPlayer(player);
                MediaInfo mediaInfo = player.mediaList.get(player.currentIndex);
                playingBarController.initData(mediaInfo);
                playingBarController.updatePlayBtnState(player.isPlaying());
                audioPlayingBar.setVisibility(View.VISIBLE);
            }
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Any share in progress is stopped before the player is released.
     */
    public final void releasePlayer() {
        if (player != null) {
            if (player.sharing) {
                player.stopShare();
            }
            player.release();
        }
    }

    public void refresh(int resultCode) {

        // Codes 1 and 2 reload the list and release the player. Codes 3 and 4 only release it. Any
        // other code, for example RESULT_CANCELED (0) or RESULT_OK (-1), does nothing.
        switch (resultCode) {
            case 1:
                refresh();
                releasePlayer();
                break;
            case 2:
                refresh();
                releasePlayer();
                break;
            case 3:
            case 4:
                releasePlayer();
                break;
        }


    }

    public void refreshImageData() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // Restarting loader 1 discards any earlier loader with that id. mediaStoreUtils serves as
        // the loader callbacks, with type code 1 in the bundle.
        getSupportLoaderManager().restartLoader(1, bundle, mediaStoreUtils);
        UmengAnalytics.onEvent(this, "ToolBox_Share_Music", "Share_Menu_Button",
                getResources().getString(R.string.umeng_share_refresh));
    }

    public void showDirSelectDialog() {
        // The folder list is static on MediaStoreUtils. When it is null or empty, a toast replaces
        // the dialog.
        String[] dirs = MediaStoreUtils.audioFolders;
        if (dirs == null || dirs.length == 0) {
            Toast.makeText(MediaAudioActivity.this,
                    getResources().getString(R.string.dir_set_msg), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, MediaShareDirSettingDialog.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 0);
            UmengAnalytics.onEvent(this, "ToolBox_Share_Music",
                    "Share_Menu_Button", getResources().getString(R.string.umeng_share_setting));
        }

    }

    public void refresh() {
        // Re-reads the list already held by mediaStoreUtils and updates the views, without
        // starting a new scan or loader.
        if (audioLoadListener != null) {
            audioLoadListener.finish();
        }

    }
}
