package com.selnolix.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over one item layout: each row is inflated from layoutId, bound by bindData, and
 * reports taps to onClick (the tapped row's view).
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder>
        implements View.OnClickListener {
    private final int layoutId;
    private final List<T> data;

    public RecyclerViewAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public List<T> getList() {
        return data;
    }

    public abstract void bindData(RecyclerViewHolder holder, T item, int position);

    @Override
    public void onClick(View v) {
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        view.setOnClickListener(this);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
