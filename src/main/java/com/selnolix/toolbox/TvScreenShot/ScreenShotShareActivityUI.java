/*
 * Abstract base for the TV screenshot share screen. It builds the views, switches between loading
 * and loaded looks, dispatches every click and runs the shared handler; the subclass supplies
 * init, saveWithFeedback, retakeScreenshot and releaseResources. onCreate locks portrait, inflates
 * the layout, gets the UMShareAPI instance, wires the views and only then calls init. The subclass
 * hands a loaded image back through prepareShare. That sets the bitmap an image tap posts to
 * ScreenShotPreActivity and the UMImage that all four share buttons send. Timeout (what 0) and
 * load-failure (what 1) messages both leave the image, save and share controls disabled, with
 * retake still usable.
 */
package com.selnolix.toolbox.TvScreenShot;

import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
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

import com.selnolix.tool.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ScreenShotEvent;
import unnamed.ActivityHandler;
import com.pelvara.util.LogUtils;
import unnamed.UmengAnalytics;

public abstract class ScreenShotShareActivityUI extends ToolbarActivity implements View.OnClickListener{
    public enum Status{INITIAL, LOADING, LOADED};

    static {
        new Instrumentation();
    }

    public ActionBar actionBar = null;
    public ImageView imageView = null;
    public Button saveButton = null, retakeButton = null;
    public View wechatFriendButton = null, wechatCircleButton = null, microblogButton = null, qqButton = null;
    public ProgressBar progressBar = null;
    public Bitmap screenshotBitmap = null;
    public List<PackageInfo> installedPackages;
    public UMShareAPI shareApi;
    /**
     * Each callback only logs. In onClick, only the QQ share attaches this listener.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.i("platform" + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.i("platform" + platform);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                LogUtils.i("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.i("onCancel:" + platform);
        }
    };
    /**
     * showProgressDialog creates this on first use and reuses it afterwards.
     */
    public ProgressDialog progressDialog;
    public UMImage shareImage;
    private Timer dismissProgressTimer;

    public ScreenShotShareActivityUI() {
        Status status = Status.INITIAL;
    }

    /**
     * Every control becomes clickable and the image replaces the progress bar. 0xffffffff is
     * opaque white text, against opaque gray 0xff888888 in the loading state.
     */
    public void showLoadedState(){
        Status status = Status.LOADED;
        saveButton.setClickable(true);
        saveButton.setTextColor(0xffffffff);
        imageView.setClickable(true);
        retakeButton.setClickable(true);
        retakeButton.setTextColor(0xffffffff);
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        setShareButtonsEnabled(true);
    }

    /**
     * Clearing the image bitmap drops the view's reference to the previous screenshot while a new
     * one is requested.
     */
    public void showLoadingState(){
        Status status = Status.LOADING;
        saveButton.setClickable(false);
        saveButton.setTextColor(0xff888888);
        imageView.setClickable(false);
        retakeButton.setClickable(false);
        retakeButton.setTextColor(0xff888888);
        imageView.setVisibility(View.GONE);
        imageView.setImageBitmap(null);
        progressBar.setVisibility(View.VISIBLE);
        setShareButtonsEnabled(false);
    }


    public final void initProgressDialog() {
        progressDialog = new ProgressDialog(ScreenShotShareActivityUI.this);
        progressDialog.setCanceledOnTouchOutside(false);
        // showProgressDialog makes the dialog non-cancelable, so Back alone would not close it.
        // This listener dismisses it when Back is released, and returning false leaves the key
        // event unconsumed.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
    }

    public final void initViews(){
        actionBar = getSupportActionBar();
        // The up arrow is handled in onOptionsItemSelected. The bar's own title is hidden because
        // the text goes into the toolbar_title view instead.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.box_screen_shot_share));

        imageView = (ImageView)findViewById(R.id.commontools_tvscreenshot_imageview_image);
        saveButton = (Button)findViewById(R.id.commontools_tvscreenshot_button_savetomobilephone);
        retakeButton = (Button)findViewById(R.id.commontools_tvscreenshot_button_screenshotagain);
        wechatFriendButton = findViewById(R.id.commontools_share_wechatfriend);
        wechatCircleButton = findViewById(R.id.commontools_share_wechatcircle);
        microblogButton = findViewById(R.id.commontools_share_microblog);
        qqButton = findViewById(R.id.commontools_share_qq);
        progressBar = (ProgressBar)findViewById(R.id.commontools_tvscreenshot_progressbar);

        // setOnClickListener also makes each view clickable. That is why showLoadingState, which
        // init reaches afterwards, can then turn clicks off and have it stick.
        imageView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        wechatFriendButton.setOnClickListener(this);
        wechatCircleButton.setOnClickListener(this);
        microblogButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
    }

