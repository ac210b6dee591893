/*
 * Lets the user set the alias of one friend. The screen opens with the friend's current alias in a
 * text box and offers six preset nicknames in a three-column grid; tapping one fills the box.
 * Saving sends the box's text as the friend's alias through the IM SDK's friend service. onCreate
 * needs the friend's NimUserInfo under the "nimUserInfo" extra, and it runs initData before
 * initView because the grid adapter is built from the list initData fills. On success the screen
 * posts a REFRESH_LIST event on the EventBus and closes; on failure it shows a tip and stays open.
 */
package com.selnolix.konkaim.ui.contacts.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.common.SpacesItemDecoration;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.databinding.ActivityContactAliasBinding;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.contacts.adapter.ContactAliasAdapter;
import com.selnolix.konkaim.util.DisplayUtils;
import com.selnolix.konkaim.util.MaxTextLengthFilter;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ContactAliasActivity extends BaseActivity {

    private ActivityContactAliasBinding mBinding;
    private ContactAliasAdapter mAdapter;
    private NimUserInfo nimUserInfo;
    /**
     * Six fixed nicknames filled by initData; initView hands this same list to the adapter, so it
     * must be filled first.
     */
    private List<String> recommendNickList;  //推荐昵称


    /**
     * Rejects blank input and text whose trimmed length is over 8. The untrimmed text is what gets
     * saved: "  爸爸  " passes with a trimmed length of 2 and is saved with its spaces.
     */
    private void onSaveAliasClick(View view) {
        hideSoftInput();
        // Trimming makes whitespace-only input count as empty, so it gets the no-input tip.
        if (TextUtils.isEmpty(mBinding.etAliasName.getText().toString().trim())){
            ToastUtil.showShortToast(this,R.string.no_input_tip);
            return;
        }
        if (mBinding.etAliasName.getText().toString().trim().length()>8){
            ToastUtil.showShortToast(this,R.string.character_limit_tip);
            return;
        }
        updateAliasName(mBinding.etAliasName.getText().toString());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initData() {
        recommendNickList = new ArrayList<>();
        recommendNickList.add("爸爸");
        recommendNickList.add("妈妈");
        recommendNickList.add("爷爷");
        recommendNickList.add("奶奶");
        recommendNickList.add("大宝");
        recommendNickList.add("小宝");
    }

    private void initEvent() {
        mBinding.tvComplete.setOnClickListener(this::onSaveAliasClick);
        mBinding.back.setOnClickListener(this::onBackClick);
        // The input filter is built with the same limit of 8 that onSaveAliasClick checks again on
        // the trimmed text before saving.
        mBinding.etAliasName.setFilters(new InputFilter[]{new MaxTextLengthFilter(this,8)});
    }

    private void initView() {
        // The result of getFriendByAccount is used directly, so this screen expects the account to
        // already be a friend in the SDK's local data.
        String alias = NIMSDK.getFriendService().getFriendByAccount(nimUserInfo.getAccount()).getAlias();
        mBinding.etAliasName.setText(alias);
        mAdapter = new ContactAliasAdapter(this, recommendNickList);
        mAdapter.setOnItemClick(this::onRecommendNickSelected);
        mBinding.recyclerView.setAdapter(mAdapter);
        // Three columns, so the six presets lay out as two rows of three.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2px(this, 6)));
    }

    private void onRecommendNickSelected(String nick, int position) {
        // Replaces the whole text box content with the chosen nickname rather than appending to
        // it.
        mBinding.etAliasName.setText(nick);
    }

    private void updateAliasName(String name) {
        // Only the ALIAS key is put in the map sent to updateFriendFields.
        Map<FriendFieldEnum, Object> map = new HashMap<>();
        map.put(FriendFieldEnum.ALIAS, name);
        NIMClient.getService(FriendService.class)
                .updateFriendFields(nimUserInfo.getAccount(), map)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Code 200 is the only success case; the refresh event is posted before
                        // finish() so listeners hear of the new alias as this screen closes.
                        if (code == 200) {
                            EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_LIST));
                            // 更改昵称成功！
                            ToastUtil.showShortToast(ContactAliasActivity.this, "修改昵称成功");
                            finish();
                        } else {
                            // 请求失败！
                            showTip("修改失败，请检查网络状况");
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_contact_alias);
        // The toolbar grows by the status bar height and gets the same top padding, so its
        // background spans the status bar while its content sits below it.
        mBinding.toolbar.getLayoutParams().height +=
                StatusBarHeight.getInstance().getStatusBarHeight(this);
        mBinding.toolbar.setPadding(
                0,
                StatusBarHeight.getInstance().getStatusBarHeight(this),
                0,
                0);
        // Must be set before initView, which reads the account from it.
        nimUserInfo = (NimUserInfo) getIntent().getSerializableExtra("nimUserInfo");
        initData();
        initView();
        initEvent();

        mBinding.etAliasName.requestFocus();
    }


}
