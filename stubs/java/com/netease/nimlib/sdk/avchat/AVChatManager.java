// Stand-in for the NetEase AVChat SDK (not served): signalling of 1:1 calls and multi-user rooms
// between the devices NimServer has logged in, with call records as avchat messages. Capture,
// rendering and the media themselves are a device and a renderer: only their switches are kept.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class AVChatManager {
    /** The control command a callee sends when it can't take the call: the caller hears busy. */
    public static final byte COMMAND_BUSY = 9;

    public static final class Call {
        public final long id;
        public final Device caller;
        public final String callee;
        public final AVChatType type;
        public Device answeredBy;
        public long start;

        Call(long id, Device caller, String callee, AVChatType type) {
            this.id = id;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
        }
    }

    public static final Map<Long, Call> calls = new HashMap<>();
    /** room name -> chat id and the devices in it */
    public static final Map<String, Long> roomIds = new HashMap<>();
    public static final Map<String, List<Device>> rooms = new HashMap<>();

    private final Device device;
    public boolean rtc, video, preview, audioMuted, videoMuted, speaker;
    public long currentChatId;
    public final Map<String, Object> parameters = new HashMap<>();
    public AVChatCameraCapturer capturer;
    public AVChatSurfaceViewRenderer localRender;
    public final Map<String, AVChatSurfaceViewRenderer> remoteRenders = new HashMap<>();

    public AVChatManager(Device device) {
        this.device = device;
    }

    public static AVChatManager getInstance() {
        return NIMClient.local().getService(AVChatManager.class);
    }

    private static <T> void reply(AVChatCallback<T> cb, int code, T value) {
        if (cb != null) {
            NimServer.post(() -> {
                if (code == ResponseCode.RES_SUCCESS) {
                    cb.onSuccess(value);
                } else {
                    cb.onFailed(code);
                }
            });
        }
    }

    private static void state(Device d, Consumer<AVChatStateObserverLite> event) {
        for (Object o : d.observers(Device.AVCHAT_STATE)) {
            NimServer.post(() -> event.accept((AVChatStateObserverLite) o));
        }
    }

    private static void toAll(String account, String channel, Object event) {
        for (Device d : NimServer.devicesOf(account)) {
            d.emit(channel, event);
        }
    }

    /** Rings every device of account; fails with 404 for an unknown account. */
    public void call2(String account, AVChatType type, AVChatNotifyOption option, AVChatCallback<AVChatData> callback) {
        Call call;
        synchronized (NimServer.class) {
            if (device.account == null || !NimServer.users.containsKey(account)) {
                reply(callback, device.account == null ? ResponseCode.RES_OFFLINE : ResponseCode.RES_ENONEXIST, null);
                return;
            }
            call = new Call(NimServer.ids.incrementAndGet(), device, account, type);
            calls.put(call.id, call);
        }
        currentChatId = call.id;
        String extra = option == null ? null : option.extendMessage;
        reply(callback, ResponseCode.RES_SUCCESS, new AVChatData(call.id, account, type, extra));
        toAll(account, Device.INCOMING_CALL, new AVChatData(call.id, device.account, type, extra));
    }

    /** The callee takes the call: the caller hears agree and both sides are connected. */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        Call call;
        synchronized (NimServer.class) {
            call = calls.get(chatId);
            if (call == null || call.answeredBy != null || !call.callee.equals(device.account)) {
                reply(callback, ResponseCode.RES_ENONEXIST, null);
                return;
            }
            call.answeredBy = device;
            call.start = System.currentTimeMillis();
        }
        currentChatId = chatId;
        reply(callback, ResponseCode.RES_SUCCESS, null);
        call.caller.emit(Device.CALLEE_ACK, new AVChatCalleeAckEvent(chatId, call.callee, AVChatEventType.CALLEE_ACK_AGREE));
        for (Device d : NimServer.devicesOf(call.callee)) {
            if (d != device) {
                d.emit(Device.ONLINE_ACK, new AVChatOnlineAckEvent(chatId, (byte) 1));
            }
        }
        String caller = call.caller.account;
        state(call.caller, o -> o.onCallEstablished());
        state(call.caller, o -> o.onUserJoined(call.callee));
        state(device, o -> o.onCallEstablished());
        state(device, o -> o.onUserJoined(caller));
    }

    /**
     * Ends the call from either side. Before an answer the caller's hang-up cancels the ringing
     * (missed) and the callee's rejects it; after an answer the other side is told. Either way both
     * get the call record.
     */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        Call call;
        synchronized (NimServer.class) {
            call = calls.remove(chatId);
        }
        if (currentChatId == chatId) {
            currentChatId = 0;
        }
        reply(callback, ResponseCode.RES_SUCCESS, null);
        if (call == null) {
            return;
        }
        boolean byCaller = call.caller == device;
        AVChatRecordState record;
        if (call.answeredBy == null) {
            if (byCaller) {
                record = AVChatRecordState.Missed;
                toAll(call.callee, Device.HANG_UP, new AVChatCommonEvent(chatId, device.account, AVChatEventType.PEER_HANG_UP));
            } else {
                record = AVChatRecordState.Rejected;
                call.caller.emit(Device.CALLEE_ACK, new AVChatCalleeAckEvent(chatId, call.callee, AVChatEventType.CALLEE_ACK_REJECT));
            }
        } else {
            record = AVChatRecordState.Success;
            Device other = byCaller ? call.answeredBy : call.caller;
            other.emit(Device.HANG_UP, new AVChatCommonEvent(chatId, device.account, AVChatEventType.PEER_HANG_UP));
            String me = device.account;
            state(other, o -> o.onUserLeave(me, 0));
        }
        record(call, record);
    }

    private static void record(Call call, AVChatRecordState state) {
        int seconds = call.start == 0 ? 0 : (int) ((System.currentTimeMillis() - call.start) / 1000);
        IMMessage msg = new IMMessage(call.callee, SessionTypeEnum.P2P, MsgTypeEnum.avchat, "",
                new AVChatAttachment(call.type, state, seconds), System.currentTimeMillis());
        msg.fromAccount = call.caller.account;
        NimServer.deliver(msg);
    }

    /** Passes the command to the other side; a callee's busy before answering ends the call. */
    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        Call call;
        synchronized (NimServer.class) {
            call = calls.get(chatId);
        }
        if (call == null) {
            reply(callback, ResponseCode.RES_ENONEXIST, null);
            return;
        }
        reply(callback, ResponseCode.RES_SUCCESS, null);
        boolean byCaller = call.caller == device;
        if (!byCaller && call.answeredBy == null && command == COMMAND_BUSY) {
            synchronized (NimServer.class) {
                calls.remove(chatId);
            }
            call.caller.emit(Device.CALLEE_ACK, new AVChatCalleeAckEvent(chatId, call.callee, AVChatEventType.CALLEE_ACK_BUSY));
            record(call, AVChatRecordState.Rejected);
            return;
        }
        AVChatControlEvent event = new AVChatControlEvent(chatId, device.account, command);
        if (!byCaller) {
            call.caller.emit(Device.CONTROL, event);
        } else if (call.answeredBy != null) {
            call.answeredBy.emit(Device.CONTROL, event);
        } else {
            toAll(call.callee, Device.CONTROL, event);
        }
    }

    /** A room name can be taken once (417 after that). */
    public void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        synchronized (NimServer.class) {
            if (rooms.containsKey(roomName)) {
                reply(callback, ResponseCode.RES_EEXIST, null);
                return;
            }
            rooms.put(roomName, new ArrayList<>());
            roomIds.put(roomName, NimServer.ids.incrementAndGet());
        }
        reply(callback, ResponseCode.RES_SUCCESS, new AVChatChannelInfo(roomName, extraMessage));
    }

    /** Joins a created room (404 otherwise); the others see the new user and it sees them. */
    public void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        List<Device> others;
        long id;
        synchronized (NimServer.class) {
            List<Device> room = rooms.get(roomName);
            if (room == null || device.account == null) {
                reply(callback, ResponseCode.RES_ENONEXIST, null);
                return;
            }
            others = new ArrayList<>(room);
            room.remove(device);
            room.add(device);
            id = roomIds.get(roomName);
        }
        currentChatId = id;
        reply(callback, ResponseCode.RES_SUCCESS, new AVChatData(id, device.account, type, null));
        state(device, o -> o.onJoinedChannel(ResponseCode.RES_SUCCESS, null, null, 0));
        String me = device.account;
        for (Device d : others) {
            if (d != device) {
                String them = d.account;
                state(device, o -> o.onUserJoined(them));
                state(d, o -> o.onUserJoined(me));
            }
        }
    }

    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        List<Device> others;
        synchronized (NimServer.class) {
            List<Device> room = rooms.get(roomName);
            if (room == null || !room.remove(device)) {
                reply(callback, ResponseCode.RES_ENONEXIST, null);
                return;
            }
            others = new ArrayList<>(room);
        }
        currentChatId = 0;
        reply(callback, ResponseCode.RES_SUCCESS, null);
        String me = device.account;
        for (Device d : others) {
            state(d, o -> o.onUserLeave(me, 0));
        }
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    public boolean enableRtc() {
        rtc = true;
        return true;
    }

    public boolean disableRtc() {
        rtc = false;
        video = false;
        preview = false;
        return true;
    }

    public boolean enableVideo() {
        video = true;
        return true;
    }

    public boolean disableVideo() {
        video = false;
        return true;
    }

    public boolean startVideoPreview() {
        preview = true;
        return true;
    }

    public boolean stopVideoPreview() {
        preview = false;
        return true;
    }

    public boolean setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
        return true;
    }

    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        localRender = render;
        return true;
    }

    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        remoteRenders.put(account, render);
        return true;
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void setParameters(AVChatParameters params) {
        parameters.putAll(params.values);
    }

    public boolean muteLocalAudio(boolean mute) {
        audioMuted = mute;
        return true;
    }

    public boolean isLocalAudioMuted() {
        return audioMuted;
    }

    public boolean muteLocalVideo(boolean mute) {
        videoMuted = mute;
        return true;
    }

    public boolean isLocalVideoMuted() {
        return videoMuted;
    }

    public void setSpeaker(boolean on) {
        speaker = on;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        device.observe(Device.INCOMING_CALL, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        device.observe(Device.CALLEE_ACK, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        device.observe(Device.HANG_UP, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        device.observe(Device.CONTROL, observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        device.observe(Device.ONLINE_ACK, observer, register);
    }

    public void observeAVChatState(AVChatStateObserverLite observer, boolean register) {
        device.observe(Device.AVCHAT_STATE, observer, register);
    }
}
