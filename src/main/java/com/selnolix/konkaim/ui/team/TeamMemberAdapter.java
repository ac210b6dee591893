/*
 * Binds team members to rows showing a name and an avatar, and opens a contact screen on tap. Each
 * bind first reads the user's info from the SDK's local cache. On a miss it fetches that one
 * account from the server and fills the row only if the holder still shows the same member.
 * initItemView sets the text, avatar and click listener from the info, and onMemberClick picks a
 * friend detail screen or a search-result detail screen by friendship.
 */
package com.selnolix.konkaim.ui.team;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.common.CommonViewHolder;
import com.selnolix.konkaim.databinding.ItemTeamMemberBinding;
import com.selnolix.konkaim.ui.BaseView;
import com.selnolix.konkaim.ui.contacts.activity.ContactsDetailNewActivity;
import com.selnolix.konkaim.ui.contacts.activity.SearchResultDetailActivity;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.NimUtil;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;

public class TeamMemberAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private List<TeamMember> memberList;
    /**
     * Also cast to BaseView in the fetch callback to show a tip, so the context passed in must
     * implement BaseView.
     */
    private Context mContext;

    public TeamMemberAdapter(List<TeamMember> memberList, Context context) {
        this.memberList = memberList;
        mContext = context;
    }

    private void onMemberClick(NimUserInfo imUserInfo, View view) {
        // A friend opens ContactsDetailNewActivity, with the info under that activity's own key.
        // Anyone else opens SearchResultDetailActivity with KEY_HAS_SEND false and the info under
        // a literal key.
        if (NIMSDK.getFriendService().isMyFriend(imUserInfo.getAccount())) {
            Intent intent = new Intent(mContext, ContactsDetailNewActivity.class);
            intent.putExtra(ContactsDetailNewActivity.Companion.getKEY_NIM_USER_INFO(), imUserInfo);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, SearchResultDetailActivity.class);
            intent.putExtra("KEY_HAS_SEND",false);
            intent.putExtra("KEY_NIM_USER_INFO", imUserInfo);
            mContext.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated through DataBindingUtil so that initItemView can get the binding back from the
        // root view with getBinding.
        ItemTeamMemberBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_team_member, viewGroup, false);
        return new CommonViewHolder(itemBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, int i) {
        // memberList is not null here, because getItemCount returns 0 for null and no bind then
        // happens.
        TeamMember teamMember = memberList.get(i);
        //查询本地缓存的用户信息
        NimUserInfo imUserInfo = NIMSDK.getUserService().getUserInfo(teamMember.getAccount());
        if (imUserInfo != null) {
            initItemView(imUserInfo, commonViewHolder.itemView);
        } else {
            NIMSDK.getUserService().fetchUserInfo(Collections.singletonList(teamMember.getAccount())).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                @Override
                public void onResult(int i, List<NimUserInfo> userInfos, Throwable throwable) {
                    if (200 == i && userInfos != null) {
                        // The row may have been rebound to another member while the fetch ran.
                        int pos = commonViewHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION || memberList == null || pos >= memberList.size()
                                || !teamMember.getAccount().equals(memberList.get(pos).getAccount())) {
                            return;
                        }
                        // The fetch asked for a single account, so the first entry is that member.
                        initItemView(userInfos.get(0), commonViewHolder.itemView);
                    } else {
                        ((BaseView) mContext).showTip("获取数据失败，请检查网络状态");
                    }
                }
            });
        }
    }

    private void initItemView(NimUserInfo imUserInfo, View itemView) {
        ItemTeamMemberBinding memberBinding = DataBindingUtil.getBinding(itemView);
        String url = imUserInfo.getAvatar();
        memberBinding.memberName.setText(NimUtil.getResultName(imUserInfo));
        // The avatar is loaded only for a non-empty URL. Otherwise the default avatar is shown.
        if (!TextUtils.isEmpty(url)) {
            GlideLoadUtils.getInstance().loadCircle(mContext, url, memberBinding.memberAvatar, R.drawable.avatar_default);
        } else {
            memberBinding.memberAvatar.setImageResource(R.drawable.avatar_default);
        }
        // Set again on every bind so a recycled row opens the member it now shows.
        itemView.setOnClickListener(v -> onMemberClick(imUserInfo, v));
    }

    @Override
    public int getItemCount() {
        // A null list, which is how TeamDetailActivity creates the adapter, means no rows.
        return memberList != null ? memberList.size() : 0;
    }

    public void setMemberList(List<TeamMember> memberList) {
        this.memberList = memberList;
        // Keeps the given list reference as is and redraws all rows.
        notifyDataSetChanged();
    }
}
