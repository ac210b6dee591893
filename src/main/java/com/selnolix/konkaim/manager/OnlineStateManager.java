/*
 * Tracks whether the logged-in account's NIM friends are online. subscribeContactsOnlineEvent asks
 * the NIM event service for online-state events from every current friend. observerOnlineEvent
 * registers an observer that keeps only online-state events, writes them into the cache, and then
 * posts ONLINE_DATA_REFRESH on the default EventBus. Callers read the result through getState,
 * which treats unknown accounts as offline. The two set…NotifyByAccount methods overwrite a single
 * cache entry directly.
 */
package com.selnolix.konkaim.manager;

import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.constant.CustomEventType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimEventType;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlineStateManager {

    /**
     * setOnlineData compares only against CONTACT_ONLINE, so logout, disconnect and any other
     * value are all stored as false.
     */
    public final static int CONTACT_ONLINE = NimOnlineStateEvent.OnlineStateEventValue.Login.getValue();
    public final static int CONTACT_LOGOUT = NimOnlineStateEvent.OnlineStateEventValue.Logout.getValue();
    public final static int CONTACT_DISCONNECT = NimOnlineStateEvent.OnlineStateEventValue.DisConnect.getValue();
    private static final String TAG = "OnlineStateManager";
    private static volatile OnlineStateManager mInstance;

    //用于存储消息和联系人列表的，在线状态
    private HashMap<String,Boolean> onlineStateCache = new HashMap<>();

    /**
     * Double-checked lazy creation, with volatile mInstance so other threads see the finished
     * object.
     */
    public static OnlineStateManager getInstance(){
        if (mInstance == null) {
            synchronized (OnlineStateManager.class) {
                if (mInstance == null) {
                    mInstance = new OnlineStateManager();
                }
            }
        }
        return mInstance;
    }

    //更新在线状态
    private void setOnlineData(List<Event> contactsOnlineEvent){
        // Later events for the same account overwrite earlier ones. For example, Login then Logout
        // for one account in a batch leaves it false.
        for (Event event : contactsOnlineEvent){
            onlineStateCache.put(event.getPublisherAccount(),event.getEventValue() == CONTACT_ONLINE);
        }
    }

    /**
     * 获取某个联系人当前的在线状态
     * @param account
     * @return true 在线 , false 离线
     */
    public boolean getState(String account){
        // An account that has never had an event maps to null, which is reported as offline.
        Boolean isOnline = onlineStateCache.get(account);
        return isOnline == null ? false : isOnline;
    }

    /**
     * 注册在线状态事件观察者
     */
    public void observerOnlineEvent(){
        Observer<List<Event>> observer = new Observer<List<Event>>() {
            @Override
            public void onEvent(List<Event> contactsOnlineEvent) {
                // Built fresh for each batch. If no event in the batch is an online-state event,
                // the list stays empty, but the refresh event is still posted.
                List<Event> onlineEventData = new ArrayList<>();

                for (Event event : contactsOnlineEvent){
                    //只处理在线状态事件
                    if (event.getEventType() != NimEventType.ONLINE_STATE.getValue()) {
                        continue ;
                    }
                    int eventValue = event.getEventValue();
                    // LogUtil.d discards this while LogUtil.LOG is false, yet the message string,
                    // including the UserManager lookup, is still built.
                    LogUtil.d(TAG, "Receive online event,phone:"+ UserManager.getInstance().getUserMobileByAccid(event.getPublisherAccount())+" , name: " + (event.getEventValue() == CONTACT_ONLINE ? "在线" : "离线") + " ,value:"+eventValue);
                    onlineEventData.add(event);
                }

                // The cache is updated before the refresh event is posted, so EventBus subscribers
                // that call getState see the new values.
                OnlineStateManager.getInstance().setOnlineData(onlineEventData);
                EventBus.getDefault().post(new CustomEvent(CustomEventType.ONLINE_DATA_REFRESH));
            }
        };
        // The second argument true registers the observer. The observer object is not kept
        // anywhere, so this class has no handle for unregistering it.
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observer, true);
    }

    /**
     * Overrides one cached entry without contacting the server. The next online event for that
     * account replaces it.
     */
    public void setOfflineNotifyByAccount(String account){
        onlineStateCache.put(account,false);
    }

    public void setOnlineNotifyByAccount(String account){
        onlineStateCache.put(account,true);
    }

    /**
     * 订阅某个联系人在线事件
     */
    public void subscribeContactsOnlineEvent(){
        LogUtil.d(TAG, "Subscribe online event.");
        EventSubscribeRequest request = new EventSubscribeRequest();
        //订阅在线状态事件的类型,1为在线状态事件
        request.setEventType(1);

        // Requests each publisher's current value as well as later changes, so the cache can fill
        // without waiting for a change. The expiry of 7*24*60*60 is 604800 seconds, which is seven
        // days.
        request.setSyncCurrentValue(true);
        //订阅周期，7d为一个周期
        request.setExpiry(7*24*60*60);
        // The friend list is read once, when this method is called. Friends added later are not
        // covered until it runs again.
        List<String> imAccounts = NIMSDK.getFriendService().getFriendAccounts();

        //设置订阅的accid
        request.setPublishers(imAccounts);
        NIMClient.getService(EventSubscribeService.class)
                .subscribeEvent(request)
                .setCallback(new RequestCallbackWrapper<List<String>>() {
                    @Override
                    public void onResult(int code, List<String> result, Throwable exception) {
                        // 200 is treated as the success code. With 200, a non-empty result list is
                        // logged as failure, and a null or empty one as success.
                        if (200 == code) {
                            if (result != null && result.size() != 0) {
                                LogUtil.d(TAG, "Subscribe online event fail,code :" + code);
                            }else{
                                LogUtil.d(TAG, "Subscribe online event success .");
                            }
                        }else{
                            LogUtil.d(TAG, "Subscribe online event fail,code :" + code);
                        }
                    }
                });
    }
}
