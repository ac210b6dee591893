/*
 * Binds video comments into rows with the author's avatar, name, time, praise count, text and a
 * nested list of replies, and routes praise and reply actions through a DiscussCallback supplied
 * by the host. Each bind of a comment with a top-level part attaches fresh click listeners that
 * capture that comment, so a recycled row acts on the item it now shows. Praise and reply actions
 * first look for a non-empty user id and open the login screen if there is none. The callback must
 * be set and report a video id other than -1 before an action reaches it, and the same callback is
 * passed down to each nested reply adapter.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.LXLoginActivity;
import com.selnolix.MultiScreen.microEyeshot.data.Comment;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussLevelB;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DiscussAdapter extends BaseAbsListViewAdapter<Comment> {

    /**
     * Threshold for the total reply count: at or below this many, replies are shown without an
     * extra trailing row.
     */
    private static final int DEFAULT_ITEM_COUNT = 4;


    public DiscussAdapter(Context context, List<Comment> list) {
        super(context, list);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Tapping a row opens a reply addressed to the comment's author. This is skipped when the
        // comment, its top-level part or its person is missing.
        Comment mComment = (Comment) getItem(position);
        if (mComment != null && mComment.getDiscussLevelA() != null && mComment.getDiscussLevelA().getPerson() != null) {
            openDiscussInput(mComment.getDiscussLevelA().getCommentID(), mComment.getDiscussLevelA().getPerson().getUserid());
        }

    }

    @Override
    protected View initView(Comment e, SparseArray<View> viewHolder) {
        // Each sub-view, including the nested reply list, is stored by id so that rebinds skip
        // findViewById.
        View convertView = layoutInflater.inflate(R.layout.microeyeshot_video_detail_discuss_item_layout, null);
        viewHolder.put(R.id.user_head_img, convertView.findViewById(R.id.user_head_img));
        viewHolder.put(R.id.user_name_text, convertView.findViewById(R.id.user_name_text));
        viewHolder.put(R.id.time_text, convertView.findViewById(R.id.time_text));
        viewHolder.put(R.id.praise_text, convertView.findViewById(R.id.praise_text));
        viewHolder.put(R.id.praise_btn, convertView.findViewById(R.id.praise_btn));
        viewHolder.put(R.id.discuss_btn, convertView.findViewById(R.id.discuss_btn));
        viewHolder.put(R.id.content_text, convertView.findViewById(R.id.content_text));
        viewHolder.put(R.id.second_comment_list_view, convertView.findViewById(R.id.second_comment_list_view));
        return convertView;
    }

    @Override
    protected void initEventAndData(Comment e, View convertView,
                                    SparseArray<View> viewHolder) {
        ImageView cover = (ImageView) viewHolder.get(R.id.user_head_img);
        TextView userName = (TextView) viewHolder.get(R.id.user_name_text);
        TextView time = (TextView) viewHolder.get(R.id.time_text);
        TextView praise = (TextView) viewHolder.get(R.id.praise_text);
        ImageView praiseBtn = (ImageView) viewHolder.get(R.id.praise_btn);
        ImageView discussBtn = (ImageView) viewHolder.get(R.id.discuss_btn);
        TextView content = (TextView) viewHolder.get(R.id.content_text);
        ListView comment = (ListView) viewHolder.get(R.id.second_comment_list_view);
        DiscussLevelA mDiscussLevelA = e.getDiscussLevelA();

        if (mDiscussLevelA != null) {
            cover.setOnClickListener(new CoverClickListener(mDiscussLevelA.getPerson().getUserid()));
            if (!TextUtils.isEmpty(mDiscussLevelA.getPerson().getHeadUrl())) {
                ImageLoader.getInstance().displayImage(
                        mDiscussLevelA.getPerson().getHeadUrl(), cover,
                        ImageLoadOptions
                                .getOptions(R.drawable.default_avatar_boy));
            } else {
                // Cancelling any pending load stops an avatar requested for the row's previous
                // item from replacing the default image on this recycled view.
                ImageLoader.getInstance().cancelDisplayTask(cover);
                cover.setImageResource(R.drawable.default_avatar_boy);
            }
            userName.setText(mDiscussLevelA.getPerson().getUserName());
            // Concatenating with an empty string turns the count into text; if the count were
            // passed as an int, setText would treat it as a resource id.
            praise.setText("" + mDiscussLevelA.getPraiseCount());
            // The praise icon reflects whether this comment is already praised. It is reset on
            // every bind because the view may be recycled.
            if(mDiscussLevelA.isPraise()){
                praiseBtn.setImageResource(R.drawable.mes_icon_recommended);
            }else{
                praiseBtn.setImageResource(R.drawable.mes_icon_recommend);
            }
            time.setText(mDiscussLevelA.getTime());
            content.setText(mDiscussLevelA.getComment());
            // One listener serves both the count and the icon, so a tap on either acts on the same
            // comment.
            PraiseClickListener listener = new PraiseClickListener(mDiscussLevelA);
            praiseBtn.setOnClickListener(listener);
            praise.setOnClickListener(listener);
            discussBtn.setOnClickListener(new DiscussClickListener(mDiscussLevelA));
            //初始化list
            List<DiscussLevelB> mDiscusses = e.getDiscussLevelBs();
            // Without replies the nested list is hidden, and it is made visible again when a
            // recycled row later shows a comment that has some.
            if (mDiscusses != null && !mDiscusses.isEmpty()) {
                comment.setVisibility(View.VISIBLE);
                DiscussLevelBAdapter adapter = (DiscussLevelBAdapter) comment.getAdapter();

                List<DiscussLevelB> replyList = new ArrayList<DiscussLevelB>();
                // When the comment's total reply count is four or less, the loaded replies are
                // shown as they are. Above that, an empty DiscussLevelB is appended as an extra
                // last row; for example, a total of 9 with 3 loaded gives 4 rows. In either case
                // the nested adapter is created once per row view and only given a new list
                // afterward.
                if (mDiscussLevelA.getSecondcommentcount() <= DEFAULT_ITEM_COUNT) {
                    replyList.addAll(mDiscusses);
                    if (adapter == null) {
                        adapter = new DiscussLevelBAdapter(context, replyList);
                        comment.setAdapter(adapter);
                        comment.setOnItemClickListener(adapter);
                    } else {
                        adapter.setList(replyList);
                    }
                } else if (mDiscusses.size() > 4) {
                    replyList.addAll(mDiscusses);
                    replyList.add(new DiscussLevelB());
                    if (adapter == null) {
                        adapter = new DiscussLevelBAdapter(context, replyList);
                        comment.setAdapter(adapter);
                        comment.setOnItemClickListener(adapter);
                    } else {
                        adapter.setList(replyList);
                    }
                } else {
                    if (mDiscusses.size() > 4) {
                        mDiscusses = mDiscusses.subList(0, 4);
                    }
                    replyList.addAll(mDiscusses);
                    replyList.add(new DiscussLevelB());
                    if (adapter == null) {
                        adapter = new DiscussLevelBAdapter(context, replyList);
                        comment.setAdapter(adapter);
                        comment.setOnItemClickListener(adapter);
                    } else {
                        adapter.setList(replyList);
                    }
                }
                // The nested adapter also gets the parent comment's author and id, the shared
                // callback and the total reply count. These are re-set on each bind because the
                // adapter outlives any one comment.
                adapter.setUserID(mDiscussLevelA.getPerson().getUserid());
                adapter.setCommentID(mDiscussLevelA.getCommentID());
                adapter.setDiscussCallback(discussCallback);
                adapter.setSecondRecommentCount(mDiscussLevelA.getSecondcommentcount());
            } else {
                comment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the profile screen for the user id captured at bind time.
     */
    private class CoverClickListener implements View.OnClickListener {

        private String userID;

        public CoverClickListener(String userID) {
            this.userID = userID;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, LXFriendDetailActivity.class);
            intent.putExtra("userID",
                    userID);
            context.startActivity(intent);
        }

    }
    
    /**
     * Handles a praise tap for one comment. An already-praised comment only shows a notice;
     * otherwise the praise is sent through the callback, and a failure notice is shown when no
     * callback is set or the video id is -1.
     */
    private class PraiseClickListener implements View.OnClickListener {

        private DiscussLevelA discuss;

        public PraiseClickListener(DiscussLevelA discuss) {
            this.discuss = discuss;
        }

        @Override
        public void onClick(View v) {
            String userID = MicroEyeshotDataManager.getInstance().getUserid();
            if (!TextUtils.isEmpty(userID)) {
                if(discuss.isPraise() ){
                    Toast.makeText(context, context.getString(R.string.have_praised), Toast.LENGTH_SHORT).show();
                }else if (discussCallback != null && discussCallback.getVideoID() != -1) {
                    discussCallback.addDiscussPraise(discuss.getCommentID());
                }else{
                    Toast.makeText(context, context.getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(context, LXLoginActivity.class);
                context.startActivity(intent);
            }
        }
    }
    
    /**
     * Starts a reply to commentID addressed to atUserID. When a user id exists but the callback is
     * missing or reports -1, nothing happens.
     */
    private void openDiscussInput(int commentID, String atUserID){
        String userID = MicroEyeshotDataManager.getInstance().getUserid();
        if (!TextUtils.isEmpty(userID)) {
            if (discussCallback != null && discussCallback.getVideoID() != -1) {
                discussCallback.addLevelBDiscuss(commentID, atUserID);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(context, LXLoginActivity.class);
            context.startActivity(intent);
        }
    }
    
    /**
     * Opens a reply to the captured comment's author, the same path that a tap on the row takes.
     */
    private class DiscussClickListener implements View.OnClickListener {

        private DiscussLevelA discuss;

        public DiscussClickListener(DiscussLevelA discuss) {
            this.discuss = discuss;
        }

        @Override
        public void onClick(View v) {
            openDiscussInput(discuss.getCommentID(), discuss.getPerson().getUserid());
        }
    }

    /**
     * Host callback. The listeners read it at click time, but it is copied into the nested reply
     * adapters only when a row is bound, so a later change reaches them on the next bind.
     */
    private DiscussCallback discussCallback;


    public DiscussCallback getDiscussCallback() {
        return discussCallback;
    }

    public void setDiscussCallback(DiscussCallback discussCallback) {
        this.discussCallback = discussCallback;
    }

}
