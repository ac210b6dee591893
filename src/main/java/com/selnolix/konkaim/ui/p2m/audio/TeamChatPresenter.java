/*
 * Drives a team audio call on the NIM AVChat and IM SDKs, forwarding SDK events to the View. The
 * usual order is: createRoom, which on success calls joinRoom with invite enabled. After a
 * successful join, sendInviteMessage posts a team message and, once it is delivered, stores a call
 * log. leaveRoom may first send a room-ended message, then asks the SDK to leave and immediately
 * tears down RTC through closeRtc. roomName, teamId, the desRTC flag and a single registered state
 * observer are shared across these calls, and teamId must be set before any team message is sent.
 */
package com.selnolix.konkaim.ui.p2m.audio;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selnolix.konkaim.bean.TeamChatLog;
import com.selnolix.konkaim.constant.StateEnum;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.PhoneCallStateManager;
import com.selnolix.konkaim.manager.TeamChatLogManager;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.module.SimpleAVChatStateObserver;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamChatPresenter implements TeamChatContract.Presenter {

    private TeamChatContract.View mView;
    private String roomName;
    private String teamId;
    /**
     * Set to true once RTC has been disabled, so closeRtc disables it only once per join. joinRoom
     * clears it.
     */
    private boolean desRTC = false;
    /**
     * At most one observer is registered at a time; each join replaces it.
     */
    private SimpleAVChatStateObserver stateObserver;

    public TeamChatPresenter(TeamChatContract.View view){
        mView = view;
    }

    /**
     * Builds a call log entry from the invite just sent. The room name is read back from the
     * remote extension, where sendInviteMessage stored it as a String.
     */
    private void addP2mCallLog(IMMessage message){
        TeamChatLog log = new TeamChatLog();
        log.setSuccess(true);
        log.setRoomValid(true);
        log.setAvChatType(AVChatType.AUDIO);
        log.setTeamId(message.getSessionId());
        log.setLastChatTime(message.getTime());
        log.setRoomName((String) message.getRemoteExtension().get("roomName"));
        log.setCallOut(true);
        TeamChatLogManager.getInstance().setTeamChatLog(log);
    }



    /**
     * The observer is removed on every call, even when RTC is already off, so the View stops
     * getting callbacks. On a repeated call, only the disable step is skipped.
     */
    public void closeRtc(){
        unregisterStateObserver();
        if(desRTC) return;
        AVChatManager.getInstance().disableRtc();
        desRTC = true;
    }

    private void unregisterStateObserver(){
        // The null guard makes the method idempotent; joinRoom and closeRtc both rely on this.
        if(stateObserver == null) return;
        AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        stateObserver = null;
    }

    public void setRoomName(String roomName){
        this.roomName = roomName;
    }

    /**
     * Used as the session id for the invite and last-leave messages, and to mark the room invalid
     * on leave.
     */
    public void setTeamId(String teamId){
        this.teamId = teamId;
    }


    @Override
    public void createRoom(final String roomName, String extra) {
        /**
         * 创建房间，成功后加入房间并发送邀请
         */
        AVChatManager.getInstance().createRoom(roomName, extra, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo channelInfo) {
                LogUtil.d("Create team chat room success.");
                // sendInvite is true here, so the creator invites the team only after it has
                // joined.
                joinRoom(roomName,AVChatType.AUDIO,true);
            }

            @Override
            public void onFailed(int error) {
                // Failures on this path are only logged; no View callback runs.
                LogUtil.e("Create team chat room failed，code: "+error);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.e("Create team chat room exception: "+exception);
            }
        });
    }

    /**
     * Hands the view the member accounts, skipping the logged-in account and any repeats. For
     * example, members [A, me, A, B] give [A, B]. A non-200 result returns without calling the
     * view.
     */
    public void fetchTeamData(String teamId){
        NIMSDK.getTeamService().queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                if (200 != code) {
                    return;
                }
                ArrayList<String> accounts = new ArrayList<>();
                for(TeamMember member : result){
                    if(member.getAccount().equals(UserManager.getInstance().getLoginAccount()))
                        continue;
                    if(!accounts.contains(member.getAccount()))
                        accounts.add(member.getAccount());
                }
                mView.onTeamDataReady(accounts);
            }
        });
    }

    @Override
    public void joinRoom(String roomName,AVChatType type,final boolean sendInvite) {

        // Cleared so that the next closeRtc disables RTC again.
        desRTC = false;

        this.roomName = roomName;

        // The old observer is removed before a new one is made, so repeated joins do not stack
        // duplicate callbacks.
        unregisterStateObserver();
        stateObserver = new SimpleAVChatStateObserver() {
            @Override
            public void onCallEstablished() {
                mView.onCallEstablish();
            }

            @Override
            public void onUserJoined(String account) {
                mView.onUserJoin(account);
            }

            @Override
            public void onUserLeave(String account, int event) {
                mView.onUserLeave(account);
            }

            @Override
            public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {
                LogUtil.d("suihw >> "+user+"==时延："+stats.rtt +"==语音丢包率："+stats.audioLostRate);
                mView.onCallNetWorkQuality(quality);
            }

            @Override
            public void onDisconnectServer(int code) {
                super.onDisconnectServer(code);
                LogUtil.d("disconnect from server,code:"+code);
                // The casts require the View to be an Activity. A server disconnect closes the
                // screen directly instead of going through a View callback.
                ToastUtil.showShortToast((Context) mView,"通话结束");
                ((Activity)mView).finish();
            }

            @Override
            public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
                Log.d("suihw >> ", " mixedEnergy = " + mixedEnergy);
                // Each speaker's volume is forwarded separately, so the view gets one call per
                // account per report.
                for (String account : speakers.keySet()) {
                    LogUtil.d("suihw >> name = " + account + "; value = " + speakers.get(account));
                    mView.setSpeakerState(account,speakers.get(account));
                }
            }
        };
        // Registration happens before RTC is enabled and the room is joined, so the observer is
        // already in place when the SDK reports events for this room.
        AVChatManager.getInstance().observeAVChatState(stateObserver, true);

        /**
         * 开启RTC
         */
        AVChatManager.getInstance().enableRtc();

        /**
         * 设置频道内用户角色
         */
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        /**
         * 开启onReportSpeaker回调，用于显示频道内说话者音量大小
         */
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        /**
         * 使用扬声器
         */
        AVChatManager.getInstance().setSpeaker(true);

        AVChatManager.getInstance().joinRoom2(roomName, AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                LogUtil.d("Join Room success.");
                // leaveRoom later checks this IN_ROOM state before announcing that the room has
                // ended.
                PhoneCallStateManager.instance().setState(StateEnum.IN_ROOM);
                mView.joinRoomSuccess();
                // The invite goes out only after a successful join, using the teamId field, which
                // must be set by then.
                if(sendInvite) sendInviteMessage(roomName,teamId);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("Join room fail,code ："+code);
                mView.joinRoomFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.e("Join room exception :"+exception.getLocalizedMessage()+";"+exception.toString());
                // Exceptions are reported as -1 so they share the View's failure path.
                mView.joinRoomFailed(-1);
            }
        });
    }

    @Override
    public void leaveRoom(String roomName) {
        // The room-ended message is sent only when the local user is both the last to leave and
        // recorded as IN_ROOM. It is sent before leaving.
        boolean lastLeave = mView.isLastLeave();
        boolean inRoom = PhoneCallStateManager.instance().getState().equals(StateEnum.IN_ROOM);
        if(lastLeave && inRoom) {
            sendLastLeaveMessage();
            LogUtil.d("Send team chat room invalid message.");
            TeamChatLogManager.getInstance().setTeamChatRoomInvalid(teamId);
        }
        AVChatManager.getInstance().leaveRoom2(roomName, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d("Leave team chat room success.");
                mView.leaveRoomSuccess();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("Leave team chat room failed，code:"+code);
                mView.leaveRoomFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.e("Leave team chat room exception:"+exception.getLocalizedMessage()+";"+exception);
                mView.leaveRoomFailed(-1);
            }
        });

        // RTC is closed straight after the leave request, without waiting for its callback.
        closeRtc();
    }

    @Override
    public void sendInviteMessage(String roomName,String teamId) {
        // Milliseconds are divided as a long first and then converted to int seconds. For example,
        // 1700000123456 ms becomes 1700000123. The same value is stored in the view and placed in
        // the message.
        int callTime = (int)(System.currentTimeMillis()/1000*1.0);
        mView.setCallTime(callTime);
        // The message text is empty; the real payload is the remote extension, where action 0
        // marks an invite. The push content is the text shown in notifications.
        final IMMessage message = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "");
        message.setPushContent("多人通话请求");
        Map<String, Object> map = new HashMap<>();
        map.put("type", "audio");
        map.put("roomName",roomName);
        map.put("action",0);
        map.put("callTime",callTime);
        message.setRemoteExtension(map);

        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallbackWrapper<Void>() {

                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Code 415 shows a network tip to the user and skips both logging and the
                        // call log.
                        if(415 == code){
                            mView.showTip("请检查网络");
                            return;
                        }
                        if (200 == code) {
                            LogUtil.d( "Send team chat invite message success.");
                            addP2mCallLog(message);
                        } else {
                            LogUtil.e("Send team chat invite message failed," +
                                    "code :" + code);
                        }
                    }
                });
    }

    @Override
    public void sendLastLeaveMessage(){
        // The call time is read back from the view. When this device sent the invite, it is the
        // same value that setCallTime stored then.
        int callTime = mView.getCallTime();
        String roomName = this.roomName;
        final IMMessage message = MessageBuilder.createTextMessage(teamId,SessionTypeEnum.Team,"");
        Map<String,Object> map = new HashMap<>();
        map.put("finished",true);
        map.put("callTime",callTime);
        map.put("roomName",roomName);
        // Action 3 with finished set to true marks the room as ended. The send result is only
        // logged.
        map.put("action",3);
        message.setRemoteExtension(map);

        NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallbackWrapper<Void>() {

                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (200 == code) {
                            LogUtil.d("【Team audio chat】, send room invalid message success .");
                        } else {
                            LogUtil.e("【Team audio chat】, send room invalid message failed .");
                        }
                    }
                });
    }
}
