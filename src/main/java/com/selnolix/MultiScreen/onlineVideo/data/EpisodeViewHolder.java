/*
 * Holds an episode row's root view and title text, and reports a click anywhere on the row to an
 * OnItemClickListener with the holder's position.
 */
package com.selnolix.MultiScreen.onlineVideo.data;


import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

public class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
	
	public View rootView;
	public TextView titleView;
	private OnItemClickListener clickListener;
	
	public EpisodeViewHolder(View itemView, OnItemClickListener clickListener) {
		super(itemView);
		this.rootView = itemView;
		this.titleView = (TextView) itemView.findViewById(R.id.mes_eposide_item_tv);
		this.clickListener = clickListener;
		rootView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// With no listener, clicks on the row do nothing.
		if(null != this.clickListener) {
			this.clickListener.onItemClick(v, this.getPosition());
		}
	}


}
