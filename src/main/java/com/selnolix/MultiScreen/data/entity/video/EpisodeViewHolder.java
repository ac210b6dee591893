/*
 * RecyclerView holder for an episode cell: it caches a text view and a vip image view, and it
 * forwards clicks on the whole row to an OnItemClickListener along with the adapter position.
 */
package com.selnolix.MultiScreen.data.entity.video;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

public class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View root;

    public TextView tv;

    public ImageView iv;

    public OnItemClickListener mOnItemClickListener;

    public EpisodeViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);
        root = itemView;
        tv = (TextView) root.findViewById(R.id.mes_eposide_item_tv);
        iv = (ImageView) root.findViewById(R.id.vip);
        mOnItemClickListener = onItemClickListener;
        // The holder itself is the row's click listener; if the listener passed in is null, clicks
        // are ignored.
        root.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (null != mOnItemClickListener)
            mOnItemClickListener.onItemClick(v, getPosition());
    }
}
