/*
 * Connects the add-contact view to the backend HTTP API and the NIM SDK. A mobile search asks the
 * backend for an account id, fetches that user's NIM profile, and reports it through
 * onSearchContactResult, where code 415 means a failure and a null user means not found. The
 * request list queries stored AddFriend system messages, drops repeats from the same sender,
 * deletes some messages from local storage, and passes the rest to the view. The friend observer
 * is kept in a static field, so every instance shares one registration.
 */
package com.selnolix.konkaim.ui.contacts;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selnolix.konkaim.http.HttpManager;
import com.selnolix.konkaim.http.bean.ResultModel;
import com.selnolix.konkaim.manager.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class AddContactPresenter implements AddContactContract.Presenter {

    /**
     * Must also be an RxAppCompatActivity and a Context, because searchContact casts it to both.
     */
    private AddContactContract.View view;

    /**
     * Static so that a new presenter can unregister the observer left by an earlier instance
     * before registering its own.
     */
    private static Observer<SystemMessage> circleObserver;

    public AddContactPresenter(AddContactContract.View view) {
        this.view = view;
    }

    /**
     * Second step of a search: looks up the NIM profile for the account id the backend returned
     * and always ends in exactly one onSearchContactResult call with the original mobile string.
     */
    private void NIM_SearchAccount(String accId, String mobile) {
        List<String> accounts = new ArrayList<>();
        accounts.add(accId);
        // 通过账号搜索用户
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> results, Throwable exception) {
                        // A null list forwards the SDK code unchanged with no user, so the view
                        // shows a failure only when that code is 415.
                        if (results == null) {
                            view.onSearchContactResult(code, null, mobile);
                            return;
                        }
                        // 415 is passed through so the view shows its network-error toast.
                        if (415 == code) {
                            LogUtil.e("搜索账号失败，请检查网络状态");
                            view.onSearchContactResult(code, null, mobile);
                        } else if (200 == code && results.size() == 0) {
                            LogUtil.d("搜索不到账号");
                            view.onSearchContactResult(200, null, mobile);
                        } else {
                            LogUtil.d("搜索到账号" + results.get(0).getAccount());
                            view.onSearchContactResult(200, results.get(0), mobile);
                        }
                    }
                });
    }

    /**
     * Builds the list the view shows from stored AddFriend messages, keeping the input order.
     * Example: [request from A, request from A, agree from B] gives [request from A, agree from
     * B]; the second A request is deleted from storage, and the B agree is shown but also deleted,
     * so it is not returned by the next query.
     */
    private ArrayList<SystemMessage> filterMessage(List<SystemMessage> messages) {
        ArrayList<SystemMessage> mDataList = new ArrayList<>();
        for (SystemMessage systemMessage : messages) {
            AddFriendNotify attachObject = (AddFriendNotify) systemMessage.getAttachObject();
            // The attachment is cast to AddFriendNotify because showContactRequestList queries
            // only AddFriend messages. Events not listed in the switch are left out of the result.
            switch (attachObject.getEvent()) {
                case RECV_ADD_FRIEND_VERIFY_REQUEST: // 请求添加好友消息
                    // The duplicate check compares against every message already kept, including
                    // agree and reject notices, so a request from an account that already has any
                    // kept entry is dropped.
                    boolean hasSameSource = false;
                    for (SystemMessage msg : mDataList) {
                        if (msg.getFromAccount().equals(systemMessage.getFromAccount())) {
                            hasSameSource = true;
                            break;
                        }
                    }
                    if (!hasSameSource) {
                        mDataList.add(systemMessage);
                    } else {
                        // Later repeats are removed from local storage, not just hidden, so the
                        // next query does not return them.
                        NIMClient.getService(SystemMessageService.class).deleteSystemMessage(systemMessage.getMessageId());
                    }
                    break;
                // Agree and reject notices skip the duplicate check. They are shown this once and
                // then deleted, so each one appears only on the load that first sees it.
                case RECV_REJECT_ADD_FRIEND: // 拒绝添加好友消息
                case RECV_AGREE_ADD_FRIEND: // 同意添加好友消息
                    mDataList.add(systemMessage);
                    NIMClient.getService(SystemMessageService.class).deleteSystemMessage(systemMessage.getMessageId());
                    break;
                // A direct add is de-duplicated the same way as a verification request.
                case RECV_ADD_FRIEND_DIRECT:
                    Log.d("dev >> ", "filterMessage: direct add");
                    hasSameSource = false;
                    for (SystemMessage msg : mDataList) {
                        if (msg.getFromAccount().equals(systemMessage.getFromAccount())) {
                            hasSameSource = true;
                            break;
                        }
                    }
                    if (!hasSameSource) {
                        mDataList.add(systemMessage);
                    } else {
                        NIMClient.getService(SystemMessageService.class).deleteSystemMessage(systemMessage.getMessageId());
                    }
                    break;
            }
        }
        return mDataList;
    }


    @Override
    public void initFriendObserver() {
        // Unregisters any earlier observer first, so repeated calls keep at most one observer
        // registered with the SDK.
        if (circleObserver != null) {
            NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(circleObserver, false);
        }
        // Reacts only to AddFriend system messages that carry an attachment, and branches on the
        // notify event.
        circleObserver = (Observer<SystemMessage>) message -> {
            if (message.getType() == SystemMessageType.AddFriend) {
                AddFriendNotify attachData = (AddFriendNotify) message.getAttachObject();
                if (attachData != null) {
                    // 对方直接添加你为好友
                    if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                    } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                        // 对方通过了你的好友验证请求
                    } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                        // 对方拒绝了你的好友验证请求
                    } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                        // 收到对方的好友验证请求

                    }
                }
            }
        };
        // Registration happens after the field is assigned, so the next call can find and remove
        // this observer.
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(circleObserver, true);
    }

    /**
     * 根据手机号搜索联系人
     *
     * @param mobile 手机号
     */
    @Override
    public void searchContact(String mobile) {
        // bindToLifecycle ties the backend request to the activity, so emissions after the screen
        // is destroyed are not delivered to the view.
        HttpManager.getInstance().getAccIdByMobile(mobile).compose(((RxAppCompatActivity) view).bindToLifecycle())
                .subscribe(new io.reactivex.Observer<ResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        String account;
                        // The backend code is a string. "200" continues to the NIM lookup with the
                        // returned accid; the view is called later from that lookup.
                        switch (resultModel.getCode()) {
                            case "200":
                                account = resultModel.getAccid();
                                NIM_SearchAccount(account, mobile);
                                break;
                            // An unknown number is reported as a successful search with no user,
                            // which the view shows as not found.
                            case "101": // 手机号不存在
                                view.onSearchContactResult(200, null, mobile);
                                break;
                            // Any other backend code is mapped to 415 so the view treats it like a
                            // network failure.
                            default:
                                view.onSearchContactResult(415, null, mobile);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error only shows a toast and does not call back into the
                        // view.
                        Toast.makeText((Context) view, "搜索失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void showContactRequestList() {
        ArrayList<SystemMessageType> systemMessageTypes = new ArrayList<>();
        // Only AddFriend messages are requested, which is what the cast in filterMessage relies
        // on.
        systemMessageTypes.add(SystemMessageType.AddFriend);
        // 分页查询某些类型消息
        NIMClient.getService(SystemMessageService.class).querySystemMessageByType(systemMessageTypes, 0, 100)
                .setCallback(new RequestCallbackWrapper<List<SystemMessage>>() {
                    @Override
                    public void onResult(int code, List<SystemMessage> result, Throwable exception) {
                        // The first 100 messages are read (offset 0). On any code other than 200,
                        // or a null list, the view is not called, so the request list keeps its
                        // current contents.
                        if (200 == code && result != null) {
                            // 显示过滤过的请求联系人消息
                            view.showContactRequestList(filterMessage(result));
                        }
                    }
                });
    }

}
