/*
 * Lists popular users as a RecyclerView row of avatars and names, highlighting the one at
 * selectedPosition. Tapping an entry makes it the selection and opens that user's detail screen
 * with the user id and a fixed source tag. The tap also redraws the list to move the highlight and
 * logs an analytics event carrying the tap's 1-based order.
 */
package com.selnolix.MultiScreen.adapter.video;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.video.HotPersonHolder;
import com.selnolix.MultiScreen.data.entity.video.OnItemClickListener;
import com.selnolix.MultiScreen.data.entity.video.Person;
import com.selnolix.MultiScreen.model.person.LXFriendDetailActivity;

import java.util.List;

import unnamed.Analytics;

public class HotPersonRecyclerAdapter extends RecyclerView.Adapter<HotPersonHolder> {

    public int selectedPosition = 0;
    public List<Person> persons;
    public Context context;

    /**
     * recycler点击事件
     */
    public OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View itemView, int pos) {
            selectedPosition = pos;
            final Person person = persons.get(pos);
            Intent intent = new Intent(context, LXFriendDetailActivity.class);
            intent.putExtra("userID", person.getUserid());
            intent.putExtra("umengFrom", "person_hot");
            context.startActivity(intent);
            notifyDataSetChanged();
            // The event label uses a 1-based index, so tapping the first entry (pos 0) reports 1.
            String order = String.format(itemView.getResources().getString(R.string.umeng_click_order), pos + 1);
            Analytics.onEvent(itemView.getContext(), "Video_Hotperson_Click", "Click_Index",
                    order);
        }

    };

    public HotPersonRecyclerAdapter(List<Person> data, Context context) {
        this.persons = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    /**
     * The selection index is kept, so after a swap the highlight stays on whatever item now sits
     * at that index.
     */
    public synchronized void setData(List<Person> datas) {
        this.persons = datas;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        // Only stores the index; the highlight changes on the next bind, since no refresh is
        // requested here.
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(HotPersonHolder holder, int position) {
        Person item = persons.get(position);
        holder.displayImage(context, item.getHeadUrl());
        holder.setText(item.getUserName());
        holder.root.setSelected(position == selectedPosition);
    }

    @Override
    public HotPersonHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        // Inflated with no parent, so layout params from the item's root element are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.hot_person_recycler_item_layout, null);
        HotPersonHolder holder = new HotPersonHolder(view, itemClickListener);
        return holder;
    }
}
