/*
 * Shows an incoming team audio or video call invitation built from the team message in the
 * launching intent, waking the screen, ringing and marking the shared call state as dialing in.
 * Accepting asks for permissions and then opens the team audio or video chat screen; refusing
 * sends a refusal message to the team and closes once the send succeeds. A one-minute timer, an
 * EventBus room-invalid event for the same room name, or an event saying another client handled
 * the call also end the screen. onDestroy cancels pending timers, stops the ring and resets the
 * call state if it is still dialing in.
 */
package com.selnolix.konkaim.ui.p2m.invite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.bean.OtherHandleCallEvent;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.constant.Role;
import com.selnolix.konkaim.constant.StateEnum;
import com.selnolix.konkaim.controller.AVChatSoundPlayer;
import com.selnolix.konkaim.databinding.ActivityRoomRequestBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.PhoneCallStateManager;
import com.selnolix.konkaim.manager.TeamChatLogManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.p2m.TeamChangeJoinState;
import com.selnolix.konkaim.ui.p2m.audio.TeamAudioChatActivity;
import com.selnolix.konkaim.ui.p2m.video.TeamVideoChatActivity;
import com.selnolix.konkaim.util.AppUtil;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.NimUtil;
import com.selnolix.konkaim.util.PermissionCheckUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamChatInviteActivity extends BaseActivity {
    private ActivityRoomRequestBinding mBinding;
    private Handler UIHandler;
    private Runnable finishRunnable;
    private Runnable mineNoAnswerRunnable;

    private IMMessage incomingCallMessage;
    private String mFromAccount;
    private String mRoomName;
    private String incomingCallType;
    private String mTeamId;

    /**
     * Set to false only by teamChatFinish, when a room-invalid event matched this invitation's
     * room name.
     */
    private boolean noCancel = true; // true -- 未结束群聊
    /**
     * Set to false once the user refuses or a chat screen is about to open.
     */
    private boolean notHandle = true; // true -- 未处理来电，视为未接

    /**
     * Compared with the "type" value in the invitation's remote extension.
     */
    private static String TYPE_VIDEO_CALL = "video";
    private static String TYPE_AUDIO_CALL = "audio";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_room_request);
        AppUtil.wakeUpAndUnlock();

        // onDestroy resets this to IDLE only while it is still DIALING_IN, so a state set by the
        // chat screen opened next is kept.
        PhoneCallStateManager.instance().setState(StateEnum.DIALING_IN);

        // 播放来电铃声
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
        // Order matters: initJob creates the handler and runnables that initEvent posts, and
        // parseIntent fills the type and account fields that initView reads.
        initJob();
        parseIntent();
        initView();
        initEvent();
    }

    private void cancelJob() {
        // Removing both runnables keeps a pending timeout or delayed finish from running after the
        // activity is destroyed.
        if (mineNoAnswerRunnable != null) UIHandler.removeCallbacks(mineNoAnswerRunnable);
        if (finishRunnable != null) UIHandler.removeCallbacks(finishRunnable);
    }

    private void acceptCall(View view) {
        // A type that is neither "audio" nor "video" makes the accept button do nothing.
        if (incomingCallType.equals(TYPE_AUDIO_CALL)) {
            // The result callback continues straight to the chat screen without reading the
            // Boolean it receives.
            PermissionCheckUtils.reqAudioAndAction(this::onAudioPermissionResult, TeamChatInviteActivity.this);
        } else if (incomingCallType.equals(TYPE_VIDEO_CALL)) {
            PermissionCheckUtils.reqAudioCameraAndAction(this::onVideoPermissionResult, TeamChatInviteActivity.this);
        }
    }

    private void refuseCall(View view) {
        notHandle = false;
        AVChatSoundPlayer.instance().stop();
        // The screen closes only in the send callback on code 200, so a failed send leaves the
        // invitation showing.
        sendRefuseMessage(mTeamId, incomingCallType);
        PhoneCallStateManager.instance().setState(StateEnum.IDLE);
    }

    private void initEvent() {
        mBinding.btnAccept.setOnClickListener(this::acceptCall);
        mBinding.btnRefuse.setOnClickListener(this::refuseCall);
        // 60 * 1000 ms is one minute of ringing before onNoAnswerTimeout runs.
        UIHandler.postDelayed(mineNoAnswerRunnable, 60 * 1000L);
    }

    private void initJob() {
        UIHandler = new Handler();
        finishRunnable = this::finish;
        // 1分钟未接听则视为未接
        mineNoAnswerRunnable = () -> onNoAnswerTimeout();

    }

    private void initView() {
        // Any type other than "audio", including null, is labelled as video.
        String callType = "audio".equals(incomingCallType)?"语音":"视频";
        mBinding.tvFunInfo.setVisibility(View.GONE);
        mBinding.btnFunction.setVisibility(View.GONE);
        mBinding.tvInfo.setText(String.format("邀请你进行多人%s通话",callType));

        List<String> accounts = new ArrayList<>();
        accounts.add(mFromAccount);
        NIMSDK.getUserService().fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                // 200 is the success code; on failure or an empty list the name and avatar views
                // keep their layout defaults.
                if (200 != code || result==null || result.size()==0) {
                    LogUtil.d("Get team chat invite user data fail!");
                    return;
                }

                // 设置邀请者信息
                NimUserInfo userInfo = result.get(0);
                mBinding.tvFromAccount.setText(NimUtil.getResultName(userInfo));
                if (!TextUtils.isEmpty(userInfo.getAvatar()))
                    GlideLoadUtils.getInstance().loadCircle(TeamChatInviteActivity.this,
                            userInfo.getAvatar(), mBinding.imgAvatar,R.drawable.avatar_default);
            }
        });
    }

    private void onNoAnswerTimeout() {
        // True if either flag is still set: after a refusal notHandle is false but noCancel is
        // true, so the screen still closes; only a handled invitation whose room has also ended
        // skips this.
        if (notHandle||noCancel) { // 超时，未操作
            AVChatSoundPlayer.instance().stop();
            PhoneCallStateManager.instance().setState(StateEnum.IDLE);
            finish();
        }
    }

    private void onAudioPermissionResult(Boolean aBoolean) throws Exception {
        startAudioNext();
    }

    private void onVideoPermissionResult(Boolean aBoolean) throws Exception {
        startVideoNext();
    }

    private void parseIntent() {
        // The intent must carry an IMMessage under "message" whose remote extension holds
        // "roomName", "type" and "callTime".
        incomingCallMessage = (IMMessage) getIntent().getSerializableExtra("message");
        mTeamId = incomingCallMessage.getSessionId();
        mFromAccount = incomingCallMessage.getFromAccount();
        Map<String,Object> map = incomingCallMessage.getRemoteExtension();
        mRoomName = (String) map.get("roomName");
        incomingCallType = (String) map.get("type");
    }

    private void finishOnRefuseClick(View view){
        finish();
    }

    private void finishOnFunctionClick(View view) {
        finish();
    }

    private void sendRefuseMessage(String incomingTeamId,String type) {
        // The text is empty; receivers read the refusal from the remote extension, where action 1
        // marks it.
        IMMessage message = MessageBuilder.createTextMessage(incomingTeamId, SessionTypeEnum.Team, "");
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("roomName",mRoomName);
        map.put("action",1);
        // 把收到的邀请里面的会话时间抄过来
        map.put("callTime",incomingCallMessage.getRemoteExtension().get("callTime"));
        message.setRemoteExtension(map);
        NIMClient.getService(MsgService.class).sendMessage(message,false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // 415 is treated as a network error: a tip is shown and the screen stays open so
                // the user can refuse again.
                if (415 == code) {
                    LogUtil.d("Send refuse join room message fail: Net error.");
                    showTip(getString(R.string.check_network_tip));
                }
                if (200 == code) {
                    LogUtil.d("Send refuse join room message success .");
                    // Reports to the team that this user has not joined before closing.
                    TeamChangeJoinState.sendTeamOtherHaveJoin(mTeamId, false);
                    finish();
                }
            }
        });
    }

    private void startAudioNext() {
        // Each accept path records the chat, marks the call handled, stops the ring and reports
        // the join before leaving.
        TeamChatLogManager.getInstance().setTeamChatSuccess(mTeamId);
        notHandle = false;
        AVChatSoundPlayer.instance().stop();
        TeamChangeJoinState.sendTeamOtherHaveJoin(mTeamId, true);
        Intent intent = new Intent(this, TeamAudioChatActivity.class);
        // 接听方角色
        intent.putExtra("KEY_ROLE", Role.ACCEPTER);
        intent.putExtra("KEY_MESSAGE", incomingCallMessage);
        startActivity(intent);
        finish();
    }

    private void startVideoNext() {
        TeamChatLogManager.getInstance().setTeamChatSuccess(mTeamId);
        notHandle = false;
        AVChatSoundPlayer.instance().stop();
        String roomId = incomingCallMessage.getSessionId();
        Object chatTime = incomingCallMessage.getRemoteExtension().get("callTime");
        String roomName = (String) incomingCallMessage.getRemoteExtension().get("roomName");
        Integer chatStartTime;
        // callTime may arrive as a Double or an Integer; a Double is truncated, so 1700.9 becomes
        // 1700.
        if (chatTime instanceof Double) {
            chatStartTime = ((Double) chatTime).intValue();
        } else {
            chatStartTime = ((Integer) chatTime).intValue();
        }
        TeamChangeJoinState.sendTeamOtherHaveJoin(mTeamId, true);
        Intent intent = new Intent(this, TeamVideoChatActivity.class);
        // The team session id of the invitation is used as the room id.
        intent.putExtra("KEY_TEAM_ID", roomId);
        intent.putExtra("KEY_IS_ROOM_VALID", true);
        intent.putExtra("KEY_ROOM_NAME", roomName);
        intent.putExtra("KEY_CHAT_START_TIME", chatStartTime);
        startActivity(intent);
        finish();
    }

    private void teamChatFinish() {
        noCancel = false;
        AVChatSoundPlayer.instance().stop();
        // Once the room has ended, accepting is disabled and the refuse button only closes the
        // screen without sending a refusal message.
        mBinding.btnAccept.setEnabled(false);
        mBinding.btnAccept.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.accept_disable));
        mBinding.btnRefuse.setOnClickListener(this::finishOnRefuseClick);
        mBinding.tvInfo.setText(R.string.chat_finish);
        mBinding.btnFunction.setOnClickListener(this::finishOnFunctionClick);
        // Closes two seconds after the room ends unless the user taps first; cancelJob removes
        // this if the activity is destroyed earlier.
        UIHandler.postDelayed(finishRunnable, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTeamChatFinish(CustomEvent event) {
        if (CustomEventType.ROOM_INVALID == event.getType()) {
            IMMessage message = (IMMessage) event.getData();
            String name = (String) message.getRemoteExtension().get("roomName");
            // Matching is by room name only, so an invalid event for another room leaves this
            // invitation ringing.
            if (mRoomName.equals(name)) teamChatFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelJob();
        AVChatSoundPlayer.instance().stop();
        // Posted on every destroy, whether the call was accepted, refused, timed out or taken
        // elsewhere.
        EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_RECORD_LIST));
        EventBus.getDefault().unregister(this);
        if (PhoneCallStateManager.instance().getState() == StateEnum.DIALING_IN)
            PhoneCallStateManager.instance().setState(StateEnum.IDLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the invitation cannot be dismissed without accepting or
        // refusing; other keys return false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    // 来电已被其他端处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherHandleCall(OtherHandleCallEvent event){
        Log.d("invite_debug", "onOtherHandleCall: "+event.getType());
        // Cleanup of timers, ring, subscription and call state is left to onDestroy.
        finish();
    }

}
