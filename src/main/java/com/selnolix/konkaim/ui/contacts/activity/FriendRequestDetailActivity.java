/*
 * Shows an incoming friend request and lets the user accept or refuse it. The intent carries the
 * requester's NimUserInfo, the request's SystemMessage, and a map from account to reply (true for
 * accepted, false for refused). An entry for this requester means the request was already
 * answered, so initView hides both buttons and shows the stored result. A reply goes to the SDK's
 * ackAddFriendRequest. Only on code 200 does setResult update the screen, post a
 * FRIEND_REQUEST_REPLY event carrying a one-entry map of the same shape, and delete the system
 * message.
 */
package com.selnolix.konkaim.ui.contacts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.databinding.ActivityFriendRequestDetailBinding;
import com.selnolix.konkaim.http.HttpManager;
import com.selnolix.konkaim.http.bean.GetMobile;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FriendRequestDetailActivity extends BaseActivity {

    private ActivityFriendRequestDetailBinding mBinding;
    private NimUserInfo nimUserInfo;
    private SystemMessage friendRequestMessage;   //发来好友请求的系统消息
    /**
     * Keyed by account; a null value for the requester means the request is not yet answered.
     * initView reads it, so the intent must carry it under "map".
     */
    private HashMap<String, Boolean> mHashMap;

    /**
     * 处理好友请求
     *
     * @param isAgree true表示同意，false表示拒绝。
     */
    private void dealFriendRequest(boolean isAgree) {
        // The reply goes to the message's sender account rather than nimUserInfo's. A non-200 code
        // leaves the buttons visible so the user can answer again.
        NIMClient.getService(FriendService.class)
                .ackAddFriendRequest(friendRequestMessage.getFromAccount(), isAgree)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (code == 200) {
                            setResult(isAgree);
                        }
                    }
                });
    }

    private void onAgreeClick(View view) {
        dealFriendRequest(true);
    }

    private void onRefuseClick(View view) {
        dealFriendRequest(false);
    }

    private void initData() {
        nimUserInfo = (NimUserInfo) getIntent().getSerializableExtra("nimUserInfo");
        friendRequestMessage = (SystemMessage) getIntent().getSerializableExtra("friendRequestMessage");
        mHashMap = (HashMap) getIntent().getSerializableExtra("map");
    }

    private void initEvent() {
        mBinding.btnAgree.setOnClickListener(this::onAgreeClick);
        mBinding.btnRefuse.setOnClickListener(this::onRefuseClick);
    }

    private void initView() {
        if (mHashMap.get(nimUserInfo.getAccount()) != null) {  //已经回复过
            Boolean isAgree = mHashMap.get(nimUserInfo.getAccount());
            mBinding.btnRefuse.setVisibility(View.GONE);
            mBinding.btnAgree.setVisibility(View.GONE);
            // The stored Boolean picks the text: true shows the accepted string, false the refused
            // one.
            String result = isAgree ? getString(R.string.alreadyAgree) : getString(R.string.alreadyRefuse);
            mBinding.tvResult.setVisibility(View.VISIBLE);
            mBinding.tvResult.setText(result);
        }
        initActionBar(mBinding.getRoot(), getString(R.string.add_contact));
        mBinding.tvAccountName.setText(nimUserInfo.getName());
        if (!TextUtils.isEmpty(nimUserInfo.getAvatar())) {
            GlideLoadUtils.getInstance().loadCircle(this, nimUserInfo.getAvatar(), mBinding.imgContact, R.drawable.avatar_default);
        }
        // Here the mobile is always fetched over HTTP, with no UserManager cache lookup;
        // showMobile displays only a "200" reply.
        HttpManager.getInstance().getMobileByAccId(nimUserInfo.getAccount())
                .compose(bindToLifecycle())
                .subscribe(this::showMobile, e -> {
                    e.getLocalizedMessage();
                });
    }

    private void showMobile(GetMobile getMobile) throws Exception {
        if ("200".equals(getMobile.getCode())) {
            String mobile = getMobile.getMobile();
            mBinding.tvMobile.setText(mobile);
        }
    }

    /**
     * Applies the same button and text changes initView uses for an already-answered request, then
     * reports the reply to listeners on the EventBus.
     */
    private void setResult(boolean isAgree) {
        mBinding.btnRefuse.setVisibility(View.GONE);
        mBinding.btnAgree.setVisibility(View.GONE);
        String result = isAgree ? getString(R.string.alreadyAgree) : getString(R.string.alreadyRefuse);
        mBinding.tvResult.setVisibility(View.VISIBLE);
        mBinding.tvResult.setText(result);
        //发出好友请求已回复事件
        CustomEvent customEvent = new CustomEvent(CustomEventType.FRIEND_REQUEST_REPLY);
        HashMap<String, Boolean> map = new HashMap<>();
        // The event data has the same account-to-Boolean shape as the map this screen receives in
        // its intent.
        map.put(nimUserInfo.getAccount(), isAgree);
        customEvent.setData(map);
        EventBus.getDefault().post(customEvent);

        //将已经回复的好友请求从sdk缓存中删除
        NIMClient.getService(SystemMessageService.class).deleteSystemMessage(friendRequestMessage.getMessageId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_friend_request_detail);
        // initData must run first, since initView reads all three fields it fills.
        initData();
        initView();
        initEvent();
    }
}
