/*
 * Resets the password of an existing phone account using an SMS code, following the same
 * code-request, countdown and validation flow as RegisterActivity. The server's number check is
 * reversed here: 107 (already registered) sends the code, and 200 shows that no such user exists.
 * A successful reset shows a confirmation dialog with the server's message, and its confirm button
 * dismisses the dialog and closes the activity. UIHandler, countTimeRunnable and time drive the
 * resend countdown, and onDestroy dismisses any open dialog and cancels pending ticks.
 */
package com.selnolix.konkaim.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.databinding.ActivityResetPwdBinding;
import com.selnolix.konkaim.http.HttpManager;
import com.selnolix.konkaim.http.bean.ResultModel;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.BaseDialog;
import com.selnolix.konkaim.util.DisplayUtils;
import com.selnolix.konkaim.util.NetUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @className: ResetPwdActivity
 * @description: 重置密码
 */
public class ResetPwdActivity extends BaseActivity {

    private ActivityResetPwdBinding mBinding;
    private Handler UIHandler;
    private Runnable countTimeRunnable;
    private int time = 60;
    /**
     * Set only after a successful reset. dismissAndFinish and onDestroy read it.
     */
    private BaseDialog customDialog;

    private void KKCheckMobile(String mobile) {
        HttpManager.getInstance().checkMobile(mobile)
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        // 107 means the number has an account, so a code is sent. 200 means it has
                        // none, so the user-not-exist tip is shown. 106 and 108 show input tips,
                        // and any other code does nothing.
                        String code = resultModel.getCode();
                        switch (code) {
                            case "106":
                                showTip(getString(R.string.mobile_null_tip));
                                break;
                            case "108":
                                showTip(getString(R.string.mobile_incorrect_tip));
                                break;
                            case "107":
                                sendVerifyCode(mobile);
                                break;
                            case "200":
                                showTip(getString(R.string.user_not_exist));
                                break;
                        }
                    }

