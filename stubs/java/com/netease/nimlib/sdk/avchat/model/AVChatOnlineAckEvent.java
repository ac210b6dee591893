// Stand-in for the NetEase AVChat SDK (not served): another device of the same account took the call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatOnlineAckEvent {
    private final long chatId;
    private final byte clientType;

    public AVChatOnlineAckEvent(long chatId, byte clientType) {
        this.chatId = chatId;
        this.clientType = clientType;
    }

    public long getChatId() {
        return chatId;
    }

    public byte getClientType() {
        return clientType;
    }
}
