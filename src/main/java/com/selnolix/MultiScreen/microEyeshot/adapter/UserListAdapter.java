/*
 * Renders a list of users with avatar, name, follow and fan counts, and a button to follow or
 * unfollow each one. A button tap first checks the login state held by MicroEyeshotDataManager; a
 * logged-out user gets a toast and the login screen, otherwise an AsyncTask sends the follow or
 * unfollow request off the UI thread. On success the task updates the user's fan count and follow
 * flag in the shared list and refreshes the rows, so the button icon flips on the next bind. The
 * list is set from outside, and both getView and the tasks read it by position.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.LXLoginActivity;
import com.selnolix.MultiScreen.microEyeshot.data.AttentionAndFans;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UserInfo;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 用户信息列表 适配器
 * 
 */
public class UserListAdapter extends BaseAdapter {

    /**
     * Rows and background tasks index this list by position, so it must not be replaced or
     * reordered while a follow task is running.
     */
    private List<UserInfo> userInfoList;

    private static String TAG = "UserListAdapter";

    private Context mContext;

    /**
     * Holds the holder of whichever row was bound last; getView reassigns it on every call before
     * using it.
     */
    private ViewHolder viewHolder;

    private UserListAdapterCallBack userListAdapterCallBack;

    private AsyncTask<?, ?, ?> mAttentionUserAsyncTask;

    private AsyncTask<?, ?, ?> mCancleAttentionUserAsyncTask;

