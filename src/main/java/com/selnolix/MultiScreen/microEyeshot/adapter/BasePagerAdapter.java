package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页adapter基类: 每页由initView生成, initEventAndData填入该页数据.
 * @param <E>
 */
public abstract class BasePagerAdapter<E> extends PagerAdapter {

	protected Context mContext;
	protected LayoutInflater layoutInflater;
	private List<E> list;

	public BasePagerAdapter(Context context, List<E> list) {
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<E>() : list;
	}

	public void setList(List<E> list) {
		this.list = list == null ? new ArrayList<E>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = initView();
		initEventAndData(page, list.get(position));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	protected abstract View initView();

	protected abstract void initEventAndData(View convertView, E model);
}
