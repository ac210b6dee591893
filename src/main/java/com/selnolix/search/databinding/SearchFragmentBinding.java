/*
 * Typed handle for search_fragment, exposing a ConstraintLayout, two TextViews and a RecyclerView,
 * with inflate and bind overloads that resolve to ViewDataBinding calls for that layout id.
 */
package com.selnolix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.search.R;

public abstract class SearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout searchNull;

  @NonNull
  public final TextView searchNullText;

  @NonNull
  public final TextView searchNullTextShow;

  @NonNull
  public final RecyclerView videoRecyclerView;

  /**
   * Fields are filled from differently named parameters: rootLayout becomes searchNull, titleText
   * becomes searchNullText, hintText becomes searchNullTextShow and resultList becomes
   * videoRecyclerView, so a subclass must pass views in this order.
   */
  public SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ConstraintLayout rootLayout, TextView titleText, TextView hintText,
      RecyclerView resultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchNull = rootLayout;
    this.searchNullText = titleText;
    this.searchNullTextShow = hintText;
    this.videoRecyclerView = resultList;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. A non-null root with attachToRoot false still supplies
    // layout params without adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, null, false, component);
  }

  public static SearchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds against search_fragment and casts, so callers that already hold the view can use this
    // instead of inflating again.
    return (SearchFragmentBinding)bind(component, view, R.layout.search_fragment);
  }
}
