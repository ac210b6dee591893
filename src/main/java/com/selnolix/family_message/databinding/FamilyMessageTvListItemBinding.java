/*
 * Declares the abstract binding for a list item layout with one text view, nameText, bound to one
 * string variable, name. Callers create an instance through the static factories and then call
 * setName. The subclass records the change and later copies the string into nameText. getName
 * returns the last value stored, which may be null.
 */
package com.selnolix.family_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.family_message.R;

public abstract class FamilyMessageTvListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  /**
   * Assigning this field directly sets no dirty bit, so nameText keeps its old text until a later
   * binding pass is triggered; setName does both steps.
   */
  @Bindable
  public String name;

  public FamilyMessageTvListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
  }

  /**
   * The subclass stores the value, flags it and schedules a rebind.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return name;
  }

  /**
   * Uses the default binding component; root supplies layout params, and attachToRoot decides
   * whether the new view is added to it.
   */
  @NonNull
  public static FamilyMessageTvListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FamilyMessageTvListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyMessageTvListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMessageTvListItemBinding>inflateInternal(inflater, R.layout.family_message_tv_list_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FamilyMessageTvListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMessageTvListItemBinding>inflateInternal(inflater, R.layout.family_message_tv_list_item, root, attachToRoot, component);
  }

  /**
   * The view must come from the family_message_tv_list_item layout, because the result is cast to
   * this type.
   */
  public static FamilyMessageTvListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyMessageTvListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FamilyMessageTvListItemBinding)bind(component, view, R.layout.family_message_tv_list_item);
  }
}
