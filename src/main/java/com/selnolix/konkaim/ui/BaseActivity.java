/*
 * Base for the app's activities: locks them to portrait, draws content under a transparent status
 * bar, and reports pause and resume to MobclickAgent analytics. Subclasses call an initActionBar
 * overload to wire a custom toolbar title and a navigation icon that finishes the activity.
 * setTitle works only after that call, since it uses the TextView found there. showTip builds one
 * BaseDialog on first use and reuses it for later messages, and onDestroy dismisses it if it is
 * still showing. Two helpers show or hide the soft keyboard.
 */
package com.selnolix.konkaim.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.util.DisplayUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.AppLogUtil;

/**
 * 所有activity的父类
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Null until the first showTip call, then reused; onDestroy checks it for null.
     */
    public BaseDialog tipDialog;
    public Toast mToast;
    /**
     * Set by either initActionBar overload; setTitle throws NullPointerException if called before
     * one of them.
     */
    private TextView titleView;

    private void onNavigationBack(View view) {
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Bound to the tip dialog's confirm button, so tipDialog is non-null whenever this runs.
     */
    private void onConfirmClick(View view) {
        tipDialog.dismiss();
    }

    /**
     * Chooses by API level: 23 and up also sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so status icons
     * draw dark; 21 and 22 do the rest without it; 17 to 20 skip setStatusBarColor, which needs
     * API 21; below 17 nothing changes. It runs from onCreate and from both setContentView
     * overrides, and each run sets the same flags.
     */
    private void toolbarStyleInit() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= 23) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (currentapiVersion >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (currentapiVersion >= 17) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public void hideSoftInput() {
        // getCurrentFocus() is null when no view has focus; the resulting NullPointerException is
        // caught and logged, so the call then does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            AppLogUtil.e(e.toString());
        }
    }

    //home navigation
    public void initActionBar(View rootView, String title) {
        // rootView must hold views with ids toolbar, toolbar_title and ivNavigation; a missing one
        // gives a NullPointerException.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        titleView = rootView.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The ActionBar's own icon and title are hidden, so only the custom title view and the
        // ivNavigation icon show.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // A click finishes the activity; the same id is also handled in onOptionsItemSelected.
        rootView.findViewById(R.id.ivNavigation)
                .setOnClickListener(view -> onNavigationBack(view));
    }

    //close navigation
    public void initActionBar(View rootView, String title, @DrawableRes int resId) {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        titleView = rootView.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        ((ImageView) rootView.findViewById(R.id.ivNavigation)).setImageResource(resId);
        // Finishes the activity just like the other overload; only the icon, resId, differs.
        rootView.findViewById(R.id.ivNavigation)
                .setOnClickListener(view -> onCloseClick(view));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Applied here as well, so an activity that sets its content another way still gets the
        // transparent status bar.
        toolbarStyleInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before the window is torn down avoids a leaked-window error; the isShowing
        // check skips a dialog never shown or already closed.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // finish() is called, and the event still goes on to super, whose return value is
            // passed back.
            case R.id.ivNavigation:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each onResume report below is matched by this onPause report for the same activity.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Focus is enabled first, even on a field made non-focusable, so requestFocus can succeed.
     */
    public void openKeyBoard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard is requested 200 ms later, after focus was requested above. run() executes
        // on the UI thread, as the field and the input method must be used there.
        editText.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) BaseActivity.this.getApplication().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // Flags 0 is a plain show request, without SHOW_IMPLICIT or SHOW_FORCED.
                inputManager.showSoftInput(editText, 0);
                //自动将光标移到输入框文字末尾
                editText.setSelection(editText.getText().length());
            }

        }, 200);
    }

    //设置沉浸式状态栏和图标高亮显示，必须在setContentView（）之前
    @Override
    public void setContentView(int layoutResID) {
        toolbarStyleInit();
        super.setContentView(layoutResID);
    }

    //更改toolbar 标题
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showTip(String content) {
        // The dialog is built with the first content; later calls reuse it and only replace the
        // text below.
        if (tipDialog == null) {
            tipDialog = new BaseDialog.Builder(this).style(R.style.Dialog)
                    .cancelTouchout(true)
                    .view(R.layout.confirm_dialog)
                    .addViewOnclick(R.id.tvConfirm, view -> onConfirmClick(view))
                    .setContent(R.id.tvContent, content)
                    .build();
        }
        // A finishing activity's window may be going away, so nothing is shown then, though the
        // dialog is still created.
        if (!isFinishing()) {
            tipDialog.show();
            ((TextView) tipDialog.findViewById(R.id.tvContent)).setText(content);
            // The width is set after show(), when the dialog's onCreate has already applied its
            // own centre gravity to these same attributes; DisplayUtils.dp2px converts 235 dp to
            // pixels.
            WindowManager.LayoutParams param = tipDialog.getWindow().getAttributes();
            param.width = DisplayUtils.dp2px(this, 235);
            tipDialog.getWindow().setAttributes(param);
        }
    }

    public void showTipByToast(String content) {
        // Creates a new short Toast on every call, apart from the tip dialog.
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same status bar setup as the layout-id overload, run before the content is attached.
        toolbarStyleInit();
        super.setContentView(view, params);
    }
}
