/*
 * Renders a team video call as a grid of participant cells plus one enlarged cell that mirrors a
 * chosen grid position. Each cell shows an avatar, a name and the call state, or a live video
 * surface while that participant is chatting or has resumed video. Clicking a grid cell stores its
 * position, hides the grid and shows the enlarged cell. Clicking the enlarged cell restores the
 * grid and rebinds everything. Video renderers are cached per account and shared by the grid and
 * the enlarged cell, so binding one of them moves the renderer out of the other.
 */
package com.selnolix.konkaim.ui.p2m.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.common.CommonViewHolder;
import com.selnolix.konkaim.databinding.ItemMultiVideoChatBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.module.NimCallBack;
import com.selnolix.konkaim.ui.p2m.TeamChatItem;
import com.selnolix.konkaim.util.DisplayUtils;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.NimUtil;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.List;

public class TeamVideoChatAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private List<TeamChatItem> teamChatItems;
    private Context context;

    /**
     * One renderer per account, created on first request and reused afterwards, so the same
     * surface is moved between the grid and the enlarged cell rather than duplicated.
     */
    private HashMap<String, AVChatSurfaceViewRenderer> surfaceViewsContainer;

    /**
     *  big chat view Data
     */
    private ItemMultiVideoChatBinding bigVideoChatBinding;
    /**
     * The participant grid, made invisible while the enlarged cell is shown and visible again when
     * it is dismissed.
     */
    private RecyclerView recycleview;
    /**
     * Adapter position mirrored by the enlarged cell; binds and speaking updates for this position
     * also go to the enlarged cell while it is visible.
     */
    private int bigVideoChatPosition = 0;

    /**
     * bigChatView must already be a data-binding root, because getBinding is used on it and its
     * fields are dereferenced at once. The speaking icon of the enlarged cell is sized to an 18dp
     * square here, once per adapter.
     */
    public TeamVideoChatAdapter(Context context, List<TeamChatItem> teamChatItems, View bigChatView, RecyclerView recycleList) {
        this.context = context;
        this.teamChatItems = teamChatItems;
        surfaceViewsContainer = new HashMap<>();
        bigVideoChatBinding = DataBindingUtil.getBinding(bigChatView);
        recycleview = recycleList;
        int voiceDirection = DisplayUtils.dp2px(context, 18);
        bigVideoChatBinding.videoSpeak.getLayoutParams().height = voiceDirection;
        bigVideoChatBinding.videoSpeak.getLayoutParams().width = voiceDirection;
        bigVideoChatBinding.loadPoint.setSize(11, 24);
    }

    /**
     * 大图模式监听
     *
     * @param v
     */
    private void onBigVideoCellClick(View v) {
        LogUtil.d("dev >> onclick bigvideochat");
        // Hiding the enlarged cell and its speaking icon before rebinding keeps the visibility
        // checks in the bind methods false, so rebinds render only into grid cells.
        bigVideoChatBinding.teamVideoChatCell.setVisibility(View.GONE);
        bigVideoChatBinding.videoSpeak.setVisibility(View.GONE);
        recycleview.setVisibility(View.VISIBLE);
        // A full rebind lets each chatting cell take back its shared renderer from the enlarged
        // cell.
        notifyDataSetChanged();
    }

    /**
     * 展示大图，并将其item设置为大图点击的item
     *
     * @param position
     * @param v
     */
    private void onTeamCellClick(int position, View v) {
        // The index is stored before the visibility check. notifyItemChanged then rebinds this
        // position while the enlarged cell is visible, so the bind also calls initView on the
        // enlarged binding and the shared renderer moves into it.
        bigVideoChatPosition = position;
        LogUtil.d("dev >> position  = " + position);
        if (bigVideoChatBinding.teamVideoChatCell.getVisibility() == View.GONE) {
            bigVideoChatBinding.teamVideoChatCell.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.INVISIBLE);
            notifyItemChanged(bigVideoChatPosition);
        }
    }

    /**
     * init head and name,status
     *
     * @param mBinding
     * @param item
     */
    private void initView(ItemMultiVideoChatBinding mBinding, TeamChatItem item) {
        NimUserInfo userInfo = item.getUserInfo();
        String head = userInfo.getAvatar();
        // The logged-in user is shown with the "me" string; others get the name NimUtil derives
        // from their user info.
        String name = (UserManager.getInstance().getLoginAccount().equals(item.account) ? context.getString(R.string.me) : NimUtil.getResultName(userInfo));
        String status = TeamChatItem.State.getName(item.state);
        mBinding.tvUserNick.setText(name);
        mBinding.videoSpeak.setVisibility(View.GONE);
        mBinding.tvUserState.setText(status);
        // Common fields are reset here because holders are recycled; the state handlers below then
        // set the containers and the loading point.
        mBinding.loadPoint.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(head)) {
            GlideLoadUtils.getInstance().load(context, head, mBinding.ivAvatar, R.drawable.avatar_default_square);
        } else {
            mBinding.ivAvatar.setImageResource(R.drawable.avatar_default_square);
        }
        // States without a case keep only the common fields set above, leaving container
        // visibility as the recycled view had it.
        switch (item.state) {
            case ON_SELF_PREPARE:
                onSelfPrepare(mBinding, item);
                break;
            case ON_WAIT:
                onWaitAnswer(mBinding, item);
                break;
            case ON_REFUSE:
                onRefused(mBinding, item);
                break;
            case ON_CHAT:
                onChat(mBinding, item);
                break;
            case ON_CLOSE_VIDEO:
                onCloseVideo(mBinding, item);
                break;
            case ON_RESUME_VIDEO:
                onResumeVideo(mBinding, item);
                break;
            case ON_FAILED:
                onFailed(mBinding, item);
                break;
            case ON_HANGUP:
                onHangup(mBinding, item);
                break;
            default:
                break;
        }
    }


    /**
     * Used while user info is not yet available: the raw account string stands in as the nick,
     * with the default avatar and no video surface.
     */
    private void initBlankView(ItemMultiVideoChatBinding binding, TeamChatItem item) {
        binding.tvUserNick.setText(item.account);
        binding.tvUserState.setText(TeamChatItem.State.getName(item.state));
        binding.ivAvatar.setImageResource(R.drawable.avatar_default_square);
        binding.videoSpeak.setVisibility(View.GONE);
        binding.loadPoint.setVisibility(View.INVISIBLE);
        binding.surfaceContainer.setVisibility(View.GONE);
        binding.infoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 恢复会话
     *
     * @param binding
     * @param item
     */
    private void onResumeVideo(ItemMultiVideoChatBinding binding, TeamChatItem item) {
        // Unlike onChat, this does not set up a local or remote render again; it only attaches the
        // cached renderer for the account.
        binding.infoContainer.setVisibility(View.GONE);
        SurfaceView view = getViewHolderSurfaceView(item.account);
        // A view can have only one parent, and addView throws if it already has one, so the
        // renderer is detached from the grid or the enlarged cell first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        binding.surfaceContainer.addView(view);
        // Puts this surface above other SurfaceViews in the window, since the grid and the
        // enlarged cell both hold them.
        view.setZOrderMediaOverlay(true);
        String name = UserManager.getInstance().getLoginAccount().equals(item.account) ? context.getString(R.string.me) : NimUtil.getResultName(item.getUserInfo());
        binding.tvSurfaceUserNick.setText(name);
        // The label sits in the same area as the renderer that was just added, so it is raised to
        // stay visible.
        binding.tvSurfaceUserNick.bringToFront();
        binding.surfaceContainer.setVisibility(View.VISIBLE);
    }

    private void onFailed(ItemMultiVideoChatBinding binding, TeamChatItem item) {
        binding.surfaceContainer.setVisibility(View.GONE); // 底部的View
        binding.infoContainer.setVisibility(View.VISIBLE);
    }


    private void onHangup(ItemMultiVideoChatBinding binding, TeamChatItem item) {
        binding.surfaceContainer.setVisibility(View.GONE); // 底部的View
        binding.infoContainer.setVisibility(View.VISIBLE);
    }

    private void onChat(ItemMultiVideoChatBinding binding, TeamChatItem item) {
        binding.infoContainer.setVisibility(View.GONE);
        AVChatSurfaceViewRenderer remoteVideoRenderer = getViewHolderSurfaceView(item.account);
        // For the logged-in account the renderer becomes the local preview; any other account gets
        // the remote stream for that account.
        if (NimUtil.isLoginAccount(item.account)) {
            AVChatManager.getInstance().setupLocalVideoRender(remoteVideoRenderer, false, 0);
            AVChatManager.getInstance().startVideoPreview();
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(item.account, remoteVideoRenderer, false, 0);
        }
        // The render is set up before re-parenting; the renderer is then detached from any earlier
        // container and added here.
        if (remoteVideoRenderer.getParent() != null) {
            ((ViewGroup) remoteVideoRenderer.getParent()).removeView(remoteVideoRenderer);
        }
        binding.surfaceContainer.addView(remoteVideoRenderer);
        remoteVideoRenderer.setZOrderMediaOverlay(true);
        String name = (NimUtil.isLoginAccount(item.account) ? context.getString(R.string.me) : NimUtil.getResultName(item.getUserInfo()));
        binding.tvSurfaceUserNick.setText(name);
        binding.tvSurfaceUserNick.bringToFront();
        binding.surfaceContainer.setVisibility(View.VISIBLE);
    }

    private void onCloseVideo(ItemMultiVideoChatBinding binding, TeamChatItem item) {
        binding.infoContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the surface container's layout space while the info
        // panel is shown.
        binding.surfaceContainer.setVisibility(View.INVISIBLE);
        binding.mask2.setVisibility(View.INVISIBLE);
    }

    private void onRefused(ItemMultiVideoChatBinding binding, TeamChatItem item) {
        binding.surfaceContainer.setVisibility(View.GONE);
        binding.infoContainer.setVisibility(View.VISIBLE);
    }

    private void onWaitAnswer(ItemMultiVideoChatBinding binding, TeamChatItem item) {
        binding.surfaceContainer.setVisibility(View.GONE);
        binding.infoContainer.setVisibility(View.VISIBLE);
        // Only the waiting state shows the loading point, which initView had set to INVISIBLE.
        binding.loadPoint.setVisibility(View.VISIBLE);
    }

    private void onSelfPrepare(ItemMultiVideoChatBinding binding, TeamChatItem item) {
        binding.surfaceContainer.setVisibility(View.GONE);
        binding.infoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return teamChatItems != null ? teamChatItems.size() : 0;
    }


    /**
     * Example: the first call for account "a" creates a renderer and stores it. Later calls for
     * "a" from a grid cell or the enlarged cell return that same instance.
     */
    public AVChatSurfaceViewRenderer getViewHolderSurfaceView(String account) {
        AVChatSurfaceViewRenderer surfaceView = surfaceViewsContainer.get(account);
        if (surfaceView == null) {
            surfaceView = new AVChatSurfaceViewRenderer(context);
            surfaceViewsContainer.put(account, surfaceView);
        }
        return surfaceView;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating through DataBindingUtil is what lets the bind methods recover the binding with
        // getBinding(holder.itemView).
        ItemMultiVideoChatBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_multi_video_chat,
                parent,
                false);
        View itemView = itemBinding.getRoot();
        return new CommonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position, @NonNull List<Object> payloads) {

        // With no payload a full bind runs. Otherwise only the first payload is read, as a Boolean
        // where true means the participant is speaking.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            boolean payload = (boolean) payloads.get(0);
            LogUtil.d("dev >> payload = " + payload);
            ItemMultiVideoChatBinding binding = (ItemMultiVideoChatBinding) DataBindingUtil.getBinding(holder.itemView);
            if (payload) { //  true 表示说话中
                // The indicator goes to the enlarged cell when it is visible and shows this
                // position; otherwise it goes to the grid cell.
                if (bigVideoChatPosition == position && bigVideoChatBinding.teamVideoChatCell.getVisibility() == View.VISIBLE) {
                    bigVideoChatBinding.videoSpeak.setVisibility(View.VISIBLE);
                } else {
                    binding.videoSpeak.setVisibility(View.VISIBLE);
                }
            } else {
                if (bigVideoChatPosition == position && bigVideoChatBinding.teamVideoChatCell.getVisibility() == View.VISIBLE) {
                    bigVideoChatBinding.videoSpeak.setVisibility(View.GONE);
                } else {
                    binding.videoSpeak.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        TeamChatItem item = teamChatItems.get(position);

        ItemMultiVideoChatBinding mBinding = (ItemMultiVideoChatBinding) DataBindingUtil.getBinding(holder.itemView);

        ViewGroup itemContainer = (ViewGroup) holder.itemView.findViewById(R.id.team_video_chat_cell);
        // Cells are square and sized from the screen width. Example: on a 1080px-wide screen, 4
        // items give 540px cells and 5 items give 360px cells.
        if (teamChatItems.size() < 5) {
            itemContainer.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / 2;
            itemContainer.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels / 2;
        } else {
            itemContainer.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / 3;
            itemContainer.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels / 3;
        }


        // The enlarged cell's listener is set again on every bind; each time it is the same
        // handler.
        bigVideoChatBinding.teamVideoChatCell.setOnClickListener((View v) -> {
            onBigVideoCellClick(v);
        });
        holder.itemView.setOnClickListener((View v) -> {
            // The position captured at bind time is what becomes the enlarged position on click.
            onTeamCellClick(position, v);
        });
        // Reads the SDK's cached user info; null means it must be fetched first.
        NimUserInfo userInfo = NIMSDK.getUserService().getUserInfo(item.account);
        if (null == userInfo) {
            // The user info is not cached yet, so the cell shows the account with default content
            // and is filled only when the fetch succeeds and the holder still shows this position.
            initBlankView(mBinding, item);
            NimUtil.fetchUserInfo(item.account, new NimCallBack<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo param) {
                    item.setUserInfo(param);
                    // The holder may have been rebound to another item before the fetch returns,
                    // so the cell is filled only if it still shows this position.
                    if (holder.getAdapterPosition() == position) {
                        initView(mBinding, item);
                    }
                    // The enlarged cell is refreshed as well when it mirrors this position,
                    // whether or not the grid holder was reused.
                    if (bigVideoChatPosition == position && bigVideoChatBinding.teamVideoChatCell.getVisibility() == View.VISIBLE) {
                        initView(bigVideoChatBinding,item);
                    }
                }

                // On failure or exception nothing is changed, so the blank view set above stays.
                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else {
            // Stored on the item because initView reads the user info from it.
            item.setUserInfo(userInfo);
            initView(mBinding, item);
            if (bigVideoChatPosition == position && bigVideoChatBinding.teamVideoChatCell.getVisibility() == View.VISIBLE) {
                initView(bigVideoChatBinding, item);
            }
        }
    }
}
