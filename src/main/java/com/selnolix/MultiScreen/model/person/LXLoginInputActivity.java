/*
 * Collects a user name and password for the account type chosen on the picker page and hands them
 * to the presenter. onCreate reads the media type from the intent, creates the presenter, builds
 * the toolbar and fields, then attaches listeners; initView must run before initData because the
 * listeners use the fields it fills. Either the login button or releasing Enter in the password
 * field calls presenter.login with the current text. The presenter answers through the InputView
 * callbacks: login shows the spinner, showError hides it and shows a Snackbar, and showSuccess
 * closes the page.
 */
package com.selnolix.MultiScreen.model.person;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.data.source.user.UserDataSource.LoginMedia;

import unnamed.ActivityViewHelper;
import unnamed.LoginInputContract;
import unnamed.LoginInputPresenter;

/**
 * 功能描述：账号密码输入登录页
 */
public class LXLoginInputActivity extends BaseActivity implements LoginInputContract.InputView {

    /**
     * Written only by setPresenter; both the click listener and the key listener call into it.
     */
    public LoginInputContract.Presenter presenter;
    public ActionBar actionBar;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public TextInputLayout usernameLayout;
    public TextInputLayout passwordLayout;
    public Button loginButton;
    public Toast toast;
    public Dialog progressDialog;
    /**
     * Null when the intent carries no "loginmedia" extra; it is passed as is to presenter.login.
     */
    public LoginMedia loginMedia;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_login_input_activity);

        // Reads the same key that LXLoginActivity.startInputAct writes.
        loginMedia = (LoginMedia) getIntent().getSerializableExtra("loginmedia");
        /*创建Presenter，view为Activity本身*/
        new LoginInputPresenter(this, this, new ActivityViewHelper(this));
        initView();
        initData();
    }

    /**
     * 界面UI
     */
    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login_input);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        // Constant-first equals tolerates null: SELNOLIX_FORUM gets the forum title, while
        // SELNOLIX_PASSPORT or a missing extra both get the passport title.
        if (LoginMedia.SELNOLIX_FORUM.equals(loginMedia)) {
            toolbarTitle.setText(R.string.lxinput_login);
        } else {
            toolbarTitle.setText(R.string.lxinout_pass_login);
        }
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // Shows the up arrow but hides the default title and icon, since toolbarTitle carries the
        // text; the arrow arrives as android.R.id.home in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        usernameLayout = (TextInputLayout) findViewById(R.id.username_input_layout);
        passwordLayout = (TextInputLayout) findViewById(R.id.password_input_layout);
        usernameEdit = (EditText) findViewById(R.id.et_input_name_lxlogininput);
        passwordEdit = (EditText) findViewById(R.id.et_input_pass_lxlogininput);
        loginButton = (Button) findViewById(R.id.btn_confirm_lxlogininput);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        loginButton.setOnClickListener(clickListener);
        passwordEdit.setOnKeyListener(keyListener);
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only when the text changes, so an untouched field shows no error. Deleting
                // the last character sets the error, and typing again disables the error slot so
                // its space is freed.
                if (TextUtils.isEmpty(s)) {
                    usernameLayout.setError(getResources().getString(R.string.empty_user_name));
                } else {
                    usernameLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    passwordLayout.setError(getResources().getString(R.string.empty_pass_word));
                } else {
                    passwordLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm_lxlogininput:
                    /** 用户登陆点击操作，使用presenter来实现 */
                    presenter.login(loginMedia, usernameEdit.getText().toString(), passwordEdit.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };

    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acting only on ACTION_UP makes one Enter press trigger a single login instead of one
            // call for key down and one for key up; returning false lets the key event continue to
            // the field.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                presenter.login(loginMedia, usernameEdit.getText().toString(), passwordEdit.getText().toString());
            }

            return false;
        }
    };

    /**
     * 创建登陆dialog
     */
    private void createProgressDialog() {
        // Built once and reused; outside touches are ignored and, although showLoadingDialog
        // disables cancel, releasing back still dismisses it through this listener.
        progressDialog = new ProgressDialog(this, R.style.Mydialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        });
    }

    /**
     * 显示登陆dialog
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            createProgressDialog();
        }

        // Skips reconfiguration when the dialog is already visible, so a second login call during
        // a request keeps the same dialog.
        if (!progressDialog.isShowing()) {
            ((ProgressDialog) progressDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ((ProgressDialog) progressDialog).setMessage(getText(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * 关闭登陆dialog
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 展示登陆错误信息
     */
    @Override
    public void showError(int msg) {
        // Dismissing first clears the spinner before the error Snackbar appears.
        dismissDialog();
        showTip(msg);
    }

    @Override
    public void login() {
        // Only shows the spinner; the credentials themselves are sent by presenter.login.
        showLoadingDialog();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page and reports the key as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭登陆界面
     */
    private void finishActivity() {
        finish();
    }

    /**
     * 显示toast提示
     */
    private void showToast(String warnning) {
        if (toast != null) {
            toast.setText(warnning);
        } else {
            toast = Toast.makeText(this, warnning, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.TOP, 10, 300);
        toast.show();
    }

    @Override
    public void showSuccess() {
        // finish only schedules teardown, so the dismiss that follows still reaches the live
        // dialog.
        finishActivity();
        dismissDialog();
    }

    @Override
    public void setPresenter(LoginInputContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTip(int id) {
        // Hides the soft keyboard from the focused view first, so the keyboard does not cover the
        // Snackbar anchored to loginButton.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏输入法
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        Snackbar.make(loginButton, getString(id), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // 处理ToolbarMenu事件
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
