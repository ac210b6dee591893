/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page object is the view itself, so
 * instantiateItem adds the view at that list position and isViewFromObject matches by identity.
 */
package com.selnolix.kkmultiScreen.adapter.intelligentControl;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MenuAdapter extends PagerAdapter {  
    // 界面列表  
    public List<View> pageViews;
	public Context context;
	
    public MenuAdapter(List<View> pageViews, Context context) {  
        super();  
        this.pageViews = pageViews;  
        this.context = context;
    }  
  
    /**
     * Removes the view looked up by position rather than the passed object, so the list must still
     * hold that view at that index when the pager destroys the page.
     */
    @Override  
    public void destroyItem(View container, int position, Object object) {  
        ((ViewPager) container).removeView(pageViews.get(position));  
    }  
  
    @Override  
    public int getCount() {  
        return pageViews.size();  
    }  
  
    @Override  
    public Object instantiateItem(View container, int position) {  
        ((ViewPager) container).addView(pageViews.get(position), 0);  
        return pageViews.get(position);  
    }  
  
    @Override  
    public boolean isViewFromObject(View view, Object obj) {  
        return view == obj;  
    }  
  
    /**
     * Returning null means the pager saves no adapter state.
     */
    @Override  
    public Parcelable saveState() {  
        return null;  
    }  
  
    @Override  
    public void startUpdate(View container) {  
    }  
}
