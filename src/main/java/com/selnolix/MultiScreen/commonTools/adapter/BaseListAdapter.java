package com.selnolix.MultiScreen.commonTools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list form of MyBaseExpandableListAdapter: subclasses bind a row in bindView, and views of a
 * row registered with setOnInViewClickListener call their onInternalClickListener with the row
 * and its data.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	private List<T> mList;
	/** When set, rows reload their icons on every bind. */
	protected boolean isRealTimeRefresh = false;
	private Map<Integer, onInternalClickListener> mCanClickItem;

	public BaseListAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
	}

	public List<T> getList() {
		return mList;
	}

	public void add(T data) {
		mList.add(data);
		notifyDataSetChanged();
	}

	public void addAll(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		mList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemV = bindView(position, convertView, parent);
		addInternalClickListener(itemV, position, mList.get(position));
		return itemV;
	}

	public abstract View bindView(int position, View convertView, ViewGroup parent);

	private void addInternalClickListener(final View itemV, final Integer position, final Object values) {
		if (null == mCanClickItem) {
			return;
		}
		for (Integer key : mCanClickItem.keySet()) {
			View inView = itemV.findViewById(key);
			final onInternalClickListener listener = mCanClickItem.get(key);
			if (null != inView && null != listener) {
				inView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						listener.OnClickListener(itemV, v, position, values);
					}
				});
			}
		}
	}

	public void setOnInViewClickListener(Integer key, onInternalClickListener listener) {
		if (null == mCanClickItem) {
			mCanClickItem = new HashMap<Integer, onInternalClickListener>();
		}
		mCanClickItem.put(key, listener);
	}

	/** Called with the row, the clicked view in it, the row's position and its data. */
	public interface onInternalClickListener {
		void OnClickListener(View parentV, View v, Integer position, Object values);
	}
}
