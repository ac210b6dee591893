/*
 * Holds the text and image views of one episode row and reports taps on the whole row to an
 * OnItemClickListener, together with the row's position.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;

public class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tv;
    public ImageView iv;
    public View root;
    public OnItemClickListener mOnItemClickListener;

    public EpisodeViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        root = itemView;
        tv = (TextView) itemView.findViewById(R.id.mes_eposide_item_tv);
        // findViewById returns null if the layout has no view with this id, which leaves iv null.
        iv = (ImageView) itemView.findViewById(R.id.vip);
        mOnItemClickListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null listener is allowed; taps are then ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, getPosition());
        }
    }
}
