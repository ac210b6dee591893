/*
 * Feeds a RecyclerView home list that mixes friends (NimUserInfo rows, view type 0) with team call
 * logs (TeamChatLog rows, view type 1), with entries that have a call record first and the newest
 * first. refresh() pulls team logs from TeamChatLogManager, keeping only teams the SDK reports the
 * user belongs to, and pulls friends from the NIM friend and user services. It merges both into
 * items, sorts them with compareByLastChatTime and redraws. setRecentContacts supplies the
 * per-account call map used for sorting and binding. Row taps open a join or chat-type dialog
 * that, after network and permission checks, launches the matching audio or video call activity;
 * context is cast to Activity and BaseActivity, so it must be both.
 */
package com.selnolix.konkaim.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.TeamChatLog;
import com.selnolix.konkaim.common.CommonViewHolder;
import com.selnolix.konkaim.constant.Role;
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.contacts.activity.ContactsDetailActivity;
import com.selnolix.konkaim.ui.p2m.audio.TeamAudioChatActivity;
import com.selnolix.konkaim.ui.p2m.video.TeamVideoChatActivity;
import com.selnolix.konkaim.ui.p2p.audio.P2PAudioChatActivity;
import com.selnolix.konkaim.ui.p2p.video.P2PVideoChatActivity;
import com.selnolix.konkaim.ui.team.TeamDetailActivity;
import com.selnolix.konkaim.widget.CompositionAvatarView;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.selnolix.konkaim.util.AppUtil;
import com.selnolix.konkaim.Application;
import com.selnolix.konkaim.ui.BaseDialog;
import com.selnolix.konkaim.util.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selnolix.konkaim.databinding.ItemContactBinding;
import com.selnolix.konkaim.databinding.ItemTeamBinding;
import android.graphics.drawable.Drawable;
import com.selnolix.konkaim.util.NetUtil;
import com.selnolix.konkaim.manager.OnlineStateManager;
import com.selnolix.konkaim.util.PermissionCheckUtils;
import com.selnolix.konkaim.manager.TeamChatLogManager;
import com.selnolix.konkaim.util.ShowUtil;
import com.selnolix.konkaim.util.TimeUtil;
import com.selnolix.konkaim.util.ToastUtil;
import com.selnolix.konkaim.util.NimUtil;
import com.selnolix.konkaim.manager.UserManager;

