/*
 * Shows a list of users as follower rows and lets the signed-in user follow or unfollow each one.
 * onBindViewHolder fills each row from a UserInfo and wires its button to handleFollowClick. That
 * method either sends the user to the login screen or starts an AsyncTask chosen by the user's
 * current follow flag. Each task calls AttentionAndFans on a background thread, then on the UI
 * thread shows a toast and, on success, edits that same UserInfo's fan count and flag before
 * notifyDataSetChanged redraws. Every message in the class goes through the one toast field.
 */
package com.selnolix.MultiScreen.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.LXLoginActivity;
import com.selnolix.MultiScreen.me.data.FansHolder;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.onlineVideo.data.OnItemClickListener;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;
import com.selnolix.MultiScreen.onlineVideo.entity.AttentionAndFans;

import java.util.List;

import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NewFansAdapter extends RecyclerView.Adapter<FansHolder> {

    /**
     * Held by reference, so callers' later changes to the same list show after the next notify
     * call.
     */
    private List<UserInfo> fans;
    private Context context;
    private AsyncTask<?, ?, ?> attentionTask;
    private AsyncTask<?, ?, ?> cancelAttentionTask;
    /**
     * Created on the first message and retexted after that, so every message reuses one Toast
     * rather than making a new one.
     */
    private Toast toast;

    public NewFansAdapter(Context context, List<UserInfo> list) {
        this.context = context;
        this.fans = list;
    }

    @Override
    public int getItemCount() {
        // The count includes null entries; those rows are bound without being filled.
        return this.fans.size();
    }

    @Override
    public void onBindViewHolder(final FansHolder holder, final int position) {
        UserInfo userInfo = this.fans.get(position);

        // Null entries are skipped, so a recycled holder keeps whatever its previous binding set.
        if (userInfo != null) {

            /**
             * 加载头像
             */
            if (!ImageLoader.getInstance().isInited()) {
                // Universal Image Loader must be initialised before displayImage; the default
                // configuration from the context is used only the first time.
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));
            }

            if (userInfo != null && userInfo.getHeadUrl() != null) {
                ImageLoader.getInstance().displayImage(userInfo.getHeadUrl(), holder.avatar,
                        ImageLoadOptions.getOptions(R.drawable.default_avatar_boy));
            } else {
                // Cancelling first stops a pending load for this recycled view from later
                // overwriting the default avatar.
                ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
                holder.avatar.setImageResource(R.drawable.default_avatar_boy);
            }

            /**
             * 获取名字
             */
            holder.nameText.setText(userInfo.getUserName());

            /**
             * 获取关注和粉丝个数
             */
            String followersNumber = userInfo.getFollowersCount();

            // The count stays a string and fills the resource's format placeholder unchanged.
            String followers = String.format(
                    this.context.getString(R.string.lxcenter_attention), followersNumber);
            holder.attentionText.setText(followers);

            String fansNumber = userInfo.getFansCount();

            String fans = String.format(this.context.getString(R.string.lxcenter_fans), fansNumber);
            holder.fansText.setText(fans);

            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time to look the user up in fans when
                    // clicked.
                    handleFollowClick(position);
                }
            });

            // INVISIBLE rather than GONE keeps the button's space, so the signed-in user's own row
            // lays out like the others.
            if (userInfo.isLoginUser()) {
                holder.followButton.setVisibility(View.INVISIBLE);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
                // The label names what a click will do: unfollow when already following, follow
                // otherwise, matching the branch in executeFollowTask.
                if (userInfo.isIsfollowers()) {
                    holder.followButton.setText(this.context.getString(R.string.lxeachfriend_cancle_attention));
                } else {
                    holder.followButton.setText(this.context.getString(R.string.lxeachfriend_add_attention));
                }
            }

        }
    }

    @Override
    public FansHolder onCreateViewHolder(ViewGroup viewGroup, int viewGroupType) {
        View v = LayoutInflater.from(context).inflate(R.layout.microeyeshot_user_list_item, null);

        // Every holder gets the same itemClickListener instance.
        FansHolder viewHolder = new FansHolder(v, this.itemClickListener);

        return viewHolder;
    }

    /**
     * Opens the detail screen for the clicked user, passing the id plus whether the signed-in user
     * follows them and whether it is that user, then redraws the list.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View v, int position) {
            UserInfo userInfo = fans.get(position);
            String userID = userInfo.getUserid();
            Intent intent = new Intent();
            intent.putExtra("userID", userID);
            intent.putExtra("isLoginUserAttention", userInfo.isIsfollowers());
            intent.putExtra("isLoginUser", userInfo.isLoginUser());
            intent.setClass(context, LXFriendDetailActivity.class);
            context.startActivity(intent);
            notifyDataSetChanged();
        }
    };

    /**
     * Replaces the whole backing list and rebinds every row; a task already running still edits
     * the UserInfo it was given, not the new list.
     */
    public void setmList(List<UserInfo> mList) {
        this.fans = mList;
        notifyDataSetChanged();
    }

    /**
     * 处理关注逻辑
     */
    protected void handleFollowClick(int position) {
        // Login state picks the path: signed in starts a network task, otherwise a toast and the
        // login screen, with no follow request sent.
        if (MicroEyeshotDataManager.getInstance().getLoginOrNot()) {
            // 已经登陆，处理关注逻辑

            executeFollowTask(position);
        } else {
            if (this.toast != null) {
                this.toast.setText(context.getString(R.string.no_login));
            } else {
                this.toast = Toast.makeText(this.context, context.getString(R.string.no_login), Toast.LENGTH_SHORT);
            }
            this.toast.show();
            Intent intent = new Intent(context, LXLoginActivity.class);
            context.startActivity(intent);
        }
    }

    private void executeFollowTask(int position) {
        // Choosing by isIsfollowers makes the button a toggle: a user whose flag is false gets
        // AttentionTask, one whose flag is true gets CancelAttentionTask.
        UserInfo user = this.fans.get(position);
        if (!user.isIsfollowers()) {
            AttentionTask task = new AttentionTask();
            task.user = user;
            this.attentionTask = task.execute(position);
        } else {
            CancelAttentionTask task = new CancelAttentionTask();
            task.user = user;
            this.cancelAttentionTask = task.execute(position);
        }
    }

    /**
     * Follows one user: doInBackground runs the request off the UI thread and onPostExecute
     * handles the result on it, so toasts and list edits happen on the UI thread.
     */
    class AttentionTask extends AsyncTask<Integer, Integer, AttentionAndFans.ActionResult> {

        int position = -1;
        UserInfo user;
        String userId;
        String loginUserId;

        @Override
        protected AttentionAndFans.ActionResult doInBackground(Integer... params) {
            return attention(params);
        }

        @Override
        protected void onPostExecute(AttentionAndFans.ActionResult result) {
            showAttentionResult(result);
        }

        /**
         * 关注用户操作
         */
        protected AttentionAndFans.ActionResult attention(Integer... params) {

            // The user is kept in a field so onPostExecute updates the same user that was
            // requested.
            position = params[0];
            userId = user.getUserid();
            // The login user id is read when the task runs, not when the button was clicked.
            loginUserId = MicroEyeshotDataManager.getInstance().getUserid(context);
            return AttentionAndFans.attentionUser(context, userId, loginUserId);
        }

        /**
         * 显示关注结果
         */
        protected void showAttentionResult(AttentionAndFans.ActionResult result) {
            // Only ATTENTION_SUCCESS changes data; the other listed results only show a toast, and
            // any remaining value does nothing.
            switch (result) {

            case HTTP_TIMEOUT:
                if (toast != null) {
                    toast.setText(context.getString(R.string.http_time_out));
                } else {
                    toast = Toast.makeText(context, context.getString(R.string.http_time_out), Toast.LENGTH_SHORT);
                }
                toast.show();
                break;

            case HAVE_ATTENTION_THE_USER:
                if (toast != null) {
                    toast.setText(context.getString(R.string.have_attention_before));
                } else {
                    toast = Toast.makeText(context, context.getString(R.string.have_attention_before), Toast.LENGTH_SHORT);
                }
                toast.show();
                break;

            case ATTENTION_SUCCESS:
                if (toast != null) {
                    toast.setText(context.getString(R.string.attention_success));
                } else {
                    toast = Toast.makeText(context, context.getString(R.string.attention_success), Toast.LENGTH_SHORT);
                }
                toast.show();
                // The fan count is stored as a decimal string, so it is parsed, incremented and
                // written back: "12" becomes "13". Integer.parseInt throws if the string is not a
                // number.
                int fansCount = Integer.parseInt(user.getFansCount()) + 1;
                user.setFansCount(fansCount + "");
                user.setIsfollowers(true);
                // Rebinding switches the button label to unfollow and shows the new count.
                notifyDataSetChanged();
                break;

            default:
                break;
            }
        }
    }

    /**
     * Unfollows one user the same way AttentionTask follows; its request call takes no Context.
     */
    class CancelAttentionTask extends AsyncTask<Integer, Integer, AttentionAndFans.ActionResult> {

        int position = -1;
        UserInfo user;
        String userId;
        String loginUserId;

        @Override
        protected AttentionAndFans.ActionResult doInBackground(Integer... params) {
            return cancelAttention(params);
        }

        @Override
        protected void onPostExecute(AttentionAndFans.ActionResult result) {
            showCancelResult(result);
        }

        /**
         * 取消关注用户操作
         */
        protected AttentionAndFans.ActionResult cancelAttention(Integer... params) {
            position = params[0];
            userId = user.getUserid();
            loginUserId = MicroEyeshotDataManager.getInstance().getUserid(context);
            return AttentionAndFans.cancelUser(userId, loginUserId);
        }

        /**
         * 显示取消关注结果
         */
        protected void showCancelResult(AttentionAndFans.ActionResult result) {
            switch (result) {

            case HTTP_TIMEOUT:
                if (toast != null) {
                    toast.setText(context.getString(R.string.http_time_out));
                } else {
                    toast = Toast.makeText(context, context.getString(R.string.http_time_out), Toast.LENGTH_SHORT);
                }
                toast.show();

                break;

            // For this result it shows the same already-followed message as AttentionTask.
            case HAVE_ATTENTION_THE_USER:
                if (toast != null) {
                    toast.setText(context.getString(R.string.have_attention_before));
                } else {
                    toast = Toast.makeText(context, context.getString(R.string.have_attention_before), Toast.LENGTH_SHORT);
                }
                toast.show();

                break;

            case CANCEL_ATTENTION_SUCCESS:
                if (toast != null) {
                    toast.setText(context.getString(R.string.cancel_attention_success));
                } else {
                    toast = Toast.makeText(context, context.getString(R.string.cancel_attention_success), Toast.LENGTH_SHORT);
                }
                toast.show();

                // Parsed and decremented the same way as in AttentionTask: "13" becomes "12".
                int fansNumber = Integer.parseInt(user.getFansCount()) - 1;

                user.setFansCount(fansNumber + "");
                // With the flag false, the next click on this row follows again.
                user.setIsfollowers(false);
                notifyDataSetChanged();

                break;

            default:
                break;
            }
        }
    }

}
