/*
 * Shows a screen of login choices and routes each tap to one of three targets: a presenter login
 * through another installed app, the credential-input screen, or the unified-login screen. Every
 * choice is gated by the privacy-protocol checkbox. The three app-backed choices also require the
 * matching package to be installed, and they show a non-cancellable spinner before calling the
 * presenter. The presenter reports back through the LXLoginContract.View methods here, such as
 * showTip, dismissDialog, bindUnifiedAccount, close and showSuccess. onResume closes the screen
 * once the data manager reports a logged-in user, and onActivityResult forwards results to
 * UMShareAPI.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.source.user.UserDataSource;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.ActivityHolder;
import unnamed.LXLoginContract;
import unnamed.LXLoginPresenter;
import unnamed.Logger;

/**
 * LXLoginActivity展示登录方式,供用户进行选择
 */
public class LXLoginActivity extends BaseActivity implements LXLoginContract.View{

    /**
     * Passed to both MobclickAgent.onPageStart and onPageEnd, so the same string marks the start
     * and end of one page visit.
     */
    public static String pageName = LXLoginActivity.class.getSimpleName();


    /**
     * Compared case-insensitively against installed package names by isPackageInstalled before the
     * matching presenter login is called.
     */
    public static final String QQ_PACKAGE     = "com.tencent.mobileqq";  //QQ包名
    public static final String WECHAT_PACKAGE = "com.tencent.mm";  //微信包名
    public static final String WEIBO_PACKAGE  = "com.sina.weibo";  //微博包名

    /**
     * In this class it is only assigned in setPresenter. Every app-backed click dereferences it,
     * so the presenter must register before the user can tap.
     */
    public LXLoginContract.Presenter presenter;

    //UI
    public ImageView backButton;
    public LinearLayout qqLayout;
    public LinearLayout wechatLayout;
    public LinearLayout sinaLayout;
    public TextView communicateView;
    public TextView passNumberView;
    public TextView unifiedView;

    /**
     * Declared as Dialog but only ever created as a ProgressDialog in createProgressDialog, which
     * is what lets showLoading cast it back.
     */
    public Dialog progressDialog;

    //隐私协议勾选框
    public CheckBox protocolBox;

    /**
     * 初始化UI相关组件到变量
     */
    public void initView() {

        // Must run after setContentView, because findViewById searches the inflated layout.
        // initOnClick and showTip rely on these fields being non-null.
        backButton = findViewById(R.id.img_back_lxlogin);

        qqLayout = findViewById(R.id.layout_qq);
        wechatLayout = findViewById(R.id.layout_wechat);
        sinaLayout = findViewById(R.id.layout_sina);

        communicateView = findViewById(R.id.txt_communication_lxlogin);
        passNumberView = findViewById(R.id.txt_passnumber_lxlogin);
        unifiedView = findViewById(R.id.txt_unified_lxlogin);

        //隐私协议
        TextView ppProtocolTV = findViewById(R.id.protocol_tv);
        // LinkMovementMethod lets links inside the protocol text react to taps instead of being
        // plain text.
        ppProtocolTV.setMovementMethod(LinkMovementMethod.getInstance());
        protocolBox = findViewById(R.id.protocol_box);
    }

