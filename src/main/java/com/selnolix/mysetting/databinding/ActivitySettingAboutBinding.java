/*
 * Exposes the about screen's layout as a binding object. The static inflate and bind methods
 * create or attach an instance for the activity_setting_about layout. The public fields give
 * callers the included toolbar and arrow row bindings and the protocol and version text views. A
 * subclass builds the instance and passes every captured view to the constructor.
 */
package com.selnolix.mysetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.mysetting.R;

public abstract class ActivitySettingAboutBinding extends ViewDataBinding {
  @NonNull
  public final SettingToolbarLayoutBinding toolbar;

  @NonNull
  public final ArrowLayoutBinding arrow;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final TextView version;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the about implementation
   * passes 2, one each for the toolbar and the arrow row.
   */
  public ActivitySettingAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutAppName, TextView aboutCompany, ConstraintLayout aboutContent, ImageView aboutIcon,
      TextView aboutProtocol, TextView aboutRights, TextView aboutVersion, SettingToolbarLayoutBinding toolbar,
      ArrowLayoutBinding arrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.arrow = arrow;
    // The public names are shorter than the parameters: protocol holds the aboutProtocol view and
    // version holds the aboutVersion view.
    this.protocol = aboutProtocol;
    this.version = aboutVersion;
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the default DataBindingComponent from DataBindingUtil is used,
    // so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // in a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingAboutBinding>inflateInternal(inflater, R.layout.activity_setting_about, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingAboutBinding>inflateInternal(inflater, R.layout.activity_setting_about, root, attachToRoot, component);
  }

  public static ActivitySettingAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses which binding class the base bind builds, so the cast holds only for a
    // view inflated from activity_setting_about.
    return (ActivitySettingAboutBinding)bind(component, view, R.layout.activity_setting_about);
  }
}
