/*
 * Lists users as rows showing avatar, name, follow and fan counts, and a follow or unfollow
 * button. Tapping a row opens that user's detail screen. Tapping the button first checks login,
 * sends a logged-out user to the login screen, and otherwise asks userDataSource to follow or
 * unfollow depending on the row's current flag. On success the adapter changes that UserInfo in
 * place, both fan count and follow flag, and rebinds all rows, so the list entries themselves hold
 * the displayed state. The list is held by reference and replaced through setmList.
 */
package com.selnolix.MultiScreen.model.person.adapter;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.snackbar.Snackbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.data.source.user.UserDataSource;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.LXLoginActivity;

import java.util.List;

import unnamed.ImageManager;
import unnamed.ImageRequest;
import unnamed.ItemClickListener;
import unnamed.Logger;

public class NewFansAdapter extends RecyclerView.Adapter<FansHolder> {

    public Context context;
    /**
     * Must be non-null before the adapter is shown, since getItemCount reads its size without a
     * check.
     */
    public List<UserInfo> userList;
    public UserDataSource userDataSource;
    public NewFansAdapter(Context context, List<UserInfo> list, UserDataSource userDataSource) {
        this.context = context;
        this.userList = list;
        this.userDataSource = userDataSource;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public FansHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // microeyeshot_user_list_item holds microEyeshot's image button; this row's button shows text.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.new_fans_list_item, null);
        FansHolder holder = new FansHolder(v, itemClickListener);
        return holder;
    }

    /**
     * Initialized when the adapter is constructed, so every holder made in onCreateViewHolder gets
     * this listener.
     */
    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            UserInfo userInfo = userList.get(position);
            String userId = userInfo.getUserid();

