/*
 * Sets up the instant-messaging client once the user has agreed to the protocol, then routes NIM
 * SDK events: one-to-one audio and video calls, team messages carrying call-control actions,
 * online-ack events, team removal and login status. An incoming call is refused when the user is
 * busy or the call state is not IDLE. Otherwise it opens the call screen directly in the
 * foreground, or in the background posts a full-screen notification that a per-call hang-up
 * observer cancels. Team messages are dispatched by a numeric "action" extension to handlers that
 * update the team chat log and post EventBus events. Static fields carry state between these
 * callbacks.
 */
package com.selnolix.konkaim;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.bean.OtherHandleCallEvent;
import com.selnolix.konkaim.bean.TeamChatLog;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.constant.Role;
import com.selnolix.konkaim.constant.StateEnum;
import com.selnolix.konkaim.manager.CrashRecorder;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.OnlineStateManager;
import com.selnolix.konkaim.manager.PhoneCallStateManager;
import com.selnolix.konkaim.manager.TeamChatLogManager;
import com.selnolix.konkaim.manager.UpgradeManager;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.p2m.invite.TeamChatInviteActivity;
import com.selnolix.konkaim.ui.p2p.audio.P2PAudioChatActivity;
import com.selnolix.konkaim.ui.p2p.video.P2PVideoChatActivity;
import com.selnolix.konkaim.util.NimUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatHwCompat;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.mirono.konkasdk.model.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import unnamed.PreferenceStore;

public class Application extends android.app.Application
{
    private static final String TAG = "Application";

    public static HashMap<String, Long> avChatType = new HashMap<>();

    /**
     * Set in onCreate, and isAgreeProtocol relies on it throughout, so that method must run after
     * onCreate.
     */
    public static Application INSTANCE = null;
    public static NotificationManager notificationManager = null;

    /**
     * setContactsAll refills this same list object, so code holding a reference to it sees the new
     * contents.
     */
    public static ArrayList<Object> ContactsAll = new ArrayList<>();
    /**
     * Holds the incoming call only while a background notification may be pending; it is cleared
     * when the foreground path opens the call screen and when the matching hang-up arrives.
     */
    public static AVChatData mAvChatData = null;

    /**
     * Holds the string form of the "state" extension from action 4 messages; while it equals
     * "true", action 0 invites are ignored.
     */
    public static String teamOnOff = "false";

    /**
     * One id is used for both notify and cancel, so a newer call notification replaces an older
     * one.
     */
    public static int NOTIFICATION_ID = 369;


    /**
     * At most one hang-up observer is registered at a time; setCallAckObserver unregisters the
     * previous one before adding the next.
     */
    private Observer<AVChatCommonEvent> callHangupObserver = null;


    public static void appExit() {
        System.gc();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Clears before copying, so passing ContactsAll itself leaves it empty.
     */
    public static void setContactsAll(ArrayList<Object> msgList) {
        ContactsAll.clear();
        ContactsAll.addAll(msgList);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // Until the stored agreement flag is set, none of the SDK setup or observers run here;
        // isAgreeProtocol does all of it.
        if (PreferenceStore.isAgreeProtocol(getApplicationContext())) {
            isAgreeProtocol();
        }
    }

    public void isAgreeProtocol() {
        // 初始化
        UserManager.getInstance().init(INSTANCE.getApplicationContext());
        TeamChatLogManager.getInstance().init(INSTANCE.getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder());
        // upgrade
        UpgradeManager.getInstance().init();
        notificationManager = (NotificationManager)INSTANCE.getSystemService(Context.NOTIFICATION_SERVICE);
        // Read later by creatNotification for both the channel and the builder; until this line
        // runs, sound is null and notifications use no custom sound.
        sound = Uri.parse("android.resource://" + INSTANCE.getPackageName() + "/" + R.raw.receive);
        // getLoginInfo yields null when UserManager holds no saved login, so init then receives no
        // credentials.
        NIMClient.init(INSTANCE.getApplicationContext(), getLoginInfo(), options());
        // This Application class starts in every process of the app; the observers and the asset
        // copy are set up only in the main process.
        if (NIMUtil.isMainProcess(INSTANCE.getApplicationContext())) {
            //注册来电监听器
            registerAVChatIncomingCallObserver();
            //注册消息接收监听器
            registerMessageReceiveObserver();
            //注册音视频在线状态通知监听器
            registerAVChatOnlineAckNotification();
            //注册群解散监听器
            registerTeamDismissObserver();
            //注册登录状态监听
            registerLoginStateObserver();
            //云信-好友状态监听-start
            OnlineStateManager.getInstance().subscribeContactsOnlineEvent();
            OnlineStateManager.getInstance().observerOnlineEvent();
            //云信-好友状态监听-end
            AVChatHwCompat.copyFromAsset(Application.INSTANCE,"nrtc.cfg");
        }
    }


    /**
     * Builds credentials from the stored account and token, or returns null when UserManager
     * reports no login info.
     */
    public LoginInfo getLoginInfo() {
        return (UserManager.getInstance().hasLoginInfo()) ?
                new LoginInfo(UserManager.getInstance().getLoginAccount(), UserManager.getInstance().getToken())
                : null;
    }


    /**
     * 注册音视频在线状态通知监听器
     */
    private void registerAVChatOnlineAckNotification() {
        // Passing true registers the observer; the same call with false would remove it, as
        // handleCallHangUp does for hang-ups.
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, true);
    }

