/*
 * Base for list adapters whose rows come in several layouts. Each item's type supplies both its
 * view-type ordinal and the layout to inflate, and subclasses finish building and binding each row
 * by type.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

public abstract class MultiTypeItemAdapter<E extends ItemInfo> extends
		BaseAbsListViewAdapter<E> {

	private int ItemTypes = 1;
	public MultiTypeItemAdapter(Context context, List<E> list) {
		super(context, list);
		// Runs before the subclass constructor body, so setItemTypesCount must not rely on the
		// subclass's own fields.
		ItemTypes = setItemTypesCount();
	}

	@Override
	public int getItemViewType(int position) {

		ItemInfo itemInfo = getList().get(position);
		// Android requires this ordinal to be below getViewTypeCount, so the count must cover
		// every type in the list.
		return itemInfo.getType().getOrdinal();

	}

	@Override
	public int getViewTypeCount() {

		return ItemTypes;
	}

	@Override
	protected View initView(E t, SparseArray<View> viewHolder) {

		// A type whose layout id is still 0 cannot be inflated.
		View convertView = layoutInflater.inflate(t.getType().getLayoutId(), null);
		initView(t, convertView, viewHolder);
		return convertView;
	}

	/**
	 * Number of item view types; called from the constructor.
	 */
	protected abstract int setItemTypesCount();

	protected abstract void initView(E t, View convertView,
			SparseArray<View> viewHolder);

	protected abstract void initEventAndData(E t, View convertView,
			SparseArray<View> viewHolder);
}
