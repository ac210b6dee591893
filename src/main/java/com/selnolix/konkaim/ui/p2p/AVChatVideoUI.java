package com.selnolix.konkaim.ui.p2p;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.controller.AVChatController;
import com.selnolix.konkaim.controller.AVChatSoundPlayer;
import com.selnolix.konkaim.databinding.ActivityP2pVideoBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.module.AVChatControllerCallback;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.NimUtil;
import com.selnolix.konkaim.util.PermissionCheckUtils;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话界面
 */
public class AVChatVideoUI implements View.OnClickListener {

    private static final String TAG = "AVChatVideoUI";

    // constant
    private static final int UI_HIDE_TIME = 5000;

    // state
    private boolean surfaceInit = false;
    private boolean videoInit = false;
    private boolean shouldEnableToggle = false;

    public boolean canSwitchCamera = false;

    private boolean isPeerVideoOff = false;
    private boolean isLocalVideoOff = false;
    private boolean localPreviewInSmallSize = true;
    private boolean isMute = false;  // 静音
    private boolean isHandsFree = true;  // 免提
    private boolean needRestoreLocalVideo = false;

    // data
    private Context context;
    private AVChatController avChatController;
    private AVChatData avChatData;
    private String account;  // peer's account
    private String localAccount;  // local account

    private Handler uiHandler;

    private Runnable closeSession;
    private Runnable releaseResource;
    private Runnable hideViewJob; // 延迟隐藏view

    // 小屏 SurfaceView
    private AVChatSurfaceViewRenderer smallRender;
    private String smallAccount;

    // 大屏 SurfaceView
    private AVChatSurfaceViewRenderer largeRender;
    private String largeAccount;

    // video views
    private ActivityP2pVideoBinding mRootBinding;

    // UI
    private View root;
    private FrameLayout smallSizePreviewFrameLayout; // 预览小屏 FrameLayout
    private LinearLayout smallSizePreviewLayout;  // 预览小屏 LinearLayout
    private FrameLayout smallSizePreviewCoverLayout; // 预览小屏遮罩
    private LinearLayout largeSizePreviewLayout; // 预览大屏 LinearLayout
    private View largeSizePreviewCoverLayout;  // 预览大屏遮罩