public class HomeAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Rows shown by the list, each a TeamChatLog or a NimUserInfo; refresh builds a new list each
     * time, and adapter positions index straight into it.
     */
    public List<Object> items;
    /**
     * Team logs from the last loadTeamChatLogs call, limited to teams where queryTeamBlock found
     * the team and isMyTeam was true.
     */
    public List<TeamChatLog> teamChatLogs;
    /**
     * Friends' user info from the last loadFriendList call; each call replaces the whole list
     * rather than appending.
     */
    public List<NimUserInfo> friendInfos;
    /**
     * Recent call records keyed by account; a friend with no entry is treated as never called,
     * both when sorting and when binding.
     */
    public HashMap<String, RecentContact> recentContacts;
    /**
     * Holds the join-existing-call dialog built in showJoinTeamChatDialog; onJoinDialogConfirmed
     * and onJoinDialogCancelled dismiss this field, so it must be set before their buttons can
     * fire.
     */
    public BaseDialog dialog;

    public Context context;

    /**
     * Starts with empty collections, so the list shows zero rows and recentContacts lookups return
     * null until refresh or setRecentContacts runs.
     */
    public HomeAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<Object>();
        this.teamChatLogs = new ArrayList<TeamChatLog>();
        this.friendInfos = new ArrayList<>();
        this.recentContacts = new HashMap<>();
    }

    /**
     * Resolves the friend accounts to user info through the user service and swaps the result into
     * friendInfos.
     */
    public final void loadFriendList(){
        List<String> accounts = NIMSDK.getFriendService().getFriendAccounts();
        friendInfos = NIMSDK.getUserService().getUserInfoList(accounts);
    }

    /**
     * Rebuilds teamChatLogs from the manager's map, so logs of teams that the SDK cannot find or
     * that the user no longer belongs to drop out. The HashMap's iteration order does not matter
     * because refresh sorts afterwards.
     */
    public final void loadTeamChatLogs(){
        HashMap<String, TeamChatLog> chatLogs = TeamChatLogManager.getInstance().getTeamChatLogData();
        teamChatLogs = new ArrayList<>();
        Iterator iterator = chatLogs.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Team team = NIMSDK.getTeamService().queryTeamBlock((String) entry.getKey());
            if(team != null && team.isMyTeam()){
                teamChatLogs.add((TeamChatLog)entry.getValue());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns 0 for a friend and 1 for anything else, which refresh only ever fills with
     * TeamChatLog; onCreateViewHolder and onBindViewHolder switch on these same two values.
     */
    @Override
    public int getItemViewType(int position) {
        if(items.get(position) instanceof NimUserInfo){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Both loads run before the merge so items reflects current data. items is replaced by a new
     * list rather than cleared, and the sort runs before notifyDataSetChanged so the RecyclerView
     * redraws once in final order. A null list is skipped rather than added.
     */
    public void refresh() {
        loadTeamChatLogs();
        loadFriendList();
        items = new ArrayList<Object>();
        if(teamChatLogs != null){
            items.addAll(teamChatLogs);
        }
        if(friendInfos != null){
            items.addAll(friendInfos);
        }

        Collections.sort(items, (o1, o2) -> compareByLastChatTime(o1, o2));
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {

        // Dispatches on the same type used at inflation, so the binding cast inside each bind
        // method matches the layout that was inflated.
        int type = getItemViewType(position);
        switch (type){
            case 0:{
                bindFriendItem(holder, position);
                break;
            }
            case 1:{
                bindTeamItem(holder, position);
                break;
            }
        }

    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Type 0 inflates the contact row and type 1 the team row; these are the only two types
        // handled, since binding.getRoot() needs a non-null binding.
        ViewDataBinding binding = null;
        switch (viewType){
            case 0:{
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.kkim_item_contact, parent, false);
                break;
            }
            case 1:{
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.kkim_item_team, parent, false);
                break;
            }
        }

        return new CommonViewHolder(binding.getRoot());
    }

    // 绑定群组
    public final void bindTeamItem(CommonViewHolder commonViewHolder, int position){
        // Recovers the binding that DataBindingUtil attached to the root view in
        // onCreateViewHolder.
        ItemTeamBinding itemTeamBinding = (ItemTeamBinding) DataBindingUtil.getBinding(commonViewHolder.itemView);
        final TeamChatLog teamChatLog = (TeamChatLog)items.get(position);

        // 接通时间
        itemTeamBinding.tvTime.setText(TimeUtil.timeStamp2Date(teamChatLog.getLastChatTime()));
        // 接通状态
        String state = teamChatLog.isSuccess() ? "#222222" :"#F75C44";
        int color = Color.parseColor(state);
        itemTeamBinding.tvName.setTextColor(color);

        // Loads member avatars and the row name asynchronously; a non-empty aliasName is used as
        // the name, otherwise one is generated from the members.
        updateTeamAvatar(teamChatLog.getTeamId(), itemTeamBinding, teamChatLog.getAliasName());

        // Builds fresh LayoutParams on every bind so rules from a previously bound row don't carry
        // over after recycling. With a positive duration the time sits 19dp from the top above the
        // duration text. Otherwise the time is centred vertically and the duration is made
        // INVISIBLE, so it keeps its space.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.rightMargin = DisplayUtils.dp2px(context, 14);
        if(teamChatLog.getChatDuration() > 0){

            layoutParams.topMargin = DisplayUtils.dp2px(context, 19);
            itemTeamBinding.tvTime.setLayoutParams(layoutParams);

            itemTeamBinding.tvDuration.setText(TimeUtil.getFormatHMS(teamChatLog.getChatDuration()));
            itemTeamBinding.tvDuration.setVisibility(View.VISIBLE);
        }else{

            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            itemTeamBinding.tvTime.setLayoutParams(layoutParams);

            itemTeamBinding.tvDuration.setVisibility(View.INVISIBLE);
        }

        // The avatar opens team details with the name as currently displayed; a tap anywhere else
        // on the row starts the join flow.
        itemTeamBinding.avatarView.setOnClickListener(v -> openTeamDetail(teamChatLog, itemTeamBinding, v));
        commonViewHolder.itemView.setOnClickListener(v -> onTeamChatClicked(teamChatLog, v));


    }

    /**
     * Resets every view a recycled row may carry over (visibility, alpha, colour, avatar, tag)
     * before applying this friend's data. Call time, icon and duration are filled only when
     * recentContacts has an entry for the account.
     */
    public final void bindFriendItem(CommonViewHolder commonViewHolder, int position) {

        ItemContactBinding itemContactBinding = (ItemContactBinding) DataBindingUtil.getBinding(commonViewHolder.itemView);
        final NimUserInfo nimUserInfo = (NimUserInfo) items.get(position);
        RecentContact contact = recentContacts.get(nimUserInfo.getAccount());
        boolean hasRecentContact = contact != null;

        int duration = 0;
        AVChatRecordState state = null;

        // Call-related views start hidden; the recent-contact branch below shows them again when
        // there is a record.
        itemContactBinding.tvTime.setVisibility(View.GONE);
        itemContactBinding.ivCallType.setVisibility(View.GONE);
        // 接通时长
        itemContactBinding.tvDuration.setVisibility(View.GONE);

        // 在线状态
        String onlineStatus = OnlineStateManager.getInstance().getState(nimUserInfo.getAccount()) ?
                context.getString(R.string.online) :
                context.getString(R.string.offline);
        // Reads the cached online state from OnlineStateManager; refreshOnlineStatus rebinds
        // friend rows so that this line runs again.
        itemContactBinding.tvStatus.setText(onlineStatus);

        itemContactBinding.avatarView.setAlpha(1.0f);

        itemContactBinding.tvName.setText(NimUtil.getResultName(nimUserInfo));
        itemContactBinding.tvName.setTextColor(Color.parseColor("#222222"));

        // The tag records which friend this view currently shows, so the Glide callbacks below can
        // ignore results that arrive after the view was rebound to someone else.
        itemContactBinding.avatarView.setTag(nimUserInfo);
        // Shows the default avatar at once so a recycled view never keeps the previous friend's
        // picture while the real one loads.
        itemContactBinding.avatarView.addDrawable(context.getResources().getDrawable(R.drawable.avatar_default));

        // Glide is started only when AppUtil.isDestroy reports false for the activity; otherwise
        // the default avatar set above stays.
        if(!AppUtil.isDestroy((Activity)context)){
            // Requests a 144x144 drawable and caches the decoded resource on disk. It loads into a
            // SimpleTarget rather than an ImageView because the composite avatar view takes
            // drawables through addDrawable.
            Glide.with(context)
                    .load(nimUserInfo.getAvatar())
                    .placeholder(R.drawable.avatar_default)
                    .dontAnimate()
                    .override(144, 144)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .into(new SimpleTarget<Drawable>() {
                               @Override
                               public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                   // 仅在该视图仍对应此好友时更新头像
                                   if(nimUserInfo.equals(itemContactBinding.avatarView.getTag())){
                                       itemContactBinding.avatarView.clearDrawable();
                                       itemContactBinding.avatarView.addDrawable(resource);
                                   }
                               }

                               @Override
                               public void onLoadFailed(Drawable errorDrawable) {
                                   super.onLoadFailed(errorDrawable);
                                   // On failure the default avatar is put back, again only if the
                                   // view still shows this friend.
                                   if(nimUserInfo.equals(itemContactBinding.avatarView.getTag())){
                                       itemContactBinding.avatarView.clearDrawable();
                                       itemContactBinding.avatarView.addDrawable(context.getResources().getDrawable(R.drawable.avatar_default));
                                   }
                               }
                           }
                    );
        }

        if(hasRecentContact) {
            // The attachment is cast to AVChatAttachment, so recent contacts passed to this
            // adapter must be audio/video call records.
            AVChatAttachment chatAttachment = (AVChatAttachment) contact.getAttachment();
            duration = chatAttachment.getDuration();
            String fromAccount = contact.getFromAccount();
            state = chatAttachment.getState();

            boolean isCaller = fromAccount.equals(nimUserInfo.getAccount());
            boolean isTeacher = fromAccount.equals(UserManager.getInstance().getLoginAccount());

            itemContactBinding.tvTime.setVisibility(View.VISIBLE);
            itemContactBinding.tvTime.setText(TimeUtil.timeStamp2Date(contact.getTime()));
            // A last call from the logged-in account counts as outgoing: the call-out icon shows
            // and the name keeps the normal colour. Any other sender gets the alert colour unless
            // the state is Success.
            if (isTeacher) {
                itemContactBinding.ivCallType.setVisibility(View.VISIBLE);
                itemContactBinding.ivCallType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.call_out));
                itemContactBinding.tvName.setTextColor(Color.parseColor("#222222"));
            } else {
                if (state != AVChatRecordState.Success) {
                    itemContactBinding.tvName.setTextColor(Color.parseColor("#F75C44"));
                } else {
                    itemContactBinding.tvName.setTextColor(Color.parseColor("#222222"));
                }
                itemContactBinding.ivCallType.setVisibility(View.GONE);
            }
            // Uses the same placement rule as team rows but keys it on Success state rather than a
            // positive duration: a connected call puts the time above the formatted duration,
            // while any other state centres the time.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.rightMargin = DisplayUtils.dp2px(context, 14);
            if(state == AVChatRecordState.Success){
                layoutParams.topMargin = DisplayUtils.dp2px(context, 19);
                itemContactBinding.tvTime.setLayoutParams(layoutParams);
                itemContactBinding.tvDuration.setVisibility(View.VISIBLE);
                itemContactBinding.tvDuration.setText(TimeUtil.getFormatHMS(duration));
            }else{
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                itemContactBinding.tvTime.setLayoutParams(layoutParams);

                itemContactBinding.tvDuration.setVisibility(View.INVISIBLE);
            }
        }else{
            // With no call record, the call views are hidden and the normal name colour applies,
            // repeating the resets at the top of the method.
            itemContactBinding.ivCallType.setVisibility(View.GONE);
            itemContactBinding.tvTime.setVisibility(View.GONE);
            itemContactBinding.tvDuration.setVisibility(View.GONE);
            itemContactBinding.tvName.setTextColor(Color.parseColor("#222222"));
        }

        itemContactBinding.avatarView.setOnClickListener(v -> openContactDetail(nimUserInfo, v));
        // A row tap checks the network first, then offers the audio/video choice for this friend.
        commonViewHolder.itemView.setOnClickListener(v -> openChatIfNetworkAvailable(nimUserInfo, v));
    }

    /**
     * Calls notifyItemChanged only for friend rows (type 0), so their online text is rebound
     * without reloading data or touching team rows.
     */
    public void refreshOnlineStatus(){
        for(int i=0; i<items.size(); i++){
            if(getItemViewType(i) == 0){
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 开始语音通话(单聊)
     */
    public final void startP2PAudioChat(NimUserInfo userInfo){
        // Launches the one-to-one audio screen as caller with the whole user info as an extra; the
        // video variant passes only the account and the call type.
        Intent intent = new Intent(context, P2PAudioChatActivity.class);
        intent.putExtra("KEY_ROLE", Role.CALLER);
        intent.putExtra("KEY_CHAT_USER", userInfo);
        context.startActivity(intent);
    }

    /**
     * 开始视频通话（单聊）
     */
    public final void startP2PVideoChat(NimUserInfo userInfo){
        Intent intent = new Intent(context, P2PVideoChatActivity.class);
        intent.putExtra("KEY_ROLE", Role.CALLER);
        intent.putExtra("KEY_ACCOUNT", userInfo.getAccount());
        intent.putExtra("KEY_CALL_TYPE", AVChatType.VIDEO.getValue());
        context.startActivity(intent);
    }

    /**
     * 开始语音通话 (群聊)
     */
    public final void startTeamAudioChat(String tid){
        // Reads the log from the manager rather than the adapter's list, so the room name and
        // validity are current; a log must exist for tid. The boxed Long start time is converted
        // to int for the extra.
        TeamChatLog log = TeamChatLogManager.getInstance().getTeamChatLogByTeamId(tid);
        Intent intent = new Intent(context, TeamAudioChatActivity.class);
        intent.putExtra("KEY_ROLE", Role.CALLER);
        intent.putExtra("KEY_TEAM_ID", log.getTeamId());
        intent.putExtra("KEY_ROOM_NAME", log.getRoomName());
        intent.putExtra("KEY_IS_ROOM_VALID", log.isRoomValid());
        intent.putExtra("KEY_CHAT_START_TIME", log.getLastChatTime().intValue());
        context.startActivity(intent);
    }

    /**
     * 开始视频通话 (群聊)
     */
    public final void startTeamVideoChat(String tid){
        TeamChatLog log = TeamChatLogManager.getInstance().getTeamChatLogByTeamId(tid);
        Intent intent = new Intent(context, TeamVideoChatActivity.class);
        // Unlike the audio variant, no KEY_ROLE extra is added here.
        intent.putExtra("KEY_TEAM_ID", log.getTeamId());
        intent.putExtra("KEY_ROOM_NAME", log.getRoomName());
        intent.putExtra("KEY_IS_ROOM_VALID", log.isRoomValid());
        intent.putExtra("KEY_CHAT_START_TIME", log.getLastChatTime().intValue());
        context.startActivity(intent);
    }

    /**
     * 打开某个群的详情
     */
    private void openTeamDetail(TeamChatLog teamChatLog, ItemTeamBinding itemTeamBinding, View view){
        // Passes the name shown in the row as the alias, so the detail screen gets the generated
        // member-list name when no alias was set.
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("KEY_TEAM_ID", teamChatLog.getTeamId());
        intent.putExtra("KEY_ALIAS_NAME", itemTeamBinding.tvName.getText().toString());
        context.startActivity(intent);
    }

    /**
     * 打开某个好友的详情
     */
    private void openContactDetail(NimUserInfo nimUserInfo, View view){
        Intent intent = new Intent(context, ContactsDetailActivity.class);
        intent.putExtra("KEY_NIM_USER_INFO", nimUserInfo);
        context.startActivity(intent);
    }

    /**
     * Replaces the map instead of merging, then refreshes, because both the sort order and the
     * call info on friend rows depend on these entries.
     */
    public void setRecentContacts(HashMap<String, RecentContact> recentContacts) {
        this.recentContacts = recentContacts;
        refresh();
    }

    /**
     * 点击群聊条目：其他通话端正在通话时给出提示，否则在有网络时弹出加入群聊的对话框
     */
    private void onTeamChatClicked(final TeamChatLog teamChatLog, View view) {
        // Application.teamOnOff is a string flag; only the exact value "true" blocks joining, and
        // the toast asks the user to hang up the other call client first.
        if (!TextUtils.isEmpty(Application.teamOnOff) && Application.teamOnOff.equals("true")) {
            ToastUtil.showShortToast(context, "请挂断其他通话端再尝试");
            return;
        }

        if(NetUtil.isNetworkAvailable(context)){
            showJoinTeamChatDialog(teamChatLog.getTeamId());
        }else{
            ((BaseActivity)context).showTip(context.getString(R.string.check_network_tip));
        }

    }

    /**
     *  点击群聊
     */
    public final void showJoinTeamChatDialog(String tid){

        // A still-valid room means a call is running, so the user can only join it with the log's
        // call type through a confirm dialog kept in the dialog field. Otherwise a chat-type
        // picker lets them start a new audio or video team call, using a local dialog that shadows
        // the field.
        TeamChatLog teamChatLog = TeamChatLogManager.getInstance().getTeamChatLogByTeamId(tid);
        AVChatType chatType = teamChatLog.getAvChatType();
        if(teamChatLog.isRoomValid()){// 房间还存在，通话继续
            dialog = new BaseDialog.Builder(context)
                    .style(R.style.Dialog)
                    .cancelable(true)
                    .view(R.layout.confirm_cancel_dialog)
                    // 响应listener
                    .addViewOnclick(R.id.tvConfirm, v -> onJoinDialogConfirmed(chatType, tid,v))
                    .addViewOnclick(R.id.tvCancel, v -> onJoinDialogCancelled(v))
                    // 提示内容
                    .setContent(R.id.tvContent, String.format(context.getString(R.string.join_exist_team_chat_info),
                            AVChatType.AUDIO == chatType ? "语音" : "视频"))
                    .build();
            dialog.show();
            // Sets the window to 235x109 dp after show(), converting with the application instance
            // rather than the adapter's context.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = DisplayUtils.dp2px(Application.INSTANCE, 235);
            layoutParams.height = DisplayUtils.dp2px(Application.INSTANCE, 109);
            dialog.getWindow().setAttributes(layoutParams);
        }else{
            // The lambdas capture this local dialog, so each button dismisses the picker and never
            // the join dialog held in the field.
            final BaseDialog dialog = new BaseDialog.Builder(context).view(R.layout.dialog_chat_type).build();
            dialog.show();

            dialog.findViewById(R.id.audio).setOnClickListener(v -> onTeamAudioSelected(dialog, tid,v));
            dialog.findViewById(R.id.video).setOnClickListener(v -> onTeamVideoSelected(dialog, tid,v));
            dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
                dialog.dismiss();
            });
        }

    }

    public final void showChatTypeDialog(NimUserInfo info)
    {


        // Each button handler dismisses the picker itself; cancel only dismisses it.
        final BaseDialog dialog = new BaseDialog.Builder(context).view(R.layout.dialog_chat_type).build();
        dialog.show();

        dialog.findViewById(R.id.audio).setOnClickListener(v -> onFriendAudioSelected(dialog, info, v));
        dialog.findViewById(R.id.video).setOnClickListener(v -> onFriendVideoSelected(dialog, info, v));
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Checks the network before the picker opens; onFriendAudioSelected and onFriendVideoSelected
     * check it again when a type is chosen.
     */
    private void openChatIfNetworkAvailable(NimUserInfo userInfo, View view) {
        if(NetUtil.isNetworkAvailable(context)){
            showChatTypeDialog(userInfo);
        }else{
            ((BaseActivity)context).showTip(context.getString(R.string.check_network_tip));
        }

    }

    // 有通话记录的排在前面，按最近通话时间倒序
    private int compareByLastChatTime(Object o1, Object o2){

        // Maps each friend to its recent contact (null when it has none) and keeps team logs as
        // they are, so a team log always counts as having a record. Entries with a record come
        // before those without, two entries without a record tie, and otherwise the later time
        // comes first. Because Collections.sort is stable, ties keep insertion order, which puts
        // teams before friends. Example: team log at 800, friend A with a contact at 500, friend B
        // with none gives the order team, A, B.
        Object contact1 = o1;
        Object contact2 = o2;

        if(o1 instanceof NimUserInfo){
            contact1 = recentContacts.get(((NimUserInfo)o1).getAccount());
        }

        if(o2 instanceof NimUserInfo){
            contact2 = recentContacts.get(((NimUserInfo)o2).getAccount());
        }

        if(contact1 != null && contact2 == null){
            return -1;
        }else if(contact1 == null && contact2 != null){
            return 1;
        }else if(contact1 == null && contact2 == null){
            return 0;
        }

        // Contact time and team last-chat time are compared directly, so both must use the same
        // timestamp unit.
        long t1 = (contact1 instanceof  RecentContact) ? ((RecentContact)contact1).getTime() : ((TeamChatLog)contact1).getLastChatTime();
        long t2 = (contact2 instanceof  RecentContact) ? ((RecentContact)contact2).getTime() : ((TeamChatLog)contact2).getLastChatTime();

        // Only the sign of the difference is used. Example: t1=1000 and t2=400 give ct=600 > 0, so
        // -1 puts the newer entry first.
        long ct = t1 - t2;

        if(ct > 0){
            return -1;
        }else if(ct == 0){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Tags the avatar view with teamId before the async member query. Every callback checks this
     * tag, so a view recycled to another team ignores late member or image results.
     */
    public final void updateTeamAvatar(String teamId, ItemTeamBinding itemTeamBinding, String aliasName){
        itemTeamBinding.avatarView.setTag(teamId);
        NIMSDK.getTeamService().queryMemberList(teamId)
                .setCallback(new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> param) {
                        if(!teamId.equals(itemTeamBinding.avatarView.getTag())){
                            return;
                        }
                        // Walks the members in order, appending each display name (or the raw
                        // account when no user info exists) with the separator between entries but
                        // not after the last, and fills avatar slot i for each member.
                        StringBuilder avatarSb = new StringBuilder();
                        itemTeamBinding.avatarView.clearDrawable();
                        for (int i = 0; i < param.size(); i++) {
                            TeamMember member = param.get(i);
                            String account = member.getAccount();
                            String symbol = (i + 1) == param.size() ? "" : "、";
                            NimUserInfo userInfo = NIMSDK.getUserService().getUserInfo(account);
                            final String avatar = userInfo != null ? userInfo.getAvatar() : null;
                            avatarSb.append(userInfo != null ? NimUtil.getResultName(userInfo) : account).append(symbol);
                            CompositionAvatarView.DrawableInfo avatarItem = itemTeamBinding.avatarView.findDrawableById(i);
                            // An empty slot gets the default avatar right away and then the real
                            // image if a URL exists. A filled slot is reloaded only when its
                            // mDescription differs from the current URL; the three-argument
                            // addDrawable stores the URL with the image.
                            if (avatarItem == null) {

                                itemTeamBinding.avatarView.addDrawable(i, context.getResources().getDrawable(R.drawable.avatar_default));
                                // 下载用户头像设置
                                if (!TextUtils.isEmpty(avatar) && !AppUtil.isDestroy((Activity) context)) {

                                    // The loop index is copied into an effectively final local so
                                    // the anonymous callback can use it.
                                    int finalI = i;
                                    Glide.with(context)
                                            .load(avatar)
                                            .dontAnimate()
                                            .override(144, 144)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .skipMemoryCache(false)
                                            .into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                    if(teamId.equals(itemTeamBinding.avatarView.getTag())){
                                                        itemTeamBinding.avatarView.addDrawable(finalI, avatar, resource);
                                                    }
                                                }
                                            });
                                }
                            }else if(!TextUtils.isEmpty(avatar) && !avatar.equals(avatarItem.mDescription)){
                                if(!AppUtil.isDestroy((Activity) context)){
                                    int finalI1 = i;
                                    Glide.with(context)
                                            .load(avatar)
                                            .dontAnimate()
                                            .override(144, 144)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .skipMemoryCache(false)
                                            .into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                    if(teamId.equals(itemTeamBinding.avatarView.getTag())){
                                                        itemTeamBinding.avatarView.addDrawable(finalI1, avatar, resource);
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                        // A non-empty alias wins. Otherwise the member names are joined and capped
                        // at 17 by ShowUtil.length. Example: a 20-length name for 5 members is cut
                        // by getStrByLength to 17 and shown as name...(5); a 12-length name shows
                        // whole as name(5).
                        String teamAlias;
                        if(!TextUtils.isEmpty(aliasName)){
                            teamAlias = aliasName;
                        }else{
                            String orignalAlias = avatarSb.toString();
                            String memberCount = String.valueOf(param.size());
                            if(ShowUtil.length(orignalAlias)<=17){
                                teamAlias = String.format("%s(%s)", orignalAlias, memberCount);
                            }else{
                                orignalAlias = ShowUtil.getStrByLength(orignalAlias, 17);
                                teamAlias = String.format("%s...(%s)", orignalAlias, memberCount);
                            }
                        }

                        itemTeamBinding.tvName.setText(teamAlias);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Dismisses the join dialog kept in the field; this is the only action for cancel.
     */
    private void onJoinDialogCancelled(View v) {
        dialog.dismiss();
    }

    /**
     * Dismisses first, then requests the permissions the running call's type needs: audio for
     * AUDIO, audio and camera for VIDEO. The callback starts the team call; any other type does
     * nothing.
     */
    private void onJoinDialogConfirmed(AVChatType type, String tid, View view) {
        dialog.dismiss();

        switch (type){
            case AUDIO:{
                PermissionCheckUtils.reqAudioAndAction(granted -> onTeamAudioGranted(tid, granted), (Activity)context);
                break;
            }
            case VIDEO:{
                PermissionCheckUtils.reqAudioCameraAndAction(granted -> onTeamVideoConfirmed(tid, granted), (Activity)context);
                break;
            }
        }

    }

    /**
     * The request event is recorded before the dialog closes and before the network check, so it
     * fires even when no call follows.
     */
    private void onFriendAudioSelected(final BaseDialog dialog, NimUserInfo info, View view) {

        UMengEvent.audioRequest();

        dialog.dismiss();
        if(!NetUtil.isNetworkAvailable(context)){
            ((BaseActivity)context).showTip(context.getString(R.string.check_network_tip));
            return;
        }
        PermissionCheckUtils.reqAudioAndAction(granted -> onP2PAudioGranted(info,granted), (Activity)context);
    }

    /**
     * Permission callback for the friend audio path; it launches the caller screen for this
     * friend.
     */
    private void onP2PAudioGranted(NimUserInfo info, Boolean granted) throws Exception {
        startP2PAudioChat(info);
    }

    /**
     * Same order as the audio path, but asks for camera as well as audio before starting a video
     * call.
     */
    private void onFriendVideoSelected(final BaseDialog dialog, NimUserInfo info, View view) {

        UMengEvent.videoRequest();

        dialog.dismiss();
        if(!NetUtil.isNetworkAvailable(context)){
            ((BaseActivity)context).showTip(context.getString(R.string.check_network_tip));
            return;
        }
        PermissionCheckUtils.reqAudioCameraAndAction(granted -> onP2PVideoGranted(info, granted), (Activity)context);
    }

    private void onP2PVideoGranted(NimUserInfo info, Boolean granted) throws Exception {
        startP2PVideoChat(info);
    }

    /**
     * No network check here, because onTeamChatClicked already checked before the picker was
     * shown.
     */
    private void onTeamAudioSelected(final BaseDialog dialog, String tid, View v) {

        UMengEvent.audioRequest();

        dialog.dismiss();
        PermissionCheckUtils.reqAudioAndAction(granted -> onTeamAudioPermissionGranted(tid, granted), (Activity)context);
    }

    /**
     * Used by the join-existing-call path; onTeamAudioPermissionGranted does the same for the
     * new-call picker.
     */
    private void onTeamAudioGranted(String tid, Boolean granted) throws Exception {
        startTeamAudioChat(tid);
    }

    private void onTeamAudioPermissionGranted(String tid, Boolean granted) throws Exception {
        startTeamAudioChat(tid);
    }

    private void onTeamVideoSelected(final BaseDialog dialog, String tid, View v) {

        UMengEvent.videoRequest();

        dialog.dismiss();
        PermissionCheckUtils.reqAudioCameraAndAction(granted -> onTeamVideoPermitted(tid, granted), (Activity)context);
    }

    /**
     * Used by the join-existing-call path; onTeamVideoPermitted serves the new-call picker with
     * the same call.
     */
    private void onTeamVideoConfirmed(String tid, Boolean granted) throws Exception {
        startTeamVideoChat(tid);
    }

    private void onTeamVideoPermitted(String tid, Boolean granted) throws Exception {
        startTeamVideoChat(tid);
    }


}
