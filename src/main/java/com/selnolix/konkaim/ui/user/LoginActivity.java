/*
 * Signs the user in with a mobile number and password. KKLogin checks the fields, then calls the
 * app's HTTP login. A "200" reply hands the returned accid and token to nimLogin, which logs in to
 * NIM, saves the session in UserManager and registers dataSyncObserver. When NIM reports
 * SYNC_COMPLETED, the activity opens HomeActivity and finishes. The refresh spinner stays on from
 * the HTTP request until that sync completes or a step fails. A successful registration result
 * instead leads to CompleteNickNameActivity.
 */
package com.selnolix.konkaim.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.Application;
import com.selnolix.konkaim.R;
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.databinding.ActivityLoginBinding;
import com.selnolix.konkaim.http.HttpManager;
import com.selnolix.konkaim.http.bean.ResultModel;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.home.activity.HomeActivity;
import com.selnolix.konkaim.util.NetUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import io.reactivex.disposables.Disposable;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    private ActivityLoginBinding mBinding;
    /**
     * Used to launch RegisterActivity, and checked in onActivityResult so that only that
     * activity's result can lead to the nickname page.
     */
    private final static int REGISTER_REQUEST_CODE = 0x24d;//请求码
    /**
     * Result code onActivityResult expects from the register screen to count as a successful
     * registration.
     */
    public static final int RESULT_SUCCESS_CODE = 200;//返回结果码

    private void KKLogin() {
        String mobile = mBinding.etMobile.getText().toString();
        String password = mBinding.etPwd.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showTip(getString(R.string.mobile_null_tip));
            return;
        }
        // The number must be exactly 11 characters. Content is not checked, so 10 or 12 characters
        // are rejected and any 11 pass.
        if (mobile.length() != 11) {
            showTip(getString(R.string.mobile_incorrect_tip));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showTip(getString(R.string.pwd_null_tip));
            return;
        }

        if (!NetUtil.isNetworkAvailable(this)) {
            showTip(getString(R.string.check_network_tip));
            return;
        }

        // Disabled while the request is in flight, so a second tap cannot send a parallel login.
        // onError and onComplete enable it again.
        mBinding.loginBtn.setEnabled(false);

        HttpManager.getInstance().login(mobile, password)
                .compose(bindToLifecycle())
                .subscribe(new io.reactivex.Observer<ResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //开始加载
                        mBinding.refresh.setRefreshing(true);
                    }

                    @Override
                    public void onNext(ResultModel model) {
                        // The code is compared as the string "200". On success the spinner is left
                        // running, because nimLogin or the sync observer turns it off later.
                        if ("200".equals(model.getCode())) {
                            nimLogin(model.getAccid(), model.getToken(), mobile);
                        } else {
                            showTip(model.getDesc());
                            mBinding.refresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showTip(getString(R.string.check_network_tip));

                        mBinding.loginBtn.setEnabled(true);
                        //结束加载
                        mBinding.refresh.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        // This runs after onNext even on success, so the button is enabled again
                        // while NIM login and sync are still in progress.
                        mBinding.loginBtn.setEnabled(true);
                    }
                });
    }

    //数据同步监听
    private Observer<LoginSyncStatus> dataSyncObserver = new Observer<LoginSyncStatus>() {

        // Passed to observeLoginSyncDataStatus with true after a NIM login succeeds, and with
        // false in onDestroy. The same instance is needed in both calls so the unregister matches
        // the register.
        @Override
        public void onEvent(LoginSyncStatus status) {
            onSyncStatusChanged(status);
        }
    };

    /**
     * BEGIN_SYNC is only logged. Only SYNC_COMPLETED stops the spinner and moves on to
     * HomeActivity.
     */
    private void onSyncStatusChanged(LoginSyncStatus status) {
        if (status == LoginSyncStatus.BEGIN_SYNC) {
            LogUtil.d(TAG, "Data Sync Begin");
        } else if (status == LoginSyncStatus.SYNC_COMPLETED) {
            LogUtil.d(TAG, "Data Sync Finish");
            mBinding.refresh.setRefreshing(false);
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so other results, such as a cancelled register screen, leave the
        // user on the login page.
        if (resultCode == RESULT_SUCCESS_CODE && requestCode == REGISTER_REQUEST_CODE) {//注册成功
            Intent intent = new Intent(LoginActivity.this, CompleteNickNameActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initListener() {
        mBinding.imgEye.setOnClickListener(this);
        mBinding.loginBtn.setOnClickListener(this);
        mBinding.imgClear.setOnClickListener(this);
        mBinding.forgetPwd.setOnClickListener(this);
        mBinding.registerAccount.setOnClickListener(this);
        mBinding.tvLoginExtractInfo.setOnClickListener(this);

        // One watcher is shared by both fields, so editing either one re-checks both. The button
        // is enabled at full opacity only when both fields are non-empty, and is otherwise
        // disabled at 0.6.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable pwd = mBinding.etPwd.getText(); // 密码框的内容
                Editable mobile = mBinding.etMobile.getText();

                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pwd)) {//手机号码和密码框都不为空
                    mBinding.loginBtn.setEnabled(true);
                    mBinding.loginBtn.setAlpha(1.0f);
                } else {
                    mBinding.loginBtn.setEnabled(false);
                    mBinding.loginBtn.setAlpha(0.6f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mBinding.etPwd.addTextChangedListener(textWatcher);
        mBinding.etMobile.addTextChangedListener(textWatcher);
    }

    private void initView() {
        // The layout is used only as a progress spinner and is turned on by code, so
        // pull-to-refresh is disabled.
        mBinding.refresh.setEnabled(false);
        mBinding.refresh.setProgressViewEndTarget(true, 500);
        mBinding.refresh.setColorSchemeColors(ContextCompat.getColor(LoginActivity.this, R.color.toolbarBg));

        //默认是不可点击的
        mBinding.loginBtn.setAlpha(0.6f);
        mBinding.loginBtn.setEnabled(false);

        // Two ranges of the loginExtractInfo text become tappable links that open WebActivity with
        // different agreement pages.
        SpannableString sp = new SpannableString(getString(R.string.loginExtractInfo));

        ClickableSpan agreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("KEY_LOAD_URL", "https://account.appvendor.example/m/#/agreement?type=1");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Uses the paint's own link color and drops the underline, so the link looks like
                // colored text.
                ds.setColor(ds.linkColor);// 设置文字颜色
                ds.setUnderlineText(false);// 去掉下划线
            }
        };

        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("KEY_LOAD_URL", "https://account.appvendor.example/m/#/agreement?type=2");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);// 设置文字颜色
                ds.setUnderlineText(false);// 去掉下划线
            }
        };
        // Offsets are character indices into loginExtractInfo, end exclusive: 6–10 covers
        // characters 6, 7, 8 and 9. If the string resource changes length or wording, these ranges
        // must move with it. A color span over the same range sets the text to tip_blue.
        sp.setSpan(agreement, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tip_blue)), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(privacy, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tip_blue)), 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without this movement method the ClickableSpans would not respond to taps.
        mBinding.tvLoginExtractInfo.setMovementMethod(LinkMovementMethod.getInstance());

        mBinding.tvLoginExtractInfo.setText(sp);

    }

    //云信登录
    private void nimLogin(String accid, String token, String mobile) {
        // 登录请求参数：Account ID, Token
        LoginInfo info = new LoginInfo(accid, token);
        NIMSDK.getAuthService().login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.d("网易云信登录成功");
                UserManager.getInstance().setMobile(mobile);
                UserManager.getInstance().setToken(param.getToken());
                UserManager.getInstance().setUserId(param.getAccount());
                // The sync observer is registered only after a successful login, so a failed login
                // never opens HomeActivity.
                NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(dataSyncObserver, true);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "NIM login failed: " + code);
                showTip("登录失败：" + code);
                // When NIM login fails, the HTTP step's onComplete has already enabled the button,
                // so stopping the spinner is enough for the user to retry.
                mBinding.refresh.setRefreshing(false);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d(TAG, "NIM login exception: " + exception);
                showTip(getString(R.string.check_network_tip));
                mBinding.refresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // NIM_Logout runs before any view is set up, each time this screen is created.
        UserManager.getInstance().NIM_Logout();
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, including when returning from register or reset-password
        // screens.
        Application.ManualLogin = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(dataSyncObserver, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                // Login goes ahead only when the agreement view is checked. Otherwise only a toast
                // is shown.
                if (mBinding.tvLoginExtractInfo.isChecked()) {
                    UMengEvent.userLogin();
                    KKLogin();
                } else {
                    showTipByToast(getString(R.string.agree_login_protocol_tip));
                }
                break;
            case R.id.forgetPwd:
                UMengEvent.userForgetPwd();
                Intent resetIt = new Intent(LoginActivity.this, ResetPwdActivity.class);
                startActivity(resetIt);
                break;
            case R.id.registerAccount:
                UMengEvent.userRegister();
                Intent registerIt = new Intent(LoginActivity.this, RegisterActivity.class);
                // Started for a result so that onActivityResult can react to a successful
                // registration.
                startActivityForResult(registerIt, REGISTER_REQUEST_CODE);
                break;
            case R.id.imgClear:
                // Clearing the mobile field fires the shared text watcher, which disables the
                // login button again.
                mBinding.etMobile.setText("");
                break;
            case R.id.imgEye:
                // Hidden state means exactly TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD. Any
                // other input type, including the visible-password type set in the first branch,
                // goes to the else branch and is restored to hidden. So taps switch between the
                // two states, starting from whichever one the layout sets.
                if (mBinding.etPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mBinding.etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mBinding.imgEye.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.eye_close));
                } else {
                    mBinding.imgEye.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.eye_open));
                    mBinding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
    }
}
