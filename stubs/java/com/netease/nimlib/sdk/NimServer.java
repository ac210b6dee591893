// Stand-in for the NetEase IM cloud (the SDK is not served): it keeps accounts, users, friends,
// blacklists, teams, messages, recent contacts, system messages, calls and rooms in memory for this
// process, and hands each event to the observers of the devices logged in as its receiver.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class NimServer {
    public static final Map<String, String> tokens = new HashMap<>();
    public static final Map<String, NimUserInfo> users = new HashMap<>();
    /** owner -> (friend account -> alias) */
    public static final Map<String, Map<String, String>> friends = new HashMap<>();
    public static final Map<String, Set<String>> blackLists = new HashMap<>();
    public static final Map<String, Team> teams = new LinkedHashMap<>();
    public static final Map<String, List<String>> teamMembers = new HashMap<>();
    /** owner -> (contact id -> recent contact) */
    public static final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    /** session key ("p2p:a:b" sorted, or "team:id") -> messages in send order */
    public static final Map<String, List<IMMessage>> history = new HashMap<>();
    public static final Map<String, List<SystemMessage>> systemMessages = new HashMap<>();
    public static final List<Device> devices = new ArrayList<>();
    public static final AtomicLong ids = new AtomicLong(1000);

    private static Handler main;

    private NimServer() {
    }

    /** The app server creates an account with the token its clients log in with. */
    public static synchronized void register(String account, String token) {
        tokens.put(account, token);
        if (!users.containsKey(account)) {
            users.put(account, new NimUserInfo(account));
        }
    }

    /** Forgets everything and logs every device out. */
    public static synchronized void reset() {
        tokens.clear(); users.clear(); friends.clear(); blackLists.clear(); teams.clear(); teamMembers.clear();
        recents.clear(); history.clear(); systemMessages.clear();
        com.netease.nimlib.sdk.avchat.AVChatManager.calls.clear();
        com.netease.nimlib.sdk.avchat.AVChatManager.rooms.clear();
        com.netease.nimlib.sdk.avchat.AVChatManager.roomIds.clear();
        for (Device d : new ArrayList<>(devices)) {
            d.clear();
        }
        devices.clear();
        NIMClient.local = new Device();
    }

    public static Map<String, String> friendsOf(String owner) {
        Map<String, String> m = friends.get(owner);
        if (m == null) {
            m = new LinkedHashMap<>();
            friends.put(owner, m);
        }
        return m;
    }

    public static Set<String> blackListOf(String owner) {
        Set<String> s = blackLists.get(owner);
        if (s == null) {
            s = new LinkedHashSet<>();
            blackLists.put(owner, s);
        }
        return s;
    }

    public static Map<String, RecentContact> recentsOf(String owner) {
        Map<String, RecentContact> m = recents.get(owner);
        if (m == null) {
            m = new LinkedHashMap<>();
            recents.put(owner, m);
        }
        return m;
    }

    public static List<String> membersOf(String teamId) {
        List<String> l = teamMembers.get(teamId);
        return l == null ? new ArrayList<>() : l;
    }

    /** Devices logged in as the account. */
    public static List<Device> devicesOf(String account) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices) {
            if (account != null && account.equals(d.account)) {
                out.add(d);
            }
        }
        return out;
    }

    /** Every device event is delivered later on the main thread, as the SDK does. */
    public static void post(Runnable r) {
        if (main == null || main.getLooper() != Looper.getMainLooper()) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    public static String p2pKey(String a, String b) {
        return a.compareTo(b) < 0 ? "p2p:" + a + ":" + b : "p2p:" + b + ":" + a;
    }

    /** Stores a message, updates the recent contacts of everyone in the session and delivers it. */
    public static synchronized void deliver(IMMessage msg) {
        String key;
        List<String> receivers = new ArrayList<>();
        if (msg.getSessionType() == com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team) {
            key = "team:" + msg.getSessionId();
            receivers.addAll(membersOf(msg.getSessionId()));
        } else {
            key = p2pKey(msg.getFromAccount(), msg.getSessionId());
            receivers.add(msg.getFromAccount());
            receivers.add(msg.getSessionId());
        }
        List<IMMessage> list = history.get(key);
        if (list == null) {
            list = new ArrayList<>();
            history.put(key, list);
        }
        list.add(msg);
        for (String owner : new LinkedHashSet<>(receivers)) {
            String contact = msg.getSessionType() == com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team
                    ? msg.getSessionId() : (owner.equals(msg.getFromAccount()) ? msg.getSessionId() : msg.getFromAccount());
            RecentContact rc = new RecentContact(contact, msg);
            recentsOf(owner).put(contact, rc);
            List<RecentContact> changed = new ArrayList<>();
            changed.add(rc);
            for (Device d : devicesOf(owner)) {
                d.emit(Device.RECENT_CONTACT, changed);
                if (!owner.equals(msg.getFromAccount()) || d != msg.sender) {
                    List<IMMessage> one = new ArrayList<>();
                    one.add(msg);
                    d.emit(Device.RECEIVE_MESSAGE, one);
                }
            }
        }
    }

    public static synchronized void deliverSystemMessage(String to, SystemMessage message) {
        List<SystemMessage> l = systemMessages.get(to);
        if (l == null) {
            l = new ArrayList<>();
            systemMessages.put(to, l);
        }
        l.add(message);
        for (Device d : devicesOf(to)) {
            d.emit(Device.SYSTEM_MESSAGE, message);
        }
    }
}
