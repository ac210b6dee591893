/*
 * Holds the single text view of one search-tip list row, laid out by
 * search_tip_recycler_view_item. Rows are obtained through the inflate or bind factories, each
 * going through ViewDataBinding and keyed by that layout. The concrete subclass fills itemString
 * through the constructor.
 */
package com.selnolix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.search.R;

public abstract class SearchTipRecyclerViewItemBinding extends ViewDataBinding {
  /**
   * The row's only view reference. Callers set its text directly, since the layout binds no
   * variable.
   */
  @NonNull
  public final TextView itemString;

  public SearchTipRecyclerViewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView itemString) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemString = itemString;
  }

  @NonNull
  public static SearchTipRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. Pass the RecyclerView as root with attachToRoot false
    // when inflating a row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchTipRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (SearchTipRecyclerViewItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_tip_recycler_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchTipRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchTipRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated row is detached, and the caller must attach its root view.
    return (SearchTipRecyclerViewItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_tip_recycler_view_item, null, false, component);
  }

  /**
   * The view must be the root of a search_tip_recycler_view_item layout, or the cast in the
   * two-argument form fails.
   */
  public static SearchTipRecyclerViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchTipRecyclerViewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SearchTipRecyclerViewItemBinding)bind(component, view, R.layout.search_tip_recycler_view_item);
  }
}
