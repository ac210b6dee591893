/*
 * Base pager adapter that keeps a list of items and builds a fresh view for each page.
 * instantiateItem asks the subclass for a view with createView, fills it with bindView using the
 * item at that position, and adds it to the pager, and destroyItem removes that same view. The
 * constructor and setList both rotate the incoming list in place, moving its first item to the
 * end, before storing it. The add, addAll and remove methods change the stored list directly and
 * then notify the pager.
 */
package com.selnolix.kkmultiScreen.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public abstract class BasePagerAdapter<E> extends PagerAdapter {
	public List<E> items;
	public LayoutInflater inflater;
	public Context context;

	public BasePagerAdapter(Context context, List<E> list) {
		super();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 将第一项移到末尾
		if (list != null && list.size() > 1) {
			// Mutates the caller's list: [A, B, C] becomes [B, C, A]. Null lists and lists with
			// fewer than two items are stored unchanged.
			list.add(list.remove(0));
		}
		this.items = list;
		this.context = context;
	}

	/**
	 * No rotation here: the new item goes after the item that was moved to the end.
	 */
	public void add(E data) {
		items.add(data);
		notifyDataSetChanged();
	}

	public void addAll(List<E> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return items == null ? 0 : items.size();
	}

	public List<E> getList() {
		return items;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View contentView = createView();
		// If createView returns null or the list is empty, nothing is bound, but the view is still
		// added.
		if (contentView != null && items != null && !items.isEmpty()) {
			bindView(contentView, items.get(position));
		}
		((ViewPager) container).addView(contentView, 0);
		return contentView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public void remove(int index) {
		items.remove(index);
		notifyDataSetChanged();
	}

	public void setList(List<E> list) {
		// 将第一项移到末尾
		if (list != null && list.size() > 1) {
			// Rotates again on every call, so passing back getList() turns [B, C, A] into [C, A,
			// B].
			list.add(list.remove(0));
		}
		this.items = list;
		notifyDataSetChanged();
	}

	public abstract void bindView(View contentView, E data);

	public abstract View createView();
}
