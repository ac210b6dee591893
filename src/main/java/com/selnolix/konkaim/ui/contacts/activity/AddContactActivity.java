/*
 * Screen for finding a user by an 11-digit mobile number and adding them as a friend, for listing
 * friend-request messages, and for sharing a QR code of the app link. Input is validated here, the
 * presenter does the backend and NIM lookups, and onSearchContactResult switches the result
 * panels. A send-request button on the result adds the user directly through the NIM friend
 * service, and successful sends are remembered in hasSendList. The EventBus subscriber keeps that
 * list and the request adapter in step with other screens. The refresh layout is used only as a
 * busy spinner: it is turned on before each async call and off in the matching result handler.
 */
package com.selnolix.konkaim.ui.contacts.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.databinding.ActivityAddContactBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.contacts.AddContactContract;
import com.selnolix.konkaim.ui.contacts.AddContactPresenter;
import com.selnolix.konkaim.ui.contacts.InputFilterSpace;
import com.selnolix.konkaim.ui.contacts.adapter.FriendRequestAdapter;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.MaxTextLengthFilter;
import com.selnolix.konkaim.util.NetUtil;
import com.selnolix.konkaim.util.QRCodeHelper;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索联系人
 */
public class AddContactActivity extends BaseActivity implements AddContactContract.View {
    // 最长手机号输入长度
    private static final int MAX_LENGTH = 11;
    /**
     * Accounts that got a friend request from this activity instance, either sent here or reported
     * by HAS_SEND_FRIEND_REQUEST. The list is used to show the "sent" state instead of the send
     * button, and may hold the same account twice.
     */
    private ArrayList<String> hasSendList = new ArrayList<>();
    /**
     * Set only in the branch of onSearchContactResult that makes successResult visible, so it is
     * assigned before successResult can be clicked.
     */
    private NimUserInfo searchUser;
    private ActivityAddContactBinding mBinding;
    private AddContactContract.Presenter mPresenter;
    private FriendRequestAdapter mAdapter;
    /**
     * The link encoded in the shared QR image.
     */
    private final String SELNOLIX_SERVER_URL =
            "http://share.example/screeninteract/index.html";

    /**
     * Checks in a fixed order: empty input, then length, then network. Example: "1380013" has 7
     * characters and gets the incorrect-number tip, and no request is made.
     */
    private void KKSearchContact() {
        String mobile = mBinding.etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShortToast(this, R.string.mobile_null_tip);
            return;
        }
        // The length is checked again here because input filters do not guarantee a full 11
        // digits; they only cap the length.
        if (mobile.length() != 11) {
            ToastUtil.showShortToast(this, R.string.mobile_incorrect_tip);
            return;
        }
        if (!NetUtil.isNetworkAvailable(AddContactActivity.this)) {
            ToastUtil.showShortToast(this, R.string.check_network_tip);
        } else {
            // The spinner is stopped in onSearchContactResult. The request list is hidden so that
            // the search result takes its place.
            mBinding.refresh.setRefreshing(true);
            mPresenter.searchContact(mobile);
            hideSoftInput();
            hideFriendRequestList();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void hideFriendRequestList() {
        mBinding.labelFriendRequest.setVisibility(View.GONE);
        mBinding.friendRequestRcy.setVisibility(View.GONE);
    }

    private void onShareClick(View view) {
        shareApp();
    }

    /**
     * Both the keyboard search action and the search icon lead to KKSearchContact.
     */
    private void initEvent() {
        mBinding.ivBack.setOnClickListener(view -> onBackClick(view));

        mBinding.shareBtn.setOnClickListener(view -> onShareClick(view));

        mBinding.etMobile.setOnEditorActionListener((view, actionId, event) ->
                onEditorAction(view, actionId, event));

        // 手机号限制11位
        mBinding.etMobile.setFilters(new InputFilter[]{new InputFilterSpace(),
                new MaxTextLengthFilter(this, MAX_LENGTH)});

        mBinding.searchImg.setOnClickListener(v -> onSearchClick(v));

        mBinding.successResult.setOnClickListener(view -> onSuccessResultClick(view));
    }

    /**
     * Sets up views once. Every result panel starts hidden until a search reports back.
     */
    private void initView() {
        // The toolbar is made taller by the status-bar height and padded by the same amount, so
        // its content sits below the status bar.
        mBinding.toolbar.getLayoutParams().height += StatusBarHeight.getInstance().getStatusBarHeight(this);
        mBinding.toolbar.setPadding(0, StatusBarHeight.getInstance().getStatusBarHeight(this), 0, 0);

        // Pull-to-refresh is disabled; the layout only shows a spinner through setRefreshing.
        mBinding.refresh.setEnabled(false);
        mBinding.refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.toolbarBg));
        // 放大下拉距离
        mBinding.refresh.setProgressViewEndTarget(true, 400);

