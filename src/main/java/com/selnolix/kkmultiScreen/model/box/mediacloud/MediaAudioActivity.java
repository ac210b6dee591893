/*
 * Shows the audio list for the box media-share feature, either the whole shared library
 * (isAllMode) or a recent list, together with a playing bar bound to the player held by
 * MainService. onCreate reads the "args" bundle, builds the views, registers audioLoadListener
 * with MediaStoreUtils and scans once storage permission is granted; each finish() pulls the
 * current list and swaps the adapter or the empty views. The player reference comes from the
 * MyApplication service callback, which only all mode requests, or from MediaPlayerManager objects
 * posted on EventBus. The play and share listeners then show or hide the bar. Result codes from
 * the directory setting dialog trigger a list reload, a player release, or both.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.base.MyApplication.ServiceCallback;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo.MediaType;
import com.selnolix.kkmultiScreen.data.reveiver.MainService;
import com.selnolix.kkmultiScreen.data.reveiver.MainService.MediaPlayStateListener;
import com.selnolix.kkmultiScreen.data.reveiver.MainService.MediaPlayerManager;
import com.selnolix.kkmultiScreen.data.reveiver.MainService.MediaSharedStateListener;
import com.selnolix.kkmultiScreen.model.box.mediacloud.MediaStoreUtils.LoadFinishedListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.AudioAdapter;
import unnamed.BoxPrefs;
import unnamed.LoadingView;
import unnamed.Logger;
import unnamed.PlayingBarView;

public class MediaAudioActivity extends BaseActivity {
    public final static String TAG = "MediaAudioActivity";
    /**
     * Request code for MediaShareDirSettingDialog; onActivityResult forwards only this code to
     * refresh(int).
     */
    public static final int REQUEST_DIR_SETTING = 0;
    public ListView audioListView;
    // 媒体接口
    public MediaStoreUtils mediaStore;
    // 播放
    public PlayingBarView playerBar;

    /**
     * Read from BoxPrefs in onCreate; when it is blank, initView shows the empty-directory layout
     * with its add button instead of the loading view.
     */
    public String sharedAudioDir = "";
    /**
     * Replaced on every finish() from mediaStore and may be null; the whole list is passed to the
     * preview screen on item click.
     */
    public List<MediaInfo> mediaList;

    /**
     * Result codes from the directory dialog, handled in refresh(int): 1 and 2 reload the list and
     * release the player, 3 and 4 only release it.
     */
    public static final int RESULT_STOP_SHARE = 0x3;
    public static final int RESULT_STOP_PLAYBACK = 0x4;
    public final static int RESULT_REFRESH = 1;
    public final static int RESULT_REFRESH_SCAN = 2;
    public View emptyDirLayout;
    public TextView emptyDirText;
    public ImageView emptyTypeIcon;
    public String[] permissions;
    public LoadingView loadingView;
    public AudioAdapter audioAdapter;
    public Bundle args;
    /**
     * Taken from the "is_all" extra, default true; the recent-list menu item starts another
     * instance with false.
     */
    public boolean isAllMode = true;
    /**
     * Passed to scanMediaDir only on the first initScan call in this instance, then cleared.
     */
    public boolean firstScan = true;
    public MainService service;
    public MediaPlayerManager player;
    public View playingBarView;


    public static List<MediaInfo> cachedAudioList;
    public static List<MediaInfo> cachedRecentList;
    public boolean[] selectedFlags;

    /**
     * Runs once MainService is available: it stores the player, registers both listeners on it and
     * hands it to the bar. onDestroy removes this callback again.
     */
    public ServiceCallback mainServiceCallback = new ServiceCallback() {
        @Override
        public void callback(MainService mService) {
            service = mService;
            player = service.getPlayer();
            // The bar is hidden unless sharing is active; startPlay or onSharedSuccessed shows it
            // again later.
            if (!player.sharing) {
                playingBarView.setVisibility(View.GONE);
            }
            player.setMediaPlayStateListener(playStateListener);
            player.setMediaSharedStateListener(shareListener);
            playerBar.setPlayer(player);
        }
    };

    /**
     * 分享回调
     */
    public MediaSharedStateListener shareListener = new MediaSharedStateListener() {
        // The bar stays visible while audio is still playing or still being shared; only the share
        // button is reset.
        @Override
        public void onShareExit() {
            if (!player.sharing && !player.isPlaying()) {
                playingBarView.setVisibility(View.GONE);
            }
            playerBar.updateSharedBtnState(false);
        }

        ;

        @Override
        public void onSharedFail(int code) {
            playerBar.updateSharedBtnState(false);
        }

        ;

        @Override
        public void onSharedSuccessed() {
            if (player.sharing) {
                playingBarView.setVisibility(View.VISIBLE);
                // Assumes player.mediaList is set and currentIndex lies inside it.
                MediaInfo mediaInfo = player.mediaList.get(player.currentIndex);
                playerBar.initData(mediaInfo);
                playerBar.updateSharedBtnState(true);
            }
        }

        @Override
        public void onStopShared() {
        }

        ;
    };

    /**
     * 播放回调
     */
    public MediaPlayStateListener playStateListener = new MediaPlayStateListener() {
        // The bar's data is refreshed for any item type, but the bar is only shown for AUDIO, so
        // starting a video does not reveal it.
        @Override
        public void startPlay(int index) {
            MediaInfo mInfo = player.mediaList.get(index);
            playerBar.initData(mInfo);
            if (mInfo.getType() == MediaType.AUDIO) {
                playingBarView.setVisibility(View.VISIBLE);
            }
        }

        ;

        @Override
        public void showProgress(int currentTime, int duration) {
        }

        ;

        @Override
        public void onCompletion(int position) {
        }

        ;

        // Hides the bar whatever the sharing state, unlike release(), which keeps it visible while
        // sharing.
        @Override
        public void onFinish(int finishForm) {
            playingBarView.setVisibility(View.GONE);
        }

        ;

        @Override
        public void onError(int what, int extra) {
        }

        ;

        @Override
        public void onResume() {
            playerBar.updatePlayBtnState(true);
        }

        ;

        @Override
        public void onPause() {
            playerBar.updatePlayBtnState(false);
        }

        ;

        @Override
        public void onVideoSizeChangeListener(int width, int height) {
        }

        ;

        @Override
        public void release() {
            if (!player.sharing) {
                playingBarView.setVisibility(View.GONE);
            }
        }

        ;
    };

    /**
     * Does nothing before a player has arrived; an active share is stopped before the player is
     * released.
     */
    private void releasePlayer() {
        if (player != null) {
            if (player.sharing) {
                player.stopShare();
            }
            player.release();

        }
    }

    /**
     * Receives a MediaPlayerManager posted on the bus, for example by onDestroy of another
     * instance. Only the reference is replaced; the listeners are not registered on it here.
     */
    @Subscribe
    public void onEventMainThread(MediaPlayerManager plr) {
        player = plr;
    }

    /**
     * Clears the list in place and pushes it to the adapter so the rows disappear, then shows the
     * loading view's empty state without an image. Skipped when no list has been loaded yet.
     */
    public void clearData() {
        if (mediaList != null) {
            mediaList.clear();
            audioAdapter.updateData(mediaList);
            loadingView.empty();
            loadingView.hideImage();
        }
    }

    /**
     * All mode scans the shared directories with media type 1 and requests MainService. Recent
     * mode loads the recent list, also type 1, then calls finish() straight away so
     * getCurrentAudioList(false) is read.
     */
    public void initScan() {
        if (isAllMode) {
            mediaStore.scanMediaDir(MediaAudioActivity.this, 1, firstScan);
            firstScan = false;
            MyApplication.instance.getMainService(mainServiceCallback);
        } else {
            MediaStoreUtils.getRecentlyList(this, 1);
            if (audioLoadListener != null) {
                audioLoadListener.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.media_audio_activity);
        // Registered before any other setup so posted players reach this instance; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);//标题
        TextView titleTV = (TextView) findViewById(R.id.toolbar_title);//标题
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        titleTV.setText("音乐");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        sharedAudioDir = BoxPrefs.getSharedAudioDir(MediaAudioActivity.this);
        mediaStore = new MediaStoreUtils();
        // The launching intent must carry an "args" bundle; without it getBoolean is called on
        // null.
        args = getIntent().getBundleExtra("args");
        isAllMode = args.getBoolean("is_all", true);
        // Views must exist before the scan, because finish() uses audioListView, emptyDirLayout
        // and loadingView.
        initView();
        mediaStore.setAudioLoadFinished(audioLoadListener);
        // Only write permission is checked, but both storage permissions are requested; code 11 is
        // handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initScan();
        } else {
            ActivityCompat.requestPermissions(MediaAudioActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
        }
    }

    public void initView() {
        playingBarView = findViewById(R.id.audio_playing_bar);
        playerBar = new PlayingBarView(MediaAudioActivity.this, playingBarView);

        audioListView = (ListView) findViewById(R.id.media_audio_listview);
        loadingView = new LoadingView(this, R.id.audio_loading_lay);
        loadingView.hideProgressBar();
        emptyDirLayout = findViewById(R.id.audio_none_dir_lay);
        emptyDirText = (TextView) emptyDirLayout.findViewById(R.id.media_dir_emtpy_txt);
        emptyTypeIcon = (ImageView) emptyDirLayout.findViewById(R.id.icon_media_type);
        emptyDirText.setText(getString(R.string.empty_data_title, getString(R.string.music)));
        emptyDirLayout.setVisibility(View.GONE);
        // With a configured directory the loading view stays up until finish() decides between the
        // list and the empty layouts.
        if (!"".equals(sharedAudioDir)) {
            loadingView.show();
            emptyDirLayout.setVisibility(View.GONE);
        } else {
            emptyTypeIcon.setImageResource(R.drawable.bbx_no_music);
            loadingView.hide();
            emptyDirLayout.setVisibility(View.VISIBLE);
        }

        audioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(MediaAudioActivity.this, MediaAudioPreActivity.class);
                intent.putExtra("pos", position);
                // The cast needs the runtime list to implement Serializable.
                intent.putExtra("list", (Serializable) mediaList);
                startActivity(intent);
            }
        });

        Button addAudio = (Button) emptyDirLayout.findViewById(R.id.image_add_device_btn);
        addAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDirSelectDialog();
            }
        });
    }

    /**
     * 加载完成回调
     */
    public LoadFinishedListener audioLoadListener = new LoadFinishedListener() {
        // Example: in all mode an empty result shows the empty-directory layout with the add
        // button, while in recent mode it shows the loading view's empty state. A non-empty result
        // creates the adapter on the first load and only updates it after that.
        @Override
        public void finish() {
            mediaList = mediaStore.getCurrentAudioList(isAllMode);
            if (mediaList == null || mediaList.size() == 0) {

                if (audioAdapter != null) {
                    // The adapter may receive null here when nothing was found.
                    audioAdapter.updateData(mediaList);
                }
                if (isAllMode) {

                    emptyDirLayout.setVisibility(View.VISIBLE);
                    loadingView.hide();
                } else {
                    emptyDirLayout.setVisibility(View.GONE);
                    loadingView.empty();
                    loadingView.hideImage();
                }
            } else {
                if (audioAdapter == null) {
                    audioAdapter = new AudioAdapter(MediaAudioActivity.this, mediaList);
                    audioListView.setAdapter(audioAdapter);

                } else {
                    audioAdapter.updateData(mediaList);
                }
                emptyDirLayout.setVisibility(View.GONE);
                loadingView.hide();
            }
        }
    };

    /**
     * Needs MediaStoreUtils.audioDirNames to hold at least one name, otherwise only a toast is
     * shown. Type 1 matches the audio type used for the scan and the loader.
     */
    public void showDirSelectDialog() {

        if (MediaStoreUtils.audioDirNames == null || MediaStoreUtils.audioDirNames.length == 0) {
            Toast.makeText(this, this.getResources().getString(R.string.dir_set_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, MediaShareDirSettingDialog.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_DIR_SETTING);
        AnalyticsHelper.onEvent(this, "ToolBox_Share_Music", "Share_Menu_Button", this.getResources().getString(R.string.umeng_share_setting));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_DIR_SETTING:
                refresh(resultCode);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: RESULT_REFRESH (1) re-reads the list and then releases the player, while
     * RESULT_STOP_SHARE (3) only releases it. Unknown codes, such as a cancelled dialog, do
     * nothing.
     */
    public void refresh(int resultCode) {
        switch (resultCode) {
            case RESULT_REFRESH:
                refresh();
                releasePlayer();
                break;
            case RESULT_REFRESH_SCAN:
                refresh();
                releasePlayer();
                break;
            case RESULT_STOP_SHARE:
                releasePlayer();
                break;
            case RESULT_STOP_PLAYBACK:
                releasePlayer();
                break;
            default:
                break;
        }
    }

    /**
     * Re-reads the list mediaStore already holds through the load listener; this does not start a
     * new scan.
     */
    public void refresh() {
        if (audioLoadListener != null) {
            audioLoadListener.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All mode reuses the image/video menu and renames its library-setting item for audio.
        if (isAllMode) {
            getMenuInflater().inflate(R.menu.media_image_video_menu, menu);
            MenuItem item = menu.findItem(R.id.menu_media_media_lib_setting);
            item.setTitle(R.string.audio_lib_setting);
        } else {
            getMenuInflater().inflate(R.menu.media_recently_menu, menu);
        }
        return true;
    }


    /**
     * 刷新图片数据
     */
    public void refreshImageData() {
        // restartLoader reruns loader id 1 even if it already exists, with mediaStore as its
        // callbacks and type 1 in the arguments. This local bundle shadows the args field.
        Bundle args = new Bundle();
        args.putInt("type", 1);
        getSupportLoaderManager().restartLoader(1, args, mediaStore);
        AnalyticsHelper.onEvent(this, "ToolBox_Share_Music", "Share_Menu_Button", this.getResources().getString(R.string.umeng_share_refresh));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens a second instance of this screen in recent mode.
            case R.id.menu_media_viewed_recently: {
                Intent intent = new Intent(MediaAudioActivity.this, MediaAudioActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_all", false);
                intent.putExtra("args", bundle);
                startActivity(intent);
                AnalyticsHelper.onEvent(this, "ToolBox_Share_Music", "Share_Menu_Button", this.getResources().getString(R.string.umeng_share_latest));
            }
            break;
            case R.id.menu_media_media_lib_setting:
                showDirSelectDialog();
                break;
            case R.id.menu_exit:
                finish();
                break;
            case android.R.id.home:
                finish();
                break;
            case R.id.action_media_recently_clear: {
                // Clears the stored recent list first, then empties what is on screen.
                MediaStoreUtils.clearRecently();
                clearData();
            }
            break;
            case R.id.menu_media_refresh:
                refreshImageData();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In all mode the media is reloaded on every resume, so files changed while the screen was
        // away show up.
        if (isAllMode) {
            refreshImageData();
        }

        //判断音频分享和播放
        if (player != null && !player.sharing && player.mediaList == null) {
            playingBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // Example: with a non-empty player list, the bar is shown when sharing, or when item 0 is
        // AUDIO. A non-sharing list that starts with a video leaves the bar as it is. Indexing
        // item 0 requires the list to be non-empty.
        if (player != null && player.mediaList != null) {
            if (!player.sharing && player.mediaList.get(0).getType() != MediaType.AUDIO) {
                //查看是否有音频在播放
            } else {
                playerBar.setPlayer(player);
                MediaInfo mInfo = player.mediaList.get(player.currentIndex);
                playerBar.initData(mInfo);
                playerBar.updatePlayBtnState(player.isPlaying());
                playingBarView.setVisibility(View.VISIBLE);
            }
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Hands the player with a loaded list over the bus before this instance unregisters.
        if (player != null && player.mediaList != null) {
            EventBus.getDefault().post(player);
        }
        EventBus.getDefault().unregister(this);
        Logger.i(TAG, "onDestroy");
        // Detaches both listeners so the player no longer calls into this activity's views after
        // it is destroyed.
        if (player != null) {
            player.removeMediaPlayStateListener(playStateListener);
            player.removeMediaSharedStateListener(shareListener);
        }
        MyApplication.instance.removeCallback(mainServiceCallback);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and the event is still passed on to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches the request code used in onCreate. Success needs at least two permission
        // entries, a granted first result and a matching name in one of the first two entries.
        if (requestCode == 11) {
            if (permissions.length > 1 && grantResults.length > 0
                    && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initScan();
            } else {
                // When the system will not show a rationale again, for example after a permanent
                // denial, a dialog activity explains that the permissions are needed.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MediaAudioActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(getApplicationContext(), NSDialogActivity.class);
                    Bundle args = new Bundle();
                    args.putString("message", getApplicationContext().getResources()
                            .getString(R.string.media_permissions_remind));
                    args.putString("ok", getApplicationContext().getResources()
                            .getString(R.string.ns_go_ok));
                    intent.putExtras(args);
                    // NEW_TASK is needed because the dialog is started from the application
                    // context rather than from this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                }
                // Without the permissions the screen closes, whether or not the dialog was shown.
                finish();
            }
        }
    }
}