    public AVChatVideoUI(Context context, View root, AVChatData avChatData, AVChatController avChatController) {
        this.context = context;
        this.root = root;
        this.avChatData = avChatData;
        this.avChatController = avChatController;

        uiHandler = new Handler(this.context.getMainLooper());

        closeSession = () -> closeSession();
        releaseResource = () -> avChatController.onHangUp();
        hideViewJob = () -> hideViewsExceptVideo();

        smallRender = new AVChatSurfaceViewRenderer(this.context);
        largeRender = new AVChatSurfaceViewRenderer(this.context);

        localAccount = UserManager.getInstance().getLoginAccount();

        mRootBinding = DataBindingUtil.getBinding(this.root);

    }

    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
        largeSizePreviewCoverLayout.setVisibility(View.GONE);
    }

    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        smallSizePreviewCoverLayout.setVisibility(View.GONE);
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    private void swapPreviews(View view) {
        if (largeAccount == null || smallAccount == null) {
            return;
        }
        switchRender(smallAccount, largeAccount);
        String swap = largeAccount;
        largeAccount = smallAccount;
        smallAccount = swap;
        switchAndSetLayout();
    }

    private void closeCamera() {
        needRestoreLocalVideo = !needRestoreLocalVideo;
        if (needRestoreLocalVideo) {
            AVChatManager.getInstance().stopVideoPreview();
            localVideoOff();
        } else {
            AVChatManager.getInstance().startVideoPreview();
            localVideoOn();
        }
        AVChatManager.getInstance().muteLocalVideo(needRestoreLocalVideo);
        mRootBinding.avchatVideoLayout.avchatSwitchCamera.setVisibility(needRestoreLocalVideo ? View.GONE : View.VISIBLE);
        mRootBinding.avchatVideoLayout.closeCamera.setImageResource(needRestoreLocalVideo ? R.drawable.ic_icon_camera_select : R.drawable.ic_icon_camera_nomal);

    }

    private void closeSession() {
        ((Activity) this.context).finish();
    }

    private void hideViewsExceptVideo() {
        setAllViewButVideoVisible(false);
    }

    private void doAcceptCall() {
        setRefuseReceiveVisible(false);
        avChatController.receive(AVChatType.VIDEO, new AVChatControllerCallback<Void>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                LogUtil.d(TAG, "accept video call fail:" + code + "【" + errorMsg + "】");
                if (code == 9 || code == -1) {
                    long chatId = AVChatManager.getInstance().getCurrentChatId();
                    AVChatManager.getInstance().hangUp2(chatId, null);
                    AVChatManager.getInstance().disableRtc();
                    ToastUtil.showLongToast(context, R.string.receive_frequently_tip);
                }
                closeSession();
            }

            @Override
            public void onSuccess(Void v) {
                LogUtil.d(TAG, "accept video call success");
                canSwitchCamera = true;
            }
        });
    }

    private void doHangUp() {
        avChatController.hangUp(2);
    }

    private void doRefuseCall() {
        avChatController.hangUp(2);
        closeSession();
    }

    private void enableCameraToggle() {
        if (shouldEnableToggle && canSwitchCamera && AVChatCameraCapturer.hasMultipleCameras()) {
            mRootBinding.avchatVideoLayout.avchatSwitchCamera.setEnabled(true);
        }
    }

    private void onPermissionGranted(Boolean aBoolean) throws Exception {
        doAcceptCall();
    }

    private void findSurfaceView() {
        if (surfaceInit) {
            return;
        }

        View surfaceView = root.findViewById(R.id.avchat_surface_layout);
        if (surfaceView == null) {
            return;
        }
        // 小屏
        smallSizePreviewFrameLayout = surfaceView.findViewById(R.id.small_size_preview_layout);
        smallSizePreviewLayout = surfaceView.findViewById(R.id.small_size_preview);
        smallSizePreviewCoverLayout = surfaceView.findViewById(R.id.smallSizePreviewCover);
        smallSizePreviewFrameLayout.setOnClickListener(this::swapPreviews);

        // 大屏
        largeSizePreviewLayout = surfaceView.findViewById(R.id.large_size_preview);
        largeSizePreviewCoverLayout = surfaceView.findViewById(R.id.largeSizePreviewCover);

        surfaceInit = true;
    }

    private void findVideoViews() {
        if (videoInit) {
            return;
        }

        videoInit = true;

        mRootBinding.avchatVideoLayout.avchatCancelCall.setOnClickListener(this);
        mRootBinding.avchatVideoLayout.avchatVideoAccept.setOnClickListener(this);
        mRootBinding.avchatVideoLayout.avchatVideoRefuse.setOnClickListener(this);
        mRootBinding.avchatVideoLayout.avchatVideoHangup.setOnClickListener(this);
        mRootBinding.avchatVideoLayout.avchatSwitchCamera.setOnClickListener(this);
        // 关闭摄像头
        mRootBinding.avchatVideoLayout.closeCamera.setOnClickListener(this);
        // 免提
        mRootBinding.avchatVideoLayout.handsFree.setOnClickListener(this);
        // 静音
        mRootBinding.avchatVideoLayout.mute.setOnClickListener(this);

    }

    private void showSmallRender() {
        smallRender.setVisibility(View.VISIBLE);
    }

    private void handsFree() {
        isHandsFree = !isHandsFree;
        AVChatManager.getInstance().setSpeaker(isHandsFree);
        mRootBinding.avchatVideoLayout.handsFree.setImageResource(isHandsFree ? R.drawable.ic_icon_hans_free_select : R.drawable.ic_icon_hans_free_nomal);
    }

    private void mute() {
        isMute = !isMute;
        AVChatManager.getInstance().muteLocalAudio(isMute);
        mRootBinding.avchatVideoLayout.mute.setImageResource(isMute ? R.drawable.ic_icon_mute_select : R.drawable.ic_icon_mute_nomal);
    }

    private void setAllViewButVideoVisible(boolean visible) {
        setSwitchCameraVisible(visible);
        setTopVisible(visible);
        setShadowVisible(visible);
    }

    private void setCancelVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        // 取消呼叫
        mRootBinding.avchatVideoLayout.avchatCancelCall.setVisibility(vis);
        mRootBinding.avchatVideoLayout.avchatVideoTvCancel.setVisibility(vis);
    }

    private void setMiddleVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        mRootBinding.avchatVideoLayout.avchatVideoCallerAvatar.setVisibility(vis);
        mRootBinding.avchatVideoLayout.avchatVideoCallerDisplayName.setVisibility(vis);
        mRootBinding.avchatVideoLayout.avchatVideoTvMiddle.setVisibility(vis);
        mRootBinding.avchatVideoLayout.avchatVideoTvMiddle.setVisibility(vis);

        // 头像
        if (visible) {
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            NIMSDK.getUserService().fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> userInfos) {
                    NimUserInfo userInfo = userInfos.get(0);
                    String uri = userInfo.getAvatar();
                    String name = NimUtil.getResultName(userInfo);

                    if (!TextUtils.isEmpty(uri)) {
                        GlideLoadUtils.getInstance().loadCircle(context, uri, mRootBinding.avchatVideoLayout.avchatVideoCallerAvatar, R.drawable.avatar_default);
                    }
                    mRootBinding.avchatVideoLayout.avchatVideoCallerDisplayName.setText(name);
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable e) {

                }
            });
        }
    }

    private void setRefuseReceiveVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        // 接听、拒绝
        mRootBinding.avchatVideoLayout.avchatVideoAccept.setVisibility(vis);
        mRootBinding.avchatVideoLayout.avchatVideoRefuse.setVisibility(vis);
        mRootBinding.avchatVideoLayout.avchatVideoTvAccept.setVisibility(vis);
        mRootBinding.avchatVideoLayout.avchatVideoTvRefuse.setVisibility(vis);
    }

    private void setShadowVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        mRootBinding.avchatVideoLayout.avchatVideoShadow.setVisibility(vis);
    }

    private void setSwitchCameraVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        // 切换摄像头
        mRootBinding.avchatVideoLayout.avchatSwitchCamera.setVisibility(needRestoreLocalVideo ? View.GONE : vis);
        // 免提
        mRootBinding.avchatVideoLayout.handsFree.setVisibility(vis);
        // 静音
        mRootBinding.avchatVideoLayout.mute.setVisibility(vis);
        // 摄像头
        mRootBinding.avchatVideoLayout.closeCamera.setVisibility(vis);
        mRootBinding.avchatVideoLayout.textView2.setVisibility(vis);
        mRootBinding.avchatVideoLayout.textView3.setVisibility(vis);
        mRootBinding.avchatVideoLayout.textView4.setVisibility(vis);

        // 结束通话键
        mRootBinding.avchatVideoLayout.avchatVideoHangup.setVisibility(vis);
        mRootBinding.avchatVideoLayout.avchatVideoTvHangup.setVisibility(View.GONE);
    }

    private void setTime(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        mRootBinding.avchatVideoLayout.avchatVideoTime.setVisibility(vis);
        if (visible) {
            mRootBinding.avchatVideoLayout.avchatVideoTime.setBase(avChatController.getTimeBase());
            mRootBinding.avchatVideoLayout.avchatVideoTime.start();
            mRootBinding.avchatVideoLayout.avchatTvWaitAnswer.setVisibility(View.GONE);
        }
    }

    private void setTopVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        mRootBinding.avchatVideoLayout.avchatVideoAvatar.setVisibility(vis);
        mRootBinding.avchatVideoLayout.avchatVideoDisplayName.setVisibility(vis);
        mRootBinding.avchatVideoLayout.avchatTvWaitAnswer.setVisibility(vis);

        setTime(visible);
    }

    private void showNotify(int textId) {
        mRootBinding.avchatVideoLayout.avchatVideoTvMiddle.setVisibility(View.VISIBLE);
        mRootBinding.avchatVideoLayout.avchatVideoTvMiddle.setText(textId);
    }

    private void showProfile() {
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMSDK.getUserService().fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> userInfos) {
                NimUserInfo userInfo = userInfos.get(0);
                if (userInfo != null) {
                    String uri = userInfo.getAvatar();
                    String name = NimUtil.getResultName(userInfo);
                    if (!TextUtils.isEmpty(uri)) {
                        GlideLoadUtils.getInstance().loadCircle(context, uri, mRootBinding.avchatVideoLayout.avchatVideoAvatar, R.drawable.avatar_default);
                    }
                    mRootBinding.avchatVideoLayout.avchatVideoDisplayName.setText(name);
                } else {
                    LogUtil.e("suihw >> userInfo == null");
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    private void switchAndSetLayout() {
        localPreviewInSmallSize = !localPreviewInSmallSize;
        largeSizePreviewCoverLayout.setVisibility(View.GONE);
        smallSizePreviewCoverLayout.setVisibility(View.GONE);

        // 恢复 ui
        if (isPeerVideoOff) {
            peerVideoOff();
        }
        if (isLocalVideoOff) {
            localVideoOff();
        }
    }

    private void switchRender(String account1, String account2) {
        // 都不使用surfaceview
        if (localAccount.equals(account1)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account1, null, false, 0);
        }
        if (localAccount.equals(account2)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account2, null, false, 0);
        }

        AVChatSurfaceViewRenderer aRender;
        AVChatSurfaceViewRenderer bRender;
        if (account1.equals(smallAccount)) {
            aRender = largeRender;
            bRender = smallRender;
        } else {
            aRender = smallRender;
            bRender = largeRender;
        }

        // 切换期间先隐藏小画面
        smallRender.setVisibility(View.INVISIBLE);

        // 重新setup，切换surfaceview
        if (account1.equals(localAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(aRender, false, 1);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account1, aRender, false, 1);
        }

        if (account2.equals(localAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(bRender, false, 1);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account2, bRender, false, 1);
        }

        // 延迟后重新显示小画面
        smallRender.postDelayed(() -> showSmallRender(), 200);

    }

    public void confirmSmallSizeNotBeCover() {
        if (!surfaceInit || smallRender == null) {
            return;
        }

        addIntoSmallSizePreviewLayout(smallRender);
    }

    /**
     * *************************** 主叫接口 ****************************
     */

    public void doOutgoingCall(String account) {
        this.account = account;
        findSurfaceView();
        findVideoViews();

        mRootBinding.avchatSurfaceLayout.root.setBackgroundColor(Color.BLACK);

        showProfile();
        setTime(false);
        setMiddleVisible(false);
        setRefuseReceiveVisible(false);
        setSwitchCameraVisible(false);

        setShadowVisible(true);
        setCancelVisible(true);

        shouldEnableToggle = true;
        enableCameraToggle();

        avChatController.doCalling(account, AVChatType.VIDEO, new AVChatControllerCallback<AVChatData>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                LogUtil.d(TAG, "video call fail:" + code + ":" + errorMsg);
                initLargeSurfaceView(localAccount);
                canSwitchCamera = true;
            }

            @Override
            public void onSuccess(AVChatData avChatData) {
                LogUtil.d(TAG, "video call success");
                AVChatVideoUI.this.avChatData = avChatData;
                AVChatVideoUI.this.avChatController.setAvChatData(avChatData);
                initLargeSurfaceView(localAccount);
                canSwitchCamera = true;
            }
        });
    }

    public AVChatData getAvChatData() {
        return avChatData;
    }

    /**
     * *************************** 音视频通用：设置画面 ******************************
     */

    // 大画面：自己或者对方画面
    public void initLargeSurfaceView(String account) {
        LogUtil.d("suihw >> account " + account + "; localAccount " + localAccount);
        largeAccount = account;
        if (localAccount.equals(account)) {
            LogUtil.d("suihw >> account == localAccount" + account);
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 1);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, 1);
        }
        addIntoLargeSizePreviewLayout(largeRender);
    }

    // 小画面：自己或者对方画面
    public void initSmallSurfaceView(String account) {
        smallAccount = account;
        smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
        if (localAccount.equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 1);
            AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 1);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRender, false, 1);
        }
        addIntoSmallSizePreviewLayout(smallRender);
        smallSizePreviewFrameLayout.bringToFront();
    }

    public void localVideoOff() {
        // 本地画面关闭
        LogUtil.d(TAG, "local close camera");
        isLocalVideoOff = true;
        if (localPreviewInSmallSize) {
            if (smallSizePreviewCoverLayout != null) {
                smallSizePreviewCoverLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (largeSizePreviewCoverLayout != null) {
                largeSizePreviewCoverLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void localVideoOn() {
        // 本地画面开启
        LogUtil.d(TAG, "local open camera");
        isLocalVideoOff = false;
        if (localPreviewInSmallSize) {
            if (smallSizePreviewCoverLayout != null) {
                smallSizePreviewCoverLayout.setVisibility(View.GONE);
            }
        } else {
            if (largeSizePreviewCoverLayout != null) {
                largeSizePreviewCoverLayout.setVisibility(View.GONE);
            }
        }
    }

    public void onCalleeAckNotification(int code) {
        if (code == 1) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT);
            ToastUtil.showLongToast(context, R.string.busy_to_accept);
            uiHandler.postDelayed(releaseResource, 5000);
        } else if (code == 6){
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT);
            ToastUtil.showLongToast(context, R.string.busy_to_accept);
            uiHandler.postDelayed(releaseResource, 5000);
        } else {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE);
            ToastUtil.showLongToast(context, R.string.no_answer);
            uiHandler.postDelayed(releaseResource, 5000);
        }
    }

    // 获取到对方信息，界面初始化，被叫接口
    public void showIncomingCall(AVChatData avChatData) {
        this.avChatData = avChatData;
        this.account = avChatData.getAccount();
        findSurfaceView();
        findVideoViews();
        showProfile();
        showNotify(R.string.video_chat_invite);
        setTopVisible(false);
        setSwitchCameraVisible(false);
        setCancelVisible(false);
        setMiddleVisible(true);
        setRefuseReceiveVisible(true);
        smallSizePreviewFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avchat_video_accept:
                // 接听
                PermissionCheckUtils.reqAudioCameraAndAction(this::onPermissionGranted, (Activity) context);
                break;
            case R.id.avchat_video_refuse:
                // 拒绝
                doRefuseCall();
                break;
            case R.id.avchat_video_hangup:
                // 挂断
                doHangUp();
                break;
            case R.id.avchat_switch_camera:
                // 摄像头切换
                UMengEvent.videoChangeCamera();
                avChatController.switchCamera();
                break;
            case R.id.avchat_cancel_call:
                // 取消呼叫
                doHangUp();
                break;
            case R.id.close_camera:
                // 关闭摄像头
                closeCamera();
                break;
            case R.id.hands_free:
                // 免提
                handsFree();
                break;
            case R.id.mute:
                // 静音
                mute();
                break;
            case R.id.parentLayout:
                // 点击屏幕 显示或隐藏
                uiHandler.removeCallbacks(hideViewJob);
                setAllViewButVideoVisible(mRootBinding.avchatVideoLayout.handsFree.getVisibility() != View.VISIBLE);
                uiHandler.postDelayed(hideViewJob, UI_HIDE_TIME);
                break;
        }
    }

    public void onDestroy() {
        if (mRootBinding.avchatVideoLayout.avchatVideoTime != null) {
            mRootBinding.avchatVideoLayout.avchatVideoTime.stop();
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacks(closeSession);
            uiHandler.removeCallbacks(releaseResource);
            uiHandler.removeCallbacks(hideViewJob);
        }
    }

    public void peerVideoOff() {
        // 对方画面关闭
        LogUtil.d(TAG, "peer close camera");
        isPeerVideoOff = true;
        if (localPreviewInSmallSize) {
            if (largeSizePreviewCoverLayout != null) {
                largeSizePreviewCoverLayout.setVisibility(View.VISIBLE);
            }
        } else {
            smallSizePreviewCoverLayout.setVisibility(View.VISIBLE);
        }
    }

    public void peerVideoOn() {
        // 对方画面开启
        LogUtil.d(TAG, "peer open camera");
        isPeerVideoOff = false;
        if (localPreviewInSmallSize) {
            largeSizePreviewCoverLayout.setVisibility(View.GONE);
        } else {
            smallSizePreviewCoverLayout.setVisibility(View.GONE);
        }
    }

    public void showSamllSizeFrameLayout() {
        smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
    }

    public void showVideoInitLayout() {
        mRootBinding.avchatSurfaceLayout.root.setBackgroundColor(Color.BLACK);
        findSurfaceView();
        findVideoViews();

        setShadowVisible(true);
        setTopVisible(true);
        setSwitchCameraVisible(true);
        setCancelVisible(false);
        setMiddleVisible(false);

        View parent = mRootBinding.getRoot();
        parent.setOnClickListener(this);
        uiHandler.postDelayed(hideViewJob, UI_HIDE_TIME);
    }
}
