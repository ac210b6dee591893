/*
 * Exposes the views of the activity_complete_nick layout, a complete button, a nickname field, an
 * avatar, a divider line and three text views, as final fields, and offers static bind and inflate
 * methods that return this type. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to a deprecated overload. That overload calls a
 * ViewDataBinding helper with R.layout.activity_complete_nick and casts the result. A subclass
 * supplies the views through the constructor.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public abstract class ActivityCompleteNickBinding extends ViewDataBinding {

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final View line;

  @NonNull
  public final TextView nickNameLabel;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvInfo;

  /**
   * The views arrive already found in the inflated tree; each field is final, so it keeps the view
   * passed here for the life of the binding.
   */
  public ActivityCompleteNickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnComplete, EditText etNickName, ImageView imgAvatar, View line,
      TextView nickNameLabel, TextView tvIgnore, TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.etNickName = etNickName;
    this.imgAvatar = imgAvatar;
    this.line = line;
    this.nickNameLabel = nickNameLabel;
    this.tvIgnore = tvIgnore;
    this.tvInfo = tvInfo;
  }

  public static ActivityCompleteNickBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent, so callers that never registered one get whatever
    // DataBindingUtil holds by default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCompleteNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompleteNickBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that already exists instead of inflating a new one; the cast relies on the
    // layout id choosing this binding class.
    return (ActivityCompleteNickBinding)bind(component, view, R.layout.activity_complete_nick);
  }

  @Deprecated
  @NonNull
  public static ActivityCompleteNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root; with attachToRoot false the new view is not added to root,
    // and the caller must add it.
    return (ActivityCompleteNickBinding)inflateInternal(inflater, R.layout.activity_complete_nick, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompleteNickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompleteNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view has no parent and is not attached
    // anywhere until the caller places it.
    return (ActivityCompleteNickBinding)inflateInternal(inflater, R.layout.activity_complete_nick, null, false, component);
  }
}
