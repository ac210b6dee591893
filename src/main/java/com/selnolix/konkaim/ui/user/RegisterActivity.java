/*
 * Registers a new account from a phone number, password and SMS code, then logs that account into
 * the NIMSDK auth service. Getting a code runs requestVerifyCode, then KKCheckMobile, then
 * sendVerifyCode, which starts a once-per-second countdown run by UIHandler and countTimeRunnable
 * that counts down the shared time field. Registering runs attemptRegister, then KKRegister, then
 * registerSuccess, which stores the mobile, accid and token in UserManager, logs in, and on
 * success returns result 200 and finishes. A shared TextWatcher enables the register button only
 * while all three fields are non-empty. initJob must run before any countdown is posted, and
 * cancelJob in onDestroy removes pending ticks.
 */
package com.selnolix.konkaim.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.databinding.ActivityRegisterBinding;
import com.selnolix.konkaim.http.HttpManager;
import com.selnolix.konkaim.http.bean.ResultModel;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.util.NetUtil;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @className: RegisterActivity
 * @description: 注册界面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Set in onCreate from the activity_register layout; every view access in this class goes
     * through it, so no method here may run before onCreate.
     */
    private ActivityRegisterBinding mBinding;

    /**
     * Created in initJob and set to null by cancelJob in onDestroy, so code that can run after
     * destruction has to check it for null.
     */
    private Handler UIHandler;
    /**
     * Points at updateCountdown; the same instance is posted and removed, which is what lets
     * removeCallbacks find pending ticks.
     */
    private Runnable countTimeRunnable;
    /**
     * 发送验证码倒计时时长
     */
    private int time = 60;

    /**
     * 发送验证码前校验手机号
     *
     * @param mobile 手机号码
     */
    private void KKCheckMobile(String mobile) {
        HttpManager.getInstance().checkMobile(mobile)
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResultModel>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResultModel resultModel) {
                        // Server codes: 106 (empty), 108 (invalid) and 107 (already registered)
                        // each show a tip, and only 200 (number free) sends a code. Any other code
                        // does nothing. ResetPwdActivity treats 107 and 200 the other way round.
                        switch (resultModel.getCode()) {
                            case "106":
                                showTip(getString(R.string.mobile_null_tip));
                                break;
                            case "108":
                                showTip(getString(R.string.mobile_incorrect_tip));
                                break;
                            case "107":
                                showTip(getString(R.string.mobile_has_register));
                                break;
                            case "200":
                                sendVerifyCode(mobile);
                                break;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // requestVerifyCode made the button unclickable before this check, so it
                        // is made clickable again here when the stream completes and in onError.
                        mBinding.tvGetVerifyCode.setClickable(true);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.d("【Register】 KKCheck mobile exception:" + e.getLocalizedMessage());
                        mBinding.tvGetVerifyCode.setClickable(true);
                    }
                });
    }

    /**
     * 发送注册请求
     *
     * @param mobile     手机号码
     * @param pwd        密码
     * @param verifyCode 验证码
     */
    private void KKRegister(String mobile, String pwd, String verifyCode) {
        // Disabled before the request so a second tap cannot send a duplicate. Every failure path
        // below enables it again. On success it stays disabled while the NIMSDK login runs, and
        // only a login failure or exception enables it again.
        mBinding.btnRegister.setEnabled(false);
        HttpManager.getInstance().register(mobile, pwd, verifyCode)
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResultModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mBinding.refresh.setRefreshing(true);
                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        // On 200 the spinner keeps running, and registerSuccess stops it once the
                        // login finishes. Any other code shows the server's desc.
                        if ("200".equals(resultModel.getCode())) {
                            registerSuccess(resultModel, mobile);
                        } else {
                            mBinding.btnRegister.setEnabled(true);
                            mBinding.refresh.setRefreshing(false);
                            showTip(resultModel.getDesc());
                            LogUtil.e(resultModel.getCode() + resultModel.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.btnRegister.setEnabled(true);
                        mBinding.refresh.setRefreshing(false);
                        // A network error restores the button and spinner and shows a tip.
                        showTip(getString(R.string.check_network_tip));
                        LogUtil.e("Register failed ,exception : " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes any pending countdown tick, then drops the handler. The null check is on the
     * runnable, which initJob always sets.
     */
    private void cancelJob() {
        if (countTimeRunnable != null) {
            UIHandler.removeCallbacks(countTimeRunnable);
        }
        UIHandler = null;
    }

    private void clearMobile(View v) {
        mBinding.etMobile.setText(null);
    }

    /**
     * 获取短信验证码
     *
     * @param v 视图
     */
    private void requestVerifyCode(View v) {
        // Checks run in this order: empty, length exactly 11 characters, then network. Only the
        // length is checked, not the digits. For example, a 10-character entry gets the
        // incorrect-number tip and sends no request.
        Editable phoneNum = mBinding.etMobile.getText();
        if (TextUtils.isEmpty(phoneNum)) {
            showTip(getString(R.string.mobile_null_tip));
        } else if (phoneNum.toString().length() != 11) {
            showTip(getString(R.string.mobile_incorrect_tip));
        } else if (!NetUtil.isNetworkAvailable(this)) {
            showTip(getString(R.string.check_network_tip));
        } else {
            // Made unclickable before the async check so repeated taps do not start parallel
            // checks. KKCheckMobile's onComplete and onError make it clickable again.
            mBinding.tvGetVerifyCode.setClickable(false);
            KKCheckMobile(phoneNum.toString());
        }
    }

    private void initEvent() {
        mBinding.imgClear.setOnClickListener(this::clearMobile);
        mBinding.tvGetVerifyCode.setOnClickListener(this::requestVerifyCode);
        mBinding.imgEye.setOnClickListener(this::togglePasswordVisibility);
        mBinding.btnRegister.setOnClickListener(this::attemptRegister);
        // A single watcher is shared by all three fields, so any edit re-reads all three. The
        // button is enabled at alpha 1 only if none is empty; otherwise it is disabled at 0.6.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mBinding.etMobile.getText())
                        && !TextUtils.isEmpty(mBinding.etPwd.getText())
                        && !TextUtils.isEmpty(mBinding.etVerifyCode.getText())) {
                    mBinding.btnRegister.setEnabled(true);
                    mBinding.btnRegister.setAlpha(1);
                } else {
                    mBinding.btnRegister.setEnabled(false);
                    mBinding.btnRegister.setAlpha((float) 0.6);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        mBinding.etPwd.addTextChangedListener(watcher);
        mBinding.etMobile.addTextChangedListener(watcher);
        mBinding.etVerifyCode.addTextChangedListener(watcher);
    }

    private void initJob() {
        // The no-argument Handler binds to the calling thread's looper. Because onCreate runs on
        // the main thread, countdown ticks run there too and can update views.
        UIHandler = new Handler();
        countTimeRunnable = this::updateCountdown;
    }

    private void initView() {
        initActionBar(mBinding.getRoot(), getString(R.string.register));
        // Pull-to-refresh is turned off, so the spinner appears only through setRefreshing while a
        // request or login is in flight.
        mBinding.refresh.setEnabled(false);
        mBinding.refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.toolbarBg));
        mBinding.refresh.setProgressViewEndTarget(true, 500);
        // The starting state matches the watcher's branch for empty fields.
        mBinding.btnRegister.setAlpha((float) 0.6);
        mBinding.btnRegister.setEnabled(false);
        SpannableString spannableString = new SpannableString(getString(R.string.loginExtractInfo));
        ClickableSpan userAgreementClick = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Uses the paint's link colour with no underline. The ForegroundColorSpan set on
                // the same range below sets the visible colour to tip_blue.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Opens WebActivity on the user agreement page, passed through the KEY_LOAD_URL
                // extra.
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("KEY_LOAD_URL", "https://account.appvendor.example/m/#/user-agreement/1");
                startActivity(intent);
            }
        };
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Same as the agreement link, but for the privacy policy page.
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("KEY_LOAD_URL", "https://account.appvendor.example/m/#/privacy-policy/1");
                startActivity(intent);
            }
        };
        // The offsets are fixed character indices into loginExtractInfo: 8 to 12 for the agreement
        // and 13 to 15 for the privacy policy, with the end excluded. If that string is edited,
        // these must change, and an index past its length makes setSpan throw
        // IndexOutOfBoundsException.
        spannableString.setSpan(userAgreementClick, 8, 8 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tip_blue)), 8, 8 + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicyClick, 13, 13 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tip_blue)), 13, 13 + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for taps on the ClickableSpans to reach their onClick.
        mBinding.tvRegisterExtraInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvRegisterExtraInfo.setText(spannableString);
    }

    /**
     * 隐藏/显示密码
     *
     * @param v 视图
     */
    private void togglePasswordVisibility(View v) {
        // Compares the exact input-type value. Hidden switches to visible with the eye_close icon;
        // any other value, including visible, goes to hidden with eye_open.
        if (mBinding.etPwd.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            mBinding.etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mBinding.imgEye.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eye_close));
        } else {
            mBinding.etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mBinding.imgEye.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eye_open));
        }
    }

    /**
     * 发送注册请求
     *
     * @param v 视图
     */
    private void attemptRegister(View v) {
        Editable phoneNum = mBinding.etMobile.getText();
        Editable verifyCode = mBinding.etVerifyCode.getText();
        Editable pwd = mBinding.etPwd.getText();
        // Checks run in this order: length exactly 11, password, then network. The verification
        // code is only known to be non-empty through the watcher. For example, "abc12" fails at 5
        // characters and "abc_123" fails on the underscore.
        if (phoneNum.length() != 11) {
            showTip(getString(R.string.mobile_incorrect_tip));
        } else {
            // Allows 6 to 20 ASCII letters or digits only, with anchors on both ends, so matches()
            // needs the whole text to fit.
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,20}$");
            Matcher m = pattern.matcher(pwd);
            if (!m.matches()) {
                showTip(getString(R.string.pwd_incorrect_tip));
            } else {
                if (!NetUtil.isNetworkAvailable(this)) {
                    showTip(getString(R.string.check_network_tip));
                } else {
                    KKRegister(phoneNum.toString(), pwd.toString(), verifyCode.toString());
                }
            }
        }
    }

    /**
     * Shows the current value, then decrements. Starting from 60 the label reads 60 down to 1 over
     * 60 ticks, the first of which runs at once when posted.
     */
    private void updateCountdown() {
        mBinding.tvGetVerifyCode.setText(time + "秒后重新发送");
        // Pre-decrement: when time is 1 the label shows 1, --time makes it 0, and the else branch
        // resets time to 60 and restores the button.
        if (--time > 0) {
            mBinding.tvGetVerifyCode.setClickable(false);
            UIHandler.postDelayed(countTimeRunnable, 1000);
        } else {
            time = 60;
            mBinding.tvGetVerifyCode.setClickable(true);
            mBinding.tvGetVerifyCode.setText(R.string.obtainVerifyCode);
        }
    }

    /**
     * Credentials are saved to UserManager before the login, so they stay stored even if the login
     * fails.
     */
    private void registerSuccess(ResultModel resultModel, String account) {
        LogUtil.d("Mobile " + account + " Register success");
        UserManager.getInstance().setMobile(account);
        UserManager.getInstance().setUserId(resultModel.getAccid());
        UserManager.getInstance().setToken(resultModel.getToken());
        // Logs in with the accid and token that the register response returned.
        LoginInfo info = new LoginInfo(resultModel.getAccid(), resultModel.getToken());
        NIMSDK.getAuthService().login(info)
                .setCallback(new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.d("Nim login success ,user: " + param.getAccount());
                        mBinding.refresh.setRefreshing(false);
                        // Returns result code 200 to the caller and closes registration.
                        setResult(200);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure or exception a log line is written and the activity stays
                        // open with a tip, the spinner stopped and the register button enabled again.
                        LogUtil.d("Nim login fail ,code : " + code);
                        // The tip is a fixed prefix followed by the numeric failure code.
                        showTip("登录失败：" + code);
                        mBinding.refresh.setRefreshing(false);
                        mBinding.btnRegister.setEnabled(true);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.d("Nim login exception ,exception : " + exception.getLocalizedMessage());
                        showTip(getString(R.string.check_network_tip));
                        mBinding.refresh.setRefreshing(false);
                        mBinding.btnRegister.setEnabled(true);
                    }
                });
    }

    /**
     * The "REGISTER" argument tells the server what the SMS code is for. onNext shows the server's
     * desc whatever its code and leaves the countdown running.
     */
    private void sendVerifyCode(String mobile) {
        // The countdown starts before the request; a failed send stops it.
        UIHandler.post(countTimeRunnable);
        HttpManager.getInstance().sendSmsCode(mobile, "REGISTER")
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        showTip(resultModel.getDesc());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Needs the null check because cancelJob may already have cleared the
                        // handler when the activity was destroyed.
                        if (UIHandler != null) {
                            UIHandler.removeCallbacks(countTimeRunnable);
                        }
                        // Resets time so the next countdown starts again from 60.
                        time = 60;
                        mBinding.tvGetVerifyCode.setClickable(true);
                        mBinding.tvGetVerifyCode.setText(R.string.obtainVerifyCode);
                        showTip(getString(R.string.check_network_tip));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before the init methods, which all read it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        // initJob runs first so the handler and runnable exist before initEvent wires any click
        // that can post them.
        initJob();
        initView();
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so updateCountdown does not run against a destroyed activity.
        cancelJob();
    }
}
