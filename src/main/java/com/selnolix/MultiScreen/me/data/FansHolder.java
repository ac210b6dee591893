package com.selnolix.MultiScreen.me.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.OnItemClickListener;

/** One user row of the fans and attention lists: a tap on the row reports its position to the listener. */
public class FansHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public ImageView avatar;
	public TextView nameText;
	public TextView attentionText;
	public TextView fansText;
	public TextView followButton;
	private final OnItemClickListener listener;

	public FansHolder(View view, OnItemClickListener listener) {
		super(view);
		avatar = (ImageView) view.findViewById(R.id.head_image_view);
		nameText = (TextView) view.findViewById(R.id.user_name_text);
		attentionText = (TextView) view.findViewById(R.id.attention_count_text);
		fansText = (TextView) view.findViewById(R.id.fans_count_text);
		followButton = (TextView) view.findViewById(R.id.follow_text_btn);
		this.listener = listener;
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onItemClick(v, getAdapterPosition());
		}
	}
}
