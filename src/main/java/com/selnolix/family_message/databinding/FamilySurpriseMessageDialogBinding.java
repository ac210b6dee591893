/*
 * Declares the abstract binding for the surprise message dialog layout, which has no bindable
 * variables. It exposes six views and a ViewStubProxy for a stub that can be inflated later. The
 * two Barriers and two Guidelines passed to the constructor are not stored. Static inflate and
 * bind factories create an instance for the family_surprise_message_dialog layout.
 */
package com.selnolix.family_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.selnolix.family_message.R;

public abstract class FamilySurpriseMessageDialogBinding extends ViewDataBinding {
  /**
   * Before inflation only the ViewStub is available; after it, the proxy gives the inflated root
   * and, when that layout has one, its binding.
   */
  @NonNull
  public final ViewStubProxy bigCenterStub;

  @NonNull
  public final TextView messageData;

  @NonNull
  public final ScrollView messageValueScrollView;

  @NonNull
  public final TextView surpriseMessageSmall;

  @NonNull
  public final ImageView templateBg;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  /**
   * Parameter order must match the subclass's call; the Barrier and Guideline arguments are
   * accepted but not stored.
   */
  public FamilySurpriseMessageDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, Barrier barrier3, ViewStubProxy bigCenterStub,
      Guideline guideline2, Guideline guideline4, TextView messageData,
      ScrollView messageValueScrollView, TextView surpriseMessageSmall, ImageView templateBg,
      ImageView userIcon, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigCenterStub = bigCenterStub;
    this.messageData = messageData;
    this.messageValueScrollView = messageValueScrollView;
    this.surpriseMessageSmall = surpriseMessageSmall;
    this.templateBg = templateBg;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  /**
   * Uses the default binding component; root supplies layout params, and attachToRoot decides
   * whether the new view is added to it.
   */
  @NonNull
  public static FamilySurpriseMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FamilySurpriseMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilySurpriseMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilySurpriseMessageDialogBinding>inflateInternal(inflater, R.layout.family_surprise_message_dialog, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FamilySurpriseMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilySurpriseMessageDialogBinding>inflateInternal(inflater, R.layout.family_surprise_message_dialog, root, attachToRoot, component);
  }

  /**
   * The view must come from the family_surprise_message_dialog layout, because the result is cast
   * to this type.
   */
  public static FamilySurpriseMessageDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilySurpriseMessageDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FamilySurpriseMessageDialogBinding)bind(component, view, R.layout.family_surprise_message_dialog);
  }
}