    /**
     * Scans running processes for one whose name equals the package name exactly and whose
     * importance is FOREGROUND. A secondary process with a suffixed name never matches, and a null
     * process list gives false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) INSTANCE.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = INSTANCE.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * The new observer captures this call's data, so handleCallHangUp can ignore hang-ups that
     * belong to other chat ids.
     */
    private void setCallAckObserver(final AVChatData avChatData) {
        if (callHangupObserver != null) {
            AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, false);
        }
        callHangupObserver = new Observer<AVChatCommonEvent>() {
            @Override
            public void onEvent(AVChatCommonEvent avChatCommonEvent) {
                handleCallHangUp(avChatData, avChatCommonEvent);
            }
        };
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver,true);
    }


    /**
     * The pattern starts with no delay, then alternates 2000 ms on and 1000 ms off: five pulses
     * and four pauses, 14000 ms in all.
     */
    private long[] vibrate = new long[]{0,2000, 1000, 2000, 1000, 2000, 1000, 2000, 1000, 2000};
    private Uri sound = null;

    /**
     * Returns early when isAgreeProtocol never set notificationManager. The hang-up observer is
     * registered before posting, so a caller who hangs up cancels this notification.
     */
    public void creatNotification(Intent intent, String name, String type, AVChatData data) {

        LogUtil.d("zhangm >> notificationManager "+notificationManager+"; type = "+type +": name = "+name);
        if (null == notificationManager) {
            return;
        }

        setCallAckObserver(data);
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent, so the
        // full-screen intent always carries the latest call's extras.
        PendingIntent intent2 = PendingIntent.getActivity(INSTANCE, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (Build.VERSION.SDK_INT >= 26) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CharSequence nname = "来电显示";
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // The channel id is the package name, the same id the builder uses below; creating the
            // channel again on each call reuses that id.
            NotificationChannel notifyChannel = new NotificationChannel(INSTANCE.getPackageName(), nname, importance);
            notifyChannel.setDescription(description);
            notifyChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notifyChannel.enableVibration(true);
            notifyChannel.enableLights(true);
            notifyChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notifyChannel.setLightColor(Color.RED);
            notifyChannel.setVibrationPattern(vibrate);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager.createNotificationChannel(notifyChannel);
        }
        // Ongoing stops the user from swiping the notification away; it clears on tap through
        // auto-cancel, or when handleCallHangUp cancels NOTIFICATION_ID.
        Notification notification = new NotificationCompat.Builder(INSTANCE, INSTANCE.getPackageName())
                .setSmallIcon(R.drawable.multiscreen_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(INSTANCE.getResources(),R.drawable.multiscreen_launcher))
                .setContentTitle(name)
                .setContentText(type)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setVibrate(vibrate)
                .setSound(sound )
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_CALL)
                .setFullScreenIntent(intent2,true)
                .build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }



    /**
     * 音视频通话请求监听
     */
    private void registerAVChatIncomingCallObserver() {
        // Registered once at startup; every incoming call is handled by handleAVChatIncoming on
        // the SDK callback.
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(final AVChatData data) {
                handleAVChatIncoming(data);
            }
        }, true);
    }

    /**
     * 1. 正在通话或忙碌时，向对方发送控制命令，不接听
     * 2. 根据通话类型（音频或视频）创建跳转的意图
     * 3. 判断是否在程序的前台展示，给不同的通知形式
     *    a. 在前台的话，就直接通过跳转的意图跳转
     *    b. 在后台的话，弹出来电通知 [creatNotification(intent, name, type, data)]
     */
    private void handleAVChatIncoming(AVChatData data) {
        // Any state other than IDLE, such as IN_ROOM, counts as already in a call.
        boolean isUsing = PhoneCallStateManager.instance().getState() != StateEnum.IDLE;
        //当前状态为忙碌或正在通话时，拒绝来电
        boolean deviceNotSupport =  ("忙碌".equals(UserManager.getInstance().getUserStatus())) ||  isUsing;
        if (deviceNotSupport) {
            // A refused call is answered with a control command on its chat id and is never stored
            // in mAvChatData.
            AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
            return;
        }

        // Stored before branching, so in the background path it stays set until the matching
        // hang-up clears it.
        mAvChatData = data;

        switch (data.getChatType()) {
            case VIDEO:
                final Intent videoCall = new Intent(INSTANCE, P2PVideoChatActivity.class);
                videoCall.putExtra("KEY_ROLE", Role.ACCEPTER);
                // The video screen receives the call data under KEY_CALL_CONFIG, while the audio
                // screen below uses KEY_AVCHAT_DATA; each activity must read its own key.
                videoCall.putExtra("KEY_CALL_CONFIG", data);
                videoCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (isAppOnForeground()) {
                    mAvChatData = null;
                    LogUtil.d("zhangm >> application");
                    INSTANCE.startActivity(videoCall);
                } else {
                    List<String> accountList = new ArrayList<>();
                    accountList.add(data.getAccount());
                    // In the background the caller's name is fetched first. If the fetch fails, the
                    // notification shows the caller's account instead.
                    NIMSDK.getUserService().fetchUserInfo(accountList).setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> param) {
                            // Only one account was requested, so the first entry is taken as the
                            // caller; an empty result list would make get(0) throw.
                            NimUserInfo nInfo = param.get(0);
                            creatNotification(videoCall, NimUtil.getResultName(nInfo),"邀请您进行视频通话", data);
                        }

                        @Override
                        public void onFailed(int code) {
                            creatNotification(videoCall, data.getAccount(),"邀请您进行视频通话", data);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            creatNotification(videoCall, data.getAccount(),"邀请您进行视频通话", data);
                        }
                    });
                }

                break;
            case AUDIO:
                final Intent intent = new Intent(INSTANCE, P2PAudioChatActivity.class);
                intent.putExtra("KEY_ROLE", Role.ACCEPTER);
                intent.putExtra("KEY_AVCHAT_DATA", data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (isAppOnForeground()) {
                    mAvChatData = null;
                    INSTANCE.startActivity(intent);
                } else {
                    List<String> accountList = new ArrayList<>();
                    accountList.add(data.getAccount());
                    // Same flow as the video path: the caller's name is used when the lookup
                    // succeeds, and the raw account on failure or exception.
                    NIMSDK.getUserService().fetchUserInfo(accountList).setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> param) {
                            NimUserInfo nInfo = param.get(0);
                            creatNotification(intent, NimUtil.getResultName(nInfo),"邀请您进行语音通话", data);
                        }

                        @Override
                        public void onFailed(int code) {
                            creatNotification(intent, data.getAccount(),"邀请您进行语音通话", data);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            creatNotification(intent, data.getAccount(),"邀请您进行语音通话", data);
                        }
                    });
                }
                break;
        }
    }


    /**
     * Forwards the client type from each online-ack event to EventBus subscribers as an
     * OtherHandleCallEvent.
     */
    public Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent event) {
            Log.d("zhangming"," onlineAckObserver "+(int) event.getClientType());
            EventBus.getDefault().post(new OtherHandleCallEvent(event.getClientType()));
            event.getClientType();
        }
    };

    /**
     * Because ManualLogin starts true and is cleared on the first LOGINED, only that first login
     * sets ManualLoginTime; later LOGINED events leave it unchanged.
     */
    public void registerLoginStateObserver() {
        // 记录首次登录成功的时间
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(final StatusCode code) {
                switch (code) {
                    case LOGINED:
                        if (ManualLogin) {
                            ManualLogin = false;
                            ManualLoginTime = System.currentTimeMillis();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, true);
    }


    private SDKOptions options() {
        return new SDKOptions();
    }


    /**
     * volatile makes writes from the status observer visible to threads that handle messages.
     */
    public static volatile boolean ManualLogin = true;
    /**
     * Stays 0 until the first login, so before then the "older than login" checks let every
     * message through.
     */
    public static volatile long ManualLoginTime = 0L;

    /**
     * 音视频通话挂断
     */
    private void handleCallHangUp(final AVChatData tavChatData, AVChatCommonEvent p) {
        // Ignored when no call was captured, or when the hang-up belongs to a different chat id.
        if (tavChatData == null || tavChatData.getChatId() != p.getChatId()) {
            return;
        }
        LogUtil.d("zhangm >> 收到对方挂断");
        //取消通知弹出的框
        notificationManager.cancel(NOTIFICATION_ID);
        mAvChatData = null;
        // Unregisters itself after the first matching hang-up, so each posted notification is
        // cancelled at most once by this path.
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, false);
    }

    /**
     * Every avchat message goes to dealAVChatMessage, and every team-session message, whatever its
     * type, then also goes to dealTeamMessage.
     */
    private void dealMessages(List list) {
        for (Object anMsgList : list) {
            IMMessage msg = (IMMessage) anMsgList;
            if(msg.getMsgType() == MsgTypeEnum.avchat){
                dealAVChatMessage(msg);
            }
            switch (msg.getSessionType()) {
                case Team:
                    dealTeamMessage(msg);
                    break;
            }
        }
    }

    /**
     * 按群消息扩展字段中的 action 分发处理：
     * 0 邀请，1 拒接，2 半途邀请，3 房间失效，4 其他端接听状态改变
     */
    private void dealTeamMessage(IMMessage msg) {
        // Team messages without a remote extension are dropped.
        Map<String, Object> map = msg.getRemoteExtension();
        if(map == null) {
            return;
        }
        LogUtil.d("zhangm >> message ="+ GsonUtil.toJson(msg));
        int type;
        try {
            // String.valueOf accepts a numeric or a string action: 2 or "2" both give 2. A missing
            // key gives "null" and a value such as 2.0 fails to parse; either way the message is
            // dropped.
            type = Integer.parseInt(String.valueOf(map.get("action")));
        } catch (NumberFormatException e) {
            return;
        }
        // Actions outside 0 to 4 fall through with no effect.
        switch (type) {
            case 0:
                //其他端已接听群聊时不再处理邀请
                if(!teamOnOff.equals("true")) {
                    handleP2mInvite(msg);
                }
                break;
            case 1:
                handleP2mRefuseInvite(msg);
                break;
            case 2:
                handleP2mHalfInvite(msg);
                break;
            case 3:
                handleP2mRoomInvalid(msg);
                break;
            case 4:
                // Only acted on when the sender is this same account, that is, another device of
                // this user; a missing "state" is stored as "null", which lets invites through
                // again.
                if (msg.getFromAccount().equals(UserManager.getInstance().getLoginAccount())) {
                    //其他端正在进行通话的音视频处理类型
                    EventBus.getDefault().post(new OtherHandleCallEvent(255));
                    teamOnOff = String.valueOf(map.get("state"));
                    LogUtil.d("zhangm >> 收到其他端接听状态改变通知 =" + msg.getSessionId() + ";" + teamOnOff);
                }
                break;
        }
    }

    //处理P2m通话房间失效
    private void handleP2mRoomInvalid(IMMessage message) {
        LogUtil.d("Receive room invalid message,teamId:" + message.getSessionId());
        TeamChatLogManager.getInstance().setTeamChatRoomInvalid(message.getSessionId());
        EventBus.getDefault().post(new CustomEvent(CustomEventType.ROOM_INVALID, message));
    }


    //处理P2m通话邀请
    private void handleP2mInvite(IMMessage message) {
        // The remote extension is non-null here because dealTeamMessage already checked it.
        LogUtil.d("Receive  multi chat invite message ,context:" + message.getRemoteExtension().toString());
        //消息早于手动登录的时间，不处理
        if(ManualLoginTime > message.getTime()){
            return;
        }
        boolean isIdel = PhoneCallStateManager.instance().getState().equals(StateEnum.IDLE);
        boolean isNormal = "可通话".equals(UserManager.getInstance().getUserStatus());
        // The record is updated before the state checks, so invites that open no screen, including
        // ones this account sent, still appear in the list.
        updateMultiChatRecord(message);
        if(isNormal && isIdel && !message.getFromAccount().equals(UserManager.getInstance().getLoginAccount())){
            Intent intent = new Intent(INSTANCE.getApplicationContext(), TeamChatInviteActivity.class);
            intent.putExtra("message", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            INSTANCE.getApplicationContext().startActivity(intent);
        }
    }

    //处理P2m通话房间中拒接呼叫
    private void handleP2mRefuseInvite(IMMessage message) {
        // 1000*60 gives a 60000 ms window: a message stamped T is accepted until T+60 s and
        // ignored after that.
        boolean isValidRoomEvent = (message.getTime()+1000*60) > System.currentTimeMillis();
        boolean isInRoom = PhoneCallStateManager.instance().getState().equals(StateEnum.IN_ROOM);
        if (isInRoom && isValidRoomEvent) {
            //通知房间内对方拒绝了邀请
            EventBus.getDefault().post(new CustomEvent(CustomEventType.ROOM_INVITE_REFUSE, message));
        }
    }

    //处理P2m通话房间中使用的半触接听
    private void handleP2mHalfInvite(IMMessage message) {
        if (ManualLoginTime > message.getTime()) {
            //手动登录的时间 大于 消息接收的时间，即消息接收时应用还未登录，无须处理半触接听
            return;
        }
        // Counts as relevant only when "accounts" is a List that contains this login account; any
        // other value type makes the check false.
        Object invitedAccounts = message.getRemoteExtension().get("accounts");
        //判断半触接听消息是否与自己相关
        boolean isHalfInviteMsg = invitedAccounts instanceof List
                && ((List<?>) invitedAccounts).contains(UserManager.getInstance().getLoginAccount());
        boolean isIdleState = PhoneCallStateManager.instance().getState().equals(StateEnum.IDLE);
        boolean isInRoomState = PhoneCallStateManager.instance().getState().equals(StateEnum.IN_ROOM);
        boolean isClearInvisible = "可通话".equals(UserManager.getInstance().getUserStatus());
        if (isHalfInviteMsg) {
            //如果群聊相关，直接更新群聊记录列表
            updateMultiChatRecord(message);
        }
        if (isHalfInviteMsg && isClearInvisible && isIdleState) {
            //半触接听，跳转到加入群聊界面
            Intent intent = new Intent(INSTANCE, TeamChatInviteActivity.class);
            intent.putExtra("message", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            INSTANCE.startActivity(intent);
        }
        // Posted whenever this device is in a room, even if the message does not name this
        // account.
        if (isInRoomState) {
            //群聊状态中收到半触接听消息，通知有新成员加入群聊
            EventBus.getDefault().post(new CustomEvent(CustomEventType.ROOM_MEMBER_INVITE, message));
        }
    }

    private void dealAVChatMessage(IMMessage msg) {
        if (msg.getMsgType() == MsgTypeEnum.avchat) {
            AVChatAttachment attachment = (AVChatAttachment) msg.getAttachment();
            LogUtil.d("AVChat message!");
        }
    }

    private void updateMultiChatRecord(IMMessage message) {
        // "audio" maps to AUDIO, and any other value, including a missing one, maps to VIDEO.
        String avChatType = getExtensionString(message.getRemoteExtension(), "type");
        TeamChatLog teamChatLog = new TeamChatLog();
        //收到群聊消息，房间默认为可用状态
        teamChatLog.setRoomValid(true);
        teamChatLog.setTeamId(message.getSessionId());
        teamChatLog.setLastChatTime(message.getTime());
        teamChatLog.setRoomName(getExtensionString(message.getRemoteExtension(), "roomName"));
        //设置多人通话类型（音频或视频）
        teamChatLog.setAvChatType("audio".equals(avChatType) ?
                AVChatType.AUDIO : AVChatType.VIDEO);
        //设置房间的呼叫类型（主动呼叫或被动呼叫）
        boolean isCallOut = message.getFromAccount().equals(UserManager.getInstance().getLoginAccount());
        teamChatLog.setCallOut(isCallOut);
        TeamChatLogManager.getInstance().setTeamChatLog(teamChatLog);
        // Posted after the log is stored, so list subscribers reload data that is already up to
        // date.
        EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_RECORD_LIST));
    }

    /**
     * Returns null when the map is null, the key is absent or the value is not a String.
     */
    private static String getExtensionString(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * 注册收到messages 事件
     */
    private void registerMessageReceiveObserver() {
        Observer<List<IMMessage>> incomingMessageObserver =
                new Observer<List<IMMessage>>() {
                    @Override
                    public void onEvent(List<IMMessage> imMessages) {
                        dealMessages(imMessages);
                    }
                };
        // Registered once; each incoming batch is handled by dealMessages in list order.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    /**
     * 注册群解散的监听
     */
    private void registerTeamDismissObserver() {
        // When a team is removed, its chat log is deleted and the record list is told to refresh.
        Observer<Team> teamDismissListener = new Observer<Team>() {
            @Override
            public void onEvent(Team team) {
                LogUtil.d(TAG, "team dismiss notification,teamId:" + team.getId());
                TeamChatLogManager.getInstance().deleteTeamChatLogById(team.getId());
                EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_RECORD_LIST));
            }
        };
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamDismissListener, true);
    }


}
