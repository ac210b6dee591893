/*
 * Declares the typed holder for one app-manager list row. It exposes the icon, container, name,
 * version, uninstall and size views, the included progress button binding, and the APPInfo item
 * the row shows. setItem is implemented by a subclass and must store the item and push it to the
 * views, while getItem only reads the stored field. Instances come from the static inflate and
 * bind methods, which all resolve to the app_manager_recycler_view_item layout and fall back to
 * DataBindingUtil's default component when none is given.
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

public abstract class AppManagerRecyclerViewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView version;

  @NonNull
  public final ProgressButtomBinding progressButtom;

  @NonNull
  public final TextView uninstall;

  @NonNull
  public final TextView appSize;

  /**
   * The row's current APPInfo, which stays null until setItem runs.
   */
  @Bindable
  public APPInfo mItem;

  /**
   * Views arrive already located in the inflated layout, and the subclass decides which mapped
   * slot feeds each argument.
   */
  public AppManagerRecyclerViewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, ConstraintLayout container, TextView appName,
      TextView version, CardView cardView, ProgressButtomBinding progressButton,
      TextView uninstall, TextView appSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.appName = appName;
    this.version = version;
    this.progressButtom = progressButton;
    this.uninstall = uninstall;
    this.appSize = appSize;
  }

  public abstract void setItem(@Nullable APPInfo item);

  @Nullable
  public APPInfo getItem() {
    return mItem;
  }

  @NonNull
  public static AppManagerRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppManagerRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<AppManagerRecyclerViewItemBinding>inflateInternal(inflater, R.layout.app_manager_recycler_view_item, null, false, component);
  }

  @NonNull
  public static AppManagerRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppManagerRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppManagerRecyclerViewItemBinding>inflateInternal(inflater, R.layout.app_manager_recycler_view_item, root, attachToRoot, component);
  }

  public static AppManagerRecyclerViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppManagerRecyclerViewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout. The cast relies on the library returning
    // this binding type for that layout id.
    return (AppManagerRecyclerViewItemBinding)bind(component, view, R.layout.app_manager_recycler_view_item);
  }
}
