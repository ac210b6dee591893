/*
 * Abstract list adapter base that takes a LayoutInflater from the given Context and implements
 * getView with a view-holder pattern. A new row view is built by initView, which fills a
 * SparseArray keyed by view id, and that array is stored as the view's tag. Recycled views reuse
 * the tag, and initEventAndData then binds the item on every call.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.List;

/**
 * 定义公共的组件adapter属性和方法
 * @param <E>
 */
public abstract class BaseAbsListViewAdapter<E> extends BaseListAdapter<E>
	implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

	
	protected LayoutInflater layoutInflater;
	
	protected Context context;
	
	/**
	 * 初始化adapter
	 * @param list 		数据集合
	 */
	public BaseAbsListViewAdapter(Context context, List<E> list){
		super(list);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final E e = getList().get(position);
		if(e == null){
			return null;
		}
		SparseArray<View> viewHolder = null;
		// Building the holder once per new view and keeping it in the tag means findViewById runs
		// only when a row is first inflated, not on each scroll rebind.
		if(convertView == null){
			viewHolder = new SparseArray<View>();
			convertView = initView(e, viewHolder);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SparseArray<View>) convertView.getTag();
		}
		if(viewHolder != null){
			initEventAndData(e, convertView, viewHolder);
		}
		return convertView;
	}

	/**
	 * 初始化view
	 */
	protected abstract View initView(E e, SparseArray<View> viewHolder);
	
	/**
	 * 添加view事件和数据
	 */
	protected abstract void initEventAndData(E e, View convertView, SparseArray<View> viewHolder);

}
