// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageService {
    private final Device device;

    public SystemMessageService(Device device) {
        this.device = device;
    }

    /** Newest first, from offset, at most limit. */
    public InvocationFuture<List<SystemMessage>> querySystemMessageByType(List<SystemMessageType> types, int offset, int limit) {
        List<SystemMessage> out = new ArrayList<>();
        synchronized (NimServer.class) {
            List<SystemMessage> all = NimServer.systemMessages.get(device.account);
            if (all != null) {
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (types.contains(all.get(i).getType())) {
                        out.add(all.get(i));
                    }
                }
            }
        }
        return InvocationFuture.ok(new ArrayList<>(out.subList(Math.min(offset, out.size()), Math.min(offset + limit, out.size()))));
    }

    public void deleteSystemMessage(long messageId) {
        synchronized (NimServer.class) {
            List<SystemMessage> all = NimServer.systemMessages.get(device.account);
            if (all != null) {
                all.removeIf(m -> m.getMessageId() == messageId);
            }
        }
    }
}
