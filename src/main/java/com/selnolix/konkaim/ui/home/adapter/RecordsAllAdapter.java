/*
 * Binds a mixed list of call records into rows and turns row taps into calls. Each Record of type
 * 0 is drawn from an IM recent-contact entry carrying an AV chat attachment. Every other record is
 * drawn from a locally kept TeamChatLog, whose name and composite avatar fill in later from the
 * team's member list. A tap runs a fixed chain: an optional mobile-data warning, a network check,
 * an audio/video chooser or a join-existing-room prompt, a runtime permission request, and finally
 * an Intent to a call screen. Long press asks to delete the record, and the tip icon opens contact
 * or team details.
 */
package com.selnolix.konkaim.ui.home.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.selnolix.konkaim.Application;
import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.bean.TeamChatLog;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.constant.Role;
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.manager.TeamChatLogManager;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.BaseDialog;
import com.selnolix.konkaim.ui.BaseView;
import com.selnolix.konkaim.ui.UtilKt;
import com.selnolix.konkaim.ui.contacts.activity.ContactsDetailNewActivity;
import com.selnolix.konkaim.ui.home.bean.Record;
import com.selnolix.konkaim.ui.home.dialog.BottomDialog;
import com.selnolix.konkaim.ui.p2m.audio.TeamAudioChatActivity;
import com.selnolix.konkaim.ui.p2m.video.TeamVideoChatActivity;
import com.selnolix.konkaim.ui.p2p.audio.P2PAudioChatActivity;
import com.selnolix.konkaim.ui.p2p.video.P2PVideoChatActivity;
import com.selnolix.konkaim.ui.team.TeamDetailActivity;
import com.selnolix.konkaim.util.AppUtil;
import com.selnolix.konkaim.util.DisplayUtils;
import com.selnolix.konkaim.util.NetUtil;
import com.selnolix.konkaim.util.NimUtil;
import com.selnolix.konkaim.util.PermissionCheckUtils;
import com.selnolix.konkaim.util.ShowUtil;
import com.selnolix.konkaim.util.TimeUtil;
import com.selnolix.konkaim.util.ToastUtil;
import com.selnolix.konkaim.widget.CompositionAvatarView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

import unnamed.AppLogUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;

public class RecordsAllAdapter extends BaseTurboAdapter<Record, BaseViewHolder> {


    /**
     * Becomes true once any enter animation finishes, after which runEnterAnimation returns at
     * once; nothing in this class sets it back to false.
     */
    private boolean animationsLocked = false;

    /**
     * Highest position already animated, so only rows past it animate and scrolling back up does
     * not replay. Starting at -1 lets position 0 qualify.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Held in a field so the confirm and cancel handlers of the mobile-data warning can dismiss
     * it.
     */
    private BaseDialog mobileNetDialog;
    /**
     * Shared by both delete prompts and the join-existing-room prompt. Each confirm or cancel
     * handler dismisses whichever dialog was built most recently.
     */
    public BaseDialog baseDialog;

    @Override
    public void addFooterView(View footerView) {
        super.addFooterView(footerView);

    }

    @Override
    public int getFooterViewsCount() {
        return super.getFooterViewsCount();
    }


    public RecordsAllAdapter(Context context) {
        super(context);
    }


    public RecordsAllAdapter(Context context, List<Record> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and the view type is ignored. Returning a RecordHolder
        // here is what lets convert cast the holder.
        return new RecordHolder(inflateItemView(R.layout.item_record, parent));
    }

