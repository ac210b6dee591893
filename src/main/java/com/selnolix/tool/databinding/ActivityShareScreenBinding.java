/*
 * Abstract binding for activity_share_screen, holding two nullable Boolean variables, isEmpty and
 * isCast, and four of the layout's views. The getters read the m-prefixed fields directly. The
 * setters are left to ActivityShareScreenBindingImpl, which marks dirty bits and schedules a
 * rebind. The static inflate and bind helpers always use R.layout.activity_share_screen.
 */
package com.selnolix.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.tool.R;

public abstract class ActivityShareScreenBinding extends ViewDataBinding {
  /**
   * May be null; the Impl treats null as false when binding.
   */
  @Bindable
  public Boolean mIsEmpty;

  @Bindable
  public Boolean mIsCast;

  @NonNull
  public final LinearLayout deviceList;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareDevice;

  @NonNull
  public final TextView titleText;

  /**
   * Views come pre-cast from the Impl's bindings array in the order shareIcon, titleText,
   * deviceList, emptyImg, shareDevice.
   */
  public ActivityShareScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView shareIcon, TextView titleText, LinearLayout deviceList, ImageView emptyImg,
      TextView shareDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareIcon = shareIcon;
    this.titleText = titleText;
    this.deviceList = deviceList;
    this.shareDevice = shareDevice;
  }

  /**
   * The UI updates only when the value is set through this method rather than the field, because
   * only the Impl setter flags a rebind.
   */
  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsCast(@Nullable Boolean isCast);

  @Nullable
  public Boolean getIsCast() {
    return mIsCast;
  }

  @NonNull
  public static ActivityShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShareScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root.
    return ViewDataBinding.<ActivityShareScreenBinding>inflateInternal(inflater, R.layout.activity_share_screen, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShareScreenBinding>inflateInternal(inflater, R.layout.activity_share_screen, null, false, component);
  }

  public static ActivityShareScreenBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves through the data binding mapper, which accepts only a view tagged
   * layout/activity_share_screen_0.
   */
  @Deprecated
  public static ActivityShareScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShareScreenBinding)bind(component, view, R.layout.activity_share_screen);
  }
}
