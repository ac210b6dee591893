/*
 * Shows a portrait audio preview screen for one track of a playlist passed in by the launching
 * intent, and links a controller bar to the shared player held by the main service. The service is
 * fetched asynchronously, so the player stays null until the callback runs. In that callback the
 * player receives both listeners and, unless the screen was opened from the notification, starts
 * this playlist at the chosen index. Player callbacks update the title, album art and controller
 * state. Controller callbacks drive the player's play, pause, seek, next, previous and share
 * actions, and finish reports the final track index back to the caller.
 */
package com.selnolix.MultiScreen.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.MediaInfo;
import com.selnolix.MultiScreen.service.MainService;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.util.AsyncImageLoader;
import com.selnolix.MultiScreen.util.AsyncPreViewLoader;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.ILoader;

import java.util.HashMap;
import java.util.List;

public class MediaAudioPreActivity extends BaseActionBarActivity{
    
    private static final String TAG = "MediaAudioPreActivity";
    private ActionBar mActBar;
    private List<MediaInfo> mPlayList;
    private MediaController mMediaController;
    private View mControllerView;
    private ImageView mAlbumView;
    /**
     * Index into mPlayList of the track on screen; startPlay moves it when the player switches
     * tracks, and finish returns it to the caller.
     */
    private int mPosition;
    private View mMediaPreTipView;
    private AsyncImageLoader mAsyncImageLoader;
    private static final int RESULT_CODE = 1;
    private MediaPreTipUtil mMediaPreTipUtil;
    /**
     * When true, the service callback leaves the player's current playlist and playback untouched
     * and only syncs the controller to it.
     */
    private boolean mIsFromNotify = false;
    
