/*
 * Holds typed references to five views of the about screen layout, and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Every factory ends
 * in a base class helper with R.layout.activity_about, and the overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). The views are handed in by a subclass
 * constructor, so each field is final and set exactly once.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvLoginExtractInfo;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * are assigned by position to the fields of the same name, so callers must keep this order.
   */
  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView imgLogo, TextView tvAppName, TextView tvAppVersion,
      TextView tvLoginExtractInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.imgLogo = imgLogo;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
    this.tvLoginExtractInfo = tvLoginExtractInfo;
  }

  /**
   * For a layout inflated elsewhere, for example by setContentView. The view is expected to be the
   * root of an activity_about layout, since the result is cast to this type.
   */
  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With root null, the root view's
    // layout params are not resolved against any parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAboutBinding)inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree stays detached until the caller adds
    // binding.getRoot() somewhere.
    return (ActivityAboutBinding)inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }
}
