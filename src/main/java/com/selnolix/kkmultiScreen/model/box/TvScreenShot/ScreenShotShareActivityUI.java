/*
 * Base screen for the TV screenshot share feature. It owns the views, the UI state, the share
 * actions and the message handler, while init, saveToPhone, retakeScreenshot and releaseResources
 * come from the subclass. onCreate fixes portrait, binds the views, gets the share API and then
 * calls init. initToolbar moves the screen to LOADING (controls disabled, spinner shown) and
 * initContainer to LOADED (controls enabled, preview shown). The handler's timeout (what 0) and
 * load-failure (what 1) branches also go to LOADED but disable preview, save and share again,
 * leaving only retake usable. A share click starts a share of shareImage, shows a progress dialog
 * and dismisses it 20 ms later.
 */
package com.selnolix.kkmultiScreen.model.box.TvScreenShot;

import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.ToolbarActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AnalyticsHelper;
import unnamed.ScreenShotBitmapEvent;
import unnamed.ScreenShotHandler;
import unnamed.Logger;

/**
 * 截屏分享  分享到QQ 微信好友 微信朋友圈 微博
 */
public abstract class ScreenShotShareActivityUI extends ToolbarActivity implements View.OnClickListener {

    public ActionBar actionBar = null;
    public ImageView previewImage = null;
    public Button saveButton = null;
    public Button retakeButton = null;
    public View wechatFriendButton = null;
    public View wechatCircleButton = null;
    public View microblogButton = null;
    public View qqButton = null;

    public ProgressBar progressBar = null;
    /**
     * Full screenshot handed to the preview activity. setShareBitmaps sets it together with
     * shareImage.
     */
    public Bitmap screenBitmap = null;
    public List<PackageInfo> installedPackages = null;

    /**
     * Image given to every share action. It stays null until setShareBitmaps runs.
     */
    public UMImage shareImage;
    public UMShareAPI shareApi;
    public ProgressDialog progressDialog;
    /**
     * One Instrumentation shared by all instances, used only to inject key presses.
     */
    public static Instrumentation instrumentation = new Instrumentation();

    //状态修饰类，标记当前状态
    public Status status = Status.INITIAL;

    /**
     * status moves from INITIAL to LOADING in initToolbar and to LOADED in initContainer, and
     * initContainer also runs on the timeout and failure paths.
     */
    public enum Status {
        //初始状态
        INITIAL,
        //数据加载中
        LOADING,
        //数据加载完成，数据超时
        LOADED,
    }

