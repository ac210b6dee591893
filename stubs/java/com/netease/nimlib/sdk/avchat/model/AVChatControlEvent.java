// Stand-in for the NetEase AVChat SDK (not served).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatControlEvent extends AVChatCommonEvent {
    private final byte controlCommand;

    public AVChatControlEvent(long chatId, String account, byte controlCommand) {
        super(chatId, account, null);
        this.controlCommand = controlCommand;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
