/*
 * Shows a list of UserInfo as avatar-and-name rows in a RecyclerView and marks one row, by index,
 * as selected. All holders share one PersonItemClickListener built with this adapter. Binding
 * first initialises the global ImageLoader if needed, then sets the image, the name and the
 * selected state.
 */
package com.selnolix.MultiScreen.onlineVideo.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;
import com.selnolix.MultiScreen.onlineVideo.data.OnItemClickListener;
import __.PersonItemClickListener;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.HotPersonHolder;

import java.util.List;

public class HotPersonRecyclerAdapter extends RecyclerView.Adapter<HotPersonHolder> {

	private List<UserInfo> persons;
	private Context context;
	private int selectedPosition = 0;
	/**
	 * Built in the field initialiser with this adapter, so every holder created below gets the
	 * same instance.
	 */
	private OnItemClickListener itemClickListener = new PersonItemClickListener(this);

	public HotPersonRecyclerAdapter(List<UserInfo> persons, Context context) {
		this.persons = persons;
		this.context = context;
	}

	/**
	 * Swaps the list reference and redraws every row. The list must not be null, because
	 * getItemCount calls size on it.
	 */
	public synchronized void setData(List<UserInfo> persons) {
		this.persons = persons;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return persons.size();
	}

	@Override
	public void onBindViewHolder(HotPersonHolder viewHolder, int position) {
		UserInfo person = persons.get(position);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(context));
		}
		viewHolder.displayImage(person.getHeadUrl());
		viewHolder.setText(person.getUserName());
		// setPosition only stores the index and does not notify, so the highlight moves only when
		// rows are bound again.
		viewHolder.rootView.setSelected(position == selectedPosition);
	}

	@Override
	public HotPersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.hot_person_recycler_item_layout, null);
		HotPersonHolder viewHolder = new HotPersonHolder(view, itemClickListener);
		return viewHolder;
	}

	public void setPosition(int position) {
		this.selectedPosition = position;
	}


}
