/*
 * Presents the login method picker: three third-party app logins, two account-type entries that
 * open the input page, and a unified login entry, each gated by the protocol checkbox. onCreate
 * creates the presenter, finds the views, then attaches one shared click listener. The presenter
 * reaches this page through setPresenter and the LoginView callbacks (showTip, dismissDialog,
 * showSuccess, close). Third-party taps show a spinner dialog before calling the presenter, and
 * the social SDK gets its callback through onActivityResult. Each visit is reported to the
 * analytics page tracker, and onResume closes the page once the data manager reports a logged-in
 * user.
 */
package com.selnolix.MultiScreen.model.person;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.source.user.UserDataSource;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import unnamed.ActivityViewHelper;
import unnamed.Analytics;
import unnamed.Logger;
import unnamed.LoginContract;
import unnamed.LoginPresenter;

/**
 * 功能描述：登录方式选择页
 */
public class LXLoginActivity extends BaseActivity implements LoginContract.LoginView {

    /**
     * Page key for the analytics page tracker; onPause and onResume pass the same string so each
     * onPageStart pairs with its onPageEnd.
     */
    public static String pageName = "LXLoginActivity";

    /**
     * Written only by setPresenter; the three third-party click cases call into it, so it must be
     * set before those taps arrive.
     */
    public LoginContract.Presenter presenter;
    /**
     * Created lazily by showLoading and reused across taps; null until the first third-party login
     * attempt.
     */
    public Dialog progressDialog;
    public ImageView backImage;//回退按钮
    public LinearLayout qqLayout;//QQ登陆布局
    public LinearLayout wechatLayout;//微信登陆布局
    public LinearLayout sinaLayout;//新浪登陆布局
    public TextView communicationText;//交流号登录
    public TextView passNumberText;//通行证号登录
    public TextView unifiedText;//统一通行证登录
    /**
     * Consent box; every login case in clickListener stops with a tip while it is unchecked.
     */
    public CheckBox protocolBox;

    /**
     * Package names that hasInstalledPackage checks before the matching presenter login is
     * started.
     */
    public static final String qqPackageName = "com.tencent.mobileqq";
    public static final String wechatPackageName = "com.tencent.mm";
    public static final String weiboPackageName = "com.sina.weibo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //关闭标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before any content is set, so it stays ahead of
        // setContentView below.
        super.onCreate(savedInstanceState);
        //锁定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //设置布局文件
        setContentView(R.layout.lx_login_activity);

