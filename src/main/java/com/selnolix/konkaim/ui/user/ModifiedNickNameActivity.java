/*
 * Lets the user rename their NIM profile. onCreate makes room for the status bar in the toolbar,
 * reads the current name into the field, wires the save and back buttons, and opens the keyboard.
 * A save passes the blank and 15-character checks, then sends the Name field to UserService. Only
 * a 200 result posts the NICKNAME event, shows a toast and closes the page.
 */
package com.selnolix.konkaim.ui.user;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.databinding.ActivityModifiedNicknameBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.util.MaxTextLengthFilter;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the current user's nickname. On success it posts a NICKNAME CustomEvent on EventBus and
 * closes.
 */
public class ModifiedNickNameActivity extends BaseActivity {

    private ActivityModifiedNicknameBinding mBinding;

    private void onSaveClick(View view) {
        hideSoftInput();
        // Both checks use the trimmed text, but updateNickName saves the untrimmed text from the
        // field.
        if (TextUtils.isEmpty(mBinding.etNickName.getText().toString().trim())) {
            showTip(getString(R.string.no_input_tip));
            return;
        }
        if (mBinding.etNickName.getText().toString().trim().length() > 15) {
            showTip(getString(R.string.character_limit_tip));
            return;
        }
        updateNickName();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initEvent() {
        //修改昵称
        mBinding.tvComplete.setOnClickListener(view -> onSaveClick(view));

        //关闭当前页面
        mBinding.back.setOnClickListener(view -> onBackClick(view));

        //限制用户输入的昵称的长度
        mBinding.etNickName.setFilters(new InputFilter[]{new MaxTextLengthFilter(this, 8)});
    }

    private void initView() {
        UserService UserService = NIMClient.getService(UserService.class);
        UserInfo UserInfo = UserService.getUserInfo(UserManager.getInstance().getLoginAccount());
        // getUserInfo returns synchronously, and a missing profile or name becomes "" rather than
        // null.
        String name = UserInfo == null || UserInfo.getName() == null ? "" : UserInfo.getName();
        // The name is cut to its first 8 characters: "ABCDEFGHIJ" shows as "ABCDEFGH". A name of
        // exactly 8 goes through substring unchanged.
        mBinding.etNickName.setText(name.length() >= 8 ? name.substring(0, 8) : name);
    }

    //修改用户昵称
    private void updateNickName() {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.Name, mBinding.etNickName.getText().toString());
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Codes other than 200 are ignored: no event, no message, and the page stays open.
                if (code == 200) {
                    LogUtil.d("Modified user nick success.");
                    EventBus.getDefault().post(new CustomEvent(CustomEventType.NICKNAME));
                    ToastUtil.showShortToast(ModifiedNickNameActivity.this, "修改昵称成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_modified_nickname);
        // The toolbar grows by the status-bar height, and the same amount is added as top padding.
        // This keeps its contents at their old size, just below the status bar.
        mBinding.toolbar.getLayoutParams().height += StatusBarHeight.getInstance().getStatusBarHeight(this);
        mBinding.toolbar.setPadding(0, StatusBarHeight.getInstance().getStatusBarHeight(this), 0, 0);
        initView();
        initEvent();
        openKeyBoard(mBinding.etNickName);
    }
}
