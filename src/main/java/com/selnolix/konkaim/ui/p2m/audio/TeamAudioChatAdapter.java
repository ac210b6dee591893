/*
 * Renders one grid cell per team audio-chat member. Each cell is sized from the screen width and
 * shows a state label with loading and mask overlays. The name and avatar come from the IM SDK
 * user cache, or from an async fetch when the user is not cached. A rebind that carries a payload
 * only toggles the speaking indicator, so callers can notify a position with a Boolean payload
 * instead of rebinding the whole cell. The member list is held by reference and is swapped through
 * setmDataList, which redraws every item.
 */
package com.selnolix.konkaim.ui.p2m.audio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.common.CommonViewHolder;
import com.selnolix.konkaim.databinding.ItemMultiAudioChatBinding;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.p2m.TeamChatItem;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.NimUtil;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class TeamAudioChatAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * The list is held by reference, so edits made by the owner show up on the next bind.
     * getItemCount treats a null list as empty.
     */
    private List<TeamChatItem> mDataList;
    private Context mContext;

    public TeamAudioChatAdapter(List<TeamChatItem> mDataList,Context context) {
        this.mDataList = mDataList;
        this.mContext = context;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binding is inflated here so the bind methods can fetch it later from itemView with
        // DataBindingUtil.getBinding. The holder itself keeps only the root view.
        ItemMultiAudioChatBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_multi_audio_chat, parent, false);
        return new CommonViewHolder(binding.getRoot());
    }

    /**
     * Accounts are returned in list order, and duplicate accounts are kept.
     */
    public ArrayList<String> getAccounts(){
        ArrayList<String> accounts = new ArrayList<>();
        for(TeamChatItem item : mDataList){
            accounts.add(item.account);
        }
        return accounts;
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * The reference is replaced and every item is redrawn, because no diff is computed.
     */
    public void setmDataList(List<TeamChatItem> datas){
        this.mDataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so control falls through to the two-argument
        // bind.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
            return;
        }
        // Partial update: payload tells whether the member is speaking
        boolean isSpeak = (boolean)payloads.get(0);
        // Only the first payload is read, and it must be a non-null Boolean for the cast to
        // succeed. Any other payloads merged into the same rebind are ignored.
        ItemMultiAudioChatBinding mBinding = DataBindingUtil.getBinding(holder.itemView);
        if(isSpeak)
            mBinding.videoSpeak.setVisibility(View.VISIBLE);
        else
            mBinding.videoSpeak.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        final TeamChatItem item = mDataList.get(position);
        final ItemMultiAudioChatBinding mBinding = DataBindingUtil.getBinding(holder.itemView);
        // Cells are sized from the display width, not the parent width, and are kept square. For
        // example, on a 1080 px wide screen, 4 members give 540×540 cells, while 5 members give
        // 360×360.
        ViewGroup view = (ViewGroup)holder.itemView.findViewById(R.id.team_audio_chat_cell);
        // Fewer than 5 members: two cells per row, otherwise three
        if(mDataList.size()<5) {
            view.getLayoutParams().height = mContext.getResources().getDisplayMetrics().widthPixels /2;
            view.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels/2;
        }else{
            view.getLayoutParams().height = mContext.getResources().getDisplayMetrics().widthPixels /3;
            view.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels/3;
        }
        // All three overlays are reset before the state is applied because holders are recycled.
        // Without the reset, a reused cell could keep the previous member's spinner, mask or
        // speaking mark.
        mBinding.tvInfo.setText(TeamChatItem.State.getName(item.state));
        mBinding.loadPoint.setVisibility(View.GONE);
        mBinding.mask2.setVisibility(View.GONE);
        mBinding.videoSpeak.setVisibility(View.GONE);

        if(item.state == TeamChatItem.State.ON_WAIT)
            mBinding.loadPoint.setVisibility(View.VISIBLE);

        // Every state other than ON_CHAT, including ON_WAIT, also dims the cell with the mask.
        if(item.state != TeamChatItem.State.ON_CHAT)
            mBinding.mask2.setVisibility(View.VISIBLE);

        // The SDK's local cache is tried first. A null result means the user is not cached yet, so
        // a network fetch for just this one account follows.
        NimUserInfo user = NIMSDK.getUserService()
                .getUserInfo(item.account);
        if (user != null) {
            initItemView(mBinding, user);
        } else {
            List<String> accounts = new ArrayList<>();
            accounts.add(item.account);
            NIMSDK.getUserService().fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                @Override
                public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                    // The callback arrives later, and by then the holder may be detached or
                    // rebound to another member. The result is dropped unless the holder's current
                    // position still holds the same account that was captured in item.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || mDataList == null || pos >= mDataList.size()
                            || !TextUtils.equals(item.account, mDataList.get(pos).account)) {
                        return;
                    }
                    // Only code 200 with a non-empty list is applied. Any other result leaves the
                    // cell's name and avatar untouched.
                    if (200 == code && users != null && users.size()!=0) {
                        NimUserInfo user = users.get(0);
                        initItemView(mBinding, user);
                    }
                }
            });
        }
    }

    private void initItemView(ItemMultiAudioChatBinding binding, NimUserInfo user) {
        // The logged-in account gets a fixed label instead of its display name.
        if (user.getAccount().equals(UserManager.getInstance().getLoginAccount())) {
            binding.tvName.setText("我");
        } else {
            binding.tvName.setText(NimUtil.getResultName(user));
        }
        // An empty avatar shows the default image.
        if(!TextUtils.isEmpty(user.getAvatar())){
            // The default avatar is passed as the placeholder, so it shows while the image loads.
            GlideLoadUtils.getInstance().load(mContext, user.getAvatar(), binding.imgAvatar, R.drawable.avatar_default);
        } else {
            binding.imgAvatar.setImageResource(R.drawable.avatar_default);
        }
    }
}
