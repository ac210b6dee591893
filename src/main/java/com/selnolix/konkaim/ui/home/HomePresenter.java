/*
 * Connects the home screen to the NIM SDK by registering SDK observers, running SDK queries, and
 * handing results either straight to the HomeContract view or out as EventBus events. Login status
 * drives the flow. The first LOGINED status registers the friend, user-info and recent-contact
 * observers once, every LOGINED re-reads recent contacts, and a status that won't auto-login logs
 * out and tells the view it was kicked. Friend requests come in through the system-message
 * observer, which triggers a fresh query of add-friend messages that are deduplicated by sender
 * before reaching the view. Avatar changes run as a two-step chain, where an uploaded file yields
 * a URL that is then written into the user's profile, while initTeamOnOff fans out one history
 * pull per team and joins the results with shared counters before posting a single event.
 */
package com.selnolix.konkaim.ui.home;

import android.content.Context;
import android.util.Log;

import com.selnolix.konkaim.Application;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.OnlineStateManager;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.p2m.CheckTeamChatStateEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import unnamed.AppLogUtil;

/**
 * This presenter registers the NIM SDK observers for the home screen. It passes results to the
 * view directly or broadcasts them through EventBus.
 */
public class HomePresenter implements HomeContract.Presenter {

    private Context mContext;
    private HomeContract.View mView;
    /**
     * Set on the first LOGINED status so that later LOGINED statuses do not register the friend,
     * user-info and recent-contact observers a second time.
     */
    private boolean mLoginObserversRegistered;

