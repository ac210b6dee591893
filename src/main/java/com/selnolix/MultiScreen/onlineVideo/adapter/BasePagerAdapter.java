/*
 * Base ViewPager adapter that keeps a list of items, asks the subclass for a page view through
 * createItemView and fills it through bindItemView. The constructor and setList both rotate the
 * given list in place, moving its first element to the end when it holds more than one item.
 * Because of this, page order differs from the caller's order, and the caller's own list object is
 * changed. Pages are added to and removed from the container directly, so the container must be a
 * ViewPager.
 */
package com.selnolix.MultiScreen.onlineVideo.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePagerAdapter<E> extends PagerAdapter {

    private List<E> list;
    protected LayoutInflater inflater;
    protected Context context;

    public BasePagerAdapter(Context context, List<E> data) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Example: [A, B, C] becomes [B, C, A]; a null, empty or single-item list is stored
        // unchanged.
        if (data != null && data.size() > 1) {
            data.add(data.remove(0));
        }
        this.list = data;
        this.context=context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This identity check works only because instantiateItem returns the same View it adds to
        // the container.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // When the list is empty, binding is skipped, but the unbound view is still inserted at
        // index 0 of the container.
        View view = createItemView();
        if (view != null) {
            if (list != null && !list.isEmpty()) {
                bindItemView(view, list.get(position));
            }
        }
        ((ViewPager) container).addView(view,0);
        return view;
    }

    public List<E> getList() {
        return list;
    }

    public void setList(List<E> list) {
        if (list != null && list.size() > 1) {
            list.add(list.remove(0));
        }
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * add, addAll and remove change the stored list, which is the caller's object, and do no
     * rotation; they need a non-null list.
     */
    public void add(E e) {
        list.add(e);
        this.notifyDataSetChanged();
    }

    public void addAll(List<E> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void remove(int position) {
        this.list.remove(position);
        this.notifyDataSetChanged();
    }

    protected abstract View createItemView();

    /**
     * 子类重写实现对itemView进行绑定
     *
     * @param itemView 要绑定数据的View
     * @param data     数据
     */
    protected abstract void bindItemView(View itemView, E data);
}
