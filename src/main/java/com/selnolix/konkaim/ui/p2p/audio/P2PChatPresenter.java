/*
 * Runs a one-to-one audio call through the NetEase AVChatManager for a P2PChatContract view. call2
 * builds the caller's observers, registers them, enables RTC and dials. Call results, callee
 * answers, hang-up notifications and call-state events are all forwarded to the view. accept2,
 * hangUp2 and refuse2 wrap the matching manager calls and report to the view, using -1 as the code
 * when an exception occurs. The desRTC flag makes closeRtc tear down only once per call.
 * mAvChatData, set on a successful dial or through setmAvChatData, is the call that hang-up
 * notifications are matched against.
 */
package com.selnolix.konkaim.ui.p2p.audio;

import android.content.Context;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.constant.Role;
import com.selnolix.konkaim.constant.StateEnum;
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.controller.AVChatSoundPlayer;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.PhoneCallStateManager;
import com.selnolix.konkaim.module.SimpleAVChatStateObserver;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

public class P2PChatPresenter implements P2PChatContract.Presenter {

    private final static String TAG = "P2PChatPresenter";

    private P2PChatContract.View mView;

    private Context mContext;

    private AVChatData mAvChatData;

    /**
     * Guard for closeRtc: true once RTC has been released. accept2 and call2 reset it to false so
     * that a new call can release RTC again.
     */
    private boolean desRTC = false;

    private AVChatType mAvChatType;

    //音频状态监听
    private AVChatStateObserverLite avChatStateObserverLite;

    private Observer<AVChatCommonEvent> avChatCommonEventObserver;

    /**
     * Created only when initObservers runs with the CALLER role; otherwise it keeps its previous
     * value.
     */
    private Observer<AVChatCalleeAckEvent> avChatCalleeAckEventObserver;

