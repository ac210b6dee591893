/*
 * Declares the typed view holder for one app-details list row. It keeps direct references to the
 * row's icon, name and description views, its card and text container, and the binding of the
 * included progress button layout. It also keeps the APPInfo the row shows; setData is left to a
 * subclass, which must assign that value and push it to the views. Instances come only from the
 * static inflate and bind methods, and every overload ends in the data binding library's
 * inflateInternal or bind with the app_details_recycler_view_item layout. Overloads that take no
 * component pass DataBindingUtil's default one.
 */
package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.common.databinding.ProgressButtomBinding;
import com.selnolix.multiscreen.app_manager.R;
import com.selnolix.router.bean.APPInfo;

public abstract class AppDetailsRecyclerViewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView appName;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressButtomBinding progressButtom;

  @NonNull
  public final ConstraintLayout textConstraint;

  /**
   * Bound APPInfo for the row. It stays null until setData is called, and getData returns it as it
   * is.
   */
  @Bindable
  public APPInfo mData;

  /**
   * The subclass passes in views already found in the inflated layout, and _localFieldCount goes
   * to ViewDataBinding unchanged.
   */
  public AppDetailsRecyclerViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView description, TextView appName, CardView cardView,
      ProgressButtomBinding progressButton, ConstraintLayout textConstraint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.description = description;
    this.appName = appName;
    this.cardView = cardView;
    this.progressButtom = progressButton;
    this.textConstraint = textConstraint;
  }

  public abstract void setData(@Nullable APPInfo data);

  @Nullable
  public APPInfo getData() {
    return mData;
  }

  @NonNull
  public static AppDetailsRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned row is not attached to anything and takes no
    // layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppDetailsRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppDetailsRecyclerViewItemBinding>inflateInternal(inflater, R.layout.app_details_recycler_view_item, null, false, component);
  }

  @NonNull
  public static AppDetailsRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppDetailsRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppDetailsRecyclerViewItemBinding>inflateInternal(inflater, R.layout.app_details_recycler_view_item, root, attachToRoot, component);
  }

  public static AppDetailsRecyclerViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppDetailsRecyclerViewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AppDetailsRecyclerViewItemBinding)bind(component, view, R.layout.app_details_recycler_view_item);
  }
}
