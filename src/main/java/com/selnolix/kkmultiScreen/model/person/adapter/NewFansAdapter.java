/*
 * Lists users with avatar, name, following and follower counts and a follow button, and lets the
 * logged-in user open a profile or follow and unfollow from the row. Row taps come through
 * FansHolder to itemClickListener, which opens the profile screen. Button taps go to
 * handleAttentionClick, which sends a logged-out user to login and otherwise calls
 * toggleAttention. Follow and unfollow requests go through UserDataSource. On success the adapter
 * updates the UserInfo in place and redraws, so the button text and counts follow the server
 * result.
 */
package com.selnolix.kkmultiScreen.model.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;
import com.selnolix.kkmultiScreen.data.source.user.UserDataSource;
import com.selnolix.kkmultiScreen.model.person.LXFriendDetailActivity;
import com.selnolix.kkmultiScreen.model.person.LXLoginActivity;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.Logger;
import unnamed.OnItemClickListener;

public class NewFansAdapter extends RecyclerView.Adapter<FansHolder> {
    /**
     * Used as given with no null check; setmList replaces it.
     */
    public List<UserInfo> userList;
    public Context context;
    public UserDataSource dataSource;


    public NewFansAdapter(Context c, List<UserInfo> list, UserDataSource dataSource) {
        this.context = c;
        this.userList = list;
        this.dataSource = dataSource;
    }

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // 点击对应跳转
            UserInfo userInfo = userList.get(position);
            String crowd_no = userInfo.getUserid();
            Intent intent = new Intent();
            // Passes the user's id and both follow flags to the profile screen.
            intent.putExtra("userID", crowd_no);
            intent.putExtra("isLoginUserAttention", userInfo.isIsfollowers());
            intent.putExtra("isLoginUser", userInfo.isLoginUser());
            intent.setClass(context, LXFriendDetailActivity.class);
            intent.putExtra("umengFrom", context.getResources().getString(R.string.new_friend));
            context.startActivity(intent);
            // Redraws every row after launching, so rows rebind from the current user objects.
            notifyDataSetChanged();
        }
    };

    private void toggleAttention(int position, View v) {
        UserInfo userInfo = userList.get(position);
        // Chooses the request by the row's current follow flag: not following sends follow,
        // following sends unfollow.
        if (!userInfo.isIsfollowers()) {
            attentionUser(position, v);
        } else {
            cancelAttention(position, v);
        }
    }

    private void attentionUser(int position, View v) {
        final UserInfo user = userList.get(position);
        String crowd_no = user.getUserid();
        // The logged-in user's id, read from the shared data manager, is sent along with the
        // target's id.
        String user_id = MicroEyeshotDataManager.getInstance().getUserid(context);
        // The update is applied to the user clicked, even if the list changes while the request
        // runs. Codes other than the listed ones change nothing, and errors are only logged.
        dataSource.attentionSB(crowd_no, user_id).subscribe(httpCode -> {
            switch (httpCode) {
                case HTTP_TIMEOUT: { // http请求超时
                    showSnackbar(v, R.string.http_time_out);
                    break;
                }
                case HAVE_ATTENTION_THE_USER: { // 已经关注过了 重复关注
                    showSnackbar(v, R.string.have_attention_before);
                    break;
                }
                case ATTENTION_SUCCESS: { // 关注成功
                    showSnackbar(v, R.string.attention_success);
                    // 成功之后需要修改UI显示
                    int fanCount = Integer.parseInt(user.getFansCount());
                    // getFansCount must hold a decimal integer or parseInt throws inside the
                    // success handler; for example "12" becomes 13 and is stored back as "13".
                    fanCount += 1;
                    user.setFansCount(fanCount + "");
                    user.setIsfollowers(true);
                    // Redrawing switches the button to the unfollow text because the flag is now
                    // true.
                    notifyDataSetChanged();
                    break;
                }
                default: {
                    break;
                }
            }
        }, error -> Logger.e(error.getMessage()));
    }


    private void cancelAttention(int position, View v) {
        // As in attentionUser, the success handler changes this captured object, not whatever sits
        // at position when the reply arrives.
        final UserInfo user = userList.get(position);
        String crowd_no = user.getUserid();
        String user_id = MicroEyeshotDataManager.getInstance().getUserid(context);
        dataSource.unAttentionSB(crowd_no, user_id).subscribe(httpCode -> {
            switch (httpCode) {
                case HTTP_TIMEOUT: { // http请求超时
                    showSnackbar(v, R.string.http_time_out);
                    break;
                }
                case HAVE_ATTENTION_THE_USER: { // 已经关注过了 重复关注
                    showSnackbar(v, R.string.have_attention_before);
                    break;
                }
                case CANCEL_ATTENTION_SUCCESS: { // 取消关注成功
                    showSnackbar(v, R.string.cancel_attention_success);
                    // 成功之后需要修改UI显示
                    int fanCount = Integer.parseInt(user.getFansCount());
                    // Mirrors the follow case: "13" becomes "12", the flag turns false and the
                    // redraw shows the follow text. Codes not listed change nothing.
                    fanCount -= 1;
                    user.setFansCount(fanCount + "");
                    user.setIsfollowers(false);
                    notifyDataSetChanged();
                    break;
                }
                default: {
                    break;
                }
            }
        }, error -> {
            // Errors are only logged; the row stays unchanged and no message is shown.
            Logger.e(error.getMessage());
        });
    }

    public void handleAttentionClick(int position, View v) {
        // Only a logged-in user can follow; otherwise the login screen opens and no request is
        // sent.
        if(MicroEyeshotDataManager.getInstance().getLoginOrNot()) {
            toggleAttention(position, v);
        } else {
            Intent intent = new Intent(context, LXLoginActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public void setmList(List<UserInfo> list) {
        this.userList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FansHolder holder, int position) {
        UserInfo item = userList.get(position);
        if (item == null) {
            return;
        } else {
            // The avatar loads only when a URL exists; with none, the image view keeps whatever it
            // last showed.
            if (item != null && item.getHeadUrl() != null) {
                ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                        .load(item.getHeadUrl())
                        .placeholder(R.drawable.default_avatar_boy)
                        .error(R.drawable.default_avatar_boy)
                        .dontAnimate()
                        .into(holder.headImage);
                ImageLoader2.getInstance().loadImage(context, imageRequest);
            }
        }
        holder.userName.setText(item.getUserName());
        String followersCount = item.getFollowersCount();
        // Both counts are inserted as given into localized format strings.
        String followersText = String.format(context.getString(R.string.lxcenter_attention), followersCount);
        holder.attentionCount.setText(followersText);
        String fansCount = item.getFansCount();
        String fansText = String.format(context.getString(R.string.lxcenter_fans), fansCount);
        holder.fansCount.setText(fansText);
        // The listener captures the bind-time position; each rebind after a data change installs a
        // new one.
        holder.attentionButton.setOnClickListener(v -> {
            handleAttentionClick(position, v);
        });
        if (item.isLoginUser()) {
            // INVISIBLE keeps the button's space, so the logged-in user's own row lines up with
            // the others.
            holder.attentionButton.setVisibility(View.INVISIBLE);
        } else { // 只在加关注模块做处理
            holder.attentionButton.setVisibility(View.VISIBLE);
            if (item.isIsfollowers()) {
                holder.attentionButton.setText(context.getString(R.string.lxeachfriend_cancle_attention));
            } else {
                holder.attentionButton.setText(context.getString(R.string.lxeachfriend_add_attention));
            }
        }
    }

    @Override
    public FansHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.microeyeshot_user_list_item, null);
        // Every holder shares itemClickListener for row taps.
        return new FansHolder(view, itemClickListener);
    }

    private void showSnackbar(View v, int stringId) {
        // The message is anchored to the tapped button's view and shown briefly.
        Snackbar.make(v, stringId, Snackbar.LENGTH_SHORT).show();
    }

}
