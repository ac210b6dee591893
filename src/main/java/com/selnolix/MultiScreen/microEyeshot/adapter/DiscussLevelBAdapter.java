/*
 * Binds the replies under a single comment to list rows and turns taps into reply actions. Each
 * DiscussLevelB with a person becomes a reply row with avatar, name, time and text. An item with
 * no person becomes one toggle row, which asks the DiscussCallback either to load all replies or
 * to collapse back to the first few. commentID, secondRecommentCount and userID are set from
 * outside and shared by every row and listener. Taps on a row or on its reply button go through
 * openDiscussInput, which either sends the user to login or hands the target user id to the
 * callback.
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
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.LXLoginActivity;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussLevelB;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscussLevelBAdapter extends BaseAbsListViewAdapter<DiscussLevelB>
{
    // 默认显示个数
    private static final int DEFAULT_ITEM_COUNT = 5;

    // 此评论的ID
    private int commentID;
    
    // 一级评论的回复总数
    private int secondRecommentCount;
    
    /**
     * Compared with the reply target's id when a reply's author and target are the same user;
     * initEventAndData reads it for such rows, so setUserID must run before they are bound.
     */
    private String userID;

    /**
     * Receives load-more, collapse and new-reply requests. Every use checks that it is non-null
     * and that getVideoID() isn't -1, so without it those taps do nothing.
     */
    private DiscussCallback discussCallback;
    
    public DiscussLevelBAdapter(Context context, List<DiscussLevelB> list)
    {
        super(context, list);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Only rows with a person open the reply input; the toggle row acts through the listener
        // on its more text instead.
        DiscussLevelB discuss = (DiscussLevelB)getItem(position);
        if(discuss != null && discuss.getPerson() != null)
        {
            openDiscussInput(commentID, discuss.getPerson(), discuss.getReplyPerson());
        }
    }

    @Override
    protected View initView(DiscussLevelB item, SparseArray<View> viewHolder)
    {
        View convertView = layoutInflater.inflate(R.layout.microeyeshot_video_detail_discuss_levelb_item_layout, null);

        // Caches each child view under its own id, so initEventAndData can fetch it from the
        // SparseArray instead of searching the layout again.
        viewHolder.put(R.id.user_head_img, convertView.findViewById(R.id.user_head_img));
        viewHolder.put(R.id.user_name_text, convertView.findViewById(R.id.user_name_text));
        viewHolder.put(R.id.time_text, convertView.findViewById(R.id.time_text));
        viewHolder.put(R.id.discuss_btn, convertView.findViewById(R.id.discuss_btn));
        viewHolder.put(R.id.content_text, convertView.findViewById(R.id.content_text));
        viewHolder.put(R.id.content_more, convertView.findViewById(R.id.content_more));
        viewHolder.put(R.id.comment_main_rl, convertView.findViewById(R.id.comment_main_rl));

        return convertView;
    }

    @Override
    protected void initEventAndData(DiscussLevelB item, View convertView, SparseArray<View> viewHolder)
    {
        ImageView cover = (ImageView)viewHolder.get(R.id.user_head_img);
        TextView userName = (TextView)viewHolder.get(R.id.user_name_text);
        TextView time = (TextView)viewHolder.get(R.id.time_text);
        ImageView doDiscuss = (ImageView)viewHolder.get(R.id.discuss_btn);

        TextView content = (TextView)viewHolder.get(R.id.content_text);
        TextView contentMore = (TextView)viewHolder.get(R.id.content_more);
        View commentMain = viewHolder.get(R.id.comment_main_rl);
        // An item with no person is the toggle row: the comment body is hidden and only the
        // more/less text shows.
        if(item.getPerson() == null)
        {
            // Example: with 7 rows, 7 > 5, so the row reads as collapse and asks for
            // DEFAULT_ITEM_COUNT - 1 = 4 items; with 4 rows it offers all secondRecommentCount
            // replies.
            if(this.getCount() > DEFAULT_ITEM_COUNT)
            {
                contentMore.setOnClickListener(new MoreDiscussClickListener(false));
                commentMain.setVisibility(View.GONE);
                contentMore.setVisibility(View.VISIBLE);
                contentMore.setText(context.getString(R.string.discuss_reply_less));
            }
            else
            {
                contentMore.setOnClickListener(new MoreDiscussClickListener(true));
                commentMain.setVisibility(View.GONE);
                contentMore.setVisibility(View.VISIBLE);
                contentMore.setText(String.format(context.getString(R.string.discuss_reply_more), secondRecommentCount));
            }
        }
        else
        {
            // Set again on every bind, so a recycled avatar opens the profile of the user now
            // shown, not the one shown before.
            cover.setOnClickListener(new CoverClickListener(item.getPerson().getUserid()));

            commentMain.setVisibility(View.VISIBLE);
            contentMore.setVisibility(View.GONE);
            // With no head URL, any pending load into this ImageView is cancelled before the
            // default avatar is set; otherwise a load started for an earlier row could overwrite
            // it.
            if (!TextUtils.isEmpty(item.getPerson().getHeadUrl()))
            {
            	ImageLoader.getInstance().displayImage(item.getPerson().getHeadUrl(), cover, ImageLoadOptions.getOptions(R.drawable.default_avatar_boy));
            }
            else
            {
                ImageLoader.getInstance().cancelDisplayTask(cover);
                cover.setImageResource(R.drawable.default_avatar_boy);
            }
            
            userName.setText(item.getPerson().getUserName());
            time.setText(item.getTime());
    
            // Prefixes "@name: " when the reply targets someone else. When author and target are
            // the same user, the prefix is kept only if that user differs from userID. Example: A
            // replying to B shows "@B: text"; A replying to A shows just "text" when userID is A,
            // and "@A: text" when userID is C.
            String commentText = "";
            if (item.getReplyPerson() != null)
            {
                if(!item.getPerson().getUserid().equals(item.getReplyPerson().getUserid()))
                {
                    commentText = "@" + item.getReplyPerson().getUserName() + ": ";
                }
                else
                {
                    if(!userID.equals(item.getReplyPerson().getUserid()))
                    {
                        commentText = "@" + item.getReplyPerson().getUserName() + ": ";
                    }
                }
            }
            
            commentText = commentText + item.getComment();
            content.setText(commentText);
    
            // Bound per item, so the reply button targets this row's author and reply target.
            doDiscuss.setOnClickListener(new DiscussClickListener(item));
        }
    }

    /**
     * A blank logged-in user id sends the user to LXLoginActivity and nothing else happens.
     * Otherwise the reply targets the row's author. If that author is the logged-in user and the
     * row names a reply target with an id, the reply goes to that target instead, so answering
     * one's own reply addresses the other party. The chosen id, trimmed, goes to addLevelBDiscuss.
     */
    private void openDiscussInput(int commentID, Person person, Person replyPerson)
    {
        String userId = MicroEyeshotDataManager.getInstance().getUserid();
        if (TextUtils.isEmpty(userId))
        {
            Intent intent = new Intent();
            intent.setClass(context, LXLoginActivity.class);
            context.startActivity(intent);
        }
        else
        {
            String atUserID = person.getUserid().trim();
            if (userId.equals(atUserID) && replyPerson != null && !TextUtils.isEmpty(replyPerson.getUserid()))
            {
                atUserID = replyPerson.getUserid().trim();
            }
            if (discussCallback != null && discussCallback.getVideoID() != -1)
            {
                discussCallback.addLevelBDiscuss(commentID, atUserID);
            }
        }

    }

    public DiscussCallback getDiscussCallback()
    {
        return discussCallback;
    }

    public void setDiscussCallback(DiscussCallback discussCallback)
    {
        this.discussCallback = discussCallback;
    }

    public int getCommentID()
    {
        return commentID;
    }

    public void setCommentID(int commentID)
    {
        this.commentID = commentID;
    }

    /**
     * Listener for the toggle row; displayAll, fixed at bind time, picks which callback runs.
     */
    private class MoreDiscussClickListener implements View.OnClickListener
    {
        private boolean displayAll = true;

        public MoreDiscussClickListener(boolean displayAll)
        {
            this.displayAll = displayAll;
        }

        @Override
        public void onClick(View v)
        {
            if(displayAll)
            {
                if(discussCallback != null && discussCallback.getVideoID() != -1)
                {
                    // Asks for all replies of this comment from page 1, sized by the known reply
                    // total.
                    discussCallback.addMoreReply(commentID, 1, secondRecommentCount);
                }
            }
            else
            {
                if(discussCallback != null && discussCallback.getVideoID() != -1)
                {
                    // Collapses to page 1 with DEFAULT_ITEM_COUNT - 1 = 4 items.
                    discussCallback.cancelMoreReply(commentID, 1, DEFAULT_ITEM_COUNT - 1);
                }
            }

        }
    }

    private class CoverClickListener implements View.OnClickListener
    {
        private String userID;

        public CoverClickListener(String userID)
        {
            this.userID = userID;
        }

        @Override
        public void onClick(View v)
        {
            // Opens the profile screen, passing the author id under the "userID" extra.
            Intent intent = new Intent(context, LXFriendDetailActivity.class);
            intent.putExtra("userID", userID);
            context.startActivity(intent);
        }
    }

    private class DiscussClickListener implements View.OnClickListener
    {
        private DiscussLevelB discuss;

        public DiscussClickListener(DiscussLevelB discuss)
        {
            this.discuss = discuss;
        }

        @Override
        public void onClick(View v)
        {
            openDiscussInput(commentID, discuss.getPerson(), discuss.getReplyPerson());
        }
    }

    public int getSecondRecommentCount()
    {
        return secondRecommentCount;
    }

    public void setSecondRecommentCount(int secondRecommentCount)
    {
        this.secondRecommentCount = secondRecommentCount;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }
}