    @Override
    public void convert(BaseViewHolder holder, Record item) {
        // The cast holds because onCreateDefViewHolder returns a RecordHolder for every view type.
        final RecordHolder recordHolder = (RecordHolder) holder;
        // The divider shows only on the last row. indexOf compares with equals, so with five
        // records only index 4 shows it; if a record appears twice, the index of its first
        // occurrence is used.
        recordHolder.record_show_line.setVisibility(getData().indexOf(item) == getData().size() - 1 ?
                View.VISIBLE : View.GONE);
        // Type 0 reads its data from the recent contact and its attachment; any other type reads
        // the team chat log.
        if (item.getType() == 0) {
            AppLogUtil.d("suihw item.getTag = " + item.getRecentContact().getTag());
            recordHolder.record_name.setText(item.getName());
            recordHolder.record_time.setText(TimeUtil.timeStamp2Date(item.getRecentContact().getTime()));
            // The call counts as outgoing when the message sender is the logged-in account, which
            // picks the _out icons over the _in ones.
            boolean loginCallOut = item.getRecentContact().getFromAccount().equals(UserManager.getInstance().getLoginAccount());
            AppLogUtil.d("suihw >> 单人通话类型 = " + item.getRecentContact().getMsgType());
            // The attachment is cast to AVChatAttachment, so a type 0 record must wrap an AV chat
            // message.
            AVChatAttachment attachment = (AVChatAttachment) item.getRecentContact().getAttachment();
            // Branch order matters. Any state other than Success shows the missed label and refuse
            // icon whatever the media type. Only successful calls check the tag: tag 1 selects
            // video, and every other tag falls to the voice branch.
            if (attachment.getState() != AVChatRecordState.Success) {
                recordHolder.record_state.setText("未接");
                recordHolder.record_name.setTextColor(Color.parseColor("#E02020"));
                recordHolder.record_state_img.setImageDrawable(mContext.getDrawable(R.drawable.ic_record_refuse));
            } else if (item.getRecentContact().getTag() == 1) {
                recordHolder.record_state.setText("视频通话");
                recordHolder.record_name.setTextColor(Color.parseColor("#323233"));
                if (loginCallOut) {
                    recordHolder.record_state_img.setImageDrawable(mContext.getDrawable(R.drawable.ic_record_video_out));
                } else {
                    recordHolder.record_state_img.setImageDrawable(mContext.getDrawable(R.drawable.ic_record_video_in));
                }
            } else {
                recordHolder.record_state.setText("语音通话");
                recordHolder.record_name.setTextColor(Color.parseColor("#323233"));
                if (loginCallOut) {
                    recordHolder.record_state_img.setImageDrawable(mContext.getDrawable(R.drawable.ic_record_audio_out));
                } else {
                    recordHolder.record_state_img.setImageDrawable(mContext.getDrawable(R.drawable.ic_record_audio_in));
                }
            }

            // Holders are recycled, so the bound item is stored on the avatar view. Both Glide
            // callbacks compare it by reference and drop images that arrive after the row was
            // rebound to another record.
            recordHolder.record_avatar.setTag(R.id.record_avatar, item);
            Glide.with(mContext).
                    load(item.getAvatar()).
                    placeholder(R.drawable.avatar_default).
                    error(R.drawable.avatar_default).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (recordHolder.record_avatar.getTag(R.id.record_avatar) != item) {
                                return;
                            }
                            // On failure the composite view is reset to a single default avatar.
                            recordHolder.record_avatar.clearDrawable();
                            recordHolder.record_avatar.addDrawable(mContext.getResources().getDrawable(R.drawable.avatar_default));
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (recordHolder.record_avatar.getTag(R.id.record_avatar) != item) {
                                return;
                            }
                            // The target is not tied to the view, so the composite avatar is
                            // cleared and given the loaded drawable by hand.
                            recordHolder.record_avatar.clearDrawable();
                            recordHolder.record_avatar.addDrawable(resource);
                        }
                    });

            // Listeners are replaced on every bind so a recycled row never keeps the callbacks of
            // an earlier record.
            recordHolder.itemView.setOnClickListener((View view) -> onSingleRecordClick(item, view));
            recordHolder.record_tip.setOnClickListener((View view) -> openContactDetail(item, view));
            recordHolder.itemView.setOnLongClickListener((View view) -> showSingleDeleteDialog(item, view));

        } else {
            // Name and avatar are filled in later by the member-list query; time and call state
            // below are set right away.
            initTeamAliaName(item.getTeamChatLog().getTeamId(), recordHolder.record_avatar, recordHolder.record_name, item.getTeamChatLog().getAliasName());
            recordHolder.record_time.setText(TimeUtil.timeStamp2Date(item.getTeamChatLog().getLastChatTime()));
            // Same order as the single branch. An unsuccessful call shows as missed first.
            // Otherwise the VIDEO chat type selects video, and any other type is shown as voice.
            if (!item.getTeamChatLog().isSuccess()) {
                recordHolder.record_state.setText("未接");
                recordHolder.record_name.setTextColor(Color.parseColor("#E02020"));
                recordHolder.record_state_img.setImageDrawable(mContext.getDrawable(R.drawable.ic_record_refuse));
            } else if (AVChatType.VIDEO == item.getTeamChatLog().getAvChatType()) {
                recordHolder.record_state.setText("视频通话");
                recordHolder.record_name.setTextColor(Color.parseColor("#323233"));
                if (item.getTeamChatLog().isCallOut()) {
                    recordHolder.record_state_img.setImageDrawable(mContext.getDrawable(R.drawable.ic_record_video_out));
                } else {
                    recordHolder.record_state_img.setImageDrawable(mContext.getDrawable(R.drawable.ic_record_video_in));
                }
            } else {
                recordHolder.record_state.setText("语音通话");
                recordHolder.record_name.setTextColor(Color.parseColor("#323233"));
                if (item.getTeamChatLog().isCallOut()) {
                    recordHolder.record_state_img.setImageDrawable(mContext.getDrawable(R.drawable.ic_record_audio_out));
                } else {
                    recordHolder.record_state_img.setImageDrawable(mContext.getDrawable(R.drawable.ic_record_audio_in));
                }
            }

            recordHolder.itemView.setOnClickListener((View view) -> onTeamRecordClick(item, view));
            recordHolder.itemView.setOnLongClickListener((View view) -> showTeamDeleteDialog(item, view));
            // The holder is passed so the team detail screen receives whatever name the row
            // displays at tap time.
            recordHolder.record_tip.setOnClickListener((View view) -> openTeamDetail(item, recordHolder, view));
        }
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so an item's ID changes when rows are inserted or removed above it.
        return position;
    }

    //页面开始加载动画效果
    private void runEnterAnimation(View view, int position) {
        if (animationsLocked) {
            return;
        }
        // Only rows past the last animated position animate. Each slides up from 500 px and fades
        // in over 700 ms, with a start delay of 20 ms per position; position 10 waits 200 ms.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(500);
            view.setAlpha(0.f);
            view.animate()
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(20 * (position))
                    .setInterpolator(new DecelerateInterpolator(0.5f))
                    .setDuration(700)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    /**
     * Confirm deletes the record and cancel only dismisses, both through the shared baseDialog
     * field. Returning true consumes the long press, so the row's click listener does not also
     * fire.
     */
    private boolean showSingleDeleteDialog(Record item, View view) {
        baseDialog = new BaseDialog.Builder(mContext)
                .style(R.style.Dialog)
                .cancelTouchout(true)
                .view(R.layout.confirm_cancel_dialog)
                .addViewOnclick(R.id.tvConfirm, (View view1) -> deleteSingleRecord(item, view1))
                .addViewOnclick(R.id.tvCancel, (View view1) -> cancelSingleDeleteDialog(view1))
                .setContent(R.id.tvContent, "是否删除该通话记录？")
                .build();
        baseDialog.show();
        return true;
    }

    /**
     * Team variant of the delete prompt. Confirming goes through dealTeam, which may also dismiss
     * the team on the server.
     */
    private boolean showTeamDeleteDialog(Record item, View view) {
        baseDialog = new BaseDialog.Builder(mContext)
                .style(R.style.Dialog)
                .cancelTouchout(true)
                .view(R.layout.confirm_cancel_dialog)
                .addViewOnclick(R.id.tvConfirm, (View view1) -> deleteTeamRecord(item, view1))
                .addViewOnclick(R.id.tvCancel, (View view1) -> cancelTeamDeleteDialog(view1))
                .setContent(R.id.tvContent, "是否删除该通话记录？")
                .build();
        baseDialog.show();
        return true;
    }


    //跳转与成员详情
    private void openContactDetail(Record item, View v) {
        Intent intent = new Intent(mContext, ContactsDetailNewActivity.class);
        // The key comes from the detail activity's companion, so both sides agree on the name of
        // the extra.
        intent.putExtra(ContactsDetailNewActivity.Companion.getKEY_NIM_USER_INFO(), item.getNimUserInfo());
        mContext.startActivity(intent);
    }

    //跳转与群组详情
    private void openTeamDetail(Record item, RecordHolder holder, View v) {
        Intent intent = new Intent(mContext, TeamDetailActivity.class);
        intent.putExtra("KEY_TEAM_ID", item.getTeamChatLog().getTeamId());
        // The alias sent is the text currently shown, which can be either the stored alias or the
        // name built from the member list.
        intent.putExtra("KEY_ALIAS_NAME", holder.record_name.getText().toString());
        mContext.startActivity(intent);
    }

    /**
     * 单聊页面跳转类表
     */
    private void onSingleRecordClick(Record item, View v) {
        // Mobile data is checked before general availability. Confirming the warning goes straight
        // to the chooser, while the other path shows a tip when no network is available. The
        // BaseActivity cast requires the adapter's context to be that activity type.
        if (UtilKt.isMobileConnect(mContext)) {//如果是移动网络
            showMobileNetTip(0, item.getNimUserInfo(), null);
        } else {//其余情况则直接进入呼叫界面
            if (!NetUtil.isNetworkAvailable(mContext)) {
                ((BaseActivity) mContext).showTip(mContext.getString(R.string.check_network_tip));
            } else {
                chooseSingleChatType(item.getNimUserInfo());
            }
        }
    }


    private void cancelSingleDeleteDialog(View v) {
        baseDialog.dismiss();
    }


    private void deleteSingleRecord(Record item, View v) {
        // Removes the P2P recent contact through the IM message service and posts a refresh event
        // without waiting for a result; this adapter's own data is not changed here.
        NIMClient.getService(MsgService.class).deleteRecentContact2(item.getRecentContact().getContactId(), SessionTypeEnum.P2P);
        EventBus.getDefault().post(new CustomEvent(CustomEventType.P2P_RECENT_CONTACT_TIME_DATA_REFRESH));
        baseDialog.dismiss();
    }

    private void deleteTeamRecord(Record item, View v) {
        String teamId = item.getTeamChatLog().getTeamId();
        // dealTeam decides between a server-side dismissal and a local-only delete before the
        // prompt closes.
        dealTeam(teamId);
        baseDialog.dismiss();
    }

    private void cancelTeamDeleteDialog(View v) {
        baseDialog.dismiss();
    }

    private void dealTeam(String teamId) {
        // The team comes from queryTeamBlock, and its creator must be non-null for the equals
        // check below.
        Team team = NIMSDK.getTeamService().queryTeamBlock(teamId);
        String loginAccount = UserManager.getInstance().getLoginAccount();
        String creator = team.getCreator();
        // Only the team's creator dismisses the team on the server; any other member only drops
        // the local log.
        if (creator.equals(loginAccount)) {
            NIMSDK.getTeamService().dismissTeam(teamId).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    // Code 415 keeps the local log and shows the network tip toast. Code 200 and
                    // every other code delete the local log.
                    if (415 == code) {
                        ToastUtil.showShortToast(mContext, mContext.getString(R.string.check_network_tip));
                    } else if (code == 200) {
                        deleteTeamChatLog(teamId);
                    } else {
                        deleteTeamChatLog(teamId);
                    }
                }
            });
        } else {
            deleteTeamChatLog(teamId);
        }
    }

    //删除本地群聊记录
    private void deleteTeamChatLog(String teamId) {
        //记录删除成功发送通知
        TeamChatLogManager.getInstance().deleteTeamChatLogById(teamId);
        // After the local log is removed, REFRESH_RECORD_LIST tells listeners to rebuild the list.
        EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_RECORD_LIST));
    }

    /**
     * 群聊页面跳转类表
     */
    private void onTeamRecordClick(Record item, View v) {
        // Mobile data shows the warning first. Otherwise Application.teamOnOff equal to the string
        // "true" blocks the call with a toast, and only then is network availability checked. This
        // path casts the context to BaseView.
        if (UtilKt.isMobileConnect(mContext)) {//如果是移动网络提示用户
            showMobileNetTip(1, null, item.getTeamChatLog().getTeamId());
        } else {
            if (!TextUtils.isEmpty(Application.teamOnOff) && Application.teamOnOff.equals("true")) {
                ToastUtil.showShortToast(mContext, "请挂断其他通话端再尝试");
            } else {
                if (NetUtil.isNetworkAvailable(mContext)) {
                    chooseTeamChatType(item.getTeamChatLog().getTeamId());
                } else {
                    ((BaseView) mContext).showTip(mContext.getString(R.string.check_network_tip));
                }
            }
        }
    }

    /**
     * Type 0 expects nimUserInfo and type 1 expects teamId; the caller passes null for the other
     * argument.
     */
    private void showMobileNetTip(int type, NimUserInfo nimUserInfo, String teamId) {
        mobileNetDialog = new BaseDialog.Builder(mContext)
                .style(R.style.Dialog)
                .cancelTouchout(true)
                .view(R.layout.mobile_net_tip)
                .addViewOnclick(R.id.tvConfirm, (View view1) -> onMobileNetConfirmed(type, nimUserInfo, teamId, view1))
                .addViewOnclick(R.id.tvCancel, (View view1) -> cancelMobileNetDialog(view1))
                .build();
        mobileNetDialog.show();
    }

    private void cancelMobileNetDialog(View v) {
        mobileNetDialog.dismiss();
    }

    private void onMobileNetConfirmed(int type, NimUserInfo nimUserInfo, String teamId, View v) {
        // Confirm proceeds only when the argument that matches type is present. The dialog is
        // dismissed in every case.
        if (type == 0 && nimUserInfo != null) {
            chooseSingleChatType(nimUserInfo);
        } else if (type == 1 && !TextUtils.isEmpty(teamId)) {
            chooseTeamChatType(teamId);
        }
        mobileNetDialog.dismiss();
    }

    //单聊选择音频和视频
    private void chooseSingleChatType(NimUserInfo nimUserInfo) {
        // The sheet's audio and video options lead to the permission flow. Cancel only dismisses
        // the sheet.
        BottomDialog bottomDialog = new BottomDialog(mContext, R.layout.dialog_chat_type);
        bottomDialog.show();
        bottomDialog.findViewById(R.id.audio).setOnClickListener((View view1) -> onSingleAudioChosen(bottomDialog, nimUserInfo, view1));
        bottomDialog.findViewById(R.id.video).setOnClickListener((View view1) -> onSingleVideoChosen(bottomDialog, nimUserInfo, view1));
        bottomDialog.findViewById(R.id.cancel).setOnClickListener((View view1) -> {
            bottomDialog.dismiss();
        });
    }

    /**
     * Records the analytics event and dismisses the sheet, then checks the network again. Audio
     * permission is requested next, and the call starts from the permission callback.
     */
    private void onSingleAudioChosen(BottomDialog bottomDialog, NimUserInfo nimUserInfo, View v) {
        UMengEvent.audioRequest();
        bottomDialog.dismiss();
        if (!NetUtil.isNetworkAvailable(mContext)) {
            ((BaseActivity) mContext).showTip(mContext.getString(R.string.check_network_tip));
        } else {
            PermissionCheckUtils.reqAudioAndAction((Boolean granted) -> callSingleAudioAfterPermission(nimUserInfo, granted), (Activity) mContext);
        }
    }

    /**
     * Same flow as the audio option, except it requests both audio and camera permissions.
     */
    private void onSingleVideoChosen(BottomDialog bottomDialog, NimUserInfo nimUserInfo, View v) {
        UMengEvent.videoRequest();
        bottomDialog.dismiss();
        if (!NetUtil.isNetworkAvailable(mContext)) {
            ((BaseActivity) mContext).showTip(mContext.getString(R.string.check_network_tip));
        } else {
            PermissionCheckUtils.reqAudioCameraAndAction((Boolean granted) -> callSingleVideoAfterPermission(nimUserInfo, granted), (Activity) mContext);
        }
    }

    /**
     * Runs as the permission callback and opens the audio call screen for this user.
     */
    private void callSingleAudioAfterPermission(NimUserInfo nimUserInfo, Boolean granted) throws Exception {
        singleAudioCall(nimUserInfo);
    }

    private void callSingleVideoAfterPermission(NimUserInfo nimUserInfo, Boolean granted) throws Exception {
        singleVideoCall(nimUserInfo);
    }

    /**
     * Passes the caller role together with the whole NimUserInfo.
     */
    private void singleAudioCall(NimUserInfo nimUserInfo) {
        Intent intent1 = new Intent(mContext, P2PAudioChatActivity.class);
        intent1.putExtra("KEY_ROLE", Role.CALLER);
        intent1.putExtra("KEY_CHAT_USER", nimUserInfo);
        mContext.startActivity(intent1);
    }

    /**
     * The video screen receives the account string and the numeric VIDEO call type rather than the
     * user object.
     */
    private void singleVideoCall(NimUserInfo nimUserInfo) {
        Intent intent1 = new Intent(mContext, P2PVideoChatActivity.class);
        intent1.putExtra("KEY_ROLE", Role.CALLER);
        intent1.putExtra("KEY_ACCOUNT", nimUserInfo.getAccount());
        intent1.putExtra("KEY_CALL_TYPE", AVChatType.VIDEO.getValue());
        mContext.startActivity(intent1);
    }

    //群聊选择音频和视频
    private void chooseTeamChatType(String teamId) {
        // The stored log for the team must exist. Its room state decides between joining the
        // existing room and picking a new call type.
        TeamChatLog teamChatLogByTeamId = TeamChatLogManager.getInstance().getTeamChatLogByTeamId(teamId);
        AVChatType avChatType = teamChatLogByTeamId.getAvChatType();
        // With a valid room, the prompt names audio or video from the stored chat type, and
        // confirming joins with that same type.
        if (teamChatLogByTeamId.isRoomValid()) {
            baseDialog = new BaseDialog.Builder(mContext)
                    .style(R.style.Dialog)
                    .cancelTouchout(true)
                    .view(R.layout.confirm_cancel_dialog)
                    .addViewOnclick(R.id.tvConfirm, (View view) -> onJoinExistingTeamChat(avChatType, teamId, view))
                    .addViewOnclick(R.id.tvCancel, (View view) -> cancelJoinTeamDialog(view))
                    .setContent(R.id.tvContent, String.format(mContext.getString(R.string.join_exist_team_chat_info), AVChatType.AUDIO == avChatType ? "语音" : "视频"))
                    .build();
            baseDialog.show();
            // The window size is applied after show and fixed at 235 by 109 dp, converted with the
            // application instance.
            WindowManager.LayoutParams params = baseDialog.getWindow().getAttributes();
            params.width = DisplayUtils.dp2px(Application.INSTANCE, 235);
            params.height = DisplayUtils.dp2px(Application.INSTANCE, 109);
            baseDialog.getWindow().setAttributes(params);
        } else {
            BottomDialog bottomDialog = new BottomDialog(mContext, R.layout.dialog_chat_type);
            bottomDialog.show();
            bottomDialog.findViewById(R.id.audio).setOnClickListener((View view1) -> onTeamAudioChosen(bottomDialog, teamId, view1));
            bottomDialog.findViewById(R.id.video).setOnClickListener((View view1) -> onTeamVideoChosen(bottomDialog, teamId, view1));
            bottomDialog.findViewById(R.id.cancel).setOnClickListener((View view1) -> {
                bottomDialog.dismiss();
            });
        }
    }

    private void onJoinExistingTeamChat(AVChatType avChatType, String teamId, View v) {
        baseDialog.dismiss();
        // The join follows the stored media type: AUDIO needs audio permission, VIDEO needs audio
        // and camera, and any other type only closes the dialog.
        switch (avChatType) {
            case AUDIO:
                PermissionCheckUtils.reqAudioAndAction((Boolean granted) -> resumeTeamAudioCall(teamId, granted), (Activity) mContext);
                break;
            case VIDEO:
                PermissionCheckUtils.reqAudioCameraAndAction((Boolean granted) -> resumeTeamVideoCall(teamId, granted), (Activity) mContext);
                break;
            default:
                break;
        }
    }

    private void cancelJoinTeamDialog(View v) {
        baseDialog.dismiss();
    }

    /**
     * Joining an existing room and starting a new call both end in the same intent builders.
     */
    private void resumeTeamAudioCall(String teamId, Boolean granted) throws Exception {
        teamAudioCall(teamId);
    }

    private void resumeTeamVideoCall(String teamId, Boolean granted) throws Exception {
        teamVideoCall(teamId);
    }

    private void onTeamAudioChosen(BottomDialog bottomDialog, String teamId, View v) {
        UMengEvent.audioRequest();
        bottomDialog.dismiss();
        // No network check happens at this step before permission is requested.
        PermissionCheckUtils.reqAudioAndAction((Boolean granted) -> startTeamAudioCall(teamId, granted), (Activity) mContext);
    }

    private void onTeamVideoChosen(BottomDialog bottomDialog, String teamId, View v) {
        UMengEvent.videoRequest();
        bottomDialog.dismiss();
        PermissionCheckUtils.reqAudioCameraAndAction((Boolean granted) -> startTeamVideoCall(teamId, granted), (Activity) mContext);
    }

    private void startTeamAudioCall(String teamId, Boolean granted) throws Exception {
        teamAudioCall(teamId);
    }


    /**
     * Re-reads the log so the intent carries the current room name, room validity and last chat
     * time. intValue narrows the time to an int.
     */
    private void teamAudioCall(String teamId) {
        TeamChatLog teamChatLogByTeamId = TeamChatLogManager.getInstance().getTeamChatLogByTeamId(teamId);
        Intent intent2 = new Intent(mContext, TeamAudioChatActivity.class);
        intent2.putExtra("KEY_ROLE", Role.CALLER);
        intent2.putExtra("KEY_TEAM_ID", teamChatLogByTeamId.getTeamId());
        intent2.putExtra("KEY_ROOM_NAME", teamChatLogByTeamId.getRoomName());
        intent2.putExtra("KEY_IS_ROOM_VALID", teamChatLogByTeamId.isRoomValid());
        intent2.putExtra("KEY_CHAT_START_TIME", teamChatLogByTeamId.getLastChatTime().intValue());
        mContext.startActivity(intent2);
    }

    private void startTeamVideoCall(String teamId, Boolean granted) throws Exception {
        teamVideoCall(teamId);
    }

    private void teamVideoCall(String teamId) {
        // Same lookup as the audio call, so the log for this team must still exist when the
        // permission callback runs.
        TeamChatLog teamChatLogByTeamId = TeamChatLogManager.getInstance().getTeamChatLogByTeamId(teamId);
        Intent intent2 = new Intent(mContext, TeamVideoChatActivity.class);
        intent2.putExtra("KEY_TEAM_ID", teamChatLogByTeamId.getTeamId());
        intent2.putExtra("KEY_ROOM_NAME", teamChatLogByTeamId.getRoomName());
        intent2.putExtra("KEY_IS_ROOM_VALID", teamChatLogByTeamId.isRoomValid());
        intent2.putExtra("KEY_CHAT_START_TIME", teamChatLogByTeamId.getLastChatTime().intValue());
        mContext.startActivity(intent2);
    }


    private void initTeamAliaName(String teamId, CompositionAvatarView avatarView, TextView textView, String aliaName) {
        // The avatar is tagged with the team id before the async query. Each callback compares
        // this tag with equals to detect that the row now shows another team.
        avatarView.setTag(R.id.record_avatar, teamId);
        NIMSDK.getTeamService().queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                if (!teamId.equals(avatarView.getTag(R.id.record_avatar))) {
                    return;
                }
                // Rebuilds both the composite avatar and the member name list. The avatar gets one
                // drawable per member, keyed by the member's index.
                StringBuilder builder = new StringBuilder();
                avatarView.clearDrawable();
                for (int cnt = 0; cnt < param.size(); cnt++) {
                    String account = param.get(cnt).getAccount();
                    String division = "、";
                    // Names are joined with 、 and no separator follows the last one, so members A,
                    // B and C give A、B、C.
                    if (cnt + 1 == param.size()) {
                        division = "";
                    }
                    //查询用户信息
                    NimUserInfo nimUserInfo = NIMSDK.getUserService().getUserInfo(account);
                    // User info can be null; the URL below handles that case, and the display name
                    // comes from NimUtil.getResultName.
                    builder.append(NimUtil.getResultName(nimUserInfo)).append(division);
                    int drawableId = cnt;
                    CompositionAvatarView.DrawableInfo drawableInfo = avatarView.findDrawableById(drawableId);
                    String url = nimUserInfo == null ? null : nimUserInfo.getAvatar();
                    // A new index first gets the default avatar and then the loaded image. An
                    // existing drawable is reloaded only when its stored description differs from
                    // the current avatar URL.
                    if (null == drawableInfo) {
                        avatarView.addDrawable(drawableId, mContext.getResources().getDrawable(R.drawable.avatar_default));
                        // No load starts when the URL is empty or the activity is destroyed; the
                        // 144 px override keeps the decoded image small.
                        if (!TextUtils.isEmpty(url) && !AppUtil.isDestroy((Activity) mContext)) {
                            Glide.with(mContext)
                                    .load(url)
                                    .dontAnimate()
                                    .override(144, 144)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .skipMemoryCache(false)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource,
                                                                    @Nullable Transition<? super Drawable> transition) {
                                            // Checks the tag again because the row may show
                                            // another team by the time the image arrives. The URL
                                            // is stored as the drawable's description for the
                                            // comparison in the else branch.
                                            if (teamId.equals(avatarView.getTag(R.id.record_avatar))) {
                                                avatarView.addDrawable(drawableId, nimUserInfo.getAvatar(), resource);
                                            }
                                        }
                                    });
                        }
                    } else {
                        // Reached only for an index that already has a drawable. Same load as
                        // above, skipped when the stored description already equals this avatar
                        // URL.
                        if (!TextUtils.isEmpty(url) && !nimUserInfo.getAvatar().equals(drawableInfo.mDescription) && !AppUtil.isDestroy((Activity) mContext)) {
                            Glide.with(mContext)
                                    .load(url)
                                    .dontAnimate()
                                    .override(144, 144)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .skipMemoryCache(false)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource,
                                                                    @Nullable Transition<? super Drawable> transition) {
                                            if (teamId.equals(avatarView.getTag(R.id.record_avatar))) {
                                                avatarView.addDrawable(drawableId, nimUserInfo.getAvatar(), resource);
                                            }
                                        }
                                    });
                        }
                    }

                }
                String teamName;
                // A non-empty alias wins. Otherwise the joined names are used, cut to 11 units as
                // ShowUtil measures them. With 3 members and the prefix A、B、C the name is
                // A、B、C(3); a longer prefix shows its first 11 units followed by ...(3).
                if (!TextUtils.isEmpty(aliaName)) {
                    teamName = aliaName;
                } else {
                    String teamNamePrefix = builder.toString();
                    String teamNameSuffix = String.valueOf(param.size());
                    if (ShowUtil.length(teamNamePrefix) <= 11) {
                        //拼接组名称
                        teamName = String.format("%s(%s)", teamNamePrefix, teamNameSuffix);
                    } else {
                        teamName = String.format("%s...(%s)", ShowUtil.getStrByLength(teamNamePrefix, 11), teamNameSuffix);
                    }
                }
                textView.setText(teamName);
            }

            // On failure the row shows the alias and the default avatar.
            @Override
            public void onFailed(int code) {
                showTeamFallback(teamId, avatarView, textView, aliaName);
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions take the same fallback as failure codes.
                showTeamFallback(teamId, avatarView, textView, aliaName);
            }
        });
    }

    private void showTeamFallback(String teamId, CompositionAvatarView avatarView, TextView textView, String aliaName) {
        // Drops results for a team the row no longer shows, so the alias is not written over
        // another team's row.
        if (!teamId.equals(avatarView.getTag(R.id.record_avatar))) {
            return;
        }
        avatarView.clearDrawable();
        avatarView.addDrawable(mContext.getResources().getDrawable(R.drawable.avatar_default));
        textView.setText(aliaName);
    }


    /**
     * Holds the row's views. Field initializers run after super(itemView), so each lookup can
     * search the inflated item view.
     */
    public class RecordHolder extends BaseViewHolder {

        public TextView record_name = findViewById(R.id.record_name);
        public TextView record_state = findViewById(R.id.record_state);
        public ImageView record_state_img = findViewById(R.id.record_state_img);
        public TextView record_time = findViewById(R.id.record_time);
        public ImageView record_tip = findViewById(R.id.record_tip);
        public CompositionAvatarView record_avatar = findViewById(R.id.record_avatar);
        public TextView record_delete = findViewById(R.id.record_delete);
        public View record_show_line = findViewById(R.id.records_show_line);

        public RecordHolder(View itemView) {
            super(itemView);
        }

    }


}
