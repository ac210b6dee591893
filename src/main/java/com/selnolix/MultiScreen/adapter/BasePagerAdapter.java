package com.selnolix.MultiScreen.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter whose pages are built by createView and filled by bindView. The list passed in is
 * rotated in place, so callers see their own list changed.
 */
public abstract class BasePagerAdapter<E> extends PagerAdapter {

    protected Context context;
    /* inflater */
    protected LayoutInflater inflater;
    
    private List<E> items;

    public BasePagerAdapter(Context context, List<E> list) {
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // move the first item to the end of the list
        if (list != null && list.size() > 1) {
            // Rotates the caller's list so [A, B, C] becomes [B, C, A]. An empty list or a single
            // item is left as it is. The list must be modifiable.
            list.add(list.remove(0));
        }
        items = list;
        
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity comparison matches a page to its
        // object.
        return view == object;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(View container, int position) {
        View view = createView();
        // A null view or an empty list skips binding. position indexes the rotated list.
        if (view != null && items != null && !items.isEmpty()) {            
            bindView(view, items.get(position));
        }
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    /**
     * Gets the list of items.
     * 
     * @return the list of items
     */
    public List<E> getList() {
        return items;
    }

    /**
     * Sets the list of items.
     * 
     * @param list The entity list.
     */
    public void setList(List<E> list) {
        // Uses the same rotation as the constructor so page order matches construction.
        if (list != null && list.size() > 1) {
            list.add(list.remove(0));
        }
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Adds an item into the adapter.
     * 
     * @param item The item will be added into the data list.
     */
    public void add(E item) {
        // add, addAll and remove do not rotate. They need items to be non-null.
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Adds a list items into the adapter.
     * 
     * @param list will be added into the data list.
     */
    public void addAll(List<E> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Remove an item from data list.
     * 
     * @param index the index of the item to remove
     */
    public void remove(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Creates the view which will be added into the viewpage.
     * 
     * @return the view
     */
    protected abstract View createView();

    /**
     * Bind the view with some data.
     * 
     * @param view The view will be showing data.
     * @param item The data object.
     */
    protected abstract void bindView(View view, E item);
}
