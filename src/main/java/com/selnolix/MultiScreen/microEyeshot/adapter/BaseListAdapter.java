package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有列表数据的adapter基类: 行数、行数据和数据替换.
 * @param <E>
 */
public abstract class BaseListAdapter<E> extends BaseAdapter {

	private List<E> list;

	public BaseListAdapter(List<E> list) {
		this.list = list == null ? new ArrayList<E>() : list;
	}

	public List<E> getList() {
		return list;
	}

	/** 替换数据并刷新列表 */
	public void setList(List<E> list) {
		this.list = list == null ? new ArrayList<E>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
