/*
 * Shows one friend's detail page (alias, nickname, avatar and mobile number) and lets the user
 * open the alias editor or delete the friend after a confirm dialog. initView reads the alias from
 * the SDK's local friend data. It draws the avatar first from the passed-in user info and again
 * from a fresh fetchUserInfo result. It takes the mobile from UserManager's cache, falling back to
 * an HTTP lookup that fills that cache. initView runs from onCreate and again from every onResume,
 * so the page shows an alias changed in ContactAliasActivity when the user comes back. Deletion
 * goes from the dialog to confirmDelete and then deleteContact, with the swipe-refresh widget used
 * only as a busy spinner.
 */
package com.selnolix.konkaim.ui.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.databinding.ActivityContactDetailBinding;
import com.selnolix.konkaim.http.HttpManager;
import com.selnolix.konkaim.http.bean.GetMobile;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.BaseDialog;
import com.selnolix.konkaim.util.DisplayUtils;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.PrefUtil;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class ContactsDetailActivity extends BaseActivity {

    private ActivityContactDetailBinding mBinding;
    private NimUserInfo nimUserInfo;
    public static final String KEY_NIM_USER_INFO = "KEY_NIM_USER_INFO";
    /**
     * Built anew on each delete click; confirmDelete, cancelDelete and onDestroy all dismiss
     * whichever instance is current.
     */
    private BaseDialog customDialog;
    /**
     * Set to this in onCreate so the anonymous fetchUserInfo callback in initView can pass the
     * activity to Glide.
     */
    private Context context;
    /**
     * The HTTP mobile lookup reports its status as a string, so replies are compared against "200"
     * rather than an int.
     */
    private static final String SUCCESS_CODE = "200";

    /**
     * Disables the delete button and shows the spinner while the request runs, so a second tap
     * cannot send a second delete; both are restored in the callback whatever the outcome. On code
     * 200 it calls PrefUtil.clear with the contact's account and closes the page; any other code
     * shows a network tip.
     */
    private void deleteContact() {
        mBinding.btnDelete.setEnabled(false);
        mBinding.refresh.setRefreshing(true);
        NIMClient.getService(FriendService.class).deleteFriend(nimUserInfo.getAccount()).setCallback(new RequestCallbackWrapper<Void>() {

            @Override
            public void onResult(int code, Void result, Throwable exception) {
                mBinding.btnDelete.setEnabled(true);
                mBinding.refresh.setRefreshing(false);
                if (200 == code) {
                    PrefUtil.clear(ContactsDetailActivity.this, nimUserInfo.getAccount());
                    ContactsDetailActivity.this.finish();
                } else {
                    showTip("删除好友失败，请检查网络");
                }
            }
        });
    }

    /**
     * Looks up the mobile by account over HTTP. On a "200" reply it shows the number and stores it
     * in UserManager, so the next initView (for example on resume) reads the cache and skips this
     * request. Other codes and errors are only logged, leaving the mobile field as it was.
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
                        LogUtil.e(String.format("Fetch %s user mobile exception:%s", accId, e.getLocalizedMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(GetMobile getMobile) {
                        if (SUCCESS_CODE.equals(getMobile.getCode())) {
                            mBinding.tvMobile.setText(getMobile.getMobile());
                            UserManager.getInstance().setUserMobileByAccid(accId, getMobile.getMobile());
                        } else {
                            LogUtil.d(String.format("Fetch %s user mobile fail:%s", accId, getMobile.getDesc()));
                        }
                    }
                });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Records the analytics event, then shows a confirm dialog whose confirm and cancel buttons
     * route to confirmDelete and cancelDelete.
     */
    private void onDeleteClick(View view) {
        UMengEvent.userDeleteFriend();
        customDialog = new BaseDialog.Builder(this)
                .style(R.style.Dialog)
                .cancelTouchout(true)
                .view(R.layout.confirm_cancel_title_dialog)
                .addViewOnclick(R.id.tvConfirm, this::confirmDelete)
                .addViewOnclick(R.id.tvCancel, this::cancelDelete)
                .setContent(R.id.tvTitle, getString(R.string.delete_contact))
                .setContent(R.id.tvContent, getString(R.string.confirm_delete_contact))
                .build();
        customDialog.show();
        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is set on the dialog's window after show(), converting 235dp to pixels for the
        // current screen density.
        lp.width = DisplayUtils.dp2px(this,235);
        dialogWindow.setAttributes(lp);
    }

    private void initEvent() {
        mBinding.ivBack.setOnClickListener(this::onBackClick);
        mBinding.btnDelete.setOnClickListener(this::onDeleteClick);
        mBinding.r2.setOnClickListener(this::openAliasEditor);
    }

    private void initRefresh() {
        // Pull-to-refresh is turned off; the widget only serves as the spinner that deleteContact
        // turns on and off.
        mBinding.refresh.setEnabled(false);
        mBinding.refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.toolbarBg));
        // true scales the indicator as it appears; 500 is the end offset, in pixels, where the
        // spinner stops.
        mBinding.refresh.setProgressViewEndTarget(true, 500);
    }

    private void initView() {

        String alias = NIMSDK.getFriendService().getFriendByAccount(nimUserInfo.getAccount()).getAlias();
        // The top remark view is hidden when no alias is set; tvRemark2 gets the alias either way,
        // so an empty alias leaves it blank.
        if (TextUtils.isEmpty(alias)) {
            mBinding.tvRemark1.setVisibility(View.GONE);
        } else {
            mBinding.tvRemark1.setVisibility(View.VISIBLE);
            mBinding.tvRemark1.setText(alias);
        }
        mBinding.tvRemark2.setText(alias);
        mBinding.tvNickName.setText(String.format("%s%s", "昵称:", nimUserInfo.getName()));
        List<String> accIdList = new ArrayList<>();
        accIdList.add(nimUserInfo.getAccount());
        // The avatar already in the passed-in info is drawn at once; the fetchUserInfo call below
        // may redraw it with the server's current avatar.
        if (!TextUtils.isEmpty(nimUserInfo.getAvatar())) {
            GlideLoadUtils.getInstance().loadCircle(this, nimUserInfo.getAvatar(), mBinding.imgContact, R.drawable.avatar_default);
        }

        NIMSDK.getUserService().fetchUserInfo(accIdList).setCallback(new RequestCallback<List<NimUserInfo>>() {

            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // accIdList holds exactly one account, so the first entry is this contact.
                UserInfo userInfo = param.get(0);
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    GlideLoadUtils.getInstance()
                            .loadCircle(ContactsDetailActivity.this.context,
                                    userInfo.getAvatar(),
                                    mBinding.imgContact,
                                    R.drawable.avatar_default);
                }
            }

            // onFailed and onException do nothing, leaving whatever avatar was drawn above.
            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

        // 设置手机号
        String mobile = UserManager.getInstance().getUserMobileByAccid(nimUserInfo.getAccount());
        // A cached mobile is shown directly; only a missing or empty one triggers the HTTP lookup.
        if (!TextUtils.isEmpty(mobile)) {
            mBinding.tvMobile.setText(mobile);
        } else {
            fetchUserMobile(nimUserInfo.getAccount());
        }
    }

    private void openAliasEditor(View view) {
        UMengEvent.userEditFriend();
        Intent intent = new Intent(this,ContactAliasActivity.class);
        // Passes the same NimUserInfo under "nimUserInfo", the key ContactAliasActivity reads;
        // when that screen saves and finishes, onResume here re-runs initView and shows the new
        // alias.
        intent.putExtra("nimUserInfo",nimUserInfo);
        startActivity(intent);
    }

    private void confirmDelete(View view) {
        deleteContact();
        // The dialog closes right away; the delete result arrives later in deleteContact's
        // callback.
        customDialog.dismiss();
    }

    private void cancelDelete(View view) {
        customDialog.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_contact_detail);
        nimUserInfo = (NimUserInfo) getIntent().getSerializableExtra(KEY_NIM_USER_INFO);
        mBinding.contactDetailToolbar.getLayoutParams().height +=
                StatusBarHeight.getInstance().getStatusBarHeight(this);
        mBinding.contactDetailToolbar.setPadding(
                0,
                StatusBarHeight.getInstance().getStatusBarHeight(this),
                0,
                0);
        // Assigned before initView, whose user-info callback reads it.
        context = this;
        LogUtil.d("tester >> ++ " + mBinding.contactDetailToolbar.getLayoutParams().height +
                "; ++ " + StatusBarHeight.getInstance().getStatusBarHeight(this));

        initRefresh();
        initView();
        initEvent();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first start, right after onCreate's own initView; on later resumes it
        // redraws alias, avatar and mobile from current data.
        initView();
    }
}
