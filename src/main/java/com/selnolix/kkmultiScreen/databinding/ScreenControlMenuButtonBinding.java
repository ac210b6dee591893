/*
 * Abstract handle for the screen_control_menu_button layout, a root layout holding one image view,
 * with a bindable icon drawable. A subclass must implement setIcon so that it stores the drawable
 * and brings the image up to date, while getIcon only reads the stored field. The static inflate
 * and bind overloads all resolve screen_control_menu_button, and those without a component pass
 * DataBindingUtil's default one.
 */
package com.selnolix.kkmultiScreen.databinding;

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

import com.selnolix.kkmultiScreen.R;

public abstract class ScreenControlMenuButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The field is public, but assigning it directly skips setIcon, so the binding is not marked
   * dirty and the image is not redrawn.
   */
  @Bindable
  public Drawable icon;

  /**
   * ScreenControlMenuButtonBindingImpl passes zero for _localFieldCount because it observes no
   * nested objects.
   */
  public ScreenControlMenuButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.rootLayout = rootLayout;
  }

  /**
   * ScreenControlBindingImpl calls this for each button with a drawable resource, and the
   * annotation allows null.
   */
  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return icon;
  }

  @NonNull
  public static ScreenControlMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenControlMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScreenControlMenuButtonBinding>inflateInternal(inflater, R.layout.screen_control_menu_button, null, false, component);
  }

  @NonNull
  public static ScreenControlMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenControlMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScreenControlMenuButtonBinding>inflateInternal(inflater, R.layout.screen_control_menu_button, root, attachToRoot, component);
  }

  public static ScreenControlMenuButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenControlMenuButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScreenControlMenuButtonBinding)bind(component, view, R.layout.screen_control_menu_button);
  }
}
