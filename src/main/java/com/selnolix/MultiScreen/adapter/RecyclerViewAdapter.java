package com.selnolix.MultiScreen.adapter;

import android.view.View;
import android.widget.Toast;

import com.selnolix.common.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * The list adapter over one item layout (common's), whose rows carry their item as the view's tag,
 * so that onClick can tell which item was tapped, and which can tell the user why a tap did nothing.
 */
public abstract class RecyclerViewAdapter<T> extends com.selnolix.common.adapter.RecyclerViewAdapter<T> {

    public RecyclerViewAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.itemView.setTag(getList().get(position));
        super.onBindViewHolder(holder, position);
    }

    public void showTips(View view, int resId) {
        Toast.makeText(view.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
