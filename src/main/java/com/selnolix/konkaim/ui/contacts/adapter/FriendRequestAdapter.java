/*
 * Lists friend-related system messages and lets the user accept or refuse incoming verification
 * requests from each row. onBindViewHolder picks the row state from the notification event, then
 * fills in name and avatar from the cached profile or from an asynchronous fetch. Agree and refuse
 * taps call the friend service. On a 200 result the row switches to reply text, the system message
 * is deleted, and the outcome is stored in mHashMap, keyed by the requester's account. Later binds
 * read that map to show the outcome, and the map is also passed to the detail screen and can be
 * replaced through setmHashMap.
 */
package com.selnolix.konkaim.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.common.CommonViewHolder;
import com.selnolix.konkaim.databinding.ItemFriendRequestBinding;
import com.selnolix.konkaim.ui.contacts.activity.FriendRequestDetailActivity;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendRequestAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Each element must carry an AddFriendNotify attachment, because binding casts it without a
     * check.
     */
    private ArrayList<SystemMessage> mDataList;

    // 账号 -> 是否同意了该好友请求
    private HashMap<String, Boolean> mHashMap;

    private Context mContext;

    public FriendRequestAdapter(Context context, ArrayList<SystemMessage> systemMessages) {
        this.mContext = context;
        this.mDataList = systemMessages;
        // Starts empty, so every verification request shows both buttons until an outcome is
        // recorded for its account.
        mHashMap = new HashMap<>();
    }

    ////////////////////     VIEW ///////////////////////////////////////////
    private void initItemView(CommonViewHolder holder, NimUserInfo userInfo, SystemMessage message) {

        // Runs after onBindViewHolder has set the event-based state, either with the cached
        // profile or later from the fetch callback, and adds only the name, the avatar and the row
        // click on top of it.
        ItemFriendRequestBinding mBinding = DataBindingUtil.getBinding(holder.itemView);

        AddFriendNotify notify = (AddFriendNotify) message.getAttachObject(); // 添加好友通知
        final AddFriendNotify.Event event = notify.getEvent(); // 好友请求事件

        String name = userInfo.getName();

        String avatar = userInfo.getAvatar();
        mBinding.tvContactName.setText(name);
        // An empty avatar URL skips the load and leaves the view's current image in place.
        if (!TextUtils.isEmpty(avatar)) {
            GlideLoadUtils.getInstance().loadCircle(mContext, avatar, mBinding.imgAvatar, R.drawable.avatar_default);
        }

        // Only incoming verification requests open the detail screen. Other event types have the
        // row click listener cleared by this method.
        if (event == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
            holder.itemView.setOnClickListener(view1 -> openFriendRequestDetail(userInfo, message, view1));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * The outcome map goes in as a serialized intent extra, so the detail screen works on its own
     * copy rather than this adapter's map.
     */
    private void openFriendRequestDetail(NimUserInfo userInfo, SystemMessage friendRequestMessage, View v) {
        Intent intent = new Intent(mContext, FriendRequestDetailActivity.class);
        intent.putExtra("nimUserInfo", userInfo);
        intent.putExtra("friendRequestMessage", friendRequestMessage);
        intent.putExtra("map", mHashMap);
        mContext.startActivity(intent);
    }

    //////////////////////// VIEW ///////////////////////////////////////////

    ///////////////////////  CLICK ///////////////////////////////////////////
    private void onAgreeClick(SystemMessage friendRequestMessage, ItemFriendRequestBinding mBinding, View v) {
        dealFriendRequest(friendRequestMessage, mBinding, true);
    }
    private void onRefuseClick(SystemMessage friendRequestMessage, ItemFriendRequestBinding mBinding, View v) {
        dealFriendRequest(friendRequestMessage, mBinding, false);
    }
    /**
     * 处理加好友请求(通过或拒绝)
     *
     * @param msg     系统消息
     * @param agree True代表同意,False代表拒绝
     */
    private void dealFriendRequest(SystemMessage msg, ItemFriendRequestBinding mBinding, boolean agree) {
        // Sends the accept or refuse decision for the requester's account; the row changes only
        // after the callback reports success.
        NIMClient.getService(FriendService.class)
                .ackAddFriendRequest(msg.getFromAccount(), agree)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Any other code leaves the buttons visible and records nothing, so the
                        // user can tap again.
                        if (code == 200) {
                            onDealFriendRequestResult(agree, mBinding, msg);
                        }
                    }
                });
    }
    //////////////////////// CLICK ///////////////////////////////////////////

    ///////////////////////  success ///////////////////////////////////////////
    private void onDealFriendRequestResult(boolean agree, ItemFriendRequestBinding mBinding, SystemMessage friendRequestMessage) {
        // These are the same texts onBindViewHolder shows for a recorded outcome, so the row looks
        // the same after it is rebound.
        String replyString = agree ? "已同意好友请求" : "已拒绝好友请求";
        mBinding.btnRefuse.setVisibility(View.GONE);
        mBinding.btnAgree.setVisibility(View.GONE);
        mBinding.tvReply.setVisibility(View.VISIBLE);
        mBinding.tvReply.setText(replyString);
        // The message is deleted through SystemMessageService but stays in mDataList; the map
        // entry written next is what keeps this row showing the outcome when it is rebound.
        NIMClient.getService(SystemMessageService.class).deleteSystemMessage(friendRequestMessage.getMessageId());
        mHashMap.put(friendRequestMessage.getFromAccount(), agree);
    }
    //////////////////////// success ///////////////////////////////////////////

    private void dealAddFriendDirect(SystemMessage message) {
        // Runs on every bind of a direct-add row, so the delete and the map write happen again
        // each time the row is shown; true marks the requester as accepted.
        NIMClient.getService(SystemMessageService.class).deleteSystemMessage(message.getMessageId());
        mHashMap.put(message.getFromAccount(), true);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Returns the live map rather than a copy, so callers see and can change the outcomes that
     * binding reads.
     */
    public HashMap<String, Boolean> getmHashMap() {
        return mHashMap;
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter for the list to redraw.
     */
    public void setmDataList(ArrayList<SystemMessage> friendRequests) {
        this.mDataList = friendRequests;
    }

    /**
     * Replaces the outcome map and redraws every row, so any outcome in the new map appears as
     * reply text.
     */
    public void setmHashMap(HashMap<String, Boolean> map) {
        this.mHashMap = map;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        ItemFriendRequestBinding mBinding = DataBindingUtil.getBinding(holder.itemView);

        final SystemMessage message = mDataList.get(position);

        // 获取请求者账户
        final String account = message.getFromAccount();

        AddFriendNotify notify = (AddFriendNotify) message.getAttachObject(); // 添加好友通知

        final AddFriendNotify.Event event = notify.getEvent(); // 好友请求事件

        // Each handled event sets the visibility of both buttons and the reply text, because a
        // recycled holder may still show another row's state.
        switch (event) {
            case RECV_ADD_FRIEND_VERIFY_REQUEST: // 对方请求加你为好友，是否同意添加？
                // Listeners are set again on each bind so they capture this row's message and
                // binding, not those of an earlier row in the same holder.
                mBinding.btnAgree.setOnClickListener(view1 -> onAgreeClick(message, mBinding, view1));

                mBinding.btnRefuse.setOnClickListener(view1 -> onRefuseClick(message, mBinding, view1));

                // A recorded outcome replaces the buttons with reply text. Without an entry, the
                // buttons are shown and the reply text is hidden.
                if (mHashMap.get(account) != null) {
                    mBinding.btnRefuse.setVisibility(View.GONE);
                    mBinding.btnAgree.setVisibility(View.GONE);
                    mBinding.tvReply.setVisibility(View.VISIBLE);

                    // The null check above guarantees an entry, so unboxing cannot throw; true
                    // gives the agreed text and false the refused text.
                    boolean res = mHashMap.get(account);
                    String replyString = res ? "已同意好友请求" : "已拒绝好友请求";
                    mBinding.tvReply.setText(replyString);
                } else {
                    mBinding.btnRefuse.setVisibility(View.VISIBLE);
                    mBinding.btnAgree.setVisibility(View.VISIBLE);
                    mBinding.tvReply.setVisibility(View.GONE);
                }
                break;
            case RECV_ADD_FRIEND_DIRECT: // 对方直接添加你为好友
                mBinding.btnRefuse.setVisibility(View.GONE);
                mBinding.btnAgree.setVisibility(View.GONE);
                mBinding.tvReply.setVisibility(View.VISIBLE);
                mBinding.tvReply.setText("对方已经直接添加你为好友");
                dealAddFriendDirect(message);
                break;

            // Answers to the user's own requests only display the other side's reply and record
            // nothing in the map.
            case RECV_AGREE_ADD_FRIEND: // 对方通过了你的好友请求
                mBinding.btnRefuse.setVisibility(View.GONE);
                mBinding.btnAgree.setVisibility(View.GONE);
                mBinding.tvReply.setVisibility(View.VISIBLE);
                mBinding.tvReply.setText("已同意了你的请求");
                break;

            case RECV_REJECT_ADD_FRIEND: // 对方拒绝了你的好友请求
                mBinding.btnRefuse.setVisibility(View.GONE);
                mBinding.btnAgree.setVisibility(View.GONE);
                mBinding.tvReply.setVisibility(View.VISIBLE);
                mBinding.tvReply.setText("已拒绝你的请求");
                break;
            default:
                break;
        }

        // Uses the locally cached profile when it is present; otherwise name and avatar are filled
        // in only after the fetch below returns.
        NimUserInfo userInfo = NIMSDK.getUserService().getUserInfo(account);
        if (userInfo != null) {
            initItemView(holder, userInfo, message);
        } else {
            List<String> users = new ArrayList<>();
            users.add(account);
            NIMClient.getService(UserService.class)
                    .fetchUserInfo(users)
                    .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                        @Override
                        public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                            if (200 == code) {
                                if (result != null && result.size() != 0) {
                                    // The holder may have been recycled while the fetch ran, so
                                    // the result is applied only if the holder still has a valid
                                    // position that holds this same message instance. For example,
                                    // if it now shows position 7 with a different message, the
                                    // callback returns without changes.
                                    int pos = holder.getAdapterPosition();
                                    if (pos == RecyclerView.NO_POSITION || pos >= mDataList.size()
                                            || mDataList.get(pos) != message) {
                                        return;
                                    }
                                    NimUserInfo userInfo1 = result.get(0);
                                    initItemView(holder, userInfo1, message);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated through DataBindingUtil so that onBindViewHolder and initItemView can recover
        // the binding from itemView with getBinding.
        ItemFriendRequestBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_friend_request,
                parent,
                false);
        return new CommonViewHolder(mBinding.getRoot());
    }
}
