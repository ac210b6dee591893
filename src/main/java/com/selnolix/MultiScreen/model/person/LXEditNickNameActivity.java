/*
 * Lets the user change their nickname on a portrait-only screen. onCreate pre-fills the input with
 * the stored user name, and a text watcher shows the clear icon only while the input has text. The
 * finish menu item passes the typed text to the presenter. The presenter is attached through
 * setPresenter while it is being constructed in onCreate, so it exists before any menu click.
 * Outcomes arrive through the four view callbacks: three show a message on the input, and success
 * records the new name and closes the screen.
 */
package com.selnolix.MultiScreen.model.person;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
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

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import unnamed.ActivityLifecycleHelper;
import unnamed.ActivityViewHelper;
import unnamed.Analytics;
import unnamed.EditNickNameContract;
import unnamed.LoginInfoStore;
import unnamed.NickNamePresenter;
import unnamed.RemoteModeReporter;

public class LXEditNickNameActivity extends BaseActivity implements EditNickNameContract.EditNickNameView{

    /**
     * Key for MobclickAgent page tracking. It holds the simple class name, so onResume and onPause
     * report the same page.
     */
    public static String pageName = LXEditNickNameActivity.class.getSimpleName();
    public EditText nickNameInput;
    public ImageView clearIcon;
    public String nickName;
    public ActivityLifecycleHelper activityHelper;
    /**
     * Assigned only in setPresenter, which the presenter constructor in onCreate triggers. The
     * finish menu item dereferences it.
     */
    public EditNickNameContract.EditNickNamePresenter presenter;

    /**
     * Dispatches on view id. Only the clear icon is given this listener, so the default branch
     * ignores any other view.
     */
    public View.OnClickListener clearClickListener = v -> {
        switch (v.getId()) {
            case R.id.img_clear_nickame:
                clearData();
                break;
            default:
                break;
        }
    };

    private void clearData(){
        nickNameInput.setText("");
    }

    private void initOnClick() {
        clearIcon.setOnClickListener(clearClickListener);
    }

    private void initView() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        title.setText(R.string.edit_nick_name);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        clearIcon = (ImageView) findViewById(R.id.img_clear_nickame);
        nickNameInput = (EditText) findViewById(R.id.et_input_nickname);
        // Keeps the clear icon in step with the input. Typing "a" makes it visible, and deleting
        // back to empty sets it GONE, so it takes no layout space.
        nickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty is true only for null or zero length, so a name of just spaces
                // still shows the icon.
                if (!TextUtils.isEmpty(s)) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_edit_nickname_activity);
        // Must run before initOnClick and the setText below, because it assigns the clearIcon and
        // nickNameInput fields they use.
        initView();
        initOnClick();
        String userName = MicroEyeshotDataManager.getInstance().getUserName(this);
        // This setText fires the watcher, so the clear icon already matches the pre-filled name.
        nickNameInput.setText(userName);
        // Puts the cursor after the last character, so "Tom" gives selection 3. A null user name
        // would throw here.
        nickNameInput.setSelection(userName.length());

        // the presenter registers itself through setPresenter
        new NickNamePresenter(this, this, new ActivityViewHelper(this));
    }

    @Override
    public void onPause() {
        // Pairs with onPageStart in onResume so each visit is closed before the activity pauses.
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu preparation from adding a second finish item.
        menu.clear();
        getMenuInflater().inflate(R.menu.finish_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false, so super never sees the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_finish:
                // Sends the raw input without trimming. The activity shows the result only through
                // the callbacks further down.
                presenter.editNickName(nickNameInput.getText().toString());
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Super still receives the item after the switch has handled it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(EditNickNameContract.EditNickNamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void nickNameTooLong() {
        // Each failure message is anchored to the input field, so the user stays on this screen to
        // retry.
        showMessage(nickNameInput,R.string.nickname_too_long_tip);
    }

    @Override
    public void nickNameCantNull() {
        showMessage(nickNameInput, R.string.nickname_cant_null_tip);
    }

    @Override
    public void editNickNameFail() {
        showMessage(nickNameInput, R.string.modify_fail);
    }

    @Override
    public void editNickNameSuccess(String nickName) {
        // Reports the old name, still read from the data manager, next to the new one. This must
        // come before setUserName below, or both values would be the new name.
        RemoteModeReporter.editInfomation(getResources().getString(R.string.umeng_person_edit_name),
                MicroEyeshotDataManager.getInstance().getUserName(this), nickName, this);
        Analytics.onEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type", getResources().getString(R.string.umeng_person_edit_name));
        // Adds nickName to the existing stored login map and saves it back, so the other stored
        // keys are kept.
        Map<String,String> loginInfo = LoginInfoStore.getUserNameAndOpenIdAndSource(this);
        loginInfo.put("nickName", nickName);
        LoginInfoStore.saveLoginInfo(this, loginInfo);
        // Updates the in-memory name that onCreate and other readers of getUserName use, then
        // closes the screen.
        MicroEyeshotDataManager.getInstance().setUserName(nickName);
        finish();
    }
}
