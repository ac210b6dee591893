/*
 * Holds a person row's avatar image and name text, and reports a tap anywhere on the row, with the
 * holder's position, to the listener passed in. displayImage passes the URL to the shared
 * ImageLoader with a default avatar option, and setText writes the name.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

public class HotPersonHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
	
	public View rootView;
	public ImageView iconView;
	public TextView nameView;
	
	private OnItemClickListener clickListener;
	
	public HotPersonHolder(View itemView, OnItemClickListener clickListener) {
		super(itemView);
		this.rootView = itemView;
		this.iconView = (ImageView) itemView.findViewById(R.id.hot_icon);
		this.nameView = (TextView) itemView.findViewById(R.id.hot_name);
		this.clickListener = clickListener;
		// The whole row is the click target, not only the icon or the name.
		rootView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// With no listener, taps are ignored.
		if(null != this.clickListener) {
			this.clickListener.onItemClick(v, this.getPosition());
		}
	}
	
	/**
	 * Relies on the image loader already being initialised; the adapter does this before
	 * binding. default_avatar_boy is the avatar option.
	 */
	public void displayImage(String uri) {
		ImageLoader.getInstance().displayImage(uri, iconView,
				ImageLoadOptions.getOptions(R.drawable.default_avatar_boy));
	}
	
	public void setText(String text) {
		nameView.setText(text);
	}

}
