/*
 * Declares the abstract binding for the message row layout. It holds six views from that layout
 * and two bindable values: a head image address string and a FamilyMessage. Static inflate and
 * bind factories create an instance. Callers then pass values through setHeadUrl and setMessage.
 * The concrete versions of those setters in the subclass record what changed and schedule a
 * rebind, and the rebind copies the values onto the views. The getters return the last value
 * stored, which may be null.
 */
package com.selnolix.family_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.family_message.R;

import unnamed.FamilyMessage;

public abstract class FamilyMessageMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView surpriseText;

  @NonNull
  public final ImageView failIcon;

  /**
   * Holds the last value given to setHeadUrl; it reaches headImage only on the next binding pass.
   */
  @Bindable
  public String headUrl;

  /**
   * Holds the last message given to setMessage; null is allowed, and the binding pass then falls
   * back to default values.
   */
  @Bindable
  public FamilyMessage message;

  public FamilyMessageMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, ImageView loadingIcon, TextView timeText, ImageView headImage,
      TextView surpriseText, ImageView failIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.loadingIcon = loadingIcon;
    this.timeText = timeText;
    this.headImage = headImage;
    this.surpriseText = surpriseText;
    this.failIcon = failIcon;
  }

  /**
   * The subclass also marks the value dirty and requests a rebind, so assigning the field directly
   * would leave the views unchanged.
   */
  public abstract void setHeadUrl(@Nullable String headUrl);

  @Nullable
  public String getHeadUrl() {
    return headUrl;
  }

  public abstract void setMessage(@Nullable FamilyMessage message);

  @Nullable
  public FamilyMessage getMessage() {
    return message;
  }

  /**
   * Uses the default binding component; a non-null root supplies layout params, and attachToRoot
   * decides whether the new view is added to it.
   */
  @NonNull
  public static FamilyMessageMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FamilyMessageMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMessageMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMessageMessageItemBinding>inflateInternal(inflater, R.layout.family_message_message_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FamilyMessageMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMessageMessageItemBinding>inflateInternal(inflater, R.layout.family_message_message_item, root, attachToRoot, component);
  }

  /**
   * The view must come from the family_message_message_item layout, because the result is cast to
   * this type.
   */
  public static FamilyMessageMessageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyMessageMessageItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FamilyMessageMessageItemBinding)bind(component, view, R.layout.family_message_message_item);
  }
}
