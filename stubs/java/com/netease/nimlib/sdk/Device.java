// Stand-in for the NetEase IM SDK (not served): one logged-in client. It holds this client's
// services and observers; the app's own client is NIMClient's, a peer in the same process may be another.
package com.netease.nimlib.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Device {
    public static final String ONLINE_STATUS = "onlineStatus", SYNC_STATUS = "syncStatus", RECEIVE_MESSAGE = "receiveMessage",
            RECENT_CONTACT = "recentContact", SYSTEM_MESSAGE = "systemMessage", FRIEND_CHANGED = "friendChanged",
            TEAM_REMOVE = "teamRemove", USER_INFO = "userInfo", EVENT_CHANGED = "eventChanged", INCOMING_CALL = "incomingCall",
            CALLEE_ACK = "calleeAck", HANG_UP = "hangUp", CONTROL = "control", ONLINE_ACK = "onlineAck", AVCHAT_STATE = "avchatState",
            TIMEOUT = "timeout";

    public String account;
    public StatusCode status = StatusCode.UNLOGIN;
    private final Map<String, List<Object>> observers = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> type) {
        Object s = services.get(type);
        if (s == null) {
            try {
                s = type.getDeclaredConstructor(Device.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service " + type, e);
            }
            services.put(type, s);
        }
        return (T) s;
    }

    public synchronized void observe(String channel, Object observer, boolean register) {
        List<Object> list = observers.get(channel);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(channel, list);
        }
        list.remove(observer);
        if (register && observer != null) {
            list.add(observer);
        }
    }

    public synchronized List<Object> observers(String channel) {
        List<Object> list = observers.get(channel);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Calls each Observer of the channel with the event, later on the main thread. */
    @SuppressWarnings("unchecked")
    public void emit(String channel, Object event) {
        for (Object o : observers(channel)) {
            NimServer.post(() -> {
                if (observers(channel).contains(o)) {
                    ((Observer<Object>) o).onEvent(event);
                }
            });
        }
    }

    public void setStatus(StatusCode code) {
        status = code;
        emit(ONLINE_STATUS, code);
    }

    void clear() {
        observers.clear();
        services.clear();
        account = null;
        status = StatusCode.UNLOGIN;
    }
}
