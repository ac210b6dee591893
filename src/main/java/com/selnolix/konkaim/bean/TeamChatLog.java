/*
 * Holds one team call record: the team and room it belongs to, a display alias, the call type, the
 * last call time, the duration and three status flags. All of these go through plain getters and
 * setters with no validation.
 */
package com.selnolix.konkaim.bean;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class TeamChatLog {
    /**
     * Boxed Long, so it stays null until set, unlike the primitive fields below, which start at
     * false, true or 0 as initialized.
     */
    private Long lastChatTime;
    private String teamId;
    private String aliasName;
    private String roomName;
    private boolean isSuccess = false;//通话是否接通
    private boolean isRoomValid = true;//房间是否有效（是否被销毁）
    private boolean isCallOut = false;//是否是被呼出
    private int chatDuration;//通话时长
    /**
     * Null until setAvChatType is called; no default call type is assigned.
     */
    private AVChatType avChatType;

    public String getAliasName() {
        return aliasName;
    }

    public AVChatType getAvChatType() {
        return avChatType;
    }

    public int getChatDuration() {
        return chatDuration;
    }

    public Long getLastChatTime() {
        return lastChatTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTeamId() {
        return teamId;
    }

    public boolean isCallOut() {
        return isCallOut;
    }

    public boolean isRoomValid() {
        return isRoomValid;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setAvChatType(AVChatType avChatType) {
        this.avChatType = avChatType;
    }

    /**
     * The boolean setters write the is-prefixed fields directly, so callOut maps to isCallOut.
     */
    public void setCallOut(boolean callOut) {
        isCallOut = callOut;
    }

    public void setChatDuration(int chatDuration) {
        this.chatDuration = chatDuration;
    }

    public void setLastChatTime(Long lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomValid(boolean roomValid) {
        isRoomValid = roomValid;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
