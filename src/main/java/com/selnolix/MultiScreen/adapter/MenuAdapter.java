/*
 * Pages a fixed list of views supplied by the caller: each view is added to the ViewPager and
 * serves as its own key, so isViewFromObject compares identity. Removal looks the view up by
 * position, and saveState returns null, so the adapter keeps no saved state.
 */
package com.selnolix.MultiScreen.adapter;

import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.List;

public class MenuAdapter extends PagerAdapter{

	private List<View> views;
	private Context context;
	
	public MenuAdapter(List<View> views, Context context){
		this.views = views;
		this.context = context;
	}

	@Override
	public int getCount() {
		return views.size();
	}
	@Override
	public Object instantiateItem(View container, int position){
		((ViewPager)container).addView(views.get(position),0);
		return views.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public void destroyItem(View container, int position, Object object){
		((ViewPager)container).removeView(views.get(position));
	}

	public Parcelable saveState() {return null;};

	public void startUpdate(View container){};
}
