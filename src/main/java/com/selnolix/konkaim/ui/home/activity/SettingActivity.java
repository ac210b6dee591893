/*
 * Shows the logged-in user's nickname, mobile number, status, video quality and avatar, and opens
 * an editing screen for each when its view is tapped. Profile data comes from the NIM user service
 * cache and UserManager, and the video quality comes from preferences. Changing the avatar runs a
 * chain: permission request, system picker with request code 100, path lookup and compression, NOS
 * upload, profile update in refreshAvatarUrl, then display in onUploadAvatarResult. Edits made on
 * other screens return as CustomEvent posts on EventBus, and onDataRefresh re-reads only the field
 * that changed.
 */
package com.selnolix.konkaim.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.databinding.ActivityMySettingBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.user.ModifiedNickNameActivity;
import com.selnolix.konkaim.ui.user.SettingQualityActivity;
import com.selnolix.konkaim.ui.user.StatusActivity;
import com.selnolix.konkaim.util.AlbumUtil;
import com.selnolix.konkaim.util.GlideCircleTransform;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.PermissionCheckUtils;
import com.selnolix.konkaim.util.PrefUtil;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Consumer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.AppLogUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.request.transition.Transition;

/**
 * Description: 设置个人信息界面
 */
public final class SettingActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Assigned in onCreate before init runs, and every method here reaches views through it.
     */
    private ActivityMySettingBinding mySettingBinding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for CustomEvent delivery, which is handled in onDataRefresh, and unregistered
        // again in onDestroy.
        EventBus.getDefault().register(this);
        mySettingBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_setting);
        // Together with the padding below, this extends the toolbar under the status bar. For
        // example, a 56px toolbar with a 24px status bar becomes 80px tall with 24px of top
        // padding, so its content keeps its height.
        mySettingBinding.mySettingToolbar.getLayoutParams().height
                += StatusBarHeight.getInstance().getStatusBarHeight(this);
        mySettingBinding.mySettingToolbar.setPadding(0, StatusBarHeight.getInstance().getStatusBarHeight(this), 0, 0);
        mySettingBinding.setLifecycleOwner(this);
        // Runs after the binding exists because it fills and wires the bound views.
        init();
    }

    private void init() {
        // If NIM has no cached info for the login account, init returns here. No fields are filled
        // and no click listener is attached, including the back button's.
        UserInfo userInfo = getUserInfo(UserManager.getInstance().getLoginAccount());
        if (null == userInfo) {
            return;
        }
        mySettingBinding.menuNickName.setText(userInfo.getName());
        mySettingBinding.menuMobile.setText(UserManager.getInstance().getUserMobile());
        mySettingBinding.tvStatus.setText(
                String.format(getString(R.string.status_expression),
                        UserManager.getInstance().getUserStatus()));
        refreshVideoQuality();
        //设备不需要显示下方的退出login按钮
        mySettingBinding.itemLogout.setVisibility(View.GONE);

        //加载头像
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            // Only runs for a non-empty avatar URL, otherwise the layout's own image stays.
            // avatar_default is the fallback passed to the loader.
            GlideLoadUtils.getInstance().loadCircle(this, userInfo.getAvatar(), mySettingBinding.profileImage, R.drawable.avatar_default);

        }
        // All of these listeners route to onClick, which dispatches on the view id.
        mySettingBinding.tvAbout.setOnClickListener(this);
        mySettingBinding.tvStatus.setOnClickListener(this);
        mySettingBinding.profileImage.setOnClickListener(this);
        mySettingBinding.menuNickName.setOnClickListener(this);
        mySettingBinding.tvVideoQuality.setOnClickListener(this);
        mySettingBinding.imgMenuEditContainer.setOnClickListener(this);
        mySettingBinding.icMySettingBackBtn.setOnClickListener(this);
    }


    /**
     * 调用NIM SDK接口来同步从数据库或者本地缓存中获取数据
     */
    public NimUserInfo getUserInfo(String account) {
        // This is a synchronous read, and callers treat a null result as no data and skip their
        // update.
        UserService userService = NIMClient.getService(UserService.class);
        return userService.getUserInfo(account);
    }

    /**
     * 触发编辑头像事件
     */
    private void onModifiedAvatar() {
        //避免频繁点击
        mySettingBinding.profileImage.setClickable(false);
        // The avatar stays unclickable until onActivityResult sees a cancel, or until
        // onUploadAvatarResult ends the upload.
        PermissionCheckUtils.reqWriteExternalAction(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean agree) {
                //跳转本地相册让用户选择头像
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 100 is the value onActivityResult matches to recognise this pick.
                startActivityForResult(intent, 100);
            }
        }, this);

    }

    /**
     * 触发编辑昵称事件
     */
    private void onModifiedNickName() {
        // Logs the analytics event, then opens the editor. The shown nickname changes only when a
        // NICKNAME CustomEvent reaches onDataRefresh.
        UMengEvent.userEditNickname();
        startActivity(new Intent(this, ModifiedNickNameActivity.class));
    }

    /**
     * 触发状态编辑事件
     */
    private void onModifiedStatus() {
        // Same pattern as the nickname: a STATUS CustomEvent triggers refreshStatus.
        UMengEvent.userEditStatus();
        startActivity(new Intent(this, StatusActivity.class));
    }

    /**
     * 触发视频质量编辑事件
     */
    private void onModifiedVideoQuality() {
        // A VIDEO_QUALITY CustomEvent later triggers refreshVideoQuality, which re-reads the
        // preference.
        UMengEvent.videoEditQuality();
        startActivity(new Intent(this, SettingQualityActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (RESULT_CANCELED) or a result with no data only unlocks the avatar, and
        // the upload block below is skipped.
        if (requestCode == 100 && (resultCode != RESULT_OK || data == null)) {
            //未选择图片时恢复头像可点击
            mySettingBinding.profileImage.setClickable(true);
        }
        /** 上传图片并在成功后刷新头像显示 */
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                // The spinner stays visible until onUploadAvatarResult hides it.
                mySettingBinding.loadingImage.setVisibility(View.VISIBLE);
                AppLogUtil.d("tester >> data.data = " + data.getData());
                String realFilePath;
                // The content Uri is resolved to a file path with a different helper depending on
                // whether the device is at API 19 (KITKAT) or above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    realFilePath = AlbumUtil.getRealPathAboveKitKat(this, data.getData());
                } else {
                    realFilePath = AlbumUtil.getRealPathBelowKitKat(this, data.getData());
                }
                AppLogUtil.d("tester >> imagePath = " + realFilePath);
                // The compressed file, not the picked original, is what gets uploaded.
                File compressFile = AlbumUtil.getCompressImageFile(this, realFilePath);
                AppLogUtil.d("tester >> compressFile = " + compressFile);
                //上传到网易云信平台
                NIMSDK.getNosService().upload(compressFile, "").setCallback(new RequestCallbackWrapper<Object>() {
                    @Override
                    public void onResult(int code, Object urlStr, Throwable exception) {
                        // Only code 200 counts as a successful upload. String.valueOf turns the
                        // returned object into the URL string and would give "null" for a null
                        // object.
                        if (200 == code) {
                            LogUtil.d("上传头像成功");
                            refreshAvatarUrl(String.valueOf(urlStr));
                        } else {
                            LogUtil.e("上传头像失败,code:" + code);
                            onUploadAvatarResult(false, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * 头像上传结果回调
     *
     * @param isSuccess 是否上传成功
     * @param msg       成功时为头像的远程URL
     */
    public void onUploadAvatarResult(Boolean isSuccess, String msg) {
        // The failure path serves both the upload and the profile-update callbacks: it unlocks the
        // avatar, hides the spinner and shows the failure toast.
        if (!isSuccess) {
            mySettingBinding.profileImage.setClickable(true);
            mySettingBinding.loadingImage.setVisibility(View.GONE);
            Toast.makeText(this, R.string.upload_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // A screen left while the upload was in flight shows nothing, as Glide refuses to load
        // into a destroyed activity; the new avatar is already in the profile.
        if (isDestroyed()) {
            return;
        }
        String remotePath = msg;
        // The new avatar is fetched from the remote URL and cropped to a circle. Unlocking, hiding
        // the spinner and the success toast all wait until the image has loaded.
        Glide.with(this)
                .load(remotePath)
                .transform(new GlideCircleTransform())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mySettingBinding.profileImage.setClickable(true);
                        mySettingBinding.profileImage.setImageDrawable(resource);
                        mySettingBinding.loadingImage.setVisibility(View.GONE);
                        // The application context is used for the toast because this callback
                        // fires after the load finishes.
                        Toast.makeText(getApplicationContext(), R.string.upload_success, Toast.LENGTH_SHORT).show();
                    }
                });
        LogUtil.d("tester >>", "Upload new avatar success , avatar url: " + remotePath);
    }

    /**
     * 更新头像URL至网易云
     *
     * @param avartarUrl 远程的URL 端地址
     */
    private void refreshAvatarUrl(String avartarUrl) {
        // Only the AVATAR field goes into the update, so the other profile fields are not sent.
        // The capacity is 1 for this single entry.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.AVATAR, avartarUrl);
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (200 == code) {
                            LogUtil.d("更新头像Url地址成功");
                            // Success is reported only after the profile holds the new URL, so a
                            // finished upload alone never shows the new avatar.
                            onUploadAvatarResult(true, avartarUrl);
                        } else {
                            LogUtil.e("更新头像Url地址失败,code:" + code);
                            onUploadAvatarResult(false, null);
                        }
                    }
                });

    }

    /**
     * Events are delivered on the main thread, so the refresh methods can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataRefresh(CustomEvent customEvent) {
        CustomEventType type = customEvent.getType();
        // A null type is ignored, and types other than these three fall through to default
        // unchanged.
        if (type == null) {
            return;
        }
        switch (type) {
            case NICKNAME:
                refreshNickname();
                break;
            case VIDEO_QUALITY:
                refreshVideoQuality();
                break;
            case STATUS:
                refreshStatus();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新昵称
     */
    private void refreshNickname() {
        // Uses the same cache lookup as init, and the old nickname stays if no info is found.
        UserInfo userInfo = getUserInfo(UserManager.getInstance().getLoginAccount());
        if (null == userInfo) {
            return;
        }
        mySettingBinding.menuNickName.setText(userInfo.getName());
    }

    /**
     * 刷新状态
     */
    private void refreshStatus() {
        mySettingBinding.tvStatus.setText(
                String.format(getString(R.string.status_expression),
                        UserManager.getInstance().getUserStatus()));
    }

    /**
     * 刷新视频质量
     */
    private void refreshVideoQuality() {
        // The quality is stored as a string and defaults to "7". A non-numeric stored value would
        // make parseInt throw a NumberFormatException.
        String videoQualityStr = PrefUtil.getStringValue(this, getString(R.string.nrtc_setting_vie_quality_key),
                String.valueOf(7));
        int vieQuality = Integer.parseInt(videoQualityStr);
        String configVideoQualityStr = getString(R.string.defaultVideoQuality);
        // Codes map to labels as 7 Super, 5 High, 6 Middle and 4 Low. For example, a stored "5"
        // shows the High label, and any other number keeps the defaultVideoQuality label.
        switch (vieQuality) {
            case 7:
                configVideoQualityStr = getString(R.string.SuperVideoQuality);
                break;
            case 5:
                configVideoQualityStr = getString(R.string.HighVideoQuality);
                break;
            case 6:
                configVideoQualityStr = getString(R.string.MiddleVideoQuality);
                break;
            case 4:
                configVideoQualityStr = getString(R.string.LowVideoQuality);
                break;
            default:
        }
        mySettingBinding.tvVideoQuality.setText(
                String.format(getString(R.string.video_quality_expression),
                        configVideoQualityStr));
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, and every branch checks for null first, so such a click
        // does nothing. The nickname editor opens from either the edit icon container or the
        // nickname text.
        Integer viewId = view != null ? view.getId() : null;
        if (null != viewId && viewId == R.id.tvVideoQuality) {
            //视频质量编辑事件
            onModifiedVideoQuality();
        } else if (null != viewId && viewId == R.id.tvStatus) {
            //状态编辑事件
            onModifiedStatus();
        } else if (null != viewId && (viewId == R.id.imgMenuEditContainer || viewId == R.id.menuNickName)) {
            //昵称编辑点击事件
            onModifiedNickName();
        } else if (null != viewId && viewId == R.id.profileImage) {
            //头像编辑
            onModifiedAvatar();
        } else if (null != viewId && viewId == R.id.ic_my_setting_back_btn) {
            // The back button closes this screen.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration check avoids unregistering an activity that EventBus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