    public UserListAdapter(Context context, UserListAdapterCallBack userListAdapterCallBack) {
        mContext = context;
        this.userListAdapterCallBack = userListAdapterCallBack;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    /**
     * Only swaps the reference and does not notify the list view, so the caller needs
     * notifyDataSetChanged after this for the rows to change.
     */
    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    @Override
    public int getCount() {
        return (userInfoList == null) ? 0 : userInfoList
                .size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.microeyeshot_user_list_item, null);
            viewHolder.headImageView = (ImageView) convertView
                    .findViewById(R.id.head_image_view);
            viewHolder.userName = (TextView) convertView
                    .findViewById(R.id.user_name_text);
            viewHolder.attentionCountTextView = (TextView) convertView
                    .findViewById(R.id.attention_count_text);
            viewHolder.fansCountTextView = (TextView) convertView
                    .findViewById(R.id.fans_count_text);
            viewHolder.attentionTheUserBtn = (ImageView) convertView
                    .findViewById(R.id.attention_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final int tag = position;

        UserInfo userInfo = userInfoList.get(position);

        viewHolder.userName.setText(userInfo.getUserName());

        loadImage(viewHolder.headImageView, userInfo.getHeadUrl());

        String attentionCount = userInfo.getFollowersCount();

        // The string resources are format patterns that take the raw count as their argument, so
        // the counts stay as the strings UserInfo holds.
        attentionCount = String.format(
                mContext.getString(R.string.lxcenter_attention),
                attentionCount);

        viewHolder.attentionCountTextView.setText(attentionCount);


        String fansCount = userInfo.getFansCount();

        fansCount = String.format(
                mContext.getString(R.string.lxcenter_fans),
                fansCount);

        viewHolder.fansCountTextView.setText(fansCount);

        // The listener is recreated on every bind so a recycled row acts on its current position,
        // not the one it was first created for.
        viewHolder.attentionTheUserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressAttentionTheUserTextView(tag);
            }
        });

        // The logged-in user's own row hides the button with INVISIBLE, which keeps its space so
        // the rows stay aligned; every other row must set VISIBLE again because a recycled view
        // may come from the hidden one.
        if (userInfo.isLoginUser()) {
            viewHolder.attentionTheUserBtn.setVisibility(View.INVISIBLE);
        } else {

            viewHolder.attentionTheUserBtn.setVisibility(View.VISIBLE);

            // The icon follows the current follow flag: a followed user shows the cancel icon, any
            // other user the add icon.
            if (userInfo.isIsfollowers()) {
                viewHolder.attentionTheUserBtn
                        .setImageResource(R.drawable.micro_canel_attention);
            } else {
                viewHolder.attentionTheUserBtn
                        .setImageResource(R.drawable.micro_add_attention);
            }

        }

        return convertView;
    }

    protected void pressAttentionTheUserTextView(int position) {
        boolean isLogin = MicroEyeshotDataManager.getInstance()
                .getLoninOrNot();
        if (isLogin) {
            attentionBtnPress(position);
        } else {
            Toast.makeText(mContext,
                    mContext.getString(R.string.no_login), Toast.LENGTH_SHORT).show();
            // Without a login no request is made; the user is sent to LXLoginActivity and must tap
            // again after logging in.
            Intent intent = new Intent(mContext, LXLoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * 对某个用到关注按钮处理
     *
     */
    private void attentionBtnPress(int position) {

        UserInfo userinfo = userInfoList.get(position);
        // The follow flag read at tap time picks the request, so one button both follows and
        // unfollows; each start replaces the stored reference to the previous task of the same
        // kind.
        if (userinfo.isIsfollowers()) {
            mCancleAttentionUserAsyncTask = new CancleAttentionUserAsyncTask().execute(position);
        } else {
            mAttentionUserAsyncTask = new AttentionUserAsyncTask().execute(position);
        }
    }

    /**
     * 加载图片到ImageView
     */
    private void loadImage(ImageView imageView, String url) {
        ImageLoader.getInstance()
                .displayImage(url,
                        imageView,
                        ImageLoadOptions
                                .getOptions(R.drawable.default_avatar_boy));
    }

    /**
     * 关注某个用户异部任务
     *
     */
    private class AttentionUserAsyncTask extends AsyncTask<Integer, Void, AttentionAndFans.ActionResult> {

        /**
         * These fields are filled in doInBackground so onPostExecute can find the same row;
         * position stays -1 until the task runs.
         */
        int position = -1;

        String userid;

        String fansId;

        @Override
        protected AttentionAndFans.ActionResult doInBackground(Integer... params) {
            position = params[0];
            userid = userInfoList.get(position)
                    .getUserid();
            // The logged-in user's id is the follower, and the listed user is the one being
            // followed.
            fansId = MicroEyeshotDataManager.getInstance()
                    .getUserid();
            return AttentionAndFans.attentionUser(mContext, userid, fansId);
        }

        @Override
        protected void onPostExecute(AttentionAndFans.ActionResult result) {
            // Only success changes data; a timeout or an already-followed user just shows a toast,
            // and any other result is ignored.
            switch (result) {
                case HTTP_TIMEOUT:
                    Toast.makeText(mContext,
                            mContext.getString(R.string.http_time_out), Toast.LENGTH_SHORT).show();
                    break;
                case HAVE_ATTENTION_THE_USER:
                    Toast.makeText(mContext, mContext.getString(R.string.have_attention_before), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case ATTENTION_SUCCESS:
                    Toast.makeText(mContext, mContext.getString(R.string.attention_success), Toast.LENGTH_SHORT).show();
                    // The fan count must be a decimal integer string or parseInt throws; a count
                    // of "12" becomes "13" locally, without reloading it from the service.
                    int FansCount = Integer.parseInt(userInfoList.get(position).getFansCount()) + 1;
                    userInfoList.get(position).setFansCount(FansCount + "");
                    userInfoList.get(position).setIsfollowers(true);
                    // Rebinding the rows swaps the button to the cancel icon and shows the new
                    // count.
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 取消关注某个用户异步任务
     *
     */
    private class CancleAttentionUserAsyncTask extends AsyncTask<Integer, Void, AttentionAndFans.ActionResult> {

        int position = -1;

        String userid;

        String loginid;

        @Override
        protected AttentionAndFans.ActionResult doInBackground(Integer... params) {
            position = params[0];
            userid = userInfoList.get(position)
                    .getUserid();
            loginid = MicroEyeshotDataManager.getInstance()
                    .getUserid();
            return AttentionAndFans.cancelUser(userid, loginid);
        }

        @Override
        protected void onPostExecute(AttentionAndFans.ActionResult result) {
            // Handled the same way as the follow task, except that success is
            // CANCEL_ATTENTION_SUCCESS, which lowers the fan count by one, for example "13" to
            // "12", and clears the follow flag.
            switch (result) {
                case HTTP_TIMEOUT:
                    Toast.makeText(mContext,
                            mContext.getString(R.string.http_time_out), Toast.LENGTH_SHORT).show();
                    break;
                case HAVE_ATTENTION_THE_USER:
                    Toast.makeText(mContext, mContext.getString(R.string.have_attention_before), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case CANCEL_ATTENTION_SUCCESS:
                    Toast.makeText(mContext, mContext.getString(R.string.cancel_attention_success), Toast.LENGTH_SHORT).show();
                    int FansCount = Integer.parseInt(userInfoList.get(position).getFansCount()) - 1;
                    userInfoList.get(position).setFansCount(FansCount + "");
                    userInfoList.get(position).setIsfollowers(false);
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Caches the five views of one row and is attached to the row as its tag, so a recycled row
     * skips findViewById.
     */
    private final class ViewHolder {
        public ImageView headImageView;
        public TextView userName;
        public TextView attentionCountTextView;
        public TextView fansCountTextView;
        public ImageView attentionTheUserBtn;

    }

    public interface UserListAdapterCallBack {
        void refreshUserList();
    }

}