        mBinding.failInfo.setVisibility(View.GONE);
        mBinding.labelResult.setVisibility(View.GONE);
        mBinding.successResult.setVisibility(View.GONE);
        mBinding.labelFriendRequest.setVisibility(View.GONE);

        // The adapter starts with no data and is filled by showContactRequestList.
        mAdapter = new FriendRequestAdapter(this, null);
        mBinding.friendRequestRcy.setLayoutManager(new LinearLayoutManager(this));
        mBinding.friendRequestRcy.setAdapter(mAdapter);
    }

    /**
     * Returns true only for the IME search action, so that action is consumed. Other editor
     * actions fall through to the default handling.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KKSearchContact();
            return true;
        }
        return false;
    }

    private void onSearchClick(View v) {
        KKSearchContact();
    }

    /**
     * An existing friend opens the contact detail screen. Anyone else opens the search detail
     * screen with the sent flag, the profile, and the number shown in tvMobile.
     */
    private void onSuccessResultClick(View view) {
        if (NIMSDK.getFriendService().isMyFriend(searchUser.getAccount())) {
            Intent intent = new Intent(this, ContactsDetailNewActivity.class);
            intent.putExtra(ContactsDetailNewActivity.Companion.getKEY_NIM_USER_INFO(), searchUser);
            startActivity(intent);
        } else {
            boolean hasSend = hasSendList.contains(searchUser.getAccount());
            Intent intent = new Intent(this, SearchResultDetailActivity.class);
            intent.putExtra("KEY_HAS_SEND", hasSend);
            intent.putExtra("KEY_NIM_USER_INFO", searchUser);
            intent.putExtra("KEY_MOBILE", mBinding.tvMobile.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Runs from the SDK callback. The spinner is stopped and the button re-enabled whatever the
     * outcome; only success records the account and swaps the button for the "sent" label.
     */
    private void onSendFriendRequestResult(boolean isSuccess, String account) {
        mBinding.refresh.setRefreshing(false);
        mBinding.btnSendRequest.setEnabled(true);
        if (isSuccess) {
            LogUtil.d("send friend request success");
            ToastUtil.showShortToast(this, R.string.send_friend_request_success);
            hasSendList.add(account);
            mBinding.btnSendRequest.setVisibility(View.GONE);
            mBinding.hasSend.setVisibility(View.VISIBLE);
        } else {
            LogUtil.d("send friend request fail");
            ToastUtil.showShortToast(this, R.string.send_friend_request_fail);
        }
    }

    /**
     * The analytics event is logged before the checks, so it is counted even when the request is
     * refused for self or an existing friend.
     */
    private void onSendRequestClick(String account, View v) {
        UMengEvent.userAddFriend();
        if (UserManager.getInstance().getLoginAccount().equals(account)) {
            ToastUtil.showShortToast(this, R.string.can_not_add_self);
            return;
        }

        if (NIMSDK.getFriendService().isMyFriend(account)) {
            ToastUtil.showShortToast(this, R.string.has_add);
            return;
        }
        mBinding.refresh.setRefreshing(true);
        // The button stays disabled until onSendFriendRequestResult, which blocks a second send
        // while one is in flight.
        mBinding.btnSendRequest.setEnabled(false);
        sendFriendRequest(account);
    }

    /**
     * 发送好友请求
     *
     * @param account
     */
    private void sendFriendRequest(String account) {
        // Uses DIRECT_ADD with an empty message, so the friend is added directly with no
        // verification step.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.DIRECT_ADD, ""))
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Only code 200 counts as success; every other code, including a failed
                        // request, is treated as a failure.
                        if (200 == code) {
                            onSendFriendRequestResult(true, account);
                        } else {
                            onSendFriendRequestResult(false, account);
                        }
                    }
                });
    }


    /**
     * Makes a 500-pixel QR code of the fixed link, saves it to the shared image store to get a
     * content URI, and offers it through the system share chooser. If either step returns null, a
     * toast is shown and nothing is shared.
     */
    private void shareApp() {
        Bitmap QR = QRCodeHelper.createQRCode(this, SELNOLIX_SERVER_URL, 500);
        if (QR == null) {
            ToastUtil.showShortToast(this, "分享出错，请重试");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Inserting the image is what gives a URI other apps can read through EXTRA_STREAM. It
        // returns null on failure.
        String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), QR, null, null);
        if (uriString == null) {
            ToastUtil.showShortToast(this, "分享出错，请重试");
            return;
        }
        Uri uri = Uri.parse(uriString);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "分享易互动到"));
    }


    /**
     * The binding is created before the presenter, and the observer is registered and the request
     * list queried before the views are set up.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registered first so that events from other screens reach receiveEvent for the whole life
        // of the activity.
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_contact);
        // The presenter casts this activity to Context and RxAppCompatActivity, so it has to be
        // both.
        mPresenter = new AddContactPresenter(AddContactActivity.this);
        mPresenter.initFriendObserver();
        mPresenter.showContactRequestList();
        initView();
        initEvent();
    }

    /**
     * Unregisters only when registered, so the EventBus unregister call is not made for a
     * subscriber that was never added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * @param resultCode {@link
     *                   com.netease.nimlib.sdk.ResponseCode}
     * @param info
     */
    @Override
    public void onSearchContactResult(int resultCode, NimUserInfo info, String mobile) {
        // Every search outcome ends here, so the spinner is always stopped first.
        mBinding.refresh.setRefreshing(false);
        // The presenter uses 415 for both network errors and unexpected backend codes. All three
        // result panels are hidden.
        if (resultCode == 415) {
            ToastUtil.showShortToast(this, R.string.check_network_tip);
            mBinding.labelResult.setVisibility(View.GONE);
            mBinding.failInfo.setVisibility(View.GONE);
            mBinding.successResult.setVisibility(View.GONE);
        } else if (info == null) { // 未搜索到联系人
            mBinding.labelResult.setVisibility(View.VISIBLE);
            mBinding.failInfo.setVisibility(View.VISIBLE);
            mBinding.successResult.setVisibility(View.GONE);
        } else {
            final String account = info.getAccount();
            // The avatar is loaded only when the profile has one.
            if (!TextUtils.isEmpty(info.getAvatar())) {
                GlideLoadUtils.getInstance().loadCircle(this, info.getAvatar(), mBinding.imgAvatar, R.drawable.avatar_default);
            }
            boolean isMyFriend = NIMSDK.getFriendService().isMyFriend(account);
            mBinding.failInfo.setVisibility(View.GONE);
            mBinding.labelResult.setVisibility(View.VISIBLE);
            mBinding.successResult.setVisibility(View.VISIBLE);
            mBinding.btnSendRequest.setVisibility(View.VISIBLE);

            mBinding.tvName.setText(info.getName());
            mBinding.tvMobile.setText(mobile);
            // The sent state is chosen first. Example: an account in hasSendList shows "sent" with
            // no button; a friend who is not in the list shows neither.
            if (hasSendList.contains(info.getAccount())) {
                mBinding.btnSendRequest.setVisibility(View.GONE);
                mBinding.hasSend.setVisibility(View.VISIBLE);
            } else {
                mBinding.btnSendRequest.setVisibility(View.VISIBLE);
                mBinding.hasSend.setVisibility(View.GONE);
            }
            // A friend never gets a send button, whatever hasSendList says.
            if (isMyFriend) {
                mBinding.btnSendRequest.setVisibility(View.GONE);
            }
            // The listener is bound again for each result, so it always captures the account
            // currently shown.
            mBinding.btnSendRequest.setOnClickListener(v -> onSendRequestClick(account, v));
            searchUser = info;
        }
    }

    /**
     * Delivered on the main thread, because both branches change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(CustomEvent event) {
        switch (event.getType()) {
            case FRIEND_REQUEST_REPLY: // 回复添加好友请求
                // The reply data is merged into the adapter's existing map rather than replacing
                // it, then the same map is handed back through setmHashMap.
                HashMap hashMap = (HashMap) event.getData();
                mAdapter.getmHashMap().putAll(hashMap);
                mAdapter.setmHashMap(mAdapter.getmHashMap());
                break;
            // Records the account and switches the result card shown on screen to its "sent"
            // state.
            case HAS_SEND_FRIEND_REQUEST:
                String account = (String) event.getData();
                hasSendList.add(account);
                mBinding.btnSendRequest.setVisibility(View.GONE);
                mBinding.hasSend.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示请求添加联系人的消息列表
     *
     * @param mDataList
     */
    @Override
    public void showContactRequestList(ArrayList<SystemMessage> mDataList) {
        // An empty list only hides the label and leaves the adapter's data as it is.
        if (mDataList.size() == 0) {
            mBinding.labelFriendRequest.setVisibility(View.GONE);
        } else {
            mBinding.labelFriendRequest.setVisibility(View.VISIBLE);
            mAdapter.setmDataList(mDataList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
