/*
 * Declares the bound view holder for one menu button. It exposes the icon view and root layout
 * found in the button layout, and keeps a bindable icon drawable whose rendering is left to a
 * subclass's setIcon. The static inflate and bind helpers all resolve to the same layout resource.
 * The overloads without a component argument fill in DataBindingUtil's default component.
 */
package com.selnolix.tool.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.tool.R;

public abstract class ScreenControlMenuButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Read by the implementing class's executeBindings; writing it through setIcon, not directly, is
   * what flags the change for a rebind.
   */
  @Bindable
  public Drawable mIcon;

  public ScreenControlMenuButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.rootLayout = rootLayout;
  }

  @Deprecated
  @NonNull
  public static ScreenControlMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the button layout; with attachToRoot false, the parent only supplies layout
    // parameters.
    return ViewDataBinding.<ScreenControlMenuButtonBinding>inflateInternal(inflater, R.layout.screen_control_menu_button, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenControlMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenControlMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above but with no parent, so the returned view is not attached anywhere.
    return ViewDataBinding.<ScreenControlMenuButtonBinding>inflateInternal(inflater, R.layout.screen_control_menu_button, null, false, component);
  }

  @NonNull
  public static ScreenControlMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenControlMenuButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for the view to this type, relying on the view having come from the
    // button layout.
    return (ScreenControlMenuButtonBinding)bind(component, view, R.layout.screen_control_menu_button);
  }

  public static ScreenControlMenuButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setIcon(@Nullable Drawable icon);
}
