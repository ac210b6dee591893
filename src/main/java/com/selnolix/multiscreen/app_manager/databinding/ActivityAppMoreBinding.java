/*
 * Declares the binding class for the "more apps" list layout. It holds the RecyclerView and the
 * SmartRefreshLayout that wraps it and declares no bindable variables. The static inflate and bind
 * overloads use the default binding component and hand R.layout.activity_app_more to
 * ViewDataBinding, which returns the generated subclass.
 */
package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.multiscreen.app_manager.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityAppMoreBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appMoreRecyclerView;

  @NonNull
  public final SmartRefreshLayout appMoreRefreshLayout;

  /**
   * The parameter order matches the slot indices the subclass casts, so a change to one must be
   * made to both.
   */
  public ActivityAppMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appMoreRecyclerView, SmartRefreshLayout appMoreRefreshLayout, Toolbar toolbar,
      LinearLayout toolbarLayout) {
    // The field count passed up is 0 from the subclass, because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.appMoreRecyclerView = appMoreRecyclerView;
    this.appMoreRefreshLayout = appMoreRefreshLayout;
  }

  @NonNull
  public static ActivityAppMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot has effect only when root is not null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent is used, so the caller must add the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id chooses the XML and so the binding subclass that comes back.
    return ViewDataBinding.<ActivityAppMoreBinding>inflateInternal(inflater, R.layout.activity_app_more, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAppMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppMoreBinding>inflateInternal(inflater, R.layout.activity_app_more, root, attachToRoot, component);
  }

  public static ActivityAppMoreBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view was not inflated from activity_app_more.
    return (ActivityAppMoreBinding)bind(component, view, R.layout.activity_app_more);
  }
}
