/*
 * Holds the views of one user row and forwards a tap on the whole row to the listener it was built
 * with, passing the row's position at tap time. The attention button gets no listener here; the
 * binding adapter sets one.
 */
package com.selnolix.kkmultiScreen.model.person.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;

import unnamed.OnItemClickListener;

/**
 * 粉丝holder
 */
public class FansHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView headImage;
    public TextView userName;
    public TextView attentionCount;
    public TextView fansCount;
    public TextView attentionButton;

    /**
     * May be null, in which case row taps are ignored.
     */
    public OnItemClickListener clickListener;

    public FansHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        headImage = (ImageView) itemView.findViewById(R.id.head_image_view);
        userName = (TextView) itemView.findViewById(R.id.user_name_text);
        attentionCount = (TextView) itemView.findViewById(R.id.attention_count_text);
        fansCount = (TextView) itemView.findViewById(R.id.fans_count_text);
        attentionButton = (TextView) itemView.findViewById(R.id.attention_btn);
        this.clickListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (null != this.clickListener) {
            // The position is read when the tap happens, so the listener indexes the adapter's
            // list as it is at that moment.
            clickListener.onItemClick(view, getPosition());
        }
    }
}
