/*
 * Typed handle for the search-result detail layout, with no bindable variables. It holds final
 * references to nine of its views: the back icon, add button, contact image, mobile label and
 * value, a relative layout, title, toolbar and account name. Every inflate and bind overload
 * delegates to ViewDataBinding with R.layout.activity_search_result_detail. The overloads without
 * a component argument pass DataBindingUtil's default component.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public abstract class ActivitySearchResultDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ImageView imgContact;

  @NonNull
  public final TextView labelMobile;

  @NonNull
  public final RelativeLayout r1;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvMobile;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The views are
   * stored exactly as handed in.
   */
  public ActivitySearchResultDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, Button btnAdd, ImageView imgContact, TextView labelMobile,
      RelativeLayout r1, TextView titleName, Toolbar toolbar, TextView tvAccountName,
      TextView tvMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnAdd = btnAdd;
    this.imgContact = imgContact;
    this.labelMobile = labelMobile;
    this.r1 = r1;
    this.titleName = titleName;
    this.toolbar = toolbar;
    this.tvAccountName = tvAccountName;
    this.tvMobile = tvMobile;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivitySearchResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component through to inflateInternal together with this screen's layout id.
   */
  @Deprecated
  @NonNull
  public static ActivitySearchResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchResultDetailBinding>inflateInternal(inflater, R.layout.activity_search_result_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivitySearchResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchResultDetailBinding>inflateInternal(inflater, R.layout.activity_search_result_detail, null, false, component);
  }

  /**
   * Intended for a view already inflated from activity_search_result_detail, since the lookup is
   * keyed by that layout id.
   */
  public static ActivitySearchResultDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchResultDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchResultDetailBinding)bind(component, view, R.layout.activity_search_result_detail);
  }
}
