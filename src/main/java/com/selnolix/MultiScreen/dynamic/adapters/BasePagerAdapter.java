/*
 * Base for ViewPager adapters that build a fresh page view for each position through the subclass
 * hooks createItemView and bindItemView. The list handed in is rotated so that its first item ends
 * up last, and every change made through this class triggers a full refresh.
 */
package com.selnolix.MultiScreen.dynamic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public abstract class BasePagerAdapter<E> extends PagerAdapter {

  protected Context mContext;

  protected List<E> items;

  protected LayoutInflater mInflater;

  public BasePagerAdapter(Context context, List<E> list) {
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With more than one item, the first is moved to the end, so [A, B, C] becomes [B, C, A]; this
    // changes the caller's list itself.
    if (list != null && list.size() > 1) {
      list.add(list.remove(0));
    }
    items = list;
    this.mContext = context;
  }

  public void add(E item) {
    items.add(item);
    notifyDataSetChanged();
  }

  public void addAll(List<E> list) {
    items.addAll(list);
    notifyDataSetChanged();
  }

  public abstract View createItemView();

  public abstract void bindItemView(View view, E item);

  @Override public void destroyItem(@NonNull ViewGroup container, int position,
      @NonNull Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  /**
   * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged, so
   * changes from add, remove or setList appear on screen.
   */
  @Override public int getItemPosition(@NonNull Object object) {
    return POSITION_NONE;
  }

  @Override public int getCount() {
    return items == null ? 0 : items.size();
  }

  public List<E> getList() {
    return items;
  }

  @NonNull @Override
  public Object instantiateItem(@NonNull View container, int position) {
    View view = createItemView();
    // Binding is skipped when the list is empty.
    if (view != null && items != null && !items.isEmpty()) {
      bindItemView(view, items.get(position));
    }
    ((ViewPager) container).addView(view, 0);
    return view;
  }

  @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  public void remove(int location) {
    items.remove(location);
    notifyDataSetChanged();
  }

  public void setList(List<E> items) {
    // Applies the same rotation as the constructor to the new list.
    if (items != null && items.size() > 1) {
      items.add(items.remove(0));
    }
    this.items = items;
    notifyDataSetChanged();
  }
}
