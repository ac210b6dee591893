// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    private final long messageId = NimServer.ids.incrementAndGet();
    private final SystemMessageType type;
    private final String fromAccount;
    private final String targetId;
    private final String content;
    private final Object attachObject;
    private final long time = System.currentTimeMillis();

    public SystemMessage(SystemMessageType type, String fromAccount, String targetId, String content, Object attachObject) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.targetId = targetId;
        this.content = content;
        this.attachObject = attachObject;
    }

    public long getMessageId() {
        return messageId;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContent() {
        return content;
    }

    public Object getAttachObject() {
        return attachObject;
    }

    public long getTime() {
        return time;
    }
}
