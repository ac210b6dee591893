/*
 * Declares the typed holder for one "more apps" list row. It holds the icon, the app name view and
 * the included progress button binding, exposed here as appMoreProgress, plus the APPInfo the row
 * shows. setAppInfo is left to a subclass, and getAppInfo returns the stored field. The static
 * inflate and bind overloads all target the app_more_recycler_view_item layout and use
 * DataBindingUtil's default component when none is passed.
 */
package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.common.databinding.ProgressButtomBinding;
import com.selnolix.multiscreen.app_manager.R;
import com.selnolix.router.bean.APPInfo;

public abstract class AppMoreRecyclerViewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressButtomBinding appMoreProgress;

  @NonNull
  public final TextView appName;

  /**
   * The row's current APPInfo, which stays null until setAppInfo assigns it.
   */
  @Bindable
  public APPInfo mAppInfo;

  /**
   * The progressButton argument is stored as appMoreProgress.
   */
  public AppMoreRecyclerViewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, ProgressButtomBinding progressButton,
      TextView appName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.appMoreProgress = progressButton;
    this.appName = appName;
  }

  public abstract void setAppInfo(@Nullable APPInfo appInfo);

  @Nullable
  public APPInfo getAppInfo() {
    return mAppInfo;
  }

  @NonNull
  public static AppMoreRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppMoreRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppMoreRecyclerViewItemBinding>inflateInternal(inflater, R.layout.app_more_recycler_view_item, null, false, component);
  }

  @NonNull
  public static AppMoreRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged. When attachToRoot is true, the inflated row is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppMoreRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppMoreRecyclerViewItemBinding>inflateInternal(inflater, R.layout.app_more_recycler_view_item, root, attachToRoot, component);
  }

  public static AppMoreRecyclerViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppMoreRecyclerViewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning this binding type for the
    // app_more_recycler_view_item layout.
    return (AppMoreRecyclerViewItemBinding)bind(component, view, R.layout.app_more_recycler_view_item);
  }
}
