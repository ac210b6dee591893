/*
 * Wraps the tab_layout_short_video layout as a data-binding object that exposes its tabStr
 * TextView. The non-deprecated factories forward to deprecated overloads and pass
 * DataBindingUtil.getDefaultComponent(). Those overloads give the layout id to ViewDataBinding,
 * which builds the concrete binding for that layout.
 */
package com.selnolix.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.shortvideo.R;

public abstract class TabLayoutShortVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tabStr;

  public TabLayoutShortVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tabStr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabStr = tabStr;
  }

  @NonNull
  public static TabLayoutShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabLayoutShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view that was already inflated from this layout, using the default
   * component.
   */
  public static TabLayoutShortVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabLayoutShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as they do in LayoutInflater: the view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<TabLayoutShortVideoBinding>inflateInternal(inflater, R.layout.tab_layout_short_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TabLayoutShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned view itself.
    return ViewDataBinding.<TabLayoutShortVideoBinding>inflateInternal(inflater, R.layout.tab_layout_short_video, null, false, component);
  }

  @Deprecated
  public static TabLayoutShortVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from tab_layout_short_video.
    return (TabLayoutShortVideoBinding)bind(component, view, R.layout.tab_layout_short_video);
  }
}
