/*
 * Declares the settings screen's binding. Public fields expose the included toolbar, five switch
 * rows, three arrow rows and the login button, and a bindable SettingViewModel reference holds the
 * data the rows display. Static inflate and bind methods create or attach a binding for the
 * activity_setting layout. setSetting is left to the implementing subclass, which pushes the
 * model's values into the rows.
 */
package com.selnolix.mysetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.mysetting.R;
import com.selnolix.mysetting.SettingViewModel;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ArrowLayoutBinding about;

  @NonNull
  public final ArrowLayoutBinding clearCache;

  @NonNull
  public final SwitchLayoutBinding remoteDisplay;

  @NonNull
  public final SwitchLayoutBinding notificationBar;

  @NonNull
  public final SwitchLayoutBinding docRefresh;

  @NonNull
  public final SwitchLayoutBinding originalMode;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ArrowLayoutBinding mediaLibrary;

  @NonNull
  public final SettingToolbarLayoutBinding toolbar;

  @NonNull
  public final SwitchLayoutBinding remoteVibrate;

  @Bindable
  public SettingViewModel mSetting;

  /**
   * Receives each captured view from the implementation in a fixed order; _localFieldCount sizes
   * the base class's table of observed fields, and the settings implementation passes 15.
   */
  public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArrowLayoutBinding about, ArrowLayoutBinding clearCache, SwitchLayoutBinding remoteDisplay,
      SwitchLayoutBinding notificationBar, SwitchLayoutBinding docRefresh,
      SwitchLayoutBinding originalMode, Button loginButton, ArrowLayoutBinding mediaLibrary,
      ScrollView settingScrollView, SettingToolbarLayoutBinding toolbar,
      SwitchLayoutBinding remoteVibrate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.clearCache = clearCache;
    this.remoteDisplay = remoteDisplay;
    this.notificationBar = notificationBar;
    this.docRefresh = docRefresh;
    this.originalMode = originalMode;
    this.loginButton = loginButton;
    this.mediaLibrary = mediaLibrary;
    this.toolbar = toolbar;
    this.remoteVibrate = remoteVibrate;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the default DataBindingComponent from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is built, so the cast holds only for a view whose
    // layout is activity_setting.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }

  @Nullable
  public SettingViewModel getSetting() {
    // Returns the reference as stored, which may be null.
    return mSetting;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind so that the rows refresh
   * from it.
   */
  public abstract void setSetting(@Nullable SettingViewModel setting);
}
