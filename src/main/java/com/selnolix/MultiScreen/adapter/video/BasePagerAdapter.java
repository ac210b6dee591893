/*
 * Base for poster pagers: it holds the item list, an inflater and the context, and creates one
 * page per item through the subclass hooks createItemView and bindItemView. The page view itself
 * serves as the pager's key object. A list of two or more items passed in is rotated so the first
 * item moves to the end, for example [A, B, C] becomes [B, C, A]; items added later through add or
 * addAll are not rotated.
 */
package com.selnolix.MultiScreen.adapter.video;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePagerAdapter<E> extends PagerAdapter {
    public LayoutInflater inflater;
    public List<E> list;
    public Context context;

    public BasePagerAdapter(Context mContext, List<E> items) {
        this.inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        if (items != null && items.size() > 1) {
            // This mutates the caller's list, so the caller sees the rotated order too; one-item
            // and null lists are left alone.
            items.add(items.remove(0));
        }
        this.list = items;
        this.context = mContext;
    }

    public void add(E item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<E> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public List<E> getList() {
        return list;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = createItemView();
        // With a null or empty list the view is still added to the pager, just left unbound.
        if (view != null && list != null && !list.isEmpty()) {
            E item = list.get(position);
            bindItemView(view, item);
        }
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void remove(int index) {
        list.remove(index);
        notifyDataSetChanged();
    }

    public void setList(List<E> list) {
        if (list != null && list.size() > 1) {
            list.add(list.remove(0));
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public abstract View createItemView();

    public abstract void bindItemView(View itemView, final E item);
}
