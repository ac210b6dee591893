/*
 * Typed handle for the hot_list_recycler_view_item layout, exposing its two TextViews, videoId and
 * videoName, and the static inflate and bind calls that create a binding for that layout id. The
 * default-component overloads forward to the deprecated ones, which call into ViewDataBinding.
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

public abstract class HotListRecyclerViewItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView videoId;

  @NonNull
  public final TextView videoName;

  /**
   * Both views arrive already looked up by the subclass; _localFieldCount is passed through as the
   * number of observed fields.
   */
  public HotListRecyclerViewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView videoId, TextView videoName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoId = videoId;
    this.videoName = videoName;
  }

  @NonNull
  public static HotListRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HotListRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false, so no parent layout params are
    // applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HotListRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HotListRecyclerViewItemBinding>inflateInternal(inflater, R.layout.hot_list_recycler_view_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HotListRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HotListRecyclerViewItemBinding>inflateInternal(inflater, R.layout.hot_list_recycler_view_item, null, false, component);
  }

  public static HotListRecyclerViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HotListRecyclerViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view against hot_list_recycler_view_item and casts the result to this
    // type.
    return (HotListRecyclerViewItemBinding)bind(component, view, R.layout.hot_list_recycler_view_item);
  }
}
