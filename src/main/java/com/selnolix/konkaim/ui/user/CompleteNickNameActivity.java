/*
 * Finishes a new account's profile by setting its nickname and avatar, or lets the user skip to
 * HomeActivity. onCreate binds the layout and starts the NIM login. Every login callback then runs
 * initView, which fetches the profile and fills the nickname field, and initEvent, which wires the
 * buttons. An avatar goes through a chain of callbacks: permission request, image picker,
 * onActivityResult, compression, NOS upload, profile update, and finally onUploadAvatarResult. A
 * nickname save goes to HomeActivity only when the NIM update succeeds.
 */
package com.selnolix.konkaim.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.databinding.ActivityCompleteNickBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.home.activity.HomeActivity;
import com.selnolix.konkaim.util.AlbumUtil;
import com.selnolix.konkaim.util.GlideCircleTransform;
import com.selnolix.konkaim.util.MaxTextLengthFilter;
import com.selnolix.konkaim.util.PermissionCheckUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;

/**
 * Sets the nickname and avatar after registration, or skips to home. Views and click handlers are
 * set up once the NIM login started in onCreate has finished, whether or not it succeeded.
 */
public class CompleteNickNameActivity extends BaseActivity {

    private final static String TAG = "CompleteNickNameActivity";

    private ActivityCompleteNickBinding mBinding;
    //当前用户信息。
    private NimUserInfo loginUser;

