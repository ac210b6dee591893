// Stand-in for the NetEase IM SDK (not served): friends, aliases, requests and the blacklist, kept
// by NimServer; each change reaches both sides' devices.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FriendService {
    private final Device device;

    public FriendService(Device device) {
        this.device = device;
    }

    private String me() {
        return device.account;
    }

    /**
     * DIRECT_ADD makes both friends at once; a verify request waits for ackAddFriendRequest. Either
     * way the other side gets an AddFriend system message. Unknown accounts fail with 404; someone
     * who has blacklisted the sender refuses with 403.
     */
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String other = data.getAccount();
        synchronized (NimServer.class) {
            if (me() == null) {
                return InvocationFuture.fail(ResponseCode.RES_OFFLINE);
            }
            if (!NimServer.users.containsKey(other)) {
                return InvocationFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            if (NimServer.blackListOf(other).contains(me())) {
                return InvocationFuture.fail(ResponseCode.RES_FORBIDDEN);
            }
        }
        AddFriendNotify.Event event;
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            befriend(me(), other);
            event = AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT;
        } else {
            event = AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST;
        }
        NimServer.deliverSystemMessage(other, new SystemMessage(SystemMessageType.AddFriend, me(), other,
                data.getMsg(), new AddFriendNotify(me(), event, data.getMsg())));
        return InvocationFuture.ok(null);
    }

    /** Answers a request from account; agreeing makes both friends. */
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        if (me() == null) {
            return InvocationFuture.fail(ResponseCode.RES_OFFLINE);
        }
        if (agree) {
            befriend(me(), account);
        }
        NimServer.deliverSystemMessage(account, new SystemMessage(SystemMessageType.AddFriend, me(), account, "",
                new AddFriendNotify(me(), agree ? AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND
                        : AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND, "")));
        return InvocationFuture.ok(null);
    }

    public InvocationFuture<Void> deleteFriend(String account) {
        synchronized (NimServer.class) {
            if (me() == null || !NimServer.friendsOf(me()).containsKey(account)) {
                return InvocationFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            NimServer.friendsOf(me()).remove(account);
            NimServer.friendsOf(account).remove(me());
        }
        notify(me(), Collections.<Friend>emptyList(), Collections.singletonList(account));
        notify(account, Collections.<Friend>emptyList(), Collections.singletonList(me()));
        return InvocationFuture.ok(null);
    }

    public boolean isMyFriend(String account) {
        synchronized (NimServer.class) {
            return me() != null && NimServer.friendsOf(me()).containsKey(account);
        }
    }

    public List<String> getFriendAccounts() {
        synchronized (NimServer.class) {
            return me() == null ? new ArrayList<>() : new ArrayList<>(NimServer.friendsOf(me()).keySet());
        }
    }

    /** Null when account is not a friend. */
    public Friend getFriendByAccount(String account) {
        synchronized (NimServer.class) {
            if (!isMyFriend(account)) {
                return null;
            }
            return new Friend(account, NimServer.friendsOf(me()).get(account));
        }
    }

    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        synchronized (NimServer.class) {
            if (!isMyFriend(account)) {
                return InvocationFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            Object alias = fields.get(FriendFieldEnum.ALIAS);
            NimServer.friendsOf(me()).put(account, alias == null ? null : String.valueOf(alias));
        }
        notify(me(), Collections.singletonList(getFriendByAccount(account)), Collections.<String>emptyList());
        return InvocationFuture.ok(null);
    }

    public InvocationFuture<Void> addToBlackList(String account) {
        synchronized (NimServer.class) {
            if (me() == null || !NimServer.users.containsKey(account)) {
                return InvocationFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            NimServer.blackListOf(me()).add(account);
        }
        return InvocationFuture.ok(null);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        synchronized (NimServer.class) {
            if (me() == null || !NimServer.blackListOf(me()).remove(account)) {
                return InvocationFuture.fail(ResponseCode.RES_ENONEXIST);
            }
        }
        return InvocationFuture.ok(null);
    }

    public boolean isInBlackList(String account) {
        synchronized (NimServer.class) {
            return me() != null && NimServer.blackListOf(me()).contains(account);
        }
    }

    private static void befriend(String a, String b) {
        synchronized (NimServer.class) {
            if (!NimServer.friendsOf(a).containsKey(b)) {
                NimServer.friendsOf(a).put(b, null);
            }
            if (!NimServer.friendsOf(b).containsKey(a)) {
                NimServer.friendsOf(b).put(a, null);
            }
        }
        notify(a, Collections.singletonList(new Friend(b, NimServer.friendsOf(a).get(b))), Collections.<String>emptyList());
        notify(b, Collections.singletonList(new Friend(a, NimServer.friendsOf(b).get(a))), Collections.<String>emptyList());
    }

    private static void notify(String owner, List<Friend> added, List<String> deleted) {
        for (Device d : NimServer.devicesOf(owner)) {
            d.emit(Device.FRIEND_CHANGED, new FriendChangedNotify(added, deleted));
        }
    }
}
