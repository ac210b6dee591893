/*
 * Shows the settings screen: it loads six boolean preferences from SettingsStore into matching
 * ToggleButtons and saves each change back through one setter per preference. A row click either
 * flips its toggle or opens another screen, runs an update check, starts a reset or opens
 * feedback. A flipped toggle's ToggleListener copies the new value into a field and calls that
 * preference's setter. Setters also flip per-preference changed flags, which onPause reads to send
 * one analytics and remote report per changed setting before clearing them. Reset clears cache
 * files and several preference groups on a background task, then finishes on the main thread
 * through resetHandler.
 */
package com.selnolix.MultiScreen.model.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.base.StartActivity;
import com.selnolix.MultiScreen.common.view.ToggleButton;
import com.selnolix.MultiScreen.model.box.live.LivePlatformSettingActivity;
import com.selnolix.toolbox.mediacloud.MediaShareDirSettingActivity;
import com.elvatro.servicejar.MultiService;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;

import unnamed.YhdDownloadInfo;
import unnamed.RemoteModeReporter;
import unnamed.Logger;
import unnamed.FeedbackEvent;
import unnamed.AppConfig;
import unnamed.SettingsStore;
import unnamed.FeedbackExtInfo;
import unnamed.AppInfoHelper;
import unnamed.FileCleaner;
import unnamed.Analytics;
import unnamed.AppManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{
    public static final String TAG = "SettingActivity";

    /**
     * Broadcast action sent by setAutoConnect, with the new value in the boolean extra
     * "auto_connect".
     */
    public static final String AUTO_CONNECT_ACTION = "auto_connect_set";
    public static final int    SETTING_CODE        = 6;
    
    /**
     * Message code that resetHandler waits for; ResetTask posts an empty message with this code
     * once its clearing is done.
     */
    public final int           resetMessageWhat    = 5;

    public View                autoConnectLayout;
    public ToggleButton        autoConnectToggle;

    public View                notificationControlLayout;
    public ToggleButton        notificationControlToggle;

    public View                controlAudioLayout;
    public ToggleButton        controlAudioToggle;

    public View videoNotifyLayout;
    public ToggleButton videoNotifyToggle;

    public View msgPushLayout;
    public ToggleButton msgPushToggle;

    public View yuantuLayout;
    public ToggleButton yuantuToggle;

    public View                mediaLayout;
    public View                liveLayout;
    public View                resetLayout;
    public View                aboutLayout;
    public View                helpLayout;
    public View                feedbackLayout;
    public View updateView;
    public View aboutUpdateTip;
    public TextView feedbackTip;

    public ToggleListener      toggleListener;

    public ActionBar           actionBar           = null;

    /**
     * Current values of the six preferences. initData replaces these defaults from SettingsStore,
     * and ToggleListener or ResetTask changes them before a setter saves them.
     */
    public boolean autoConnect = true;
    public boolean notificationEnabled = true;
    public boolean controlVibrator = true;
    public boolean yuantuEnabled = false;
    public boolean videoNotifyEnabled = true;
    public boolean msgPushEnabled = true;
    
    // Each flag flips on every change, so only an odd number of changes gets reported
    public boolean autoConnectChanged = false;
    public boolean controlVibratorChanged = false;
    public boolean yuantuChanged = false;
    public boolean notificationChanged = false;
    public boolean videoNotifyChanged = false;
    public boolean msgPushChanged = false;

    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * activity, the main thread, and handleMessage can update views even though ResetTask runs
     * elsewhere.
     */
    public Handler resetHandler     = new Handler()
                                     {
                                         @Override
                                         public void handleMessage(Message msg)
                                         {
                                             if (msg.what == resetMessageWhat)
                                             {
                                                 // Each setter saves the field value that ResetTask
                                                 // just assigned, redraws its toggle and flips its
                                                 // changed flag, so a reset takes part in the next
                                                 // onPause report.
                                                 setAutoConnect(false);
                                                 setNotification(false);
                                                 setControlVibrator(false);

                                                 setYuanTu(false);
                                                 setVideoNotify(false);
                                                 setMsgPush(false);

                                                 // Restores the title that onClick switched to the
                                                 // resetting text before starting the task.
                                                 getActionBar(SettingActivity.this).setTitle(R.string.setting_title);
                                                 Toast.makeText(getApplicationContext(), getResources().getString(R.string.reset_succss), Toast.LENGTH_SHORT)
                                                         .show();
                                             }
                                         }
                                     };

    /**
     * Called from onPause. For each flag left true, meaning an odd number of flips since the last
     * report, it sends the setting's label followed by its current value, e.g. the auto-connect
     * label plus "false", to both Analytics and RemoteModeReporter. The three notification-type
     * settings use a separate event id from the general ones.
     */
    private void reportSettingOperations() {
        if(autoConnectChanged) {
            Analytics.onEvent(SettingActivity.this, "My_Set",
                    "Operate_Type",getResources().getString(R.string.auto_connect) + autoConnect);
            RemoteModeReporter.setOperation(getResources().getString(R.string.auto_connect),autoConnect + "" , SettingActivity.this);
        }
        if(controlVibratorChanged) {
            Analytics.onEvent(SettingActivity.this, "My_Set",
                    "Operate_Type",getResources().getString(R.string.control_vibrator) + controlVibrator);
            RemoteModeReporter.setOperation(getResources().getString(R.string.control_vibrator),controlVibrator + "", SettingActivity.this);
        }
        
        if(yuantuChanged){
            Analytics.onEvent(SettingActivity.this, "My_Set",
                    "Operate_Type", getResources().getString(R.string.yuantu) + yuantuEnabled);
            RemoteModeReporter.setOperation(getResources().getString(R.string.yuantu), yuantuEnabled + "", SettingActivity.this);
        }
        
        if(notificationChanged) {
            Analytics.onEvent(SettingActivity.this, "My_Notify_Setting" ,
                    "Operate_Type",getResources().getString(R.string.notication_switch)  + notificationEnabled);
            RemoteModeReporter.setOperation(getResources().getString(R.string.notication_switch),notificationEnabled + "", SettingActivity.this);
        }
        if(videoNotifyChanged) {
            Analytics.onEvent(SettingActivity.this, "My_Notify_Setting",
                    "Operate_Type",getResources().getString(R.string.video_notify_text) +  videoNotifyEnabled);
            RemoteModeReporter.setOperation(getResources().getString(R.string.video_notify_text),videoNotifyEnabled + "", SettingActivity.this);

        }
        if(msgPushChanged) {
            Analytics.onEvent(SettingActivity.this, "My_Notify_Setting",
                    "Operate_Type", getResources().getString(R.string.msg_push_text)  + msgPushEnabled);
            RemoteModeReporter.setOperation(getResources().getString(R.string.msg_push_text),msgPushEnabled+"", SettingActivity.this);
        }
        // Clearing every flag after reporting means a later pause reports only changes made after
        // this one.
        autoConnectChanged = controlVibratorChanged = yuantuChanged = notificationChanged = videoNotifyChanged = msgPushChanged = false;
    }

    /**
     * Does the file and preference clearing off the main thread, then hands back to resetHandler
     * for everything that touches views.
     */
    public class ResetTask extends AsyncTask<Integer, Void, Void>
    {

        @Override
        public Void doInBackground(Integer... params)
        {
            // Deletes cached files under the multiscreen folder of external storage, then wipes
            // each named preference file in turn.
            FileCleaner.clearCacheFiles(new File(Environment.getExternalStorageDirectory(), "multiscreen"));
            clearPreferencesOf("PhotoDir");
            clearPreferencesOf("MusicDir");
            clearPreferencesOf("VideoDir");
            clearPreferencesOf("show_tips");

            clearPreferencesOf("Tv_Platform");
            clearPreferencesOf("IntelligentTip");
            clearPreferencesOf("ModeTip");
            clearPreferencesOf("StoreTip");

            // At this point these defaults exist only in the fields; they reach SettingsStore and
            // the toggles when resetHandler calls the setters. Vibration and yuantu return to
            // false, and the other four return to true.
            autoConnect = true;
            notificationEnabled = true;
            controlVibrator = false;

            videoNotifyEnabled = true;
            msgPushEnabled = true;
            yuantuEnabled = false;
            // Posting after every assignment lets the handler, running on the main thread, see all
            // the new field values when it saves them.
            resetHandler.sendEmptyMessage(resetMessageWhat);
            return null;
        }

    }

    /**
     * Empties the named preference file and writes it with commit, which is synchronous, so the
     * file is cleared on disk before the method returns. Mode 0 is Context.MODE_PRIVATE.
     */
    private void clearPreferencesOf(String tag)
    {
        SharedPreferences mSharedPreferences = getSharedPreferences(tag, 0);

        if (mSharedPreferences != null)
        {
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.clear();
            edit.commit();
        }
    }

    /**
     * Static accessors that give code holding an activity instance its action bar, its reset
     * handler and its preference clearing.
     */
    public static ActionBar getActionBar(SettingActivity activity)
    {
        return activity.actionBar;
    }

    public static Handler getResetHandler(SettingActivity activity)
    {
        return activity.resetHandler;
    }

    public static void clearPreferences(SettingActivity activity, String tag)
    {
        activity.clearPreferencesOf(tag);
    }

    /**
     * Copies each stored preference into its field and shows it on the matching toggle, then
     * builds the feedback extra info. Must run after initView, because it dereferences the
     * toggles.
     */
    @SuppressLint("NewApi")
    private void initData()
    {
        this.autoConnect = SettingsStore.getAutoConnect(getApplicationContext());
        autoConnectToggle.setToggle(autoConnect);

        this.notificationEnabled = SettingsStore.getOpenNotification(getApplicationContext());
        notificationControlToggle.setToggle(notificationEnabled);

        this.controlVibrator = SettingsStore.getOpenShock(getApplicationContext());
        controlAudioToggle.setToggle(controlVibrator);

        yuantuEnabled = SettingsStore.getYuanTu(getApplicationContext());
        yuantuToggle.setToggle(yuantuEnabled);

        videoNotifyEnabled = SettingsStore.getVideoNotify(getApplicationContext());
        videoNotifyToggle.setToggle(videoNotifyEnabled);

        msgPushEnabled = SettingsStore.getMsgPush(getApplicationContext());
        msgPushToggle.setToggle(msgPushEnabled);

        setFeedbackExtInfo();

    }

    /**
     * Binds every view field from setting_layout; initData, setListeners and the click handlers
     * all use these references.
     */
    private void initView()
    {
        autoConnectLayout = findViewById(R.id.auto_connect_ll);
        autoConnectToggle = (ToggleButton) findViewById(R.id.auto_connect_toggle);

        mediaLayout = findViewById(R.id.media_ll);
        liveLayout = findViewById(R.id.live_ll);
        resetLayout = findViewById(R.id.reset_ll);

        aboutLayout = findViewById(R.id.about_ll);
        helpLayout = findViewById(R.id.help_ll);
        feedbackLayout = findViewById(R.id.fb_ll);
        aboutUpdateTip = findViewById(R.id.about_update_tip);
        feedbackTip = (TextView) findViewById(R.id.fb_tip);

        notificationControlLayout = findViewById(R.id.notification_control_ll);
        notificationControlToggle = (ToggleButton) findViewById(R.id.notification_control_toggle);

        controlAudioLayout = findViewById(R.id.control_audio_ll);
        controlAudioToggle = (ToggleButton) findViewById(R.id.control_audio_toggle);

        yuantuLayout = findViewById(R.id.yuantu_ll);
        yuantuToggle = (ToggleButton) findViewById(R.id.yuantu_toggle);

        videoNotifyLayout = findViewById(R.id.video_notify_ll);
        videoNotifyToggle = (ToggleButton) findViewById(R.id.video_notify_toggle);

        msgPushLayout = findViewById(R.id.msg_push_ll);
        msgPushToggle = (ToggleButton) findViewById(R.id.msg_push_toggle);

        updateView = (View)findViewById(R.id.update);
    }

    /**
     * Builds the key-value extra info attached to feedback. It starts from the stored TV info
     * string, then adds the app version name and code joined by two spaces, the TV platform,
     * business info when present and the version code of one other installed package, or an empty
     * string when that package is missing. If parsing or any put throws JSONException, it falls
     * back to an empty FeedbackExtInfo and none of these fields are sent.
     */
    private void setFeedbackExtInfo() {

        FeedbackExtInfo feedbackExtInfo;
        try {
            String str = SettingsStore.getFeedbackTvInfo(SettingActivity.this);
            feedbackExtInfo = new FeedbackExtInfo(str);
            feedbackExtInfo.put(getResources().getString(R.string.umeng_fb_phonevision),AppInfoHelper.getVerName(SettingActivity.this)+"  "+AppInfoHelper.getVerCode(SettingActivity.this));
            feedbackExtInfo.put(getResources().getString(R.string.umeng_fb_tv_platform),MyApplication.getmPlatform());
            if(MyApplication.instance.businessInfo != null) {
                feedbackExtInfo.put(getResources().getString(R.string.umeng_fb_business),MyApplication.instance.businessInfo.toString());
            }

            YhdDownloadInfo yhdInfo = AppManager.getInstance().getInstallAPP("com.iflytek.xiri");


            String xiriVersionCode = null;
            if(yhdInfo != null){
                xiriVersionCode = yhdInfo.getVersionCode();
            }else{
                xiriVersionCode = "";
            }

            feedbackExtInfo.put(getString(R.string.fb_xiri_version),xiriVersionCode);
        } catch (JSONException e) {
            feedbackExtInfo = new FeedbackExtInfo();
            e.printStackTrace();
        }

        //log参数内容饭统推送过去的extraInfo内容
        Logger.json(feedbackExtInfo.toString());

        // Hands the result to the feedback SDK, so later feedback from this app carries these
        // fields.
        FeedbackAPI.setAppExtInfo(feedbackExtInfo);

    }

    /**
     * Sends every row click to onClick and makes all six toggles share one ToggleListener, which
     * dispatches on view id. Must run after initView.
     */
    private void setListeners()
    {
        autoConnectLayout.setOnClickListener(this);
        mediaLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        resetLayout.setOnClickListener(this);

        aboutLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);

        notificationControlLayout.setOnClickListener(this);
        controlAudioLayout.setOnClickListener(this);

        videoNotifyLayout.setOnClickListener(this);
        msgPushLayout.setOnClickListener(this);
        yuantuLayout.setOnClickListener(this);


        feedbackLayout.setOnClickListener(this);
        updateView.setOnClickListener(this);


        toggleListener = new ToggleListener();

        autoConnectToggle.setOnToggleChanged(toggleListener, autoConnectToggle);
        notificationControlToggle.setOnToggleChanged(toggleListener, notificationControlToggle);
        controlAudioToggle.setOnToggleChanged(toggleListener, controlAudioToggle);

        videoNotifyToggle.setOnToggleChanged(toggleListener, videoNotifyToggle);
        msgPushToggle.setOnToggleChanged(toggleListener, msgPushToggle);
        yuantuToggle.setOnToggleChanged(toggleListener, yuantuToggle);
    }

    /**
     * Compares the version code published in AppConfig with the installed version of the package
     * queried here. Published 42 against installed 40 shows a dialog offering a download. A
     * published code of 40 or lower, or no published info, shows the latest-version toast. The
     * method returns silently when the package is not installed or its installed version code is
     * not an integer.
     */
    private void checkUpdate() {
        YhdDownloadInfo yhdInfo = AppConfig.getInstance().getYHDDownloadInfo();
        YhdDownloadInfo ownerInfo = AppManager.getInstance().getInstallAPP("com.selnolix.kkmultiscreen");
        if (ownerInfo == null) {
            return;
        }
        int tvVerCode;
        try {
            tvVerCode = Integer.parseInt(ownerInfo.getVersionCode());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        Logger.i("TvMultiscreen update: " + " tvVerCode = " + tvVerCode);
        if(yhdInfo!=null){
            int yhdVerCode =Integer.parseInt(yhdInfo.getVersionCode());
            if(yhdVerCode>tvVerCode){
                final YhdDownloadInfo info = yhdInfo;
                // Captured in a final local for the button lambda; the update button passes it
                // with 1 to AppManager.addDownloadTask.
                new AlertDialog.Builder(SettingActivity.this, R.style.MyAlertDialogStyle)
                        .setMessage(R.string.prepare_update)
                        .setPositiveButton(R.string.update, (dialog, whichButton) -> {
                                            if (info != null) {
                                                AppManager.getInstance().addDownloadTask(1, info);
                                            } else {
                                                dialog.dismiss();
                                            }
                                        }
                        ).setNegativeButton(R.string.cancel, (dialog, whichButton) ->
                    dialog.dismiss()).create().show();
            }
            else{
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(
                                R.string.self_update_latest_version),
                        Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(
                            R.string.self_update_latest_version),
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void finish()
    {
        super.finish();
    }

    /**
     * Dispatches row clicks by view id. Toggle rows only flip their button and leave saving to
     * ToggleListener. Navigation rows start another activity and report the operation, while the
     * reset, update and feedback rows do their work here.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.auto_connect_ll:

            autoConnectToggle.toggle(autoConnectToggle);
            break;
        case R.id.media_ll:
            startActivity(new Intent(SettingActivity.this, MediaShareDirSettingActivity.class));
            RemoteModeReporter.setOperation(getResources().getString(R.string.set_media_lib), "", SettingActivity.this);// 设置中点击媒体库的操作
            break;
        case R.id.live_ll:
            startActivity(new Intent(SettingActivity.this, LivePlatformSettingActivity.class));
            RemoteModeReporter.setOperation(getResources().getString(R.string.set_live_platform), getResources().getString(R.string.set_live_platform), SettingActivity.this);
            break;
        case R.id.reset_ll:
            // The title shows the resetting text until resetHandler sets it back after the
            // background work.
            actionBar.setTitle(R.string.resetting);
            new ResetTask().execute(0);
            RemoteModeReporter.setOperation(getResources().getString(R.string.reset), getResources().getString(R.string.reset), SettingActivity.this);
            Analytics.onEvent(SettingActivity.this, "My_Set",
                    "Operate_Type", getResources().getString(R.string.reset));

            break;
        case R.id.about_ll:
            startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            Analytics.onEvent(SettingActivity.this, "My_About",
                    "action", getResources().getString(R.string.umeng_into));
            RemoteModeReporter.setOperation(getResources().getString(R.string.about_title), "", SettingActivity.this);
            break;
        case R.id.help_ll:
            // Opens the help page in StartActivity, passing the page address and a title as
            // extras.
            Intent intent = new Intent(SettingActivity.this, StartActivity.class);
            String url = "http://help.example/android/app/10001/mshtml/index.html";
            intent.putExtra("loading_url", url);
            intent.putExtra("title", getString(R.string.help));
            startActivity(intent);
            Analytics.onEvent(SettingActivity.this, "My_Set",
                    "Operate_Type", getResources().getString(R.string.help));
            RemoteModeReporter.setOperation(getResources().getString(R.string.help), "", SettingActivity.this);
            RemoteModeReporter.loolupConnectGuide(this);
            break;
        case R.id.notification_control_ll:

            notificationControlToggle.toggle(notificationControlToggle);

            break;
        case R.id.control_audio_ll:

            controlAudioToggle.toggle(controlAudioToggle);
            break;

        case R.id.video_notify_ll:

            videoNotifyToggle.toggle(videoNotifyToggle);
            break;
        case R.id.msg_push_ll:

            msgPushToggle.toggle(msgPushToggle);
            break;
        case R.id.yuantu_ll:

            yuantuToggle.toggle(yuantuToggle);
            break;

        case R.id.update:
            // The update check runs only when the application instance and its network manager
            // exist and the manager reports the device online; otherwise a toast asks the user to
            // connect.
            if(MyApplication.instance!=null&&MyApplication.networkManager!=null&&MyApplication.networkManager.checkDevOnlineState()){
                checkUpdate();
            }
            else{
                Toast.makeText(SettingActivity.this, R.string.tv_notv_notice_to_conn, Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.fb_ll:
            // Opening feedback hides the unread-reply badge, zeroes the count and posts
            // FeedbackEvent(0) for other subscribers. Any exception here is printed, and the
            // analytics below still run.
            try {
                FeedbackAPI.openFeedbackActivity();
                feedbackTip.setVisibility(View.GONE);
                MyApplication.feedbackReplyCount = 0;
                EventBus.getDefault().post(new FeedbackEvent(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Analytics.onEvent(SettingActivity.this, "My_Set",
                    "Operate_Type", getResources().getString(R.string.fb_txt));
            RemoteModeReporter.setOperation(getResources().getString(R.string.fb_txt), "", SettingActivity.this);
            break;

        }
    }


    /**
     * Locks the screen to portrait and sets up the toolbar with its own title view instead of the
     * action bar title. initView must run first, because initData and setListeners use the views
     * it binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.setting_layout);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // Kept in a field because the reset flow changes the title through it later.
        actionBar = getSupportActionBar();
        title.setText(R.string.setting_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        initView();
        initData();
        setListeners();
    }

    /**
     * Returns true without inflating any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        // Back finishes the activity directly and returns false, so the key is not reported as
        // consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case android.R.id.home:
            this.finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by a ToggleButton with its new state; it copies the state into the matching field,
     * and the setter then saves it and flips that preference's changed flag.
     */
    public class ToggleListener implements ToggleButton.OnToggleChangedListener
    {
        @Override
        public void onToggle(boolean enable, View v)
        {
            switch (v.getId())
            {
            case R.id.auto_connect_toggle:
                autoConnect = enable;
                setAutoConnect(true);
                break;
            case R.id.notification_control_toggle:
                notificationEnabled = enable;
                setNotification(true);
                break;
            case R.id.control_audio_toggle:
                controlVibrator = enable;
                setControlVibrator(true);
                break;

            case R.id.video_notify_toggle:
                videoNotifyEnabled = enable;
                setVideoNotify(true);
                break;
            case R.id.msg_push_toggle:
                msgPushEnabled = enable;
                setMsgPush(true);
                break;
            case R.id.yuantu_toggle:
                yuantuEnabled = enable;
                setYuanTu(true);
                break;
            default:
                break;

            }
        }

    }

    /**
     * Saves the field, flips the changed flag, redraws the toggle and broadcasts the new value
     * under AUTO_CONNECT_ACTION; the other setters follow the same pattern without a broadcast.
     */
    public void setAutoConnect(boolean send){
        SettingsStore.saveAutoConnect(this.autoConnect, SettingActivity.this);
        this.autoConnectChanged = !this.autoConnectChanged;
        this.autoConnectToggle.setToggle(this.autoConnect);

        Intent intent = new Intent();
        intent.setAction(AUTO_CONNECT_ACTION);
        intent.putExtra("auto_connect", this.autoConnect);
        sendBroadcast(intent);
    }

    public void setNotification(boolean send){
        SettingsStore.saveOpenNotification(this.notificationEnabled, SettingActivity.this);
        this.notificationChanged = !this.notificationChanged;
        this.notificationControlToggle.setToggle(this.notificationEnabled);
    }

    public void setControlVibrator(boolean send){
        SettingsStore.saveOpenShock(this.controlVibrator, SettingActivity.this);
        this.controlVibratorChanged = !this.controlVibratorChanged;
        this.controlAudioToggle.setToggle(this.controlVibrator);
    }

    /**
     * Unlike the other setters, it also passes the new value to MultiService.
     */
    public void setVideoNotify(boolean send) {
        SettingsStore.saveVideoNotify(this.videoNotifyEnabled, SettingActivity.this);
        this.videoNotifyToggle.setToggle(this.videoNotifyEnabled);
        this.videoNotifyChanged = !this.videoNotifyChanged;
        MultiService.setVideoFavoriteNotifyFlag(videoNotifyEnabled);
    }

    public void setYuanTu(boolean send) {
        SettingsStore.saveYuanTu(this.yuantuEnabled, SettingActivity.this);
        this.yuantuChanged = !this.yuantuChanged;
        this.yuantuToggle.setToggle(this.yuantuEnabled);
    }

    public void setMsgPush(boolean send) {
        SettingsStore.saveMsgPush(this.msgPushEnabled, SettingActivity.this);
        this.msgPushChanged = !this.msgPushChanged;
        this.msgPushToggle.setToggle(this.msgPushEnabled);
    }

    /**
     * Reporting on pause sends the changes made while the screen was visible as one batch. Because
     * the flags are then cleared, pausing again with no new changes sends nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        reportSettingOperations();
        MobclickAgent.onPageEnd("SettingActivity");
    }

    /**
     * Refreshes the update and feedback badges each time the screen returns. For example, a reply
     * count of 3 shows "3", while 0 or less hides the badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingActivity");
        if(MyApplication.hasNewVersion) {
            this.aboutUpdateTip.setVisibility(View.VISIBLE);
        } else {
            this.aboutUpdateTip.setVisibility(View.GONE);
        }

        if(MyApplication.feedbackReplyCount > 0) {
            this.feedbackTip.setText("" + MyApplication.feedbackReplyCount);
            this.feedbackTip.setVisibility(View.VISIBLE);
        } else {
            this.feedbackTip.setVisibility(View.GONE);
        }
    }

}