    /**
     * Assigned only in the service callback, so anything that touches it runs after that callback.
     */
    private MainService.MediaCloudPlayer mPlayer;
    private MainService mService;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.media_audio_pre_activity);        
        // initData must run first because initView and initActionBar index mPlayList with
        // mPosition.
        initData();
        initView();
        MyApplication.instance.getMainService(initMainServiceCallback);
        DebugUtil.debug(TAG, "onCreate");
    }
    
    @Override
    protected void onResume() {
        DebugUtil.debug(TAG, "onResume");
        super.onResume();
        // Shake listening is paired with onPause, so it is active only while the screen is in the
        // foreground.
        mMediaController.startListenShake();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        DebugUtil.debug(TAG, "onPause");
        mMediaController.stopListenShake();
    }
    
    @Override
    protected void onDestroy() {
        DebugUtil.debug(TAG, "onDestroy");
        mMediaController.destroy(); 
        if (mPlayer != null) {
            // Playback survives the screen while it is being shared or still playing, with a
            // notification shown; otherwise the player is released.
            if (mPlayer.isShared || mPlayer.isPlaying()) {
                mPlayer.showNotify();
            } else {
                mPlayer.release();
            }
            // Listeners are removed in both branches so the player keeps no callbacks into this
            // destroyed activity.
            mPlayer.removeMediaPlayStateListener(mMediaPlayStateListener);
            mPlayer.removeMediaSharedStateListener(mediaSharedStateListener);
        }
        if (mAsyncImageLoader != null) {
            mAsyncImageLoader.finish();
        }
        super.onDestroy();
    }
    
    @Override
    public void finish() {
        // The outgoing key "position" differs from the incoming "pos"; it carries the index as
        // updated by next, previous or auto-advance.
        Intent intent = new Intent();
        intent.putExtra("position", mPosition);
        setResult(RESULT_CODE, intent);
        super.finish();
    }

    public void initData(){
        Intent i = getIntent();
        // A missing "pos" extra falls back to 0, the first track.
        mPosition = i.getIntExtra("pos", 0);
        mPlayList = (List<MediaInfo>)i.getSerializableExtra("list");
        mIsFromNotify = i.getBooleanExtra("from_notify", false);
    }
    private void initView(){
        initActionBar();
        mControllerView = findViewById(R.id.meida_audio_control_bar);
        mAlbumView = (ImageView)findViewById(R.id.media_audio_pre_album);
        // The controller is created in AUDIO mode and inflated into the control bar view.
        mMediaController = new MediaController(MediaAudioPreActivity.this, mControllerView, MediaInfo.MediaType.AUDIO);
        mMediaController.setMediaControllerListener(mMediaControllerListener);
        //设置图标
        MediaInfo mi = mPlayList.get(mPosition);
        loadImage(mi, mAlbumView);
        initTip();
        
    }
    private void initTip() {
        mMediaPreTipView = findViewById(R.id.media_audio_share_tip);
        mMediaPreTipUtil = new MediaPreTipUtil(this, mMediaPreTipView);
    }
 
    private void initActionBar(){
        mActBar = getSupportActionBar();
        mActBar.setTitle(mPlayList.get(mPosition).getName());
        mActBar.setDisplayHomeAsUpEnabled(true);
        mActBar.setDisplayShowHomeEnabled(false);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finish so the result intent is always set; the event is then
        // consumed by returning false, while other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    public MainService.MediaPlayStateListener mMediaPlayStateListener = new MainService.MediaPlayStateListener() {
        
        @Override
        public void startPlay(int pos) {
            // pos indexes mPlayList, which is the player's list unless the screen came from the
            // notification; the title, the progress reset to 0, the duration and the art all
            // follow the new track.
            MediaInfo mi = mPlayList.get(pos);
            mPosition = pos;
            mActBar.setTitle(mi.getName());
            mMediaController.updatePlayBtnState(true);
            mMediaController.setProgress(0);
            mMediaController.setDuration(mi.getDuration());
            loadImage(mi, mAlbumView);
        }
        
        @Override
        public void showProgress(int current, int duration) {
            mMediaController.progressChange(current, duration);            
        }
        
        @Override
        public void release() {
            
        }
        
        @Override
        public void onError(int what, int extra) {
            
        }
        
        @Override
        public void onCompletion(int pos) {
            // Only the play button changes on completion; advancing is reported separately through
            // startPlay or onFinish.
            mMediaController.updatePlayBtnState(false);            
        }
        
        @Override
        public void onVideoSizeChangeListener(int width, int height) {
            
        }
        
        @Override
        public void onResume() {
            mMediaController.updatePlayBtnState(true);
            
        }
        
        @Override
        public void onPause() {
            DebugUtil.debug(TAG, "MediaPlayStateListener.onPause");
            mMediaController.updatePlayBtnState(false);
            
        }

        @Override
        public void onFinish(int pos) {
            DebugUtil.debug(TAG, "audio pre onFinish");
            // When playback ends, an active share is stopped first so the screen does not close
            // while sharing is still running.
            if (mPlayer.isShared) {
                mPlayer.stopShare();
                finish();
            } else {
                finish();
            }
        }
    };
    
    
    public MainService.MediaSharedStateListener mediaSharedStateListener = new MainService.MediaSharedStateListener() {
        
        @Override
        public void onStopShared() {
            mMediaController.shareExit();
        }
        
        @Override
        public void onSharedSuccessed() {
            // After a successful share, the controller re-reads the live play and share state from
            // the player before leaving its sharing mode.
            mMediaController.setPlayState(mPlayer.isPlaying());
            mMediaController.setShareState(mPlayer.isShared);
            mMediaController.shareFinish();
        }
        
        @Override
        public void onSharedFail(int type) {
            mMediaController.shareExit();
        }
        
        @Override
        public void onShareExit() {
            mMediaController.shareExit();          
        }
    };
    
    private void loadImage(MediaInfo mi, ImageView iv) {
        // The loader is created once, on the first image request, then reused for later tracks and
        // finished in onDestroy.
        if (mAsyncImageLoader == null) {
            ILoader loader = new AsyncPreViewLoader(this);
            mAsyncImageLoader = new AsyncImageLoader();
            mAsyncImageLoader.setLoader(loader);
        }
        AsyncImageLoader.Task task = initLoadTask(mi, iv);
        mAsyncImageLoader.loadImage(task);
    }
    
    private AsyncImageLoader.Task initLoadTask(MediaInfo mi, ImageView iv) {
        AsyncImageLoader.Task task = mAsyncImageLoader.new Task();
        // The cache key is the id followed by the type's string form, so id 42 gives "42" plus
        // that text, and entries with the same id but a different type stay apart.
        task.key = new StringBuilder(String.valueOf(mi.getId())).append(mi.getType()).toString();
        task.object = mi;
        task.view = iv;
        task.defaultDrawable = R.drawable.media_audio_default_bg;
        return task;
    }
    
    private MediaController.MediaControllerListener mMediaControllerListener = new MediaController.MediaControllerListener() {
        
        @Override
        public void shared(boolean isShared, String path) {
            // The tip state is saved and the controller is put into its sharing mode before the
            // player acts; true starts sharing and logs "media_music_option" with the path as
            // "share_type", and false stops sharing.
            mMediaPreTipUtil.save();
            mMediaController.sharing();
            if (isShared) {
                mPlayer.share();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("share_type", path);
                onMobclickAgentEvent("media_music_option", map);
            } else {
                mPlayer.stopShare();
            }
        }
        
        @Override
        public void seek(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are sent to the player; progress set through progressChange is not
            // echoed back as a seek.
            if (fromUser) {
                mPlayer.seek(progress);
            }
        }
        
        @Override
        public void previous() {
            // When there is no earlier track, a toast is shown and the player is left alone; while
            // shared, the controller re-enters its sharing mode before the switch.
            if (mPlayer.hasPrevious()) {
                if (mPlayer.isShared) {
                    mMediaController.sharing();
                }
                mPlayer.previous();
            } else {
                Toast.makeText(MediaAudioPreActivity.this, R.string.no_previous,
                        Toast.LENGTH_SHORT).show();
            }
        }
        
        @Override
        public void onPlay() {
            mPlayer.resume();
            
        }
        
        @Override
        public void onPause() {
            mPlayer.pause();
            
        }
        
        @Override
        public void next() {
            // Mirrors previous: a toast if there is no next track, otherwise the sharing indicator
            // is set when shared and the player advances.
            if (mPlayer.hasNext()) {
                if (mPlayer.isShared) {
                    mMediaController.sharing();
                }
                mPlayer.next();
            } else {
                Toast.makeText(MediaAudioPreActivity.this, R.string.no_next,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void rotationLeft() {
        }

        @Override
        public void rotationRight() {
        }
    };
    
    private MyApplication.MainServiceListener initMainServiceCallback = new MyApplication.MainServiceListener() {
        @Override
        public void callback(MainService service) {
            mService = service;
            mPlayer = mService.getPlayer();
            mPlayer.setMediaPlayStateListener(mMediaPlayStateListener);
            mPlayer.isNeedToPlayResumeAtLocal = true;
            // A fresh launch hands this playlist to the player and starts at mPosition; a launch
            // from the notification resumes whatever the player already has.
            if (!mIsFromNotify) {
                mPlayer.mPlayList = mPlayList;
                mPlayer.start(mPosition, null);
            }
            // Duration comes from the intent's list at mPosition, which is also the track on
            // screen when the player was left running.
            MediaInfo mi = mPlayList.get(mPosition);
            mPlayer.setMediaSharedStateListener(mediaSharedStateListener);
            mMediaController.setPlayState(mPlayer.isPlaying());
            mMediaController.setDuration(mi.getDuration());
            mMediaController.setShareState(mPlayer.isShared);
            // The notification is closed because the screen now shows playback; onDestroy may show
            // it again.
            mPlayer.closeNotify();
        }
    };
    
}