        new LoginPresenter(this, this, new ActivityViewHelper(this));
        // initView must run before initOnClick, since the listeners are attached to the views it
        // looks up; in the other order each setOnClickListener call would hit a null field.
        initView();
        initOnClick();
        initData();
    }

    @Override
    public void startInputActivity() {

    }

    @Override
    public void showTip(int id) {
        // Anchors the Snackbar to qqLayout, so this works only after initView has filled that
        // field.
        Snackbar.make(qqLayout, getString(id), Snackbar.LENGTH_SHORT).show();
    }

    public void initView() {
        backImage = (ImageView) findViewById(R.id.img_back_lxlogin);
        qqLayout = (LinearLayout) findViewById(R.id.layout_qq);
        wechatLayout = (LinearLayout) findViewById(R.id.layout_wechat);
        sinaLayout = (LinearLayout) findViewById(R.id.layout_sina);
        communicationText = (TextView) findViewById(R.id.txt_communication_lxlogin);
        passNumberText = (TextView) findViewById(R.id.txt_passnumber_lxlogin);
        unifiedText = (TextView) findViewById(R.id.txt_unified_lxlogin);
        protocolBox = (CheckBox) findViewById(R.id.protocol_box);
        TextView tv = (TextView) findViewById(R.id.protocol_tv);
        // LinkMovementMethod makes link spans in the protocol text tappable; without it they
        // render but do not respond to touch.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the spinner dialog once. Touches outside do not close it, and although showLoading
     * turns off cancel, this key listener still dismisses it when the back key is released;
     * returning false leaves the event to default handling.
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.Mydialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        });
    }

    private void initData(){
        new LoginPresenter(this,this,new ActivityViewHelper(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page directly and reports the key as unhandled instead of passing it to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void initOnClick() {
        backImage.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        wechatLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);
        communicationText.setOnClickListener(clickListener);
        passNumberText.setOnClickListener(clickListener);
        unifiedText.setOnClickListener(clickListener);
    }

    /**
     * Creates the dialog on first use, then configures and shows it only if it is not already
     * visible, so a second tap while loading leaves the current dialog as it is.
     */
    public void showLoading() {
        if (progressDialog == null) {
            createProgressDialog();
        }

        if (!progressDialog.isShowing()) {
            ((ProgressDialog) progressDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ((ProgressDialog) progressDialog).setMessage(getText(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void showSuccess() {
        finish();
    }

    @Override
    public void dismissDialog() {
        // The null check covers the case where no third-party login was started and the dialog was
        // never created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Passes the chosen media as a Serializable extra under "loginmedia", the key
     * LXLoginInputActivity reads back in onCreate.
     */
    public void startInputAct(UserDataSource.LoginMedia loginMedia) {
        Intent intent = new Intent(this, LXLoginInputActivity.class);
        intent.putExtra("loginmedia", loginMedia);
        startActivity(intent);
    }

    /**
     * Shared handler dispatched by view id. Each login case checks the protocol box first and uses
     * break to leave the switch with only a tip when it is unchecked. Otherwise it either starts
     * the presenter flow or opens another page, then logs a "My_Login" analytics event whose last
     * argument names the chosen method.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back_lxlogin://后退按钮
                    finish();
                    break;
                case R.id.layout_qq://qq登录
                    if (!protocolBox.isChecked()) {//未勾选协议
                        showTip(R.string.agree_login_protocol_tip);
                        break;
                    }

                    // Social login proceeds only if the package in qqPackageName is installed; the
                    // spinner is shown before the presenter call so it is up while the login runs.
                    if (hasInstalledPackage(qqPackageName)) {
                        showLoading();
                        presenter.loginByQQ();
                        Analytics.onEvent(LXLoginActivity.this, "My_Login",
                                getString(R.string.umeng_person_login_count),
                                getString(R.string.login_qq_method));
                    } else {
                        showTip(R.string.no_qq);
                    }
                    break;
                case R.id.layout_sina://新浪微博登陆
                    if (!protocolBox.isChecked()) {//未勾选协议
                        showTip(R.string.agree_login_protocol_tip);
                        break;
                    }
                    if (hasInstalledPackage(weiboPackageName)) {
                        showLoading();
                        presenter.loginByWB();
                        Analytics.onEvent(LXLoginActivity.this, "My_Login",
                                getString(R.string.umeng_person_login_count),
                                getString(R.string.login_sina_method));
                    } else {
                        showTip(R.string.no_wb);
                    }
                    break;
                case R.id.layout_wechat://微信登录
                    if (!protocolBox.isChecked()) {//未勾选协议
                        showTip(R.string.agree_login_protocol_tip);
                        break;
                    }
                    if (hasInstalledPackage(wechatPackageName)) {
                        showLoading();
                        presenter.loginByWX();
                        Analytics.onEvent(LXLoginActivity.this, "My_Login",
                                getString(R.string.umeng_person_login_count),
                                getString(R.string.login_wechat_method));
                    } else {
                        showTip(R.string.no_wx);
                    }
                    break;
                case R.id.txt_communication_lxlogin://交流号登录
                    if (!protocolBox.isChecked()) {//未勾选协议
                        showTip(R.string.agree_login_protocol_tip);
                        break;
                    }
                    // Account logins skip the spinner and go straight to the input page, carrying
                    // the media type that selects its title and login path.
                    startInputAct(UserDataSource.LoginMedia.SELNOLIX_FORUM);
                    Analytics.onEvent(LXLoginActivity.this, "My_Login",
                            getString(R.string.umeng_person_login_count),
                            getString(R.string.lxlogin_selnolix_communicate_number));
                    break;
                case R.id.txt_passnumber_lxlogin://通行证号登录
                    if (!protocolBox.isChecked()) {//未勾选协议
                        showTip(R.string.agree_login_protocol_tip);
                        break;
                    }
                    startInputAct(UserDataSource.LoginMedia.SELNOLIX_PASSPORT);
                    Analytics.onEvent(LXLoginActivity.this, "My_Login",
                            getString(R.string.umeng_person_login_count),
                            getString(R.string.lxlogin_selnolix_pass_number));
                    break;
                case R.id.txt_unified_lxlogin:
                    if (!protocolBox.isChecked()) {//未勾选协议
                        showTip(R.string.agree_login_protocol_tip);
                        break;
                    }
                    Intent intent = new Intent(LXLoginActivity.this, UnifiedLoginActivity.class);
                    // CLEAR_TOP removes any activities above an existing UnifiedLoginActivity in
                    // the task instead of stacking a second copy on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Analytics.onEvent(LXLoginActivity.this, "My_Login",
                            getString(R.string.umeng_person_login_count),
                            getString(R.string.unified_pass_number));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the social share SDK, which completes third-party authorization
        // from it; any exception thrown there is caught so result handling does not end the page.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI mShareAPI = UMShareAPI.get(this.getApplicationContext());
            if (mShareAPI != null) {
                mShareAPI.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void close() {
        finish();
    }

    // 遍历包名
    private boolean hasInstalledPackage(String packageName) {
        // Linear, case-insensitive scan of the installed-package list; it returns false when the
        // list is empty or no name matches. For example, "com.tencent.mm" returns true only when
        // an entry with that package name appears in the list.
        PackageManager pm = getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

        int count = packageInfos.size();

        for (int i = 0; i < count; i++) {
            String pn = packageInfos.get(i).packageName;
            if (pn.equalsIgnoreCase(packageName)) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // Checked on every resume, including the return from a third-party login or the input
        // page, so the picker closes itself once a login is recorded.
        if (MicroEyeshotDataManager.getInstance().getLoginOrNot()) {
            //已登录则关闭登录页
            Logger.object("onResume finish");
            finish();
        }
    }
}
