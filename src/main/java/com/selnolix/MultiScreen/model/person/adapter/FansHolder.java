/*
 * Holds the views of one fan row: avatar, name, follow count, fan count and a follow button. It
 * turns a tap anywhere on the row into an ItemClickListener call that carries the row's position.
 */
package com.selnolix.MultiScreen.model.person.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

import unnamed.ItemClickListener;

public class FansHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public ImageView headImage;
    public TextView userNameText;
    public TextView attentionCountText;
    public TextView fansCountText;
    public TextView attentionButton;

    public ItemClickListener itemClickListener;

    public FansHolder(View view, ItemClickListener listener) {
        super(view);
        this.headImage = (ImageView) view.findViewById(R.id.head_image_view);
        this.userNameText = (TextView) view.findViewById(R.id.user_name_text);
        this.attentionCountText = (TextView) view.findViewById(R.id.attention_count_text);
        this.fansCountText = (TextView) view.findViewById(R.id.fans_count_text);
        this.attentionButton = (TextView) view.findViewById(R.id.attention_btn);
        this.itemClickListener = listener;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener a tap does nothing. NewFansAdapter gives the follow button its own
        // click listener, so taps on that button are handled there and not here.
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(v, getPosition());
        }
    }
}
