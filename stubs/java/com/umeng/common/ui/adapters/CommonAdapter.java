package com.umeng.common.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.umeng.common.ui.adapters.viewholders.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Umeng community SDK (not served by a registry): only what SelectTopicAdapter uses. A list adapter that makes a view holder per row and lets the subclass fill it. */
public abstract class CommonAdapter<T, H extends ViewHolder> extends BaseAdapter {
    protected final Context mContext;
    protected final List<T> mData = new ArrayList<>();

    public CommonAdapter(Context context) {
        mContext = context;
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            holder = createViewHolder();
            convertView = holder.inflate(mContext, parent);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        setItemData(position, holder, convertView);
        return convertView;
    }

    protected abstract H createViewHolder();

    protected abstract void setItemData(int position, H holder, View convertView);
}
