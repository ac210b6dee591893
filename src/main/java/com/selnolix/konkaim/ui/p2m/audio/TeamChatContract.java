/*
 * Defines the two-sided contract for a team audio call. The presenter drives room creation,
 * joining, leaving and the team messages. It reports back through View callbacks for members
 * joining or leaving, speaker volumes, network quality, and join or leave results. The View also
 * holds state that the presenter reads back: the call time, and whether the local user is the last
 * to leave.
 */
package com.selnolix.konkaim.ui.p2m.audio;

import com.selnolix.konkaim.ui.BaseView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.ArrayList;
import java.util.List;

public class TeamChatContract {

    public interface View extends BaseView {
        /**
         * The presenter writes the call time when it sends an invite and reads it back for the
         * last-leave message. The value is in whole seconds since the epoch.
         */
        int getCallTime();
        void setCallTime(int callTime);
        void onUserJoin(String account);
        void onUserInvite(List<String> accounts);
        void onUserLeave(String account);
        void onCallEstablish();
        /**
         * leaveRoom checks this to decide whether to announce that the room has ended.
         */
        boolean isLastLeave();
        void onTeamDataReady(ArrayList<String> accounts);
        /**
         * The volume for each account comes from the SDK speaker reports, one call per account.
         */
        void setSpeakerState(String account,Integer volume);
        void onUserRefuse(String account);
        void onCallNetWorkQuality(int quality);
        void roomInValid();
        void joinRoomSuccess();
        void joinRoomFailed(int error);
        void leaveRoomSuccess();
        void leaveRoomFailed(int error);
        void requestPermissionFailed();
        void networkNone();
    }

    public interface Presenter {
        void joinRoom(String roomName, AVChatType type,boolean sendInvite);
        void leaveRoom(String roomName);
        void sendLastLeaveMessage();
        void sendInviteMessage(String roomName, String teamId);
        void createRoom(String roomName, String extra);
    }
}