    public P2PChatPresenter(P2PChatContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * 对端挂断或拒绝
     */
    private void onPeerHangUp(AVChatCommonEvent info) {
        LogUtil.d(TAG, "peer cancel call or end the session");
        // Matching on chatId means hang-ups for other calls are ignored, and so is every hang-up
        // that arrives before a dial has succeeded and set mAvChatData.
        if (mAvChatData != null
                && mAvChatData.getChatId() == info.getChatId()) {
            mView.onHangUp();
        }
    }

    /**
     * Busy and reject take the same steps (stop the ring, play the peer-reject tone, disable RTC)
     * and differ only in the view method called. Agree only stops the ring and passes the chatId
     * on. Any other event type is ignored.
     */
    private void onCalleeAck(AVChatCalleeAckEvent ackInfo) {
        if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
            UMengEvent.audioRefused();
            LogUtil.d(TAG, "peer send busy message");
            AVChatSoundPlayer.instance().stop();
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT);
            AVChatManager.getInstance().disableRtc();
            mView.ContactBusy();
        } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
            UMengEvent.audioRefused();
            LogUtil.d(TAG, "peer send reject message");
            AVChatSoundPlayer.instance().stop();
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT);
            AVChatManager.getInstance().disableRtc();
            mView.ContactRefuse();
        } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
            LogUtil.d(TAG, "peer send agree message");
            AVChatSoundPlayer.instance().stop();
            mView.ContactAccept(ackInfo.getChatId());
        }
    }

    @Override
    public void accept2(long chatId) {
        // Cleared so that if this accept fails, closeRtc really does disable the RTC enabled on
        // the next line.
        desRTC = false;
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().accept2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d(TAG, "Accept audio call success");
                mView.accept2Success(chatId);
            }

            @Override
            public void onFailed(int code) {
                closeRtc();
                LogUtil.e(TAG, "Accept audio call fail，code：" + code);
                mView.accept2Failed(code);
            }

            @Override
            public void onException(Throwable throwable) {
                closeRtc();
                LogUtil.e("Accept audio call exception" + throwable.toString());
                // -1 tells the view that an exception occurred rather than an SDK failure code.
                mView.accept2Failed(-1);
            }
        });
    }

    @Override
    public void call2(String account, AVChatType avChatType) {

        desRTC = false;

        Role role = Role.CALLER;

        // The CALLER role makes initObservers also build the callee-answer observer, and
        // initObservers must run first because registerObservers passes whatever the fields
        // currently hold.
        initObservers(role);

        registerObservers(true, role);

        // 呼叫
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        notifyOption.forceKeepCalling = false;
        notifyOption.apnsBadge = false;
        // The push notification text comes from a string resource, and the sound is named by file.
        notifyOption.apnsContent = mContext.getString(R.string.call_request_audio);
        notifyOption.pushSound = "video_chat_push.mp3";

        // RTC is enabled before dialling. The failure and exception callbacks below release RTC,
        // unregister the observers and end the view.
        AVChatManager.getInstance().enableRtc();

        AVChatManager.getInstance().call2(account, avChatType, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                LogUtil.d(TAG, "Audio call success");
                // Kept so that onPeerHangUp can match incoming hang-up events to this call's
                // chatId.
                mAvChatData = avChatData;
                mView.call2Success(avChatData.getChatId());
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "Audio call fail,code：" + code);
                closeRtc();
                // Unregisters with the same role that was registered, so the callee-answer
                // observer is removed too.
                registerObservers(false, role);
                mView.onHangUp();
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.e(throwable.toString());
                closeRtc();
                registerObservers(false, role);
                mView.onHangUp();
            }
        });

    }

    /**
     * Idempotent: if a failure callback has already released RTC, a later call returns at once
     * until accept2 or call2 clears desRTC.
     */
    public void closeRtc() {
        if(desRTC) return;
        AVChatManager.getInstance().disableRtc();
        AVChatSoundPlayer.instance().stop();
        desRTC = true;
    }

    public AVChatData getmAvChatData() {
        return mAvChatData;
    }

    /**
     * RTC is disabled and the phone state is set to IDLE straight after the request is sent,
     * without waiting for the callback, so both happen even when the hang-up fails. desRTC is left
     * unchanged.
     */
    @Override
    public void hangUp2(long chatId) {
        AVChatManager.getInstance().hangUp2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d(TAG, "HangUp success");
                mView.hangUpSuccess();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e(TAG, "HangUp fail，code:" + code);
                mView.hangUpFailed(code);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.e("HangUp exception" + throwable.toString());
                mView.hangUpFailed(-1);
            }
        });
        AVChatManager.getInstance().disableRtc();
        PhoneCallStateManager.instance().setState(StateEnum.IDLE);
    }

    /**
     * Each call replaces the fields with new observer instances, so registerObservers reaches only
     * the instances built by the most recent call.
     */
    public void initObservers(Role role) {
        avChatStateObserverLite = new SimpleAVChatStateObserver() {
            @Override
            public void onCallEstablished() {
                UMengEvent.audioConnected();
                mView.onCallEstablished();
            }

            @Override
            public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {
                // The round-trip time and the audio loss rate are only logged; only the raw
                // quality value reaches the view.
                LogUtil.d(user + "==时延：" + stats.rtt + "==语音丢包率：" + stats.audioLostRate);
                mView.onCallNetWorkQuality(quality);
            }

            // Any user leaving ends the call on the view side.
            @Override
            public void onUserLeave(String account, int event) {
                mView.onHangUp();
            }
        };

        avChatCommonEventObserver = info -> onPeerHangUp(info);
        switch (role) {
            case CALLER:
                avChatCalleeAckEventObserver = ackInfo -> onCalleeAck(ackInfo);
                break;
            default:
                break;
        }
    }

    /**
     * A refusal is sent as a hangUp2 on the incoming chatId. Unlike hangUp2 here, it does not
     * disable RTC or reset the phone state.
     */
    @Override
    public void refuse2(long chatId) {
        AVChatManager.getInstance().hangUp2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d(TAG, "Refuse audio call success");
                mView.refuse2Success();
            }

            @Override
            public void onFailed(int i) {
                LogUtil.e(TAG, "Refuse audio call fail，code：" + i);
                mView.refuse2Failed(i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.e("Refuse audio call exception" + throwable);
                mView.refuse2Failed(-1);
            }
        });
    }

    /**
     * register=true adds the observers and false removes them. The role must match the one given
     * to initObservers, since the CALLER case passes the callee-answer field.
     */
    public void registerObservers(boolean register, Role role) {
        AVChatManager.getInstance().observeAVChatState(avChatStateObserverLite, register);
        AVChatManager.getInstance().observeHangUpNotification(avChatCommonEventObserver, register);

        // With no default case, roles other than CALLER register no callee-answer observer.
        switch (role) {
            case CALLER:
                AVChatManager.getInstance().observeCalleeAckNotification(avChatCalleeAckEventObserver, register);
                break;
        }
    }

    public void setmAvChatData(AVChatData mAvChatData) {
        this.mAvChatData = mAvChatData;
    }
}
