/*
 * Shows a user found by search (name, avatar and mobile) with a button to add them as a friend.
 * The intent supplies the NimUserInfo, an optional mobile, and a flag saying whether a request was
 * already sent. A missing mobile triggers an HTTP lookup that also fills UserManager's cache. The
 * add button checks, in order, that the user is not the logged-in account, is not already a
 * friend, and has not already been sent a request; only then does it call addFriend. A successful
 * add sets the flag so later taps are refused, and posts HAS_SEND_FRIEND_REQUEST carrying the
 * account on the EventBus.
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
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.databinding.ActivitySearchResultDetailBinding;
import com.selnolix.konkaim.http.HttpManager;
import com.selnolix.konkaim.http.bean.GetMobile;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observer;

public class SearchResultDetailActivity extends BaseActivity {
    /**
     * Intent extra keys read by initData; when KEY_MOBILE is absent the mobile is fetched over
     * HTTP instead.
     */
    public static final String KEY_HAS_SEND = "KEY_HAS_SEND";
    public static final String KEY_MOBILE = "KEY_MOBILE";
    public static final String KEY_NIM_USER_INFO = "KEY_NIM_USER_INFO";

    private ActivitySearchResultDetailBinding mBinding;
    private NimUserInfo nimUserInfo;
    /**
     * Starts false, but initData overwrites it with the KEY_HAS_SEND extra; addFriend sets it true
     * after a successful add.
     */
    private Boolean hasSend = false;  //是否已发送过好友请求
    private String mobile;

    /**
     * Errors and non-"200" replies are ignored, leaving the mobile field unset; a "200" reply is
     * shown and cached per account in UserManager.
     */
    private void fetchUserMobile(String accId) {
        HttpManager.getInstance()
                .getMobileByAccId(accId)
                .compose(bindToLifecycle())
                .subscribe(new Observer<GetMobile>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(GetMobile getMobile) {
                        if (!"200".equals(getMobile.getCode())) {
                            return;
                        }
                        mBinding.tvMobile.setText(getMobile.getMobile());
                        UserManager.getInstance().setUserMobileByAccid(accId, getMobile.getMobile());
                    }
                });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAddFriendClick(View view) {
        UMengEvent.userAddFriend();
        // Comparing with the logged-in account stops the user from adding themselves.
        if (nimUserInfo.getAccount().equals(UserManager.getInstance().getLoginAccount())) {
            ToastUtil.showShortToast(this, R.string.can_not_add_self);
            return;
        }
        if (NIMSDK.getFriendService().isMyFriend(nimUserInfo.getAccount())) {
            ToastUtil.showShortToast(this, R.string.has_add);
            return;
        }
        // hasSend is true either from the intent or from a successful addFriend on this screen, so
        // repeat taps only show a waiting tip.
        if (hasSend) {
            ToastUtil.showShortToast(this, "已发送请求，等待对方同意中");
            return;
        }
        // Sends the request with an empty verification message.
        addFriend(nimUserInfo.getAccount(), "");
    }

    private void initData() {
        mobile = (String) getIntent().getSerializableExtra(KEY_MOBILE);
        hasSend = (Boolean) getIntent().getSerializableExtra(KEY_HAS_SEND);
        nimUserInfo = (NimUserInfo) getIntent().getSerializableExtra(KEY_NIM_USER_INFO);
    }

    private void initEvent() {
        mBinding.back.setOnClickListener(this::onBackClick);
        mBinding.btnAdd.setOnClickListener(this::onAddFriendClick);
    }

    private void initView() {
        mBinding.tvAccountName.setText(nimUserInfo.getName());
        // A mobile passed in the intent is shown as is, with no network request.
        if (mobile != null) {
            mBinding.tvMobile.setText(mobile);
        } else {
            fetchUserMobile(nimUserInfo.getAccount());
        }

        // 设置头像
        if (!TextUtils.isEmpty(nimUserInfo.getAvatar())) {
            GlideLoadUtils.getInstance().loadCircle(this, nimUserInfo.getAvatar(), mBinding.imgContact, R.drawable.avatar_default);
        }
    }

    public void addFriend(String account, String msg) {
        // DIRECT_ADD is the verify type for every add from this screen; msg is attached to the
        // request and is empty when called from onAddFriendClick.
        VerifyType type = VerifyType.DIRECT_ADD;
        AddFriendData data = new AddFriendData(account, type, msg);
        NIMClient.getService(FriendService.class).addFriend(data).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (200 == code) {
                    // Set before the event and toast, so any later tap hits the hasSend guard in
                    // onAddFriendClick.
                    hasSend = true;
                    CustomEvent event = new CustomEvent(CustomEventType.HAS_SEND_FRIEND_REQUEST, account);
                    EventBus.getDefault().post(event);
                    //好友添加成功！
                    ToastUtil.showShortToast(SearchResultDetailActivity.this, "好友添加成功");
                } else {
                    // 发送好友请求失败，
                    ToastUtil.showShortToast(SearchResultDetailActivity.this, "发送请求失败，请检查网络状态");
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_result_detail);
        // The toolbar grows by the status bar height and gets the same top padding, so its content
        // sits below the status bar.
        mBinding.toolbar.getLayoutParams().height +=
                StatusBarHeight.getInstance().getStatusBarHeight(this);
        mBinding.toolbar.setPadding(
                0,
                StatusBarHeight.getInstance().getStatusBarHeight(this),
                0,
                0);
        // initData must run first, since initView reads mobile and nimUserInfo.
        initData();
        initView();
        initEvent();
    }
}