    /**
     * Finishing this activity means Back from HomeActivity does not return to the nickname page.
     */
    private void skipToHome(View view) {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Rejects blank input. The length check uses the trimmed text, but the untrimmed text is what
     * gets saved.
     */
    private void onCompleteClick(View view) {
        String userNickName = mBinding.etNickName.getText().toString();
        if (TextUtils.isEmpty(userNickName.trim())) {
            showTip(getString(R.string.no_input_tip));
            return;
        }
        // The trimmed length must be at most 15. For example, "  Tom " trims to "Tom" (3
        // characters) and passes, and "  Tom " with its spaces is what modifiedNickName receives.
        if (mBinding.etNickName.getText().toString().trim().length() > 15) {
            showTip(getString(R.string.character_limit_tip));
            return;
        }
        modifiedNickName(userNickName);
    }

    private void initEvent() {
        //跳过,进入首页
        mBinding.tvIgnore.setOnClickListener(view -> skipToHome(view));
        //点击完成。
        mBinding.btnComplete.setOnClickListener(view -> onCompleteClick(view));
        // setFilters replaces any filters the layout already declared, so MaxTextLengthFilter
        // built with 8 is the only filter left on this field.
        mBinding.etNickName.setFilters(new InputFilter[]{new MaxTextLengthFilter(this, 8)});
        mBinding.imgAvatar.setOnClickListener(view -> onAvatarClick(view));
    }

    private void initView() {
        // Only the logged-in account is requested, so on success the list is read at index 0 only.
        // On every outcome the action bar is set to the register title, so the screen gets a title
        // even when the profile cannot be loaded.
        NIMSDK.getUserService().fetchUserInfo(Collections.singletonList(UserManager.getInstance().getLoginAccount()))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> users) {
                        loginUser = users.get(0);
                        initActionBar(mBinding.getRoot(), getString(R.string.register));
                        // Prefills the field with the name the server already holds. Users can
                        // keep it by tapping complete.
                        mBinding.etNickName.setText(loginUser.getName());
                    }

                    @Override
                    public void onFailed(int i) {
                        initActionBar(mBinding.getRoot(), getString(R.string.register));
                        showTip("Failed to load profile, code:" + i);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        initActionBar(mBinding.getRoot(), getString(R.string.register));
                        showTip("Failed to load profile");
                    }
                });
    }

    //选取本地图片,上传头像
    private void onAvatarClick(View view) {
        modifiedAvatar();
    }

    /**
     * Logs in to NIM with the account and token held by UserManager. Views and listeners are set
     * up whether the login succeeds or fails, so the user can still continue or skip.
     */
    private void login() {
        String token = UserManager.getInstance().getToken();
        String account = UserManager.getInstance().getLoginAccount();
        LoginInfo info = new LoginInfo(account, token);
        NIMSDK.getAuthService().login(info)
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.d("NetEase login success.");
                        initView();
                        initEvent();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.d("NetEase login fail:" + code);
                        initView();
                        initEvent();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.d("NetEase login exception:" + exception.getLocalizedMessage());
                        initView();
                        initEvent();
                    }
                });
    }

    /**
     * isOk is the value handed back by PermissionCheckUtils and is not read here. Request code 100
     * must match the case in onActivityResult, or the chosen image is never handled.
     */
    private void openImagePicker(Boolean isOk) throws Exception {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, 100);
    }

    private void modifiedAvatar() {
        //申请读写权限
        PermissionCheckUtils.reqWriteExternalAction(this::openImagePicker, this);
    }

    //修改用户昵称
    private void modifiedNickName(String UserName) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.Name, UserName);
        // Only the Name field is sent, so other profile fields stay as they are. On failure or
        // exception the result is only logged and the user stays on this page.
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtil.d(TAG, "Modified nick name success!");
                        Intent intent = new Intent(CompleteNickNameActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.e("Modified nick name fail,code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.e("Modified nick name exception:" + exception.getLocalizedMessage());
                    }
                });
    }

    //刷新用户头像Url。
    private void refreshAvatarUrl(final String Url) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.AVATAR, Url);
        // RequestCallbackWrapper folds success and failure into one onResult, where 200 is treated
        // as success. Both branches end in onUploadAvatarResult, which makes the avatar clickable
        // again on failure.
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (200 != code) {
                    LogUtil.e("Upgrade avatar url fail,code:" + code);
                    //上传头像失败
                    onUploadAvatarResult(false, null);
                    return;
                }
                LogUtil.d("Upgrade avatar url success.");
                //上传头像成功
                onUploadAvatarResult(true, Url);
            }
        });
    }

    //选取图片返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // A cancelled picker (resultCode not RESULT_OK) or a null data intent ends the
                // flow here without an upload, and the avatar was never disabled, so nothing needs
                // restoring.
                if (resultCode == RESULT_OK && data != null) {
                    String path;
                    // At API 19 and above, content URIs need AlbumUtil's KitKat-aware resolver.
                    // Older devices use the other helper.
                    if (Build.VERSION.SDK_INT >= 19) {
                        path = AlbumUtil.getRealPathAboveKitKat(this, data.getData());
                    } else {
                        path = AlbumUtil.getRealPathBelowKitKat(this, data.getData());
                    }
                    uploadAvatar(path);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_complete_nick);
        // initView and initEvent run from the login callbacks, so buttons have no listeners until
        // the NIM login call returns.
        login();
    }

    /**
     * On failure the avatar becomes clickable again at once. On success it becomes clickable only
     * once Glide delivers the circle-cropped image, and the success toast appears at that same
     * moment.
     */
    public void onUploadAvatarResult(Boolean isSuccess, String completeUrl) {
        if (!isSuccess) {
            mBinding.imgAvatar.setClickable(true);
            Toast.makeText(CompleteNickNameActivity.this, R.string.upload_fail, Toast.LENGTH_SHORT).show();
        } else {
            Glide.with(this)
                    .load(completeUrl)
                    .transform(new GlideCircleTransform())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            mBinding.imgAvatar.setClickable(true);
                            mBinding.imgAvatar.setImageDrawable(resource);
                            Toast.makeText(CompleteNickNameActivity.this, R.string.upload_success, Toast.LENGTH_SHORT).show();
                        }
                    });

            // This log runs right after the Glide load is started, before the image has arrived.
            LogUtil.d(TAG, "Upload new avatar success , avatar url:" + completeUrl);
        }
    }

    //上传头像
    public void uploadAvatar(String path) {
        // Disabling the avatar blocks a second pick while this upload chain is still running.
        // onUploadAvatarResult is where it is enabled again.
        mBinding.imgAvatar.setClickable(false);
        File file = AlbumUtil.getCompressImageFile(this, path);
        uploadAvatar(file);
    }

    //上传用户头像
    public void uploadAvatar(File file) {
        // The upload result is turned into a string and used as the avatar URL, but only when code
        // is 200. Any other code reports failure without touching the profile.
        NIMSDK.getNosService().upload(file, "").setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                if (200 != code) {
                    onUploadAvatarResult(false, null);
                    return;
                }
                String url = result.toString();
                refreshAvatarUrl(url);
            }
        });
    }
}
