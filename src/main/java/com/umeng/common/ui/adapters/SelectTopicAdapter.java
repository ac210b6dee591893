/*
 * Fills recommended-topic list rows from Topic items, numbering each row from one and coloring its
 * number badge by rank. The constructor loads localized count labels, a title color and a fallback
 * icon id once. setItemData fills a holder made by createViewHolder, using buildMsgFansStr for the
 * feed and fan count line.
 */
package com.umeng.common.ui.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.viewholders.RecommendTopicViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;

public class SelectTopicAdapter extends CommonAdapter<Topic, RecommendTopicViewHolder> {

    protected String mFeedsStr = "";
    protected String mFansStr = "";
    protected final String DIVIDER = " / ";

    public SelectTopicAdapter(Context cotnext) {
        super(cotnext);
        mTopicColor = ColorQueque.getColor("umeng_comm_indicator_highlight");
        mFeedsStr = ResFinder.getString("umeng_comm_feeds_num");
        mFansStr = ResFinder.getString("umeng_comm_fans_num");
        mTopicColor = ColorQueque.getColor("umeng_comm_category_title_color");
        mTopicIcon = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_topic_icon");
    }
    
    protected int mTopicColor = 0;
    protected int mTopicIcon = 0;

    @Override
    protected RecommendTopicViewHolder createViewHolder() {
        return new RecommendTopicViewHolder();
    }

    @Override
    protected void setItemData(int position, RecommendTopicViewHolder holder, View convertView) {
        Topic topic = getItem(position);
        // 话题序号
        if (position == 0) {
            holder.mTopicNumberLinearLayout.setBackgroundColor(ResFinder.getColor("fhf_topic_number_1"));
        } else if (position == 1) {
            holder.mTopicNumberLinearLayout.setBackgroundColor(ResFinder.getColor("fhf_topic_number_2"));
        } else if (position == 2) {
            holder.mTopicNumberLinearLayout.setBackgroundColor(ResFinder.getColor("fhf_topic_number_3"));
        } else {
            holder.mTopicNumberLinearLayout.setBackgroundColor(ResFinder.getColor("fhf_topic_number_4"));
        }
        // Position is zero-based, so position 0 shows "1". The int sum is computed before the
        // string concatenation.
        holder.mTopicNumberTextView.setText(position + 1+ "");
        holder.mUserNameTextView.setText(topic.name);
        holder.mUserNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        holder.mUserNameTextView.setTextColor(ColorQueque.getColor("umeng_comm_category_title_color"));
        // Resetting to the default icon before setImageUrl keeps a reused row from first showing
        // the previous topic's image.
        holder.mImageView.setImageResource(mTopicIcon); // 设置默认图标
        holder.mImageView.setImageUrl(topic.icon, ImgDisplayOption.getTopicIconOption());
        holder.mMsgFansTextView.setText(buildMsgFansStr(topic));
        holder.mUserNameTextView.setTextColor(ColorQueque.getColor("umeng_comm_category_title_color"));
        // The follow toggle is hidden in this list.
        holder.mToggleButton.setVisibility(View.GONE);
        holder.mMsgFansFeedsTextView.setText(topic.desc);
    }

    /**
     * 构建被follow数和发feed数信息
     * 
     * @param topic
     */
    protected String buildMsgFansStr(Topic topic) {
        // Builds feeds label and count, divider, then fans label and count; with labels "Feeds "
        // and "Fans " and counts 12 and 5 the result is "Feeds 12 / Fans 5".
        StringBuilder builder = new StringBuilder(mFeedsStr);
        builder.append(topic.feedCount);
        builder.append(DIVIDER).append(mFansStr);
        builder.append(topic.fansCount);
        return builder.toString();
    }

    /**
     * Joins the same parts as buildMsgFansStr in reverse order, fans first.
     */
    private String buildMsgFansFeedsStr(Topic topic) {
        StringBuilder builder = new StringBuilder(mFansStr);
        builder.append(topic.fansCount);
        builder.append(DIVIDER).append(mFeedsStr);
        builder.append(topic.feedCount);
        return builder.toString();
    }

}