    /**
     * One dialog is reused. The isShowing check keeps repeated share taps from calling show on a
     * dialog that is already up.
     */
    public final void showProgressDialog() {
        if (progressDialog == null) {
            initProgressDialog();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getText(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public final void spawnWorkerThread(final int msg){
        Thread msgThr = new Thread() {
            public void run() {

            }
        };
        msgThr.start();
    }

    /**
     * Only clickability changes; the share views keep their appearance.
     */
    public void setShareButtonsEnabled(boolean enabled){
        wechatFriendButton.setClickable(enabled);
        wechatCircleButton.setClickable(enabled);
        microblogButton.setClickable(enabled);
        qqButton.setClickable(enabled);
    }

    /**
     * sendBitmap becomes what an image tap posts to the preview. shareSourceBitmap is wrapped in
     * the UMImage that every share button sends.
     */
    public void prepareShare(Bitmap sendBitmap, Bitmap shareSourceBitmap) {
        screenshotBitmap = sendBitmap;
        shareImage = new UMImage(this, shareSourceBitmap);
    }

    /**
     * Cancelling the previous Timer before creating a new one keeps at most one pending task. The
     * new Timer runs on a daemon thread (true) and fires after 20 ms; onDestroy also cancels it.
     */
    public final void scheduleDismissProgress(){
        TimerTask dismissProgressTask = new TimerTask() {
            @Override
            public void run() {
                spawnWorkerThread(4);
            }
        };

        if (dismissProgressTimer != null) {
            dismissProgressTimer.cancel();
        }
        dismissProgressTimer = new Timer(true);
        dismissProgressTimer.schedule(dismissProgressTask, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("ScreenShotShareActivityUI onActivityResult");
        // Every activity result is passed to UMShareAPI so the share SDK can finish handling the
        // platform app it launched.
        UMShareAPI.get(ScreenShotShareActivityUI.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // This one listener is set on all seven views in initViews, so the view id picks the
        // action.
        int id = v.getId();
        if (id == R.id.commontools_tvscreenshot_imageview_image) {
            // The event is posted sticky before the preview starts, so ScreenShotPreActivity
            // receives it when it registers in its own onCreate.
            EventBus.getDefault().postSticky(new ScreenShotEvent(screenshotBitmap));
            startActivity(new Intent(ScreenShotShareActivityUI.this, ScreenShotPreActivity.class));
        } else if (id == R.id.commontools_tvscreenshot_button_savetomobilephone) {
            saveWithFeedback();
            // Save logs its analytics event after saving, while retake below logs before starting
            // a new capture.
            UmengAnalytics.onEvent(ScreenShotShareActivityUI.this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_save));
        } else if (id == R.id.commontools_tvscreenshot_button_screenshotagain) {
            UmengAnalytics.onEvent(ScreenShotShareActivityUI.this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_again));
            retakeScreenshot();
        } else if (id == R.id.commontools_share_wechatfriend) {
            // Every share branch runs the same steps: check the platform app with isInstall, share
            // shareImage, show the progress dialog, schedule the dismiss task, then log the event.
            // A missing app only shows a toast. Weibo also sends a text line.
            if (shareApi.isInstall(ScreenShotShareActivityUI.this, SHARE_MEDIA.WEIXIN)) {
                new ShareAction(ScreenShotShareActivityUI.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(shareImage)
                        .share();
                showProgressDialog();
                scheduleDismissProgress();
                UmengAnalytics.onEvent(ScreenShotShareActivityUI.this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_wechat));
            } else {
                Toast.makeText(ScreenShotShareActivityUI.this, getResources().getString(R.string.box_screenshot_install_wechat_first), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.commontools_share_wechatcircle) {

            if (shareApi.isInstall(ScreenShotShareActivityUI.this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                new ShareAction(ScreenShotShareActivityUI.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(shareImage)
                        .share();
                showProgressDialog();
                scheduleDismissProgress();
                UmengAnalytics.onEvent(ScreenShotShareActivityUI.this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_friend));
            } else {
                Toast.makeText(ScreenShotShareActivityUI.this, getResources().getString(R.string.box_screenshot_install_wechat_first), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.commontools_share_microblog) {
            if (shareApi.isInstall(ScreenShotShareActivityUI.this, SHARE_MEDIA.SINA)) {
                new ShareAction(ScreenShotShareActivityUI.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withText(getResources().getString(R.string.box_screenshot_share_pictrue))
                        .withMedia(shareImage)
                        .share();
                showProgressDialog();
                scheduleDismissProgress();
                UmengAnalytics.onEvent(ScreenShotShareActivityUI.this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_weibo));
            } else {
                Toast.makeText(ScreenShotShareActivityUI.this, getResources().getString(R.string.box_screenshot_install_WEIBO_first), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.commontools_share_qq) {
            if (shareApi.isInstall(ScreenShotShareActivityUI.this, SHARE_MEDIA.QQ)) {
                new ShareAction(ScreenShotShareActivityUI.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .withMedia(shareImage)
                        .share();
                showProgressDialog();
                scheduleDismissProgress();
                UmengAnalytics.onEvent(ScreenShotShareActivityUI.this, "ToolBox_Screen_Shot", "Action", getResources().getString(R.string.umeng_screenshot_qq));
            }  else {
                Toast.makeText(ScreenShotShareActivityUI.this, getResources().getString(R.string.box_screenshot_install_QQ_first), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is fixed before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.commontools_tvscreenshot);
        installedPackages = getPackageManager().getInstalledPackages(0);
        shareApi = UMShareAPI.get(ScreenShotShareActivityUI.this);

        // initViews must run before init, because init can reach showLoadingState, which uses
        // these view fields and would otherwise find them null.
        initViews();
        init();
    }

    @Override
    public void onDestroy() {
        // Any pending dismiss task is cancelled, then the subclass releases its bus registration,
        // queued messages and bitmaps.
        super.onDestroy();
        if (dismissProgressTimer != null) {
            dismissProgressTimer.cancel();
        }
        releaseResources();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            // The home/up arrow enabled in initViews closes this screen.
            case android.R.id.home:{
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the dialog here means a progress dialog shown for a share does not stay up
        // once this screen is paused.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Message 0 comes from the 15-second timeout armed in the subclass's screenShot. Message 1
     * comes from a failed image load.
     */
    public Handler handler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            Log.i("TVScreenShotActivityNew", "handleMessage");
            Log.i("TVScreenShotActivityNew", msg.toString());
            // showLoadedState re-enables everything and hides the spinner. The image, save and
            // share controls are then turned back off, so only retake remains usable.
            if (msg.what == 0) {
                Log.i("TVScreenShotActivityNew", "msg.hgwhat == 0");
                Toast.makeText(ScreenShotShareActivityUI.this, getResources().getString(R.string.box_screenshot_time_out), Toast.LENGTH_SHORT).show();
                showLoadedState();
                imageView.setClickable(false);
                saveButton.setClickable(false);
                saveButton.setTextColor(0xff888888);
                setShareButtonsEnabled(false);
            }
            // This produces the same final state as the timeout, with the load-failure toast. It
            // is checked with a separate if rather than else, though only one value can match.
            if (msg.what == 1){
                Log.i("TVScreenShotActivityNew", "msg.what == 1");
                Toast.makeText(ScreenShotShareActivityUI.this, getResources().getString(R.string.box_screenshot_picture_save_fail), Toast.LENGTH_SHORT).show();
                showLoadedState();
                imageView.setClickable(false);
                saveButton.setClickable(false);
                saveButton.setTextColor(0xff888888);
                setShareButtonsEnabled(false);
            }

        }
    };


    ///////////the following methods are the concrete sub class needs to be implemented.
    public abstract void init();

    /**
     * onClick calls saveWithFeedback and retakeScreenshot. onDestroy calls releaseResources after
     * cancelling the timer, and init runs last in onCreate.
     */
    public abstract void saveWithFeedback();

    public abstract void retakeScreenshot();

    public abstract void releaseResources();

}
