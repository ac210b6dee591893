/*
 * Edits the user's nickname. The field is filled with the current user name, and a clear button
 * shows only while it holds text. The finish menu item passes the raw text to the presenter
 * without any check here. Results come back through view callbacks: on success the change is
 * logged, the stored login info and the in-memory name are updated, and the page closes; failure,
 * an empty name or a too-long name each show a snackbar.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import unnamed.ActivityHolder;
import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.EditNickNameContract;
import unnamed.EditNickNamePresenter;
import unnamed.LoginInfoStore;
import unnamed.NickNameHelper;

/**
 * 编辑昵称
 */

public class LXEditNickNameActivity extends BaseActivity implements EditNickNameContract.NickNameView {

    public EditNickNameContract.Presenter presenter;
    public EditText nickNameEdit;
    public ImageView clearButton;
    /**
     * Key given to MobclickAgent on resume and pause.
     */
    public static String pageName = "LXEditNickNameActivity";
    public NickNameHelper helper;
    //用户的昵称
    public String nickName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_edit_nickname_activity);
        initView();
        initOnClick();
        // The returned name is used directly; a null would throw at length().
        String userName = MicroEyeshotDataManager.getInstance().getUserName(this);
        // The text watcher is already attached, so a non-empty name shows the clear button. The
        // cursor goes to the end, so "Tom" puts it at 3.
        nickNameEdit.setText(userName);
        nickNameEdit.setSelection(userName.length());
        // the presenter registers itself through setPresenter
        new EditNickNamePresenter(this, this,new ActivityHolder(this));
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        mTitle.setText(R.string.edit_nick_name);
        // Only the up arrow shows; the title text sits in the custom toolbar_title view.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        clearButton = (ImageView) findViewById(R.id.img_clear_nickame);
        nickNameEdit = (EditText) findViewById(R.id.et_input_nickname);
        nickNameEdit.addTextChangedListener(new TextWatcher() {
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
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initOnClick() {
        clearButton.setOnClickListener(clearClickListener);
    }

    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        // Only img_clear_nickame clicks do anything; the others fall to default.
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.img_clear_nickame:
                    clearData();
                    break;
                default:
                    break;
            }
        }
    };

    private void clearData() {
        nickNameEdit.setText("");
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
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
    public void setPresenter(EditNickNameContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_finish:
                String name = nickNameEdit.getText().toString();
                presenter.editNickName(name);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.finish_menu, menu);
        return true;
    }

    @Override
    public void editNickNameSuccess(String name) {
        //数据统计：
        AboutTracker.editInfomation(
                getResources().getString(R.string.umeng_person_edit_name),
                MicroEyeshotDataManager
                        .getInstance().getUserName(this), name, this);

        //友盟统计
        AnalyticsHelper.onEvent(getApplicationContext(),
                "My_Edit_Information",
                "Edit_Type",
                getResources().getString(R.string.umeng_person_edit_name));
        // The stored login info is read back, only its "nickName" entry is replaced, and the map
        // is saved again, so the other entries stay as they were.
        Map<String, String> infoMap = LoginInfoStore.getUserNameAndOpenIdAndSource(this);
        infoMap.put("nickName", name);
        LoginInfoStore.saveLoginInfo(this, infoMap);
        // 保存在内存中
        MicroEyeshotDataManager.getInstance().setUserName(name);
        // 退出当前页面
        finish();
    }

    @Override
    public void editNickNameFail() {
        // The edit field stays open with the text kept so the user can try again.
        showSnackbar(nickNameEdit, R.string.modify_fail);
    }

    @Override
    public void nickNameCantNull() {
        // Shown when the presenter rejects an empty name.
        showSnackbar(nickNameEdit, R.string.nickname_cant_null_tip);
    }

    @Override
    public void nickNameTooLong() {
        // Shown when the presenter rejects a name as too long.
        showSnackbar(nickNameEdit, R.string.nickname_too_long_tip);
    }
}