                    // Errors are ignored with no tip. Nothing needs restoring, because
                    // requestVerifyCode does not change the button before this check.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void KKResetPsw(String mobile, String pwd, String verifyCode) {
        HttpManager.getInstance().resetPws(mobile, pwd, verifyCode)
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResultModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Only 200 opens the confirmation dialog. Any other code shows the server's
                    // desc and leaves the form as it was.
                    @Override
                    public void onNext(ResultModel resultModel) {
                        if ("200".equals(resultModel.getCode())) {
                            // The dialog shows the server's desc in tvContent, and its tvConfirm
                            // click runs dismissAndFinish.
                            customDialog = new BaseDialog.Builder(ResetPwdActivity.this)
                                    .style(R.style.Dialog)
                                    .cancelTouchout(false)
                                    .cancelable(false)
                                    .view(R.layout.confirm_dialog)
                                    .addViewOnclick(R.id.tvConfirm, v -> dismissAndFinish(v))
                                    .setContent(R.id.tvContent, resultModel.getDesc())
                                    .build();
                            customDialog.show();
                            // After show(), the window width is set to 235 dp converted to pixels.
                            WindowManager.LayoutParams params = customDialog.getWindow().getAttributes();
                            params.width = DisplayUtils.dp2px(ResetPwdActivity.this, 235.0F);
                            customDialog.getWindow().setAttributes(params);
                        } else {
                            showTip(resultModel.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showTip(getString(R.string.check_network_tip));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void cancelJob() {
        if (countTimeRunnable != null) {
            UIHandler.removeCallbacks(countTimeRunnable);
        }
        UIHandler = null;
    }

    private void clearMobile(View v) {
        // Clearing the text fires the watcher, which disables the complete button.
        mBinding.etMobile.setText("");
    }

    /**
     * Reached only from the dialog's confirm button, so customDialog is already set.
     */
    private void dismissAndFinish(View v) {
        customDialog.dismiss();
        finish();
    }

    /**
     * 隐藏/显示密码
     *
     * @param v 视图
     */
    private void togglePasswordVisibility(View v) {
        // The visible branch sets only the variation flag, without TYPE_CLASS_TEXT. The value then
        // no longer equals the hidden value, so the next tap takes the else branch and hides the
        // password.
        if (mBinding.etPwd.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            mBinding.etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mBinding.imgEye.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eye_close));
        } else {
            mBinding.imgEye.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eye_open));
            mBinding.etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    private void initEvent() {
        mBinding.imgClear.setOnClickListener(this::clearMobile);
        mBinding.imgEye.setOnClickListener(this::togglePasswordVisibility);
        mBinding.tvGetVerifyCode.setOnClickListener(this::requestVerifyCode);
        // Enables btnComplete at alpha 1 only while all three fields are non-empty; otherwise it
        // is disabled at 0.6.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mBinding.etMobile.getText())
                        && !TextUtils.isEmpty(mBinding.etPwd.getText())
                        && !TextUtils.isEmpty(mBinding.etVerifyCode.getText())) {
                    mBinding.btnComplete.setEnabled(true);
                    mBinding.btnComplete.setAlpha(1);
                } else {
                    mBinding.btnComplete.setEnabled(false);
                    mBinding.btnComplete.setAlpha((float) 0.6);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mBinding.etVerifyCode.addTextChangedListener(watcher);
        mBinding.etPwd.addTextChangedListener(watcher);
        mBinding.etMobile.addTextChangedListener(watcher);
        mBinding.btnComplete.setOnClickListener(this::attemptResetPassword);
    }

    private void initJob() {
        // Binds to the looper of the thread running onCreate, so ticks can update views.
        UIHandler = new Handler();
        countTimeRunnable = this::updateCountdown;
    }

    private void initView() {
        initActionBar(mBinding.getRoot(), "忘记密码");
        // Starts disabled, matching the watcher's branch for empty fields.
        mBinding.btnComplete.setEnabled(false);
        mBinding.btnComplete.setAlpha((float) 0.6);
    }

    /**
     * Checks run in the order empty, 11 characters, then network. Unlike registration, the button
     * is not made unclickable here; sendVerifyCode does that.
     */
    private void requestVerifyCode(View v) {
        Editable phoneNum = mBinding.etMobile.getText();
        if (TextUtils.isEmpty(phoneNum)) {
            showTip(getString(R.string.mobile_null_tip));
        } else if (phoneNum.toString().length() != 11) {
            showTip(getString(R.string.mobile_incorrect_tip));
        } else if (!NetUtil.isNetworkAvailable(this)) {
            showTip(getString(R.string.check_network_tip));
        } else {
            KKCheckMobile(phoneNum.toString());
        }
    }

    /**
     * Uses the same rules as registration: 11 characters, a password of 6 to 20 ASCII letters or
     * digits, then network. The code is only known to be non-empty through the watcher.
     */
    private void attemptResetPassword(View v) {
        Editable phoneNum = mBinding.etMobile.getText();
        Editable verifyCode = mBinding.etVerifyCode.getText();
        Editable pwd = mBinding.etPwd.getText();
        if (phoneNum.length() != 11) {
            showTip(getString(R.string.mobile_incorrect_tip));
        } else {
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,20}$");
            Matcher m = pattern.matcher(pwd);
            if (!m.matches()) {
                showTip(getString(R.string.pwd_incorrect_tip));
            } else {
                if (!NetUtil.isNetworkAvailable(this)) {
                    showTip(getString(R.string.check_network_tip));
                } else {
                    KKResetPsw(phoneNum.toString(), pwd.toString(), verifyCode.toString());
                }
            }
        }
    }

    /**
     * Shows time and then decrements it, so the label runs from 60 down to 1. When time reaches 0
     * it resets to 60 and the button becomes clickable again with the retry label.
     */
    private void updateCountdown() {
        mBinding.tvGetVerifyCode.setText(time + "秒后重新发送");
        if (--time > 0) {
            UIHandler.postDelayed(countTimeRunnable, 1000);
        } else {
            time = 60;
            mBinding.tvGetVerifyCode.setClickable(true);
            mBinding.tvGetVerifyCode.setText("重新获取验证码");
        }
    }

    /**
     * The "RESETPSW" argument tells the server this SMS code is for a password reset.
     */
    private void sendVerifyCode(String mobile) {
        // Disabled before the countdown starts. The countdown's final tick or a failed send re-enables it.
        mBinding.tvGetVerifyCode.setClickable(false);
        UIHandler.post(countTimeRunnable);
        HttpManager.getInstance().sendSmsCode(mobile, "RESETPSW")
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        // Shows the server's desc whatever its code. The countdown keeps running.
                        showTip(resultModel.getDesc());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The handler may already be null if cancelJob ran in onDestroy.
                        if (UIHandler != null) {
                            UIHandler.removeCallbacks(countTimeRunnable);
                        }
                        time = 60;
                        mBinding.tvGetVerifyCode.setClickable(true);
                        mBinding.tvGetVerifyCode.setText("重新获取验证码");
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
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_reset_pwd);
        // initJob runs before initEvent so the handler exists before any click can post to it.
        initJob();
        initView();
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, then stops pending countdown ticks.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        cancelJob();
    }
}
