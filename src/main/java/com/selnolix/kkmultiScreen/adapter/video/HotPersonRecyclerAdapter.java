/*
 * Shows a row of people, each with an avatar and a name, in a RecyclerView. The cell whose index
 * equals the position field is highlighted. A tap records that index as selected, opens the detail
 * screen for the person's user id, redraws the list and logs an analytics event with the 1-based
 * index of the tap.
 */
package com.selnolix.kkmultiScreen.adapter.video;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.video.HotPersonHolder;
import com.selnolix.kkmultiScreen.data.entity.video.OnItemClickListener;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.kkmultiScreen.model.person.LXFriendDetailActivity;

import java.util.List;

import unnamed.AnalyticsHelper;

public class HotPersonRecyclerAdapter extends RecyclerView.Adapter<HotPersonHolder>{
	public List<Person> persons;
	public int position=0;
	public Context context;
	
	public HotPersonRecyclerAdapter(List<Person> persons,Context context) {
		this.persons=persons;
		this.context=context;
	}
	
	@Override
	public int getItemCount() {
		// The person list must be non-null.
		return persons.size();
	}
	
	public synchronized void setData(List<Person> persons){
		this.persons=persons;
		notifyDataSetChanged();
	}
	
	/**
	 * Unlike a tap, this does not redraw, so the highlight changes only at the next bind.
	 */
	public void setPosition(int position){
		this.position=position;
	}

	@Override
	public void onBindViewHolder(HotPersonHolder holder, int position) {
		Person p=persons.get(position);
		holder.displayImage(context,p.getHeadUrl());
		holder.setText(p.getUserName());
		holder.root.setSelected(position==this.position);		
	}

	@Override
	public HotPersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the layout parameters of the item XML's root are not
		// applied here.
		View root = LayoutInflater.from(context)
				.inflate(R.layout.hot_person_recycler_item_layout,null);
		HotPersonHolder holder=new HotPersonHolder(root, itemClickListener);
		return holder;
	}
	
	public OnItemClickListener itemClickListener=new OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			// Qualified because the listener's position parameter hides the field.
			HotPersonRecyclerAdapter.this.position=position;
			Person person=persons.get(position);
			Intent intent = new Intent(context,
					LXFriendDetailActivity.class);
			intent.putExtra("userID", person.getUserid()); // 传递用户id
			intent.putExtra("umengFrom", "person_hot");
			context.startActivity(intent);
			notifyDataSetChanged();
			
			//umeng count
			String tag = v.getResources().getString(R.string.umeng_click_order);
			// Fills the format string with the 1-based index: a tap on position 0 logs 1.
			tag = String.format(tag, position+1);
			AnalyticsHelper.onEvent(v.getContext(),"Video_Hotperson_Click", "Click_Index", tag);
		}
	};
}
