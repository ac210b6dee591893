/*
 * Collects a username and password for the login media received in the "loginmedia" extra and
 * hands them to the presenter. The media also picks the toolbar title: SELNOLIX_FORUM gets one
 * title, and any other value, including a missing extra, gets the other. A submit comes from the
 * confirm button or from enter key-up in the password field, while text watchers flag a field when
 * it becomes empty. The presenter drives the UI back through login (spinner), showError (hide
 * spinner, then tip) and showSuccess (close).
 */
package com.selnolix.kkmultiScreen.model.person;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.data.source.user.UserDataSource;

import unnamed.LXLoginInputContract;
import unnamed.LXLoginInputPresenter;
import unnamed.ActivityHolder;

public class LXLoginInputActivity extends BaseActivity implements LXLoginInputContract.View {

    public TextInputLayout usernameLayout;
    public TextInputLayout passwordLayout;
    public EditText usernameInput;
    public EditText passwordInput;
    public Button confirmButton;

    public ActionBar actionBar;
    public Dialog progressDialog;
    public Toast toast;

    /**
     * Read from the intent in onCreate and passed unchanged to every presenter.login call. It is
     * null if the extra is absent.
     */
    public UserDataSource.LoginMedia loginMedia;

    public LXLoginInputContract.Presenter presenter;

    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar_login_input);
        TextView textView = (TextView) findViewById(R.id.toolbar_title);

       // Calling equals on the constant means a null loginMedia falls to the else branch instead
       // of throwing.
       if(UserDataSource.LoginMedia.SELNOLIX_FORUM.equals(loginMedia )) {
           textView.setText(R.string.lxinput_login);
       } else {
           textView.setText(R.string.lxinout_pass_login);
       }
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The up arrow's clicks arrive as android.R.id.home in onOptionsItemSelected. The built-in
        // title is hidden because toolbar_title shows the text.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        usernameLayout = (TextInputLayout) findViewById(R.id.username_input_layout);
        passwordLayout = (TextInputLayout) findViewById(R.id.password_input_layout);
        usernameInput = (EditText) findViewById(R.id.et_input_name_lxlogininput);
        passwordInput = (EditText) findViewById(R.id.et_input_pass_lxlogininput);
        confirmButton = (Button) findViewById(R.id.btn_confirm_lxlogininput);
    }

    public void initData() {
        confirmButton.setOnClickListener(confirmClickListener);
        passwordInput.setOnKeyListener(passwordKeyListener);
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Watchers run only on edits, so an error appears only after a field is cleared,
                // not on first display. setErrorEnabled(false) hides the message and drops its
                // reserved space.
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
        passwordInput.addTextChangedListener(new TextWatcher() {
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

    public View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm_lxlogininput:
                    // Sends the raw, untrimmed text with no emptiness check here. Empty input
                    // still reaches presenter.login.
                    presenter.login(loginMedia, usernameInput.getText().toString(), passwordInput.getText().toString());
                    break;
            }
        }
    };

    public View.OnKeyListener passwordKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-up of ENTER submits, so one press calls login once. Returning false still
            // lets the EditText handle the key itself.
            if(event.getAction() == KeyEvent.ACTION_UP
                    && keyCode == KeyEvent.KEYCODE_ENTER){
                presenter.login(loginMedia, usernameInput.getText().toString(), passwordInput.getText().toString());
            }
            return false;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_login_input_activity);
        // This has to be read before initView, which uses loginMedia to choose the title.
        loginMedia = (UserDataSource.LoginMedia) getIntent().getSerializableExtra("loginmedia");
        new LXLoginInputPresenter(this,this ,new ActivityHolder(this));
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:    // 点击返回图标事件
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void closeScreen() {
        finish();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showTip(int tip) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before the Snackbar so the keyboard does not cover it. The
        // window token is taken from whichever view currently has focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        Snackbar.make(confirmButton, getString(tip), BaseTransientBottomBar.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int code) {
        // The spinner started by login is hidden before the tip, so the user can see the message
        // and retry.
        dismissDialog();
        showTip(code);
    }

    @Override
    public void login() {
       showLoading();
    }

    @Override
    public void showSuccess() {
        // Finishing returns to LXLoginActivity, whose onResume finishes it too when the data
        // manager reports a logged-in user.
        closeScreen();
        dismissDialog();
    }

    @Override
    public void setPresenter(LXLoginInputContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showToast(String msg) {
        // Reuses a single Toast, so a later message replaces the text of the current one instead
        // of queueing a new toast.
        if(null != toast) {
            toast.setText(msg);
        } else {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        }
        // Gravity TOP with offsets 10 and 300 places the toast near the top of the screen, shifted
        // 10 px right and 300 px down.
        toast.setGravity(Gravity.TOP, 10, 300);
        toast.show();
    }

    private void showLoading() {
        if(null == progressDialog){
            createProgressDialog();
        }

        // Same lazy create-once logic as the chooser screen. The isShowing check keeps repeated
        // login callbacks from stacking dialogs.
        if(!progressDialog.isShowing()){
            ((ProgressDialog) progressDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ((ProgressDialog) progressDialog).setMessage(getText(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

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
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key-up dismisses the non-cancellable spinner. Returning false leaves the
                // key to the dialog's default handling.
                if(event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

}