            Intent intent = new Intent();
            intent.putExtra("userID", userId);
            // Along with the user id, the detail screen receives this row's follow flag and
            // whether the row is the logged-in user.
            intent.putExtra("isLoginUserAttention", userInfo.isIsfollowers());
            intent.putExtra("isLoginUser", userInfo.isLoginUser());
            intent.setClass(context, LXFriendDetailActivity.class);
            intent.putExtra("umengFrom", context.getResources().getString(R.string.new_friend));
            context.startActivity(intent);
            notifyDataSetChanged();
        }
    };

    @Override
    public void onBindViewHolder(final FansHolder holder, final int position) {
        UserInfo userInfo = userList.get(position);
        if (null == userInfo) {
            return;
        }
        // A null head url is handed to the loader too, which shows the default avatar in place of
        // the picture a recycled row kept from its previous bind.
        if (null != userInfo) {
            ImageRequest request = new ImageRequest.Builder()
                    .load(userInfo.getHeadUrl())
                    .placeholder(R.drawable.default_avatar_boy)
                    .error(R.drawable.default_avatar_boy)
                    .dontAnimate()
                    .into(holder.headImage);
            ImageManager.getInstance().loadImage(context, request);
        }
        holder.userNameText.setText(userInfo.getUserName());
        String attentionCount = userInfo.getFollowersCount();
        // The counts are strings from UserInfo, inserted into localized format strings read from
        // resources.
        String attentionCountText = String.format(context.getString(R
                .string.lxcenter_attention), attentionCount);
        holder.attentionCountText.setText(attentionCountText);
        String fansCount = userInfo.getFansCount();
        String fansCountText = String.format(context.getString(R.string.lxcenter_fans),
                fansCount);
        holder.fansCountText.setText(fansCountText);

        // A new listener is set on each bind, so a recycled button always acts on the position it
        // was last bound to.
        holder.attentionButton.setOnClickListener(view -> onAttentionClicked(position, view));

        // INVISIBLE rather than GONE, so the logged-in user's own row keeps the button's space in
        // the layout.
        if (userInfo.isLoginUser()) {
            holder.attentionButton.setVisibility(View.INVISIBLE);
        } else {
            holder.attentionButton.setVisibility(View.VISIBLE);
            if (userInfo.isIsfollowers()) {
                holder.attentionButton.setText(context.getString(R.string.lxeachfriend_cancle_attention));
            } else {
                holder.attentionButton.setText(context.getString(R.string.lxeachfriend_add_attention));
            }
        }
    }

    public void onAttentionClicked(int position, View view) {
        // Login is checked at each tap, not at bind time, so a login that happens while the list
        // is shown takes effect without a rebind.
        if (MicroEyeshotDataManager.getInstance().getLoginOrNot()) {
            toggleAttention(position, view);
        } else {
            Intent intent = new Intent(context, LXLoginActivity.class);
            context.startActivity(intent);
        }
    }

    private void toggleAttention(int position, View view) {
        // Decides by the cached flag in UserInfo, not by asking the server; the success branches
        // below keep that flag in step.
        boolean isAttention = userList.get(position).isIsfollowers();
        if (!isAttention) {
            attentionUser(position, view);
        } else {
            cancelAttention(position, view);
        }
    }

    private void attentionUser(final int position, final View view) {
        // The result is applied to this user, even if the list changes while the request runs.
        final UserInfo user = userList.get(position);
        String attentionUserId = user.getUserid();
        String loginUserId = MicroEyeshotDataManager.getInstance().getUserid(context);
        // The result arrives in the subscriber. Errors are only logged, which leaves the row, its
        // counts and its flag unchanged and shows no message.
        userDataSource.attentionSB(attentionUserId, loginUserId)
            .subscribe(attentionUserResult -> {
                    switch(attentionUserResult) {
                        case ATTENTION_SUCCESS:
                            showSnackbar(view, R.string.attention_success);
                            // Counts are stored as strings, so "12" becomes "13"; parseInt needs a
                            // decimal count string here.
                            int fansCount = Integer.parseInt(user.getFansCount());
                            user.setFansCount(fansCount + 1 + "");
                            user.setIsfollowers(true);
                            notifyDataSetChanged();
                            break;
                        // Already following: only a message is shown and the row is left
                        // unchanged.
                        case HAVE_ATTENTION_THE_USER:
                            showSnackbar(view, R.string.have_attention_before);
                            break;
                        case HTTP_TIMEOUT:
                            showSnackbar(view, R.string.http_time_out);
                            break;
                        default:
                            break;
                    }
            }, error -> Logger.e(error.getMessage()));
    }

    private void cancelAttention(final int position, final View view) {
        final UserInfo user = userList.get(position);
        String cancelAttentionUserId = user.getUserid();
        String loginUserId = MicroEyeshotDataManager.getInstance().getUserid(context);
        userDataSource.unAttentionSB(cancelAttentionUserId, loginUserId)
                .subscribe(cancelAttentionResult -> {
                    switch (cancelAttentionResult) {
                        case CANCEL_ATTENTION_SUCCESS:
                            showSnackbar(view, R.string.cancel_attention_success);
                            // Mirrors the follow case: "12" becomes "11" and the flag is cleared,
                            // so the next tap follows again.
                            int fansCount = Integer.parseInt(user.getFansCount());
                            user.setFansCount(fansCount - 1 + "");
                            user.setIsfollowers(false);
                            notifyDataSetChanged();
                            break;
                        case HAVE_ATTENTION_THE_USER:
                            showSnackbar(view, R.string.have_attention_before);
                            break;
                        case HTTP_TIMEOUT:
                            showSnackbar(view, R.string.http_time_out);
                            break;
                        default:
                            break;
                    }
                }, error -> Logger.e(error.getMessage()));
    }

    /**
     * Replaces the list by reference and rebinds all rows.
     */
    public void setmList(List<UserInfo> mList) {
        this.userList = mList;
        notifyDataSetChanged();
    }

    /**
     * The snackbar is anchored to the tapped button's view, which Snackbar uses to find a parent
     * to show in.
     */
    private void showSnackbar(View v, int msgId) {
        Snackbar.make(v, msgId, Snackbar.LENGTH_SHORT).show();
    }
}
