package com.umeng.common.ui.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.comm.core.widgets.NetworkImageView;

/** Stand-in for the Umeng community SDK (not served by a registry): only what SelectTopicAdapter uses. The row of a recommended topic, built in code. */
public class RecommendTopicViewHolder extends ViewHolder {
    public LinearLayout mTopicNumberLinearLayout;
    public TextView mTopicNumberTextView;
    public NetworkImageView mImageView;
    public TextView mUserNameTextView;
    public TextView mMsgFansTextView;
    public TextView mMsgFansFeedsTextView;
    public ToggleButton mToggleButton;

    @Override
    public View inflate(Context context, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        mTopicNumberLinearLayout = new LinearLayout(context);
        mTopicNumberTextView = new TextView(context);
        mTopicNumberLinearLayout.addView(mTopicNumberTextView);
        mImageView = new NetworkImageView(context);
        mUserNameTextView = new TextView(context);
        mMsgFansTextView = new TextView(context);
        mMsgFansFeedsTextView = new TextView(context);
        mToggleButton = new ToggleButton(context);
        View[] views = {mTopicNumberLinearLayout, mImageView, mUserNameTextView, mMsgFansTextView, mMsgFansFeedsTextView, mToggleButton};
        for (View v : views) row.addView(v);
        return row;
    }
}
