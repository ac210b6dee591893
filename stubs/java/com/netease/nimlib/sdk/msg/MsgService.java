// Stand-in for the NetEase IM SDK (not served): sends through NimServer and reads its history.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgService {
    private final Device device;

    public MsgService(Device device) {
        this.device = device;
    }

    /** A team message needs membership (803 otherwise); a p2p one a known receiver (404). */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        synchronized (NimServer.class) {
            if (device.account == null) {
                return InvocationFuture.fail(ResponseCode.RES_OFFLINE);
            }
            if (message.getSessionType() == SessionTypeEnum.Team) {
                if (!NimServer.membersOf(message.getSessionId()).contains(device.account)) {
                    return InvocationFuture.fail(803);
                }
            } else if (!NimServer.users.containsKey(message.getSessionId())) {
                return InvocationFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            message.fromAccount = device.account;
            message.time = System.currentTimeMillis();
            message.sender = device;
        }
        NimServer.deliver(message);
        return InvocationFuture.ok(null);
    }

    /** Newest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        synchronized (NimServer.class) {
            if (device.account == null) {
                return InvocationFuture.fail(ResponseCode.RES_OFFLINE);
            }
            List<RecentContact> list = new ArrayList<>(NimServer.recentsOf(device.account).values());
            Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
            return InvocationFuture.ok(list);
        }
    }

    public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        synchronized (NimServer.class) {
            if (device.account != null) {
                NimServer.recentsOf(device.account).remove(contactId);
            }
        }
    }

    /** Tells this device's recent-contact observers about the contact again. */
    public void updateRecentAndNotify(RecentContact contact) {
        device.emit(Device.RECENT_CONTACT, Collections.singletonList(contact));
    }

    /** Up to limit messages of the anchor's session older than the anchor, newest first. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        List<IMMessage> out = new ArrayList<>();
        synchronized (NimServer.class) {
            String key = anchor.getSessionType() == SessionTypeEnum.Team ? "team:" + anchor.getSessionId()
                    : NimServer.p2pKey(device.account, anchor.getSessionId());
            List<IMMessage> all = NimServer.history.get(key);
            if (all != null) {
                for (int i = all.size() - 1; i >= 0 && out.size() < limit; i--) {
                    if (all.get(i).getTime() <= anchor.getTime()) {
                        out.add(all.get(i));
                    }
                }
            }
        }
        return InvocationFuture.ok(out);
    }
}
