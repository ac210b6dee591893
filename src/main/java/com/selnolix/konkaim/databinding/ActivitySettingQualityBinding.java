/*
 * Gives typed access to the views of the activity_setting_quality layout, which the constructor
 * stores as non-null final fields. It declares no bindable variable and no setViewModel, so
 * callers use it only to reach the views. The inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout, and the bind overloads end in the base bind
 * for the same layout id, with the runtime choosing the concrete subtype.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public abstract class ActivitySettingQualityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgHight;

  @NonNull
  public final ImageView imgLow;

  @NonNull
  public final ImageView imgMedium;

  @NonNull
  public final ImageView imgSuper;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View line;

  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final RelativeLayout r0;

  @NonNull
  public final RelativeLayout r1;

  @NonNull
  public final RelativeLayout r2;

  @NonNull
  public final RelativeLayout r3;

  @NonNull
  public final TextView titleNameContact;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are stored in the order given. Several ImageViews, Views and RelativeLayouts share a
   * type, so passing them in another order would wire the wrong view without any compile error.
   */
  public ActivitySettingQualityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgHight, ImageView imgLow, ImageView imgMedium, ImageView imgSuper,
      ImageView ivBack, View line, View line0, View line1, RelativeLayout r0, RelativeLayout r1,
      RelativeLayout r2, RelativeLayout r3, TextView titleNameContact, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHight = imgHight;
    this.imgLow = imgLow;
    this.imgMedium = imgMedium;
    this.imgSuper = imgSuper;
    this.ivBack = ivBack;
    this.line = line;
    this.line0 = line0;
    this.line1 = line1;
    this.r0 = r0;
    this.r1 = r1;
    this.r2 = r2;
    this.r3 = r3;
    this.titleNameContact = titleNameContact;
    this.toolbar = toolbar;
  }

  /**
   * Fills in DataBindingUtil's default component when the caller gives none.
   */
  @NonNull
  public static ActivitySettingQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivitySettingQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingQualityBinding>inflateInternal(inflater, R.layout.activity_setting_quality, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingQualityBinding>inflateInternal(inflater, R.layout.activity_setting_quality, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from activity_setting_quality rather than inflating a new one.
   */
  public static ActivitySettingQualityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingQualityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding for this layout id, and the cast narrows the result to this
    // type.
    return (ActivitySettingQualityBinding)bind(component, view, R.layout.activity_setting_quality);
  }
}
