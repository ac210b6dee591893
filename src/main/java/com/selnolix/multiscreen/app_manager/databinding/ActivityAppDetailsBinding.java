/*
 * Declares the typed view binding for the app details layout, as an abstract class over
 * ViewDataBinding. It holds final references to the bound views and to the nested progress-button
 * binding, and it holds the bindable item. The concrete subclass fills these through the
 * constructor and supplies setItem. The static inflate and bind overloads step down through each
 * other to the default binding component. They end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_app_details, so callers get the right subclass
 * without naming it.
 */
package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.common.databinding.ProgressButtomBinding;
import com.selnolix.multiscreen.app_manager.R;
import com.selnolix.repository.entity.AppDetailResponse;

public abstract class ActivityAppDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appDetailsRecyclerView;

  @NonNull
  public final TextView appDetailsText;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView downloadNumText;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView fileSizeText;

  @NonNull
  public final TextView versionNameText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewPager imageContainer;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final ProgressButtomBinding progressButtom;

  @NonNull
  public final TextView updateTimeText;

  /**
   * Holds the last value given to setItem and is null until then; getItem returns it as is, and
   * the subclass reads it when it binds.
   */
  @Bindable
  public AppDetailResponse mItem;

  /**
   * The parameters come in the order the subclass casts its slot array. The introductionText
   * argument is stored as appDetailsText, and the progressButton argument is stored as
   * progressButtom.
   */
  public ActivityAppDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appDetailsRecyclerView, TextView introductionText, ImageView appIcon,
      TextView downloadNumText, TextView appNameText, TextView fileSizeText,
      TextView versionNameText, TextView appVersionCode2, CardView cardView,
      ConstraintLayout contentLayout, ViewPager imageContainer, View include, View lineView,
      TextView moreText, ProgressButtomBinding progressButton, TextView updateTimeText,
      View view) {
    // The base class needs the local field count before any view is stored; a count of 1 from the
    // subclass covers the observed progress-button binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appDetailsRecyclerView = appDetailsRecyclerView;
    this.appDetailsText = introductionText;
    this.appIcon = appIcon;
    this.downloadNumText = downloadNumText;
    this.appNameText = appNameText;
    this.fileSizeText = fileSizeText;
    this.versionNameText = versionNameText;
    this.contentLayout = contentLayout;
    this.imageContainer = imageContainer;
    this.moreText = moreText;
    this.progressButtom = progressButton;
    this.updateTimeText = updateTimeText;
  }

  /**
   * Implemented by the subclass, which stores the item, marks it dirty and schedules a rebind; a
   * null item is allowed and clears the bound texts on the next pass.
   */
  public abstract void setItem(@Nullable AppDetailResponse item);

  @Nullable
  public AppDetailResponse getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityAppDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so a caller with no component of its own can inflate
    // into a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root view comes back unattached and the caller
    // adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The layout id fixes which XML is inflated; inflateInternal returns the binding object the
    // data-binding library creates for it.
    return ViewDataBinding.<ActivityAppDetailsBinding>inflateInternal(inflater, R.layout.activity_app_details, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAppDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All public inflate overloads end here or at the two-argument form above.
    return ViewDataBinding.<ActivityAppDetailsBinding>inflateInternal(inflater, R.layout.activity_app_details, root, attachToRoot, component);
  }

  public static ActivityAppDetailsBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from activity_app_details, because the static bind
    // looks up the binding class by the layout id passed in.
    return (ActivityAppDetailsBinding)bind(component, view, R.layout.activity_app_details);
  }
}