    @Override
    public void registerLoginStateObserver() {
        // Passing true registers the observer. Every status it delivers goes to handleLoginStatus,
        // so the login-dependent observers only come into existence once this registration has run
        // and a LOGINED status has arrived.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {

            @Override
            public void onEvent(StatusCode status) {
                handleLoginStatus(status);
            }
        }, true);
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public HomePresenter(HomeContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    public void registerFriendRequestObserver() {
        // Every incoming system message is routed to handleSystemMessage, which reacts only to
        // add-friend messages.
        NIMClient.getService(SystemMessageObserver.class)
                .observeReceiveSystemMsg(new Observer<SystemMessage>() {

                    @Override
                    public void onEvent(SystemMessage systemMessage) {
                        handleSystemMessage(systemMessage);
                    }
                }, true);
    }

    public void querySystemNotify() {
        List<SystemMessageType> types = new ArrayList<SystemMessageType>();
        // Only add-friend messages are requested, which is what filterMessage relies on when it
        // casts every attachment to AddFriendNotify.
        types.add(SystemMessageType.AddFriend);
        // Offset 0 and limit 100 read at most the first 100 stored add-friend messages.
        NIMClient.getService(SystemMessageService.class)
                .querySystemMessageByType(types, 0, 100)
                .setCallback(
                        new RequestCallbackWrapper<List<SystemMessage>>() {

                            @Override
                            public void onResult(int code, List<SystemMessage> result, Throwable exception) {
                                // The view is called on every outcome. A failure code or a null
                                // result gives it an empty list rather than no callback, so it
                                // always receives a list.
                                if (200 == code && result != null) {
                                    mView.onReceiveNotify(filterMessage(result));
                                } else {
                                    mView.onReceiveNotify(Collections.emptyList());
                                }
                            }
                        }
                );
    }

    /**
     * This runs for every status the observer delivers. The observers below are registered the
     * first time LOGINED arrives.
     */
    private void handleLoginStatus(StatusCode code) {
        switch (code) {
            case LOGINED:
                if (!mLoginObserversRegistered) {
                    mLoginObserversRegistered = true;
                    initFriendChangedObserver();
                    initFriendDataChangeObserver();
                    initRecentContactTimeObserver();
                }
                // Recent contacts are re-read on every LOGINED, not just the first, so the
                // call-type tags and the posted map are rebuilt after each login.
                getRecentContactTime();
                break;
            default:
                break;
        }
        // Checked after the switch for every status: when the SDK will not log in again by itself,
        // the NIM session is logged out and the view is told the user was kicked out.
        if (code.wontAutoLogin()) {
            UserManager.getInstance().NIM_Logout();
            mView.beKickOut();
        }
    }

    private void handleSystemMessage(SystemMessage systemMessage) {
        // Other system message types are ignored. For an add-friend message the whole list is
        // queried again rather than the single message appended, so filterMessage deduplicates
        // over the full stored set.
        if (systemMessage.getType() == SystemMessageType.AddFriend) {
            querySystemNotify();   // 收到好友请求后刷新列表
        }
    }

    /**
     * 保留同意和拒绝的条目,同一账号的好友请求只保留一条
     */
    private ArrayList<SystemMessage> filterMessage(List<SystemMessage> result) {
        // Messages are kept in input order, and the sender checks below compare against everything
        // already kept, including agree and reject entries.
        ArrayList<SystemMessage> unhandled = new ArrayList<>();

        for (SystemMessage message : result) {
            AddFriendNotify attachObject = (AddFriendNotify) message.getAttachObject();
            // Events not listed in the cases below match nothing and are dropped from the result.
            switch (attachObject.getEvent()) {
                case RECV_AGREE_ADD_FRIEND:
                    unhandled.add(message);
                    break;
                case RECV_REJECT_ADD_FRIEND:
                    unhandled.add(message);
                    break;
                case RECV_ADD_FRIEND_VERIFY_REQUEST:  // 对方请求添加朋友
                    // A request is skipped if any kept message has the same sender. For example,
                    // input [request from A, request from A, agree from A] keeps the first
                    // request, drops the second and keeps the agree, giving two entries.
                    boolean found = false;
                    for (SystemMessage handledMessage : unhandled) {
                        if (handledMessage.getFromAccount().equals(message.getFromAccount())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        unhandled.add(message);
                    }
                    break;
                case RECV_ADD_FRIEND_DIRECT: // 对方直接添加我为好友
                    Log.d("tracer >> ", "filterMessage: add friend direct");
                    // Uses the same sender check as verify requests, so a direct add from an
                    // account that already has a kept message is dropped.
                    found = false;
                    for (SystemMessage handledMessage : unhandled) {
                        if (handledMessage.getFromAccount().equals(message.getFromAccount())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        unhandled.add(message);
                    }
            }
        }
        return unhandled;
    }

    /**
     * 注册好友关系变化观察者
     */
    private void initFriendChangedObserver() {
        // The observer only forwards each notification to handleFriendChanged, and it is
        // registered with true.
        Observer<FriendChangedNotify> observer = friendChangedNotify -> handleFriendChanged(friendChangedNotify);
        NIMClient.getService(FriendServiceObserve.class)
                .observeFriendChangedNotify(observer, true);
    }

    /**
     * 注册好友信息修改的观察者
     */
    private void initFriendDataChangeObserver() {
        Observer<List<NimUserInfo>> observer = (users) -> {
            Log.d("tracer >>", " 好友信息更改,刷新两个列表");
            // The changed user list is not inspected; any profile update posts the same
            // REFRESH_LIST event.
            EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_LIST));
        };
        NIMClient.getService(UserServiceObserve.class)
                .observeUserInfoUpdate(observer, true);
    }

    /**
     * 好友关系变化时刷新列表并重新订阅在线状态
     */
    private void handleFriendChanged(FriendChangedNotify friendChangedNotify) {
        // The list holds only the logged-in account, so the fetch refreshes the current user's own
        // info rather than that of the friend who changed.
        List<String> account = new ArrayList<>();
        account.add(UserManager.getInstance().getLoginAccount());

        NIMClient.getService(UserService.class).fetchUserInfo(account)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        LogUtil.d("tracer >> initFriendChangedObserver");
                        // REFRESH_LIST is posted only after the fetch succeeds; on failure or
                        // exception nothing is posted.
                        EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_LIST));
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });

        // Runs right after the fetch is started, without waiting for its callback, so the
        // online-state subscription is renewed whether or not the fetch succeeds.
        OnlineStateManager.getInstance().subscribeContactsOnlineEvent();
    }

    /**
     * 头像上传更新地址
     */
    private void refreshAvatarUrl(final String url) {
        // Only the AVATAR field is sent, and the capacity of 1 matches that single entry.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.AVATAR, url);
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // The view gets exactly one result here: failure with a null URL, or
                        // success with the URL that was just saved.
                        if (200 != code) {
                            LogUtil.e("更新头像Url地址失败,code:" + code);
                            mView.onUploadAvatarResult(false, null);
                            return;
                        }
                        LogUtil.d("更新头像Url地址成功");
                        mView.onUploadAvatarResult(true, url);
                    }
                });
    }

    /**
     * 注册数据同步完成观察者
     */
    public void registerDataSyncObserver() {
        // Only BEGIN_SYNC and SYNC_COMPLETED are handled, and REFRESH_CONTACT_LIST is posted once
        // the login data sync has completed.
        Observer<LoginSyncStatus> syncObserver = status -> {
            if (status == LoginSyncStatus.BEGIN_SYNC) {
                LogUtil.d("login sync data begin");
            } else if (status == LoginSyncStatus.SYNC_COMPLETED) {
                LogUtil.d("login sync data completed");
                EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_CONTACT_LIST));
            }
        };

        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(syncObserver, true);
    }

    /**
     * 上传图片文件
     */
    public void uploadAvatar(File file) {
        // On code 200 the upload result is turned into a string and passed to refreshAvatarUrl as
        // the avatar URL, so a failed upload never reaches the profile update and reports its own
        // failure to the view.
        NIMSDK.getNosService().upload(file, "").setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                if (200 != code) {
                    LogUtil.e("上传头像失败,code:" + code);
                    mView.onUploadAvatarResult(false, null);
                    return;
                }
                LogUtil.d("上传头像成功");
                refreshAvatarUrl(result.toString());
            }
        });
    }

    /**
     * 获取联系人最近聊天时间
     */
    public void getRecentContactTime() {
        NIMClient.getService(MsgService.class).queryRecentContacts().
                setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        if (200 == code) {
                            // Keyed by contact id, so if two entries share an id, the later one
                            // replaces the earlier.
                            Map<String, RecentContact> recentTimeContacts = new HashMap<>();
                            // A null or empty list returns without posting, while a non-empty list
                            // with no P2P call entries still posts an empty map. A non-200 code
                            // also posts nothing.
                            if (result == null || result.size() == 0) {
                                return;
                            }
                            for (RecentContact recentContact : result) {
                                // Only one-to-one sessions whose last message is of type avchat
                                // are collected.
                                if (recentContact.getMsgType() == MsgTypeEnum.avchat && recentContact.getSessionType() ==
                                        SessionTypeEnum.P2P) {
                                    // When Application.avChatType holds a value for the contact,
                                    // it is stored as the recent contact's tag and written back
                                    // with updateRecentAndNotify. Contacts without a value are
                                    // still added to the map unchanged.
                                    if (Application.avChatType.containsKey(recentContact.getContactId())) {
                                        AppLogUtil.d("tracer >> 更新联系人通话类型 " + String.valueOf(Application.avChatType.get(recentContact.getContactId())));
                                        recentContact.setTag(Application.avChatType.get(recentContact.getContactId()).longValue());
                                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
                                    }
                                    recentTimeContacts.put(recentContact.getContactId(), recentContact);
                                }
                            }

                            EventBus.getDefault().post(new CustomEvent(CustomEventType.P2P_RECENT_CONTACT_TIME_DATA_INIT, recentTimeContacts));
                        }
                    }
                });
    }


    /**
     * 最近联系人观察者
     */
    public void initRecentContactTimeObserver() {
        Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
            }
        };

        // handleLoginStatus calls this only once, on the first LOGINED status, together with the
        // two friend observers.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
    }

    /**
     * 查找本人最近发出 action 为 4 的群消息所在的群,并发送群聊状态检查事件
     */
    public void initTeamOnOff() {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> param) {
                // An empty team list ends here with no history pulls and no event.
                if (param.size() <= 0) return;
                // One-element arrays let the anonymous callbacks below change these values, since
                // captured locals must be effectively final. The search starts from the first team
                // and its creation time.
                final Team[] lastTeam = {param.get(0)};
                final long[] lastTime = {param.get(0).getCreateTime()};
                // pending starts at the team count and drops by one on every callback path,
                // whether success, failure or exception, so the last pull to finish, in whatever
                // order they return, decides whether the event is posted. For example, with 3
                // teams the count goes 3, 2, 1, 0, and only the call that reaches 0 can post.
                final int[] pending = {param.size()};
                final boolean[] matched = {false};

                for (int i = 0; i < param.size(); i++) {
                    // Each pull is anchored by an empty team message stamped with the current time
                    // and asks for up to 100 messages.
                    long currentTime = System.currentTimeMillis();
                    // A copy of the loop index that the callback uses to map its result back to
                    // its team.
                    final int finalI = i;
                    NIMClient.getService(MsgService.class).pullMessageHistory(
                            MessageBuilder.createEmptyMessage(param.get(i).getId(), SessionTypeEnum.Team, currentTime),
                            100,
                            true
                    ).setCallback(new RequestCallback<List<IMMessage>>() {
                        @Override
                        public void onSuccess(List<IMMessage> messages) {
                            for (IMMessage iMessage : messages) {
                                Map<String, Object> remoteExtension = iMessage.getRemoteExtension();
                                if (remoteExtension == null || remoteExtension.get("action") == null) continue;
                                // Converting through String.valueOf lets an integer stored either
                                // as a number or as a digit string parse to the same int.
                                int state = Integer.valueOf(String.valueOf(remoteExtension.get("action")));
                                // A team counts only if the logged-in account sent an action-4
                                // message; such messages from other senders are skipped.
                                if (state == 4 && iMessage.getFromAccount().equals(UserManager.getInstance().getLoginAccount())) {
                                    // For example, if the first team was created at 1000 and team
                                    // B has a match at 5000, lastTime becomes 5000 and lastTeam
                                    // becomes B, and a later match at 3000 in team C leaves B in
                                    // place. A match older than 1000 sets matched but keeps the
                                    // first team.
                                    if (lastTime[0] < iMessage.getTime()) {
                                        lastTime[0] = iMessage.getTime();
                                        lastTeam[0] = param.get(finalI);
                                    }

                                    // The event is posted once every team's history has been
                                    // checked, and only when some team holds a matching message.
                                    // It carries whichever team has the newest match.
                                    matched[0] = true;

                                    // Only the first qualifying message in each team's page is
                                    // compared; the rest of that page is not scanned.
                                    break;
                                }
                            }
                            onTeamChecked();
                        }

                        @Override
                        public void onFailed(int code) {
                            LogUtil.d("onFailed code = " + code);
                            onTeamChecked();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            exception.printStackTrace();
                            onTeamChecked();
                        }

                        private void onTeamChecked() {
                            if (--pending[0] == 0 && matched[0])
                                EventBus.getDefault().post(new CheckTeamChatStateEvent(lastTeam[0]));
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }
}