    /**
     * 初始化UI控件事件对象
     */
    public void initOnClick() {
        backButton.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        wechatLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);
        communicateView.setOnClickListener(clickListener);
        passNumberView.setOnClickListener(clickListener);
        unifiedView.setOnClickListener(clickListener);
    }

    /**
     * 各View事件对象的点击监听
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back needs no checkbox. For every other entry an unchecked protocolBox only shows
            // the agree tip and does nothing else.
            switch (v.getId()) {
                //1. 返回
                case R.id.img_back_lxlogin:
                    finish();
                    break;

                //2. 跳转到互联网方式快速登录
                case R.id.layout_qq:{
                    // The order is checkbox, then installed package, then spinner, then presenter
                    // call, then analytics event. A missing app shows a tip and never shows the
                    // spinner or calls the presenter.
                    if (protocolBox.isChecked()) {
                        if (isPackageInstalled(QQ_PACKAGE)){
                            showLoading();
                            presenter.loginByQQ();
									/*友盟埋点：QQ登录*/
                            AnalyticsHelper.onEvent(LXLoginActivity.this,"My_Login" ,LXLoginActivity.this.getString(R.string.umeng_person_login_count),
                                    LXLoginActivity.this.getString(R.string.login_qq_method));
                        } else{
                            showTip(R.string.no_qq);
                        }
                    } else {
                        showTip(R.string.agree_login_protocol_tip);
                    }
                    }

                    break;
                case R.id.layout_wechat: {
                    if (protocolBox.isChecked()) {
                        if (isPackageInstalled(WECHAT_PACKAGE)) {
                            showLoading();
                            presenter.loginByWX();
                                    /*友盟埋点：微信登录*/
                            AnalyticsHelper.onEvent(LXLoginActivity.this, "My_Login", LXLoginActivity.this.getString(R.string.umeng_person_login_count),
                                    LXLoginActivity.this.getString(R.string.login_wechat_method));
                        } else {
                            showTip(R.string.no_wx);
                        }
                    } else {
                        showTip(R.string.agree_login_protocol_tip);
                    }
                }
                    break;
                case R.id.layout_sina: {
                    if (protocolBox.isChecked()) {
                        if (isPackageInstalled(WEIBO_PACKAGE)) {
                            showLoading();
                            presenter.loginByWB();
                                    /*友盟埋点：微博登录*/
                            AnalyticsHelper.onEvent(LXLoginActivity.this, "My_Login", LXLoginActivity.this.getString(R.string.umeng_person_login_count),
                                    LXLoginActivity.this.getString(R.string.login_sina_method));
                        } else {
                            showTip(R.string.no_wb);
                        }
                    } else {
                        showTip(R.string.agree_login_protocol_tip);
                    }

                }
                    break;
                case R.id.txt_communication_lxlogin: {
                    if (protocolBox.isChecked()) {
                        // Passes the media so LXLoginInputActivity picks its title and login
                        // media. This screen stays open underneath, and onResume closes it later
                        // once a login has been recorded.
                        startInputAct(UserDataSource.LoginMedia.SELNOLIX_FORUM);
                        AnalyticsHelper.onEvent(LXLoginActivity.this, "My_Login", LXLoginActivity.this.getString(R.string.umeng_person_login_count),
                                LXLoginActivity.this.getString(R.string.lxlogin_selnolix_communicate_number));
                    } else {

                        showTip(R.string.agree_login_protocol_tip);
                    }
                }
                    break;
                case R.id.txt_passnumber_lxlogin:{
                    if(protocolBox.isChecked()) {
                        startInputAct(UserDataSource.LoginMedia.SELNOLIX_PASSPORT);
                        AnalyticsHelper.onEvent(LXLoginActivity.this, "My_Login", LXLoginActivity.this.getString(R.string.umeng_person_login_count),
                                LXLoginActivity.this.getString(R.string.lxlogin_selnolix_pass_number));
                    }else{

                        showTip(R.string.agree_login_protocol_tip);
                    }
                }
                    break;
                case R.id.txt_unified_lxlogin:{
                    if(protocolBox.isChecked()) {
                        Intent intent = new Intent(LXLoginActivity.this, UnifiedLoginActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing UnifiedLoginActivity in the
                        // task is brought forward and the activities above it are cleared, instead
                        // of a second copy being stacked. No userId extra is sent, unlike
                        // bindUnifiedAccount.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        AnalyticsHelper.onEvent(LXLoginActivity.this, "My_Login", LXLoginActivity.this.getString(R.string.umeng_person_login_count),
                                LXLoginActivity.this.getString(R.string.unified_pass_number));
                    }else{

                        showTip(R.string.agree_login_protocol_tip);
                    }
                }
                    break;
            }
        }
    };

    @Override
    public void startInputActivity() {

    }

    @Override
    public void bindUnifiedAccount() {
        // Sends the current user id from the data manager and finishes this screen, so going back
        // from the unified screen skips the chooser.
        Intent intent = new Intent(LXLoginActivity.this, UnifiedLoginActivity.class);
        String userId = MicroEyeshotDataManager.getInstance().getUserid(this);
        intent.putExtra("userId",userId);
        startActivity(intent);
        finish();
    }

    /**
     * 关闭当前界面
     */
    @Override
    public void close() {
        finish();
    }

    @Override
    public void showSuccess() {
        finish();
    }

    @Override
    public void showTip(int tip) {
        // Anchored on qqLayout, which only serves as the view the Snackbar attaches from, so
        // initView must have run first.
        Snackbar.make(qqLayout, getString(tip), BaseTransientBottomBar.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(LXLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The dialog is created lazily once and then reused. The isShowing check makes repeated calls
     * from several taps harmless.
     */
    public void showLoading() {
        if(null == progressDialog){
            createProgressDialog();
        }

        if(!progressDialog.isShowing()){
            ((ProgressDialog) progressDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ((ProgressDialog) progressDialog).setMessage(getText(R.string.loading));
            // Being non-cancellable stops the default back-key cancel, but the key listener set in
            // createProgressDialog still dismisses the dialog on back key-up.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (  progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * 创建Loading界面及点击监听器
     */
    private void createProgressDialog()
    {
        //创建Loading界面
        progressDialog = new ProgressDialog(this,R.style.Mydialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // Dismisses only on ACTION_UP of BACK, so one press closes it once. Returning false leaves
        // the key to the dialog's default handling.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 跳转到账号输入登录界面
     */
    public void startInputAct(UserDataSource.LoginMedia loginMedia) {
        Intent intent = new Intent(LXLoginActivity.this, LXLoginInputActivity.class);
        intent.putExtra("loginmedia", loginMedia);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, so it runs first, even ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_login_activity);
        // The constructed presenter is not stored here. The field is filled only through
        // setPresenter.
        new LXLoginPresenter(this,this ,new ActivityHolder(this));
        initView();
        initOnClick();

        initData();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // This is how the chooser closes after a successful login elsewhere. For example,
        // LXLoginInputActivity succeeds and finishes, this screen resumes, the data manager
        // reports logged in, and the screen finishes.
        if(MicroEyeshotDataManager.getInstance().getLoginOrNot()){
            Logger.object("onResume finish");
            finish();
        }
    }

    public void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    private void initData(){
        new LXLoginPresenter(this, this, new ActivityHolder(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards every activity result to the UMShareAPI instance for the application
            // context when one is returned. Exceptions from this call are caught and ignored.
            UMShareAPI api = UMShareAPI.get( getApplicationContext() ) ;
            if ( null != api ) {
                api.onActivityResult(requestCode, resultCode, data);
            }
        } catch ( Exception e ) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        switch (keyCode) {
            // Back finishes the screen directly and returns false without calling super. Other
            // keys keep the default handling.
            case KeyEvent.KEYCODE_BACK:
                finish();

                return false;
            default:
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断当前设备是否安装了指定应用的包名
     */
    private boolean isPackageInstalled(String packageName){
        // Flags 0 requests basic package info only. The loop returns true on the first
        // case-insensitive name match and false when nothing matches, including for an empty list.
        List<PackageInfo> packages =getPackageManager().getInstalledPackages(0);

        for(int i = 0;i < packages.size(); i++){
            //遍历设备上的应用
            PackageInfo info = packages.get(i);
            if(info.packageName.equalsIgnoreCase(packageName)){
                return true;
            }
        }
        return false;
    }

}
