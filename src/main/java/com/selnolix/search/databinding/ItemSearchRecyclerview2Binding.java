/*
 * Typed handle for item_search_recyclerview2, exposing the app icon, the app name and the included
 * progress_buttom_small binding, together with a bindable APPInfo held in mBean. setBean is left
 * to the subclass so it can mark the bean dirty and schedule a rebind; getBean only reads the
 * field. The inflate and bind overloads resolve to ViewDataBinding calls keyed by the layout id.
 */
package com.selnolix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.common.databinding.ProgressButtomSmallBinding;
import com.selnolix.router.bean.APPInfo;
import com.selnolix.search.R;

public abstract class ItemSearchRecyclerview2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ProgressButtomSmallBinding progressButtom;

  /**
   * Assigning this field directly skips the dirty flag and the change notification, so the views
   * would not refresh.
   */
  @Bindable
  public APPInfo mBean;

  /**
   * progressButton is the included layout's own binding object, not a raw view, so callers reach
   * its views through progressButtom.
   */
  public ItemSearchRecyclerview2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView appIcon, TextView appName, CardView cardView,
      ProgressButtomSmallBinding progressButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.appName = appName;
    this.progressButtom = progressButton;
  }

  /**
   * Implementations must set mBean and request a rebind. A null bean is allowed and leaves the
   * icon and name bound to null.
   */
  public abstract void setBean(@Nullable APPInfo bean);

  @Nullable
  public APPInfo getBean() {
    return mBean;
  }

  @NonNull
  public static ItemSearchRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchRecyclerview2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchRecyclerview2Binding>inflateInternal(inflater, R.layout.item_search_recyclerview2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSearchRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchRecyclerview2Binding>inflateInternal(inflater, R.layout.item_search_recyclerview2, null, false, component);
  }

  public static ItemSearchRecyclerview2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchRecyclerview2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchRecyclerview2Binding)bind(component, view, R.layout.item_search_recyclerview2);
  }
}
