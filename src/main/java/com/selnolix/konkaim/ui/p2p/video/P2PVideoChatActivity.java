/*
 * Full-screen activity for a one-to-one audio or video call, either outgoing (CALLER) or incoming
 * (ACCEPTER) as chosen by the intent extras. onCreate wakes and unlocks the screen, registers on
 * EventBus and reads the intent. It then builds the AVChatController and AVChatVideoUI, shows the
 * audio or video layout with the matching tone, and registers the SDK observers. Those observers
 * react to connection, peer join and leave, hang-up, callee answer, timeout and control commands
 * by calling the controller and the video UI. onDestroy unregisters everything, stops sound and
 * sets the shared phone state back to IDLE.
 */
package com.selnolix.konkaim.ui.p2p.video;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.Application;
import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.OtherHandleCallEvent;
import com.selnolix.konkaim.constant.Role;
import com.selnolix.konkaim.constant.StateEnum;
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.controller.AVChatController;
import com.selnolix.konkaim.controller.AVChatSoundPlayer;
import com.selnolix.konkaim.databinding.ActivityP2pVideoBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.PhoneCallStateManager;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.module.AVChatTimeoutObserver;
import com.selnolix.konkaim.module.SimpleAVChatStateObserver;
import com.selnolix.konkaim.ui.p2p.AVChatVideoUI;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class P2PVideoChatActivity extends AppCompatActivity {

    /**
     * Serializable Role extra; parseIntent switches on it, so it must be present.
     */
    public final static String KEY_ROLE = "KEY_ROLE";

    public final static String KEY_ACCOUNT = "KEY_ACCOUNT";

    /**
     * int extra read only for CALLER; it holds an AVChatType value, and -1 is used when the extra
     * is missing.
     */
    public final static String KEY_CALL_TYPE = "KEY_CALL_TYPE";

    /**
     * Serializable AVChatData extra read only for ACCEPTER.
     */
    public final static String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";

    private static final String TAG = "P2PVideoChatActivity";

    private AVChatController avChatController;  // 音视频总控制器
    private String receiverId;                  // 拨打电话时的对方ID
    /**
     * Filled from the intent for incoming calls. For outgoing calls it stays null until
     * callHangupObserver refreshes it from the controller.
     */
    private AVChatData avChatData;

    private ActivityP2pVideoBinding mBinding;

    private View audioRoot;                     // 音频界面布局
    private View videoRoot;                     // 视频界面根布局
    private View surfaceRoot;                   // 界面+悬浮窗的根布局
    private AVChatVideoUI avChatVideoUI;        // 视频界面

    /**
     * Lets onResume do its resume work only after a real pause, not on the first resume that
     * follows onCreate.
     */
    private boolean hasOnPause = false;
    /**
     * Compared against AVChatType values. A CALLER intent without KEY_CALL_TYPE gives -1, which is
     * not AUDIO, so showUI takes the video branch. onUserJoined and the control commands still
     * skip their VIDEO-only steps in that case.
     */
    private int state;  // 音视频通话类型，标记音频或视频
    private AVChatTimeoutObserver avChatTimeoutObserver;
    private boolean mIsInComingCall = false;// 是否是被叫，默认是主叫
    private boolean isCallEstablished = false;   // 是否接通（完成音视频连接并建立）

    /**
     * Lets the call screen show over the lock screen, turns the screen on and keeps it on. On API
     * 21 and later it also hides the navigation and status bars in sticky immersive mode.
     */
    private void dismissKeyguard() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * A missing KEY_ROLE extra makes the switch on null throw a NullPointerException. A role other
     * than the two cases sets nothing, so state stays 0.
     */
    private void parseIntent() {
        Role role = (Role) getIntent().getSerializableExtra(KEY_ROLE);
        switch (role) {
            case CALLER:
                receiverId = getIntent().getStringExtra(KEY_ACCOUNT);
                state = getIntent().getIntExtra(KEY_CALL_TYPE, -1);
                PhoneCallStateManager.instance().setState(StateEnum.DIALING_OUT);
                // Marks the callee's account in the shared Application.avChatType map with 1L.
                Application.avChatType.put(receiverId, 1L);
                break;
            case ACCEPTER:
                mIsInComingCall = true;
                avChatData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
                // The incoming call is now on screen, so the global pending call data is cleared
                // and its notification is cancelled.
                Application.mAvChatData = null;
                Application.notificationManager.cancel(Application.NOTIFICATION_ID);
                Application.avChatType.put(avChatData.getAccount(),1L);

                state = avChatData.getChatType().getValue();
                PhoneCallStateManager.instance().setState(StateEnum.DIALING_IN);
                break;
        }
    }

    /**
     * For callers avChatData is still null here, so the controller and video UI start without call
     * data.
     */
    private void initData() {
        avChatController = new AVChatController(this, avChatData);
        avChatVideoUI = new AVChatVideoUI(this, mBinding.getRoot(), avChatData, avChatController);
    }

    /**
     * Audio shows only the audio layout. Video shows the video and surface layouts and either the
     * incoming-call UI or, for callers, starts the dial through doOutgoingCall. Callees hear RING
     * and callers hear CONNECTING in both cases.
     */
    private void showUI() {

        audioRoot = mBinding.getRoot().findViewById(R.id.avchat_audio_layout);
        videoRoot = mBinding.getRoot().findViewById(R.id.avchat_video_layout);
        surfaceRoot = mBinding.getRoot().findViewById(R.id.avchat_surface_layout);
        // 显示界面
        if (state == AVChatType.AUDIO.getValue()) {
            audioRoot.setVisibility(View.VISIBLE);
            videoRoot.setVisibility(View.GONE);
            surfaceRoot.setVisibility(View.GONE);

            // 播放来电响铃
            if (mIsInComingCall) {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
            }
        } else {
            audioRoot.setVisibility(View.GONE);
            videoRoot.setVisibility(View.VISIBLE);
            surfaceRoot.setVisibility(View.VISIBLE);
            if (mIsInComingCall) {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
                avChatVideoUI.showIncomingCall(avChatData);
            } else {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
                avChatVideoUI.doOutgoingCall(receiverId);
            }
        }
    }

    /**
     * Passing the same observer instances for both true and false keeps unregistering symmetric.
     * avChatTimeoutObserver must already exist, which onCreate ensures.
     */
    private void registerObserves(boolean b) {
        AVChatManager.getInstance().observeAVChatState(avchatStateObserver, b); // 监听音视频聊天过程中的状态信息（如音视频连接建立、连接断开、网络质量变化、自己视频画面和接收到的对方视频画面等）。
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, b);   // 注册/注销对方挂断的通知。
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, b);   // 注册/注销被叫方响应通知（包括接听、拒绝、忙）。
        AVChatManager.getInstance().observeControlNotification(callControlObserver, b);  // 注册/注销控制信命令通知。主叫在连接建立前可以取消已发起的通话，被叫可拒接来电。通话过程中，通话双方都可以通过发送控制指令进行一些音视频参数的协商。
        avChatTimeoutObserver.observeTimeoutNotification(timeoutObserver, b, mIsInComingCall);  // 注册/注销通话超时的通知
    }

    private SimpleAVChatStateObserver avchatStateObserver = new SimpleAVChatStateObserver() {

        @Override
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
            super.onNetworkQuality(account, quality, stats);
            // Only quality values -1 and 2 show the poor-network toast; every other value is
            // ignored.
            switch (quality) {
                case -1:
                case 2:
                    ToastUtil.showShortToast(P2PVideoChatActivity.this, R.string.poor_net_state);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
            // 不管加入房间成功还是失败，都不影响通话
            handlerWithConnectServerResult(code);
        }

        @Override
        public void onCallEstablished() {
            UMengEvent.videoConnected();
            LogUtil.d(TAG, "onCallEstablished");
            // The timeout notification is dropped once the call connects, so the timeout can no
            // longer end an established call.
            avChatTimeoutObserver.observeTimeoutNotification(timeoutObserver, false, mIsInComingCall);
            // The time base is set only while it is 0, so a repeated establishment does not
            // restart the call duration.
            if (avChatController.getTimeBase() == 0) {
                avChatController.setTimeBase(SystemClock.elapsedRealtime());
            }
            if (state != AVChatType.AUDIO.getValue()) {
                final String account = UserManager.getInstance().getLoginAccount();
                // The local user's own login account is shown in the small surface.
                avChatVideoUI.initSmallSurfaceView(account);
                avChatVideoUI.showVideoInitLayout();
            }
            isCallEstablished = true;
        }

        @Override
        public void onUserJoined(String account) {
            LogUtil.d(TAG, "onUserJoin -> " + account);
            // For video calls the local picture moves to the small frame and the joined peer's
            // video fills the large surface.
            if (state == AVChatType.VIDEO.getValue()) {
                avChatVideoUI.showSamllSizeFrameLayout();
                avChatVideoUI.initLargeSurfaceView(account);
            }
        }

        ;

        @Override
        public void onUserLeave(String account, int event) {
            // Any user leaving is treated as the peer hanging up: the controller hangs up with
            // code 2 and the activity closes.
            LogUtil.d(TAG, "onUserLeave -> " + account + ",event -> " + event);
            // 对方挂断
            avChatController.hangUp(2);
            finish();
        }

        ;

        @Override
        public void onDisconnectServer(int code) {
            super.onDisconnectServer(code);
            LogUtil.d(TAG, "disconnect from server,code:" + code);
        }

        // Frames pass through unchanged by delegating to the base observer.
        @Override
        public boolean onVideoFrameFilter(VideoFrame frame, VideoFrame[] outFrame, VideoFilterParameter outFilterParameter) {
            return super.onVideoFrameFilter(frame, outFrame, outFilterParameter);
        }

        @Override
        public void onVideoFrameResolutionChanged(String user, int width, int height, int oritation) {
            super.onVideoFrameResolutionChanged(user, width, height, oritation);
            LogUtil.d("dev >> user = " + user + "; width = " + width + "; height = " + height + "; rotate = " + oritation);
        }

        @Override
        public void onVideoFpsReported(String s, int i) {
            super.onVideoFpsReported(s, i);
            LogUtil.d("dev >> account = " + s + "; fps = " + i);

        }
    };

    /**
     * Only logs the outcome: 200 is success, 101 a timeout, 401 a verification failure, 417 an
     * invalid channel, and anything else a generic error. The call carries on either way.
     */
    private void handlerWithConnectServerResult(int code) {
        LogUtil.d(TAG, "connect server result code->" + code);
        if (code == 200) {
            LogUtil.d(TAG, "onConnectServer success");
        } else if (code == 101) {
            LogUtil.e(TAG, "connect time out");
        } else if (code == 401) {
            LogUtil.e(TAG, "verify failed");
        } else if (code == 417) {
            LogUtil.e(TAG, "invalid channelID");
        } else {
            LogUtil.e(TAG, "connect server error");
        }
    }

    // 对方挂断的通知
    public Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            // Refreshed from the controller because outgoing calls start with no AVChatData from
            // the intent. A null value or a different chatId means the event is ignored.
            avChatData = avChatController.getAvChatData();
            if (avChatData != null
                    && avChatData.getChatId() == avChatHangUpInfo.getChatId()) {
                LogUtil.d(TAG, "receive contact hangUp event");
                ToastUtil.showShortToast(P2PVideoChatActivity.this, R.string.call_end);
                avChatController.onHangUp();
                if (isCallEstablished) {
                }
            }
        }
    };

    /**
     * 设置通话超时时间回调
     */
    public Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            LogUtil.d(TAG, "contact no answer");
            // An unanswered incoming call is hung up with code 20 and the activity closes. For an
            // outgoing call, callee answers stop being observed, so a late answer cannot also act,
            // and the video UI gets code 19.
            if (mIsInComingCall) {
                avChatController.hangUp(20);
                finish();
            } else {
                UMengEvent.videoRefused();
                AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, false);
                avChatVideoUI.onCalleeAckNotification(19);
            }
        }
    };

    // 被叫方响应的通知（接听、拒绝、忙）
    public Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // Only answers for the controller's current chat are handled, and the ring stops for
            // every matching answer, including an agree.
            AVChatData data = avChatController.getAvChatData();
            if (data != null && data.getChatId() == ackInfo.getChatId()) {
                AVChatSoundPlayer.instance().stop();
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    UMengEvent.videoRefused();
                    LogUtil.d(TAG, "contact busy");
                    // Busy passes 6 and reject passes 1 to the video UI.
                    avChatVideoUI.onCalleeAckNotification(6);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    UMengEvent.videoRefused();
                    LogUtil.d(TAG, "contact reject");
                    avChatVideoUI.onCalleeAckNotification(1);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                    LogUtil.d(TAG, "contact agree");
                    // Agree only sets the controller's flag; the layout changes come later, in
                    // onCallEstablished.
                    avChatController.isCallEstablish.set(true);
                }
            }
        }
    };

    // 通话期间音视频参数协商控制通知
    public Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
            handleCallControl(netCallControlNotification);
        }
    };

    private void handleCallControl(AVChatControlEvent netCallControlNotification) {
        // Commands for any chat other than the SDK's current one are dropped.
        if (AVChatManager.getInstance().getCurrentChatId() != netCallControlNotification.getChatId()) {
            return;
        }
        switch (netCallControlNotification.getControlCommand()) {
            case 3: // 对方打开视频
                // Video on and off are applied only when the call is a video call.
                if (state == AVChatType.VIDEO.getValue()) {
                    avChatVideoUI.peerVideoOn();
                }
                break;
            case 4: // 对方关闭视频
                if (state == AVChatType.VIDEO.getValue()) {
                    avChatVideoUI.peerVideoOff();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread; the subscription is added in onCreate and removed in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherHandleCall(OtherHandleCallEvent event) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissKeyguard();
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_p2p_video);
        // Order matters here: the timeout observer must exist before registerObserves, parseIntent
        // must run before initData because avChatData comes from the intent, and showUI needs both
        // state and avChatVideoUI.
        avChatTimeoutObserver = new AVChatTimeoutObserver(this);
        parseIntent();
        initData();
        showUI();
        registerObserves(true);
    }

    /**
     * Left empty so the back key cannot leave the call screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onCreate may have stopped before avChatVideoUI was built.
        if (avChatVideoUI != null)
            avChatVideoUI.onDestroy();
        registerObserves(false);
        EventBus.getDefault().unregister(this);
        AVChatSoundPlayer.instance().stop();
        // The shared phone state returns to IDLE however the call ended.
        PhoneCallStateManager.instance().setState(StateEnum.IDLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Paired with resumeVideo in onResume through hasOnPause.
        avChatController.pauseVideo();
        hasOnPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (hasOnPause) {
            avChatController.resumeVideo();
            // After resuming, the video UI makes sure the small preview is not covered.
            avChatVideoUI.confirmSmallSizeNotBeCover();
            hasOnPause = false;
        }
    }

}
