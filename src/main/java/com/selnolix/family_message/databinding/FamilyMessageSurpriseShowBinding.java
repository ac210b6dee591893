/*
 * Declares the abstract binding for the surprise display layout, which has no bindable variables.
 * The constructor receives nine views but stores only backLayout as a field. Static inflate and
 * bind factories create an instance for the family_message_surprise_show layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.family_message.R;

public abstract class FamilyMessageSurpriseShowBinding extends ViewDataBinding {
  /**
   * The subclass fills this from the view with id family_message_back.
   */
  @NonNull
  public final ConstraintLayout backLayout;

  /**
   * Parameter order must match the subclass's call; the eight views other than backLayout are
   * accepted but not stored.
   */
  public FamilyMessageSurpriseShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ConstraintLayout constraintLayout4,
      ConstraintLayout backLayout, ImageView imageView3, ImageView imageView6, ImageView imageView7,
      TextView surpriseName, TextView textView4, TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
  }

  /**
   * Uses the default binding component; root supplies layout params, and attachToRoot decides
   * whether the new view is added to it.
   */
  @NonNull
  public static FamilyMessageSurpriseShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FamilyMessageSurpriseShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMessageSurpriseShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMessageSurpriseShowBinding>inflateInternal(inflater, R.layout.family_message_surprise_show, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FamilyMessageSurpriseShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMessageSurpriseShowBinding>inflateInternal(inflater, R.layout.family_message_surprise_show, root, attachToRoot, component);
  }

  /**
   * The view must come from the family_message_surprise_show layout, because the result is cast to
   * this type.
   */
  public static FamilyMessageSurpriseShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyMessageSurpriseShowBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FamilyMessageSurpriseShowBinding)bind(component, view, R.layout.family_message_surprise_show);
  }
}