    //此處为分享的监听回调
    public UMShareListener shareListener = new UMShareListener() {
        // This listener is attached only to the SHARE_MEDIA.QQ share in onClick, and every event
        // it receives is just logged.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.i( "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Logger.i( "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.i( "onCancel:" + platform);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logger.i("platform" + platform);
        }
    };

    //分享平台类型
    public enum ShareType {
        WECHATFRIEND,
        WECHATCIRCLE,
        MICROBLOG,
        QQ
    }


    /**
     * Builds the dialog once; showProgressDialog calls this lazily on first use.
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the up event of the Back key dismisses the dialog. Returning false in every
                // case leaves the key to normal dispatch as well.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                dialog.dismiss();
                return false;
            }
        });
    }

    /**
     * Called from onCreate after setContentView, so every findViewById here resolves against the
     * inflated layout. Every click is routed to onClick.
     */
    private void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.box_screen_shot_share));

        previewImage = (ImageView) findViewById(R.id.commontools_tvscreenshot_imageview_image);
        saveButton = (Button) findViewById(R.id.commontools_tvscreenshot_button_savetomobilephone);
        retakeButton = (Button) findViewById(R.id.commontools_tvscreenshot_button_screenshotagain);
        wechatFriendButton = findViewById(R.id.commontools_share_wechatfriend);
        wechatCircleButton = findViewById(R.id.commontools_share_wechatcircle);
        microblogButton = findViewById(R.id.commontools_share_microblog);
        qqButton = findViewById(R.id.commontools_share_qq);

        progressBar = (ProgressBar) findViewById(R.id.commontools_tvscreenshot_progressbar);

        previewImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        wechatFriendButton.setOnClickListener(this);
        wechatCircleButton.setOnClickListener(this);
        microblogButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            createProgressDialog();
        }
        // setCancelable(false) blocks the default Back cancel, so the key listener set in
        // createProgressDialog is what closes the dialog on Back.
        if (!progressDialog.isShowing()) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getText(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }


    private Timer timeoutTimer;

    //20毫秒后关闭进度框
    private void scheduleTimeout() {
        // 20 ms after a share starts, the progress dialog is dismissed on the UI thread. No Back
        // press is injected: by then the share target's window may have the focus.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // progressDialog is non-null here because every caller shows the dialog
                        // before it schedules this task.
                        progressDialog.dismiss();
                    }
                });
            }
        };

        // A daemon timer, so its thread does not keep the process alive. A new share cancels the
        // previous share's timer, and onDestroy cancels the last one.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer(true);
        timeoutTimer.schedule(task, 20l);

    }

    /**
     * Static entry point that injects a key press for the given activity through sendKeyDownUp.
     */
    public static void sendKeyAsync(final ScreenShotShareActivityUI activity,
                                     final int keyCode) {
        activity.sendKeyDownUp(keyCode);
    }


    /**
     * sendKeyDownUpSync waits until the key has been handled and cannot run on the main thread, so
     * each call starts a fresh thread.
     */
    private void sendKeyDownUp(final int keyCode) {
        new Thread() {
            @Override
            public void run() {
                instrumentation.sendKeyDownUpSync(keyCode);
            }
        }.start();
    }

    /**
     * Enters LOADED: save, preview and retake become clickable, the preview replaces the progress
     * bar, and the share buttons are enabled. It is called after a successful load and from both
     * error branches of the handler, which then disable some controls again.
     */
    public void initContainer() {
        status = Status.LOADED;
        //保存到手机按钮初始化
        saveButton.setClickable(true);
        saveButton.setTextColor(Color.WHITE);

        //预览图片按钮初始化
        previewImage.setClickable(true);

        //重新截屏按钮初始化
        retakeButton.setClickable(true);
        retakeButton.setTextColor(Color.WHITE);

        //预览图片界面初始化
        previewImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        //分享按钮恢复点击功能
        setShareButtonsEnabled(true);
    }

    /**
     * Enters LOADING, which screenShot does before it sends the command. Every control becomes
     * unclickable, save and retake turn grey, and the preview is hidden and cleared, so the old
     * picture is not shown while a new capture is pending.
     */
    public void initToolbar() {
        status = Status.LOADING;
        //保存到手机按钮禁止使用
        saveButton.setClickable(false);
        saveButton.setTextColor(Color.GRAY);

        //预览图片按钮点击禁止
        previewImage.setClickable(false);

        //重新截屏按钮被禁用掉，不能使用
        retakeButton.setClickable(false);
        retakeButton.setTextColor(Color.GRAY);

        //将预览图片清空
        previewImage.setVisibility(View.GONE);
        previewImage.setImageBitmap(null);
        progressBar.setVisibility(View.VISIBLE);

        //分享按钮禁止点击
        setShareButtonsEnabled(false);

    }

    /**
     * Changes only clickability; the share buttons keep their look.
     */
    public void setShareButtonsEnabled(boolean enabled) {
        wechatFriendButton.setClickable(enabled);
        wechatCircleButton.setClickable(enabled);
        microblogButton.setClickable(enabled);
        qqButton.setClickable(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i( "ScreenShotShareActivityUI onActivityResult");

        // Forwarded so the share library receives the result from the share target's activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commontools_tvscreenshot_imageview_image://预览图片
                // Posted sticky so ScreenShotPreActivity can pick it up when it registers in its
                // onCreate, which runs after this startActivity.
                EventBus.getDefault().postSticky(new ScreenShotBitmapEvent(screenBitmap));
                Intent intent = new Intent(this, ScreenShotPreActivity.class);
                startActivity(intent);
                break;
            case R.id.commontools_tvscreenshot_button_savetomobilephone://保存到手机
                saveToPhone();

                AnalyticsHelper.onEvent(this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_save));
                break;
            case R.id.commontools_tvscreenshot_button_screenshotagain://重新截屏
                AnalyticsHelper.onEvent(this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_again));
                retakeScreenshot();
                break;

            case R.id.commontools_share_wechatfriend://分享到微信好友
                // The WEIXIN, WEIXIN_CIRCLE and QQ shares each check first that the target app is
                // installed and otherwise show an install hint.
                if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(shareImage).share();
                    // The dialog is shown after share() returns, and scheduleTimeout dismisses it
                    // 20 ms later.
                    showProgressDialog();
                    scheduleTimeout();

                    AnalyticsHelper.onEvent(this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_wechat));

                } else {
                    Toast.makeText(this, getResources().getString(R.string.box_screenshot_install_wechat_first), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.commontools_share_wechatcircle://分享到微信朋友圈
                if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(shareImage).share();
                    showProgressDialog();
                    scheduleTimeout();

                    AnalyticsHelper.onEvent(this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_friend));

                } else {
                    Toast.makeText(this, getResources().getString(R.string.box_screenshot_install_wechat_first), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.commontools_share_qq://分享到QQ好友
                if (shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                    // Only this share sets shareListener, so only its results are logged.
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(shareImage).share();
                    showProgressDialog();
                    scheduleTimeout();
                    AnalyticsHelper.onEvent(this, "ToolBox_Screen_Shot", "Action", this.getResources().getString(R.string.umeng_screenshot_qq));

                } else {
                    Toast.makeText(this, getResources().getString(R.string.box_screenshot_install_QQ_first), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.commontools_share_microblog://分享到新浪微博
                // The SINA share has no install check. It starts directly and sends a text from
                // resources along with the image.
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                        .withText(this.getResources().getString(R.string.box_screenshot_share_pictrue))
                        .withMedia(shareImage)
                        .share();
                showProgressDialog();
                scheduleTimeout();

                AnalyticsHelper.onEvent(this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_weibo));

                break;
            default:
                break;


        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is fixed before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.commontools_tvscreenshot);

        //获取已安装的包
        final PackageManager packageManager = getPackageManager();
        installedPackages = packageManager.getInstalledPackages(0);

        //获取ShareApi
        shareApi = UMShareAPI.get(this);

        initViews();
        // init is the subclass hook and runs last, so it can use every view bound by initViews and
        // the share API.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a dismissal task that is still pending, and then the subclass
        // releases its resources.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        releaseResources();
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow closes the screen.
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissed on pause as well as by the 20 ms timer; the isShowing check skips the dismiss
        // when the dialog is already closed.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * screenBitmap feeds the preview activity, while previewBitmap is wrapped as the UMImage used
     * for every share. The subclass passes the same bitmap for both.
     */
    public void setShareBitmaps(Bitmap screenBitmap, Bitmap previewBitmap) {
        this.screenBitmap = screenBitmap;
        shareImage = new UMImage(this, previewBitmap);
    }

    /**
     * Subclass hook that runs at the end of onCreate.
     */
    public abstract void init();

    /**
     * Subclass hook for the save button.
     */
    public abstract void saveToPhone();

    /**
     * Subclass hook for the retake button.
     */
    public abstract void retakeScreenshot();

    /**
     * Subclass hook called from onDestroy after the share timer is cancelled.
     */
    public abstract void releaseResources();

    /**
     * Message codes: what 0 is the capture timeout and what 1 is an image load failure. Both show
     * a toast, move to LOADED through initContainer, and then disable preview, save and share
     * again, leaving retake as the only enabled action. Other values are only logged.
     */
    public Handler handler = new ScreenShotHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            Log.i("TVScreenShotActivityNew", "handleMessage");
            Log.i("TVScreenShotActivityNew", msg.toString());
            //在这里处理消息
            if (msg.what == 0) {
                //当超时没有返回截图图片时，handler传递的就是内容为0的Message;
                Log.i("TVScreenShotActivityNew", "msg.hgwhat == 0");
                Toast.makeText(ScreenShotShareActivityUI.this,
                        getResources().getString(R.string.box_screenshot_time_out), Toast.LENGTH_SHORT)
                        .show();
                initContainer();
                // Disabling again right after initContainer keeps status LOADED and retake usable
                // while there is nothing to view, save or share.
                previewImage.setClickable(false);
                saveButton.setClickable(false);
                saveButton.setTextColor(Color.GRAY);
                setShareButtonsEnabled(false);
            }
            if (msg.what == 1) {
                Log.i("TVScreenShotActivityNew", "msg.what == 1");
                //当截屏图片加载失败的时候，handler传递的就是内容为1的Message;
                Toast.makeText(ScreenShotShareActivityUI.this,
                        getResources().getString(R.string.box_screenshot_picture_save_fail), Toast.LENGTH_SHORT)
                        .show();

                initContainer();
                previewImage.setClickable(false);
                saveButton.setClickable(false);
                saveButton.setTextColor(Color.GRAY);
                setShareButtonsEnabled(false);
            }


        }
    };

}
