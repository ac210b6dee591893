/*
 * Edits the profile introduction. The field is filled from MicroEyeshotDataManager, and a clear
 * button shows only while the field holds text. The finish menu item rejects empty input and
 * otherwise passes the text to the presenter, which onCreate creates before the views are bound.
 * The presenter reports back through editSuccess, which logs analytics and closes the page, or
 * through editFail, which shows a tip and keeps the page open.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import unnamed.ActivityHolder;
import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.EditIntroductionContract;
import unnamed.EditIntroductionPresenter;

/**
 * 编辑简介
 */

public class LXEditIntroductionActivity extends BaseActivity implements EditIntroductionContract.IntroductionView {

    /**
     * Key given to MobclickAgent on resume and pause.
     */
    public static String pageName = "LXEditIntroductionActivity";
    public EditIntroductionContract.Presenter presenter;
    public TextView titleView;
    public EditText introEditText; // 编辑简介的EditText
    public ImageView clearButton; // 清除按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_edit_introduction_activity);
        // the presenter registers itself through setPresenter
        new EditIntroductionPresenter(this, this, new ActivityHolder(this));
        // initData must follow initView because it writes into introEditText.
        initView();
        initOnClick();
        initData();
    }

    /**
     * 初始化view
     */
    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(getString(R.string.modify_brief_introduction));
        setSupportActionBar(toolbar);
        // The built-in title is hidden and the text shows in the custom toolbar_title view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        introEditText = (EditText) findViewById(R.id.et_input_introduction);
        clearButton = (ImageView) findViewById(R.id.img_clear_introduction);

        // 为了显示光标
        introEditText.performClick();
        // 给EditText添加监听事件
        introEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable charSequence) {

            }
        });
    }

    /**
     * 初始化点击事件
     */
    public void initOnClick() {
        clearButton.setOnClickListener(clearClickListener);
    }

    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        // Only clicks from img_clear_introduction do anything; setting "" hides the button through
        // the watcher.
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.img_clear_introduction:
                    // 清除数据
                    introEditText.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    private void initData() {
        // A null or empty stored introduction leaves the field blank. Otherwise the cursor moves
        // to the end, so "hello" puts it at 5.
        String introduction = MicroEyeshotDataManager.getInstance().getIntroduction();
        if (!TextUtils.isEmpty(introduction)) {
            introEditText.setText(introduction);
            introEditText.setSelection(introduction.length());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page without saving the edit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setPresenter(EditIntroductionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.finish_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_finish:
                // 上传简介
                uploadIntroduction();

                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 上传简介
     */
    public void uploadIntroduction() {
        // getText().toString() gives a string, so only length 0 is rejected. Whitespace such as "
        // " has length 2 and goes to the presenter.
        String introduction = introEditText.getText().toString();
        if (introduction == null || introduction.length() == 0) {
            showTip(R.string.lx_introduce_tips);
            return;
        }
        presenter.editIntroduction(introduction);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    @Override
    public void editFail() {
        showTip(R.string.modify_fail);
    }

    @Override
    public void editSuccess() {
        showTip(R.string.modify_success);
        // 友盟统计
        AnalyticsHelper.onEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type", getResources().getString(R.string.umeng_person_edit_introduce));
        // 统计上报
        AboutTracker.editInfomation(getResources().getString(R.string.umeng_person_edit_introduce), MicroEyeshotDataManager.getInstance().getIntroduction(), "", this);
        finish();
    }

    /**
     * snackBar弹出一些信息
     *
     * @param tips
     */
    private void showTip(@StringRes int tips) {
        Snackbar.make(titleView, tips, Snackbar.LENGTH_SHORT).show();
    }
}
