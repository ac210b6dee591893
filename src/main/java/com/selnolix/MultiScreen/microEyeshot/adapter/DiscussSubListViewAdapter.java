/*
 * Lists the replies under one top-level comment, one row per DiscussLevelB. An entry with no
 * person is drawn as a "more replies" row showing secondRecommentCount. Tapping that row asks the
 * LevelBCallBack for the replies of commentID from page 1. The list, comment id, count and
 * callback are all set from outside, and the list must be non-null, since getCount reads its size.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussLevelB;

import java.util.List;

/**
 * 二级评论列表显示
 */
public class DiscussSubListViewAdapter extends BaseAdapter
{

    private Context mContext;
    private List<DiscussLevelB> mList;
    private String userID;
    //评论ID
    private int commentID;

    //一级评论的回复总数
    private int secondRecommentCount;

    public DiscussSubListViewAdapter(Context mContext , List<DiscussLevelB> mList){
        this.mContext = mContext;
        this.mList = mList;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches child views once per recycled row.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lx_item_item_list_layout, null);
            holder = new ViewHolder();
            holder.mName_txt = (TextView) convertView.findViewById(R.id.txt_name_item_item_list);
            holder.mTime_txt = (TextView) convertView.findViewById(R.id.txt_time_item_item_list);
            holder.mWord_txt = (TextView) convertView.findViewById(R.id.txt_word_item_item_list);
            holder.mMore_txt = (TextView) convertView.findViewById(R.id.txt_more_info_item_list);
            holder.mHead_layout = (RelativeLayout) convertView.findViewById(R.id.layout_heads_item_list);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A person-less entry is the placeholder row: reply content is hidden and the total fills
        // the discuss_reply_more format; a count of 7 puts 7 into that text.
        if (mList.get(position).getPerson() == null) {
            holder.mMore_txt.setVisibility(View.VISIBLE);
            holder.mHead_layout.setVisibility(View.GONE);
            holder.mMore_txt.setText(String.format(mContext.getResources().getString(R.string.discuss_reply_more), secondRecommentCount));
            // A new listener on every bind; it reads commentID and secondRecommentCount when
            // clicked, not when bound.
            holder.mMore_txt.setOnClickListener(new MoreItemClick());
        } else {
            // Both branches set both visibilities, because a recycled row may have been the more
            // row before.
            holder.mMore_txt.setVisibility(View.GONE);
            holder.mHead_layout.setVisibility(View.VISIBLE);
            holder.mName_txt.setText(mList.get(position).getPerson().getUserName());
            holder.mTime_txt.setText(mList.get(position).getTime());
            holder.mWord_txt.setText(mList.get(position).getComment());
            }
        return convertView;
    }

    class ViewHolder{
        private TextView mName_txt;
        private TextView mTime_txt;
        private TextView mWord_txt;
        private TextView mMore_txt;
        private RelativeLayout mHead_layout;
    }

    public List<DiscussLevelB> getList(){
        return mList;
    }

    /**
     * Replaces the list and redraws; the comment id and count have their own setters.
     */
    public void setList(List<DiscussLevelB> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    public int getCommentID()
    {
        return commentID;
    }

    public void setCommentID(int commentID)
    {
        this.commentID = commentID;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public int getSecondRecommentCount()
    {
        return secondRecommentCount;
    }

    public void setSecondRecommentCount(int secondRecommentCount)
    {
        this.secondRecommentCount = secondRecommentCount;
    }

    /**
     * Does nothing without a callback; otherwise requests page 1 with the total reply count.
     */
    private class MoreItemClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(mCallBack != null){
                mCallBack.getMoreLevelB(commentID,1,secondRecommentCount);
            }
        }
    }

    private LevelBCallBack mCallBack;

    public LevelBCallBack getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(LevelBCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Implemented by the owner of the list to load more replies for a comment; recommentsum
     * receives the total reply count.
     */
    public interface LevelBCallBack{

        public void getMoreLevelB(int commentID,int pageIndex,int recommentsum);
    }
}
