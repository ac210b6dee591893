/*
 * Shows a grid of either videos (mediaType 1) or images (any other value), drawn from the whole
 * library when "is_all" is true or from the recently viewed list otherwise. onCreate reads the
 * "args" bundle, picks the loader type and hands loadFinishedListener to MediaStoreUtils; once
 * storage permission is granted, initScan starts loading, and loadFinishedListener fills the
 * adapter and switches between grid, empty and loading views. In library mode the activity also
 * binds to MainService, whose play and share listeners show or hide a playback bar. The image grid
 * has a multi-select action mode that sends the checked items to MediaImagePreActivity, for local
 * viewing or sharing. The static multiSelectActive flag and cached lists are shared by every
 * instance of this activity.
 */
package com.selnolix.toolbox.mediacloud;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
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
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.List;

import unnamed.UmengAnalytics;
import unnamed.LoadingLayoutHelper;
import com.pelvara.util.LogUtils;
import unnamed.MediaImageAdapter;
import unnamed.MediaPlayBarView;
import unnamed.PreferenceStore;

public class MediaImageVideoActivity  extends BaseActivity{

    public ActionBar actionBar;
    public TextView titleView;

    public GridView gridView;
    public MediaImageAdapter adapter;
    public MediaStoreUtils storageUtils;
    public View playingBar;
    public MediaPlayBarView playBar;
    public View emptyLayout;
    public TextView emptyText;
    public ImageView mediaTypeIcon;
    public LoadingLayoutHelper loadingView;
    public MainService mainService;
    public MainService.PlayerController playerState;

    /**
     * Starts at 0, the image case; onCreate replaces it with the "mediaType" argument, where 1
     * selects videos.
     */
    public int mediaType = '\000';
    /**
     * Shared folder read from PreferenceStore in onCreate; initView shows the empty layout with
     * its add button when this stays empty.
     */
    public String sharedDir = "";
    public boolean isAll = true;
    /**
     * Static, so one value is shared by all instances of this activity; showActionMode sets it,
     * and onDestroyActionMode and onDestroy clear it. Click handling and updateSelectCount read it
     * to decide whether taps toggle selection.
     */
    public static Boolean multiSelectActive = Boolean.valueOf(false);
    public List<MediaInfo> mediaList;
    public Bundle argsBundle;

    /**
     * Loader type passed to MediaStoreUtils: 2 for videos, 0 for images, matching the loader ids
     * used in refreshData.
     */
    public int loadType;
    /**
     * Static cache of the image list, written from loadFinishedListener.
     */
    public static List<MediaInfo> allImages;
    public static List<MediaInfo> allVideos;
    /**
     * Passed to scanMediaDir only on the first library scan and cleared right after, so later
     * scans get false.
     */
    public boolean firstScan = true;
    public ActionCallback actionCallback;
    /**
     * Runs when MyApplication delivers the MainService, which initScan requests only in library
     * mode. It keeps the player controller, hides the bar unless a share is running, and registers
     * both listeners; onDestroy removes them and this callback again.
     */
    public MyApplication.MainServiceCallback serviceCallback =  new MyApplication.MainServiceCallback(){

        @Override
        public void callback(MainService service) {
            mainService = service;
            playerState = mainService.getPlayer();
            if (!playerState.sharing) {
                playingBar.setVisibility(View.GONE);
            }
            playerState.setMediaPlayStateListener(playStateListener);
            playerState.setMediaSharedStateListener(shareStateListener);
            playBar.setPlayer(playerState);
        }
    };
    /**
     * Share events from the player. A successful share shows the bar for the item at currentIndex;
     * a failure or exit turns the share button off.
     */
    public MainService.SharedStateListener shareStateListener = new MainService.SharedStateListener() {
        @Override
        public void onSharedSuccessed() {
            if(playerState.sharing){
                playingBar.setVisibility(View.VISIBLE);
                MediaInfo currentData = playerState.mediaList.get(playerState.currentIndex);
                playBar.initData(currentData);
                playBar.updateSharedBtnState(true);
            }
        }

        @Override
        public void onSharedFail(int i) {
            playBar.updateSharedBtnState(false);
        }

        @Override
        public void onStopShared() {

        }

        @Override
        public void onShareExit() {
            // The bar is hidden only when nothing is shared and nothing is playing, so local
            // playback keeps it visible after a share ends.
            if (!playerState.sharing && !playerState.isPlaying()) {
                playingBar.setVisibility(View.GONE);
            }
            playBar.updateSharedBtnState(false);
        }
    };
    /**
     * Playback events from the player; they update the bar's item and play button and hide the bar
     * when playback finishes or is released.
     */
    public MainService.PlayStateListener playStateListener = new MainService.PlayStateListener() {
        @Override
        public void startPlay(int index) {
            // Both the controller and its list can still be null here, so nothing is shown until
            // both exist.
            if(playerState != null && playerState.mediaList != null){
                final MediaInfo currentData = playerState.mediaList.get(index);
                playBar.initData(currentData);
                // The bar stays visible only while sharing; plain local playback hides it.
                if (!playerState.sharing) {
                    playingBar.setVisibility(View.GONE);
                }else{
                    if(playerState.sharing){
                        playingBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onFinish(int current) {
            playingBar.setVisibility(View.GONE);
        }

        @Override
        public void onPause() {
            playBar.updatePlayBtnState(false);
        }

        @Override
        public void onResume() {
            playBar.updatePlayBtnState(true);
        }

        @Override
        public void onError(int what, int extra) {

        }

        @Override
        public void release() {
            if (!playerState.sharing) {
                playingBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void showProgress(int progress, int max) {

        }

        @Override
        public void onCompletion(int current) {

        }

        @Override
        public void onVideoSizeChangeListener(int width, int height) {

        }
    };
    /**
     * Called once a load ends, and directly by initScan in recent mode and by refresh(). It takes
     * the current list from storageUtils for the active type and library/recent mode, then either
     * shows an empty state or fills the grid.
     */
    public MediaStoreUtils.FinishCallback loadFinishedListener = new MediaStoreUtils.FinishCallback(){

        @Override
        public void finish() {
            if(mediaType == 1){
                mediaList = storageUtils.getCurrentVideoList(isAll);
            }else{
                mediaList = storageUtils.getCurrentImageList(isAll);
                // Only the image branch writes the static caches; the video branch just keeps the
                // list in mediaList.
                if(isAll){
                    allImages =mediaList;
                }else{
                    allVideos = mediaList;
                }
            }
            // A null or empty list still goes to an existing adapter so old items disappear.
            // Library mode shows the empty layout with its add-folder button; recent mode shows
            // the loading helper's empty state with its image hidden.
            if (mediaList == null || mediaList.size() == 0){
                if(adapter != null){
                    adapter.updateData(mediaList);
                }
                if (isAll){
                    emptyLayout.setVisibility(View.VISIBLE);
                    loadingView.hide();
                }else {
                    emptyLayout.setVisibility(View.GONE);
                    loadingView.empty();
                    loadingView.hideImage();
                }
            }else {
                // The adapter is built lazily on the first non-empty result and reused afterwards
                // through updateData.
                if(adapter == null){
                    adapter = new MediaImageAdapter(MediaImageVideoActivity.this, mediaList);
                    gridView.setAdapter(adapter);
                }else{
                    adapter.updateData(mediaList);
                }
                emptyLayout.setVisibility(View.GONE);
                loadingView.hide();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced, and the EventBus registration must come before the PlayerController
        // event this activity subscribes to; onDestroy unregisters it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EventBus.getDefault().register(this);
        setContentView(R.layout.media_image_video_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(R.string.image);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        storageUtils = new MediaStoreUtils();
        // The "args" bundle must be present; mediaType defaults to 0 (images) and is_all to true
        // when keys are missing.
        argsBundle = getIntent().getBundleExtra("args");
        mediaType = this.argsBundle.getInt("mediaType");
        isAll = this.argsBundle.getBoolean("is_all", true);
        loadType = 0;
        // loadType and the finish callback must be set before initView and initScan, which read
        // them.
        if(mediaType == 1){
            sharedDir = PreferenceStore.getSharedVideoDir(this);
            loadType = 2;
            storageUtils.setVideoLoadFinished(loadFinishedListener);
        }else{
            sharedDir = PreferenceStore.getSharedImageDir(this);
            loadType = 0;
            storageUtils.setImageLoadFinished(loadFinishedListener);
        }
        initView();

        // A result of 0 is PERMISSION_GRANTED; without write access both storage permissions are
        // requested with code 11, and onRequestPermissionsResult calls initScan once they are
        // granted.
        if(ContextCompat.checkSelfPermission(this.getApplication(),"android.permission.WRITE_EXTERNAL_STORAGE") == 0){
            initScan();
        } else
        {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"}, 11);
        }
    }

    public void initScan(){
        // Library mode scans the media folders and then asks for the service, so the playback bar
        // can be wired up. Recent mode fills the recent list and calls the finish callback at
        // once, as no scan is awaited.
        if (isAll) {
            storageUtils.scanMediaDir(this,loadType,firstScan);
            firstScan = false;
            MyApplication.Companion.getMContext().getMainService(serviceCallback);
        } else {
            MediaStoreUtils.getRecentlyList(this,loadType);
            if(loadFinishedListener != null){
                loadFinishedListener.finish();
            }
        }
    }

    /**
     * Looks up the views, sets the title, empty text, icon and click listeners for the media type,
     * and chooses whether the loading view or the empty layout shows first.
     */
    public void initView(){
        playingBar = findViewById(R.id.media_playing_bar);
        playBar = new MediaPlayBarView(this,playingBar);
        gridView = (GridView) findViewById(R.id.pre_grideview);
        loadingView = new LoadingLayoutHelper(this, R.id.media_image_loading_lay);
        loadingView.hideProgressBar();

        emptyLayout = findViewById(R.id.none_dir_lay);
        emptyText = emptyLayout.findViewById(R.id.media_dir_emtpy_txt);
        mediaTypeIcon = emptyLayout.findViewById(R.id.icon_media_type);
        emptyText.setText(getString(R.string.empty_data_title,getString(R.string.image)));
        emptyLayout.setVisibility(View.GONE);
        if(mediaType == 1){
            titleView.setText("视频");
            // Videos get only a tap listener; images also get the long press that starts
            // multi-select.
            gridView.setOnItemClickListener(new VideoItemClickListener());
            emptyText.setText(getString(R.string.empty_data_title,getString(R.string.video)));
            mediaTypeIcon.setImageResource(R.drawable.bbx_no_movie);
        }else{
            titleView.setText("图片");
            gridView.setOnItemClickListener(new ImageItemClickListener());
            gridView.setOnItemLongClickListener(new ImageLongClickListener());
            emptyText.setText(getString(R.string.empty_data_title,getString(R.string.image)));
        }
        // playerState is usually still null during onCreate, since the service and the event
        // deliver it later; this branch runs only if it is already known.
        if(playerState != null && playerState.sharing){
            playBar.setPlayer(playerState);
            MediaInfo currentData = playerState.mediaList.get(playerState.currentIndex);
            playBar.initData(currentData);
            playingBar.setVisibility(View.VISIBLE);
        }
        // A configured shared folder means content is expected, so the loading view shows until
        // the first load ends; with no folder, the empty layout and its add button show instead.
        if(!"".equals(sharedDir)){
            loadingView.show();
            emptyLayout.setVisibility(View.GONE);
        }else{
            loadingView.hide();
            emptyLayout.setVisibility(View.VISIBLE);
        }
        Button addBtn = (Button) emptyLayout.findViewById(R.id.image_add_device_btn);
        addBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                showDirSelectDialog();
            }
        });
    }

    /**
     * Library mode gets the full menu, with the folder-setting title matched to images or videos;
     * recent mode gets a menu whose only handled item clears the list.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(isAll) {
            getMenuInflater().inflate(R.menu.media_image_video_menu, menu);
            if (mediaType == 1) {
                menu.findItem(R.id.menu_media_media_lib_setting).setTitle(R.string.video_lib_setting);
            } else {
                menu.findItem(R.id.menu_media_media_lib_setting).setTitle(R.string.picture_lib_setting);
            }
        }else{
            getMenuInflater().inflate(R.menu.media_recently_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item falls through to the superclass call at the end, and the result is
        // always true or whatever the superclass returns.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_media_refresh) {
            refreshData();
        } else if (id == R.id.menu_media_viewed_recently) {
            // Opens a second instance of this activity in recent mode for the same media type.
            Intent latestIntent = new Intent(this,MediaImageVideoActivity.class);
            Bundle latestBundle = new Bundle();
            latestBundle.putBoolean("is_all",false);
            latestBundle.putInt("mediaType",mediaType);
            latestIntent.putExtra("args",latestBundle);
            startActivity(latestIntent);
            if (mediaType == 0) {
                UmengAnalytics.onEvent(this, "ToolBox_Share_Photo", "Share_Menu_Button", getResources().getString(R.string.umeng_share_latest));
            } else if (mediaType == 1) {
                UmengAnalytics.onEvent(this, "ToolBox_Share_Video", "Share_Menu_Button", getResources().getString(R.string.umeng_share_latest));
            }
        } else if (id == R.id.menu_media_media_lib_setting) {
            showDirSelectDialog();
        } else if (id == R.id.action_media_recently_clear) {
            // Clears the stored recent list, then empties the grid shown on screen.
            MediaStoreUtils.clearRecently();
            clearData();
        } else if (id == R.id.menu_exit) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restarts the loader with id 2 and type 2 for videos, or id 0 and type 0 for images, with
     * storageUtils as the loader callbacks; a Umeng event records the refresh.
     */
    public void refreshData(){
        Bundle bundle = new Bundle();
        if(mediaType == 1){
            bundle.putInt("type", 2);
            getSupportLoaderManager().restartLoader(2,bundle,storageUtils);
            UmengAnalytics.onEvent(this,"ToolBox_Share_Video","Share_Menu_Button",getResources().getString(R.string.umeng_share_refresh));
        }else{
            bundle.putInt("type", 0);
            getSupportLoaderManager().restartLoader(0,bundle,storageUtils);
            UmengAnalytics.onEvent(this,"ToolBox_Share_Photo","Share_Menu_Button",getResources().getString(R.string.umeng_share_refresh));
        }
    }
    /**
     * The folder dialog opens only when MediaStoreUtils already holds a non-empty folder array for
     * the type, otherwise a toast is shown. It is started with request code 0, which
     * onActivityResult matches.
     */
    public void showDirSelectDialog(){
        Intent intent = new Intent(this, MediaShareDirSettingDialog.class);
        if(mediaType == 1){
            if(MediaStoreUtils.videoFolders == null || MediaStoreUtils.videoFolders.length == 0){
                Toast.makeText(this,getResources().getString(R.string.dir_set_msg),Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("type",2);
            UmengAnalytics.onEvent(this,"ToolBox_Share_Video","Share_Menu_Button",getResources().getString(R.string.umeng_share_setting));
        }else{
            if(MediaStoreUtils.imageFolders == null || MediaStoreUtils.imageFolders.length == 0){
                Toast.makeText(this,getResources().getString(R.string.dir_set_msg),Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra("type",0);
            UmengAnalytics.onEvent(this,"ToolBox_Share_Photo","Share_Menu_Button",getResources().getString(R.string.umeng_share_setting));
        }
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the folder dialog (request 0) are passed to refresh(int).
        if (requestCode == 0){
            refresh(resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The action mode callback is created once and kept across resumes.
        if(actionCallback == null){
            actionCallback = new ActionCallback();
        }
        // Library mode reloads on every resume, so changes made in other screens show up when
        // returning.
        if (isAll){
            refreshData();
        }
        if(playerState != null && !playerState.sharing && playerState.mediaList == null){
            playingBar.setVisibility(View.GONE);
        }

    }

    /**
     * Result codes 1 and 3 rebuild the grid and release the share player; every other code does
     * nothing. The default label being first does not change how Java matches the cases.
     */
    public void refresh(int resultCode)
    {
        switch (resultCode)
        {
            default:
                return;
            case 1:
                refresh();
                releaseSharePlayer();
                break;
            case 3:
                refresh();
                releaseSharePlayer();
                break;
        }
    }

    // Stops an active share and releases the player.
    public final void releaseSharePlayer(){
        // playerState stays null until the service callback or a PlayerController event arrives,
        // so nothing is released before that.
        if(playerState != null){
            if(playerState.sharing){
                playerState.stopShare();
            }
            playerState.release();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Re-reads the current list from storageUtils through the finish callback without starting a
     * new load.
     */
    public void refresh(){
        if(loadFinishedListener != null){
            loadFinishedListener.finish();
        }
    }

    /**
     * Empties the list in place and shows the empty state; nothing happens if no list has been
     * loaded.
     */
    public void clearData(){
        if(mediaList != null){
            mediaList.clear();
            adapter.updateData(mediaList);
            loadingView.empty();
            loadingView.hideImage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish() and then still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Receives PlayerController objects posted on the EventBus and keeps the newest one as the
     * player state.
     */
    @Subscribe
    public void onEventMainThread(MainService.PlayerController player)
    {
        playerState = player;
    }
    @Override
    public void onDestroy(){
        // While a share is running, the controller is posted before unregistering, so other
        // subscribers can take it over; listeners and the service callback are then removed so
        // this activity is not called after it is destroyed.
        if(playerState != null && playerState.sharing){
            EventBus.getDefault().post(playerState);
        }
        EventBus.getDefault().unregister(this);
        if(playerState != null){
            playerState.removeMediaPlayStateListener(playStateListener);
            playerState.removeMediaSharedStateListener(shareStateListener);
        }
        MyApplication.Companion.getMContext().removeCallback(serviceCallback);
        LogUtils.i("MediaImageVideoActivity","onDestroy");
        multiSelectActive = Boolean.valueOf(false);
        super.onDestroy();
    }
    @Override
    public void onStart(){
        // When a list exists and either a share is running or the first item is audio, the bar is
        // rebuilt from the controller's current item and play state.
        if(playerState != null && playerState.mediaList != null && !playerState.mediaList.isEmpty()){
            if(playerState.sharing || playerState.mediaList.get(0).getType() == MediaInfo.MediaType.AUDIO){
                playBar.setPlayer(playerState);
                // Any exception here, for example a currentIndex outside the list, is only logged,
                // and the bar is not shown.
                try{
                    MediaInfo currentData = playerState.mediaList.get(playerState.currentIndex);
                    playBar.initData(currentData);
                    playBar.updatePlayBtnState(playerState.isPlaying());
                    playingBar.setVisibility(View.VISIBLE);
                }catch(Exception e){
                    LogUtils.d("suihw exception = "+e.toString());
                }

            }

        }
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 11 matches the request made in onCreate; the scan starts when the first permission was
        // granted.
        if(requestCode == 11){
            if((permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE") ||
                    permissions[1].equals("android.permission.READ_EXTERNAL_STORAGE"))
                    && grantResults[0] == 0){
                initScan();
            } else{
                // If the system will no longer show the request dialog, a reminder dialog is
                // opened from the application context, which needs FLAG_ACTIVITY_NEW_TASK. The
                // activity finishes on any denial.
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                if(!showRequestPermission){
                    Intent i = new Intent(getApplicationContext(),NSDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("message",getApplicationContext().getResources()
                            .getString(R.string.media_permissions_remind));
                    bundle.putString("ok",getApplicationContext().getResources().getString(R.string.ns_go_ok));
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(i);
                }
                finish();

            }
        }
    }

    public void cleanSelcectState(){
        this.adapter.cleanSelectState();
    }

    /**
     * Marks every item through the adapter, then refreshes the count in the action bar.
     */
    public void selectAll(){
        this.adapter.selectAll();
        updateSelectCount();
    }

    /**
     * Opens the image preview with the adapter's checked array and is_share true; playLocal sends
     * the same extras with is_share false.
     */
    public void playOnTv(){
        Intent intent = new Intent(this,MediaImagePreActivity.class);
        intent.putExtra("check_array",adapter.checkArray);
        intent.putExtra("is_all",isAll);
        intent.putExtra("is_share",true);
        startActivity(intent);
    }
    public void playLocal(){
        Intent intent = new Intent(this,MediaImagePreActivity.class);
        intent.putExtra("check_array",adapter.checkArray);
        intent.putExtra("is_all",isAll);
        intent.putExtra("is_share",false);
        startActivity(intent);
    }

    /**
     * Starts the contextual action bar and turns on selection mode, so taps on images then toggle
     * items instead of opening them.
     */
    public void showActionMode() {

        startActionMode(actionCallback);
        multiSelectActive = Boolean.valueOf(true);
    }

    public int getSelectCount(){
        return adapter.getSelectCount();
    }

    /**
     * Does nothing outside multi-select mode or before the callback exists; otherwise writes the
     * adapter's count into the select_count text.
     */
    public void updateSelectCount(){
        if (!multiSelectActive.booleanValue() || actionCallback == null) {
            return;
        }
        actionCallback.selectCountView.setText(String.format(getString(R.string.select_count), new Object[] {getSelectCount() + ""}));
    }

    /**
     * Opens the video preview at the tapped position, passing the whole current list as a
     * Serializable extra.
     */
    public class VideoItemClickListener implements AdapterView.OnItemClickListener
    {
        public void onItemClick(AdapterView parent, View view,
                                int position, long id)
        {
            Intent intent = new Intent(MediaImageVideoActivity.this,MediaVideoPreActivity.class);
            intent.putExtra("pos",position);
            intent.putExtra("list",(Serializable) mediaList);
            startActivity(intent);
        }
    }

    public class ImageItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // In multi-select mode a tap flips the item's checked flag and redraws; otherwise it
            // opens the image preview at that position.
            if(multiSelectActive.booleanValue()){
                adapter.checkArray[position] = !(adapter.checkArray[position]);
                adapter.notifyDataSetChanged();
                updateSelectCount();
            }else{
                Intent intent = new Intent(MediaImageVideoActivity.this,MediaImagePreActivity.class);
                intent.putExtra("pos",position);
                intent.putExtra("is_all",isAll);
                startActivity(intent);
            }
        }
    }
    /**
     * Starts multi-select with the pressed item checked; returning true consumes the long press,
     * so no tap event follows.
     */
    public class ImageLongClickListener implements AdapterView.OnItemLongClickListener{
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showActionMode();
            adapter.checkArray[position] = true;
            adapter.notifyDataSetChanged();
            updateSelectCount();
            return true;
        }
    }

    /**
     * Drives the multi-select action bar: a custom view shows the count, which opens a popup with
     * select-all, and menu items send the selection to the preview screen.
     */
    public class ActionCallback implements ActionMode.Callback{
        public View popupMenuHolder;
        public ActionMode actionMode;
        public PopupMenu popupMenu;
        public TextView selectCountView;

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            // Sharing to a device only works for images; for videos this item does nothing.
            if(itemId == R.id.menu_media_play_ontv){
                if(mediaType == 0){
                    if (getSelectCount() <= 0) {
                        Toast.makeText(MediaImageVideoActivity.this,
                                getString(R.string.select_pic_first),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The preview is started before the mode is finished, since finishing runs
                        // onDestroyActionMode, which clears the selection.
                        playOnTv();
                        if (multiSelectActive.booleanValue() && actionCallback != null) {
                            actionCallback.actionMode.finish();
                            multiSelectActive = Boolean.valueOf(false);
                        }
                        UmengAnalytics.onEvent(MyApplication.Companion.getMContext(),"ToolBox_Share_Photo","Share_Type",
                                getString(R.string.umeng_box_multi_select));
                    }
                }
            } else if(itemId == R.id.menu_media_play_local){
                // Local viewing also needs at least one checked item; the mode is finished even
                // when mediaType is not 0, so no preview opens in that case.
                if (getSelectCount() <= 0) {
                    Toast.makeText(MediaImageVideoActivity.this,
                            getString(R.string.select_pic_first),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if(mediaType == 0){
                        playLocal();
                    }
                    if (multiSelectActive.booleanValue() && actionCallback != null) {
                        actionCallback.actionMode.finish();
                        multiSelectActive = Boolean.valueOf(false);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            getMenuInflater().inflate(R.menu.multi_select_menu, menu);
            // The custom view is inflated once and reused each time the mode starts again.
            if (popupMenuHolder == null)
            {
                popupMenuHolder = LayoutInflater.from(MediaImageVideoActivity.this).inflate(R.layout.media_multi_select_actionbar, null);

            }
            mode.setCustomView(popupMenuHolder);
            selectCountView = ((TextView)popupMenuHolder.findViewById(R.id.media_mode_select_count));
            selectCountView.setText(String.format(getString(R.string.select_count), new Object[] {""+getSelectCount()}));
            selectCountView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The popup is built on the first tap and reused; its select-all item checks
                    // every item and updates the count.
                    if(popupMenu == null){
                        popupMenu = new PopupMenu(MediaImageVideoActivity.this,view);
                        popupMenu.getMenuInflater().inflate(R.menu.select_all_menu,popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int i = item.getItemId();
                                if(i == R.id.menu_media_select_all){
                                    selectAll();
                                }
                                return false;
                            }
                        });
                    }
                    popupMenu.show();
                }
            });
            // Kept so the menu handlers can finish this mode themselves.
            actionMode = mode;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ending the mode in any way clears every selection and leaves selection mode.
            cleanSelcectState();
            multiSelectActive = Boolean.valueOf(false);
            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            ViewGroup viewGroup;
            // Only when no custom view exists yet is a fresh layout inflated and set, without
            // storing it in popupMenuHolder.
            if (popupMenuHolder == null)
            {
                viewGroup = (ViewGroup)LayoutInflater.from(MediaImageVideoActivity.this)
                        .inflate(R.layout.media_multi_select_actionbar, null);
                mode.setCustomView(viewGroup);
            }
            return true;
        }
    }
}
