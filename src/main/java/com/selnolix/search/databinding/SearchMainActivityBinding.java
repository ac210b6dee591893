/*
 * Declares typed references to the views of the search_main_activity layout and the
 * SearchMainViewModel variable bound into it. Callers get an instance through inflate or bind.
 * Each path goes through ViewDataBinding.inflateInternal or the inherited bind, keyed by
 * R.layout.search_main_activity, and casts the result to this type. The concrete subclass supplies
 * setViewModel and fills every field through the constructor.
 */
package com.selnolix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnolix.search.R;
import com.selnolix.search.view.FlowLayout;
import com.selnolix.search.viewModel.SearchMainViewModel;

public abstract class SearchMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView backView;

  @NonNull
  public final ConstraintLayout searchAft;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager searchAftViewpager;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final EditText searchContactString;

  @NonNull
  public final ConstraintLayout searchHistory;

  @NonNull
  public final ImageView historyDeleteButton;

  @NonNull
  public final FlowLayout historyFlowLayout;

  @NonNull
  public final ConstraintLayout historyMoreLayout;

  @NonNull
  public final ImageView historyMoreIcon;

  @NonNull
  public final HorizontalScrollView hotScrollView;

  @NonNull
  public final LinearLayout hotLinearLayout;

  @NonNull
  public final TextView searchIcon;

  @NonNull
  public final ConstraintLayout searchTip;

  @NonNull
  public final RecyclerView tipRecyclerView;

  @NonNull
  public final Toolbar searchToolbar;

  /**
   * Holds the bound view model. It stays null until setViewModel runs, and the subclass reads it
   * on every rebind.
   */
  @Bindable
  public SearchMainViewModel mViewModel;

  /**
   * Argument order must match the subclass call exactly, because each view is matched by position.
   * Several parameter names differ from the fields they fill, so check the assignments below
   * before reordering.
   */
  public SearchMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView back, ConstraintLayout constraintLayout, ConstraintLayout popularRecommendation,
      ConstraintLayout preLayout, TabLayout tabLayout, ViewPager viewPager, ImageView clearButton,
      EditText searchInput, ConstraintLayout historyContainer, ImageView historyDeleteButton,
      FlowLayout historyFlowLayout, ConstraintLayout historyMoreLayout,
      ImageView historyMoreIcon, HorizontalScrollView hotScrollView, LinearLayout hotLinearLayout,
      TextView searchIcon, ConstraintLayout searchPre, ConstraintLayout searchTip,
      RecyclerView tipRecyclerView, Toolbar toolbar, TextView textView, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = back;
    // The parameter named preLayout is the third ConstraintLayout argument, and it becomes
    // searchAft, not a "pre" view.
    this.searchAft = preLayout;
    this.tabLayout = tabLayout;
    this.searchAftViewpager = viewPager;
    this.clearButton = clearButton;
    // searchInput becomes searchContactString. The subclass later writes its hint from the view
    // model.
    this.searchContactString = searchInput;
    // historyContainer becomes searchHistory. The subclass shows or hides it by the size of the
    // history list.
    this.searchHistory = historyContainer;
    this.historyDeleteButton = historyDeleteButton;
    this.historyFlowLayout = historyFlowLayout;
    this.historyMoreLayout = historyMoreLayout;
    this.historyMoreIcon = historyMoreIcon;
    this.hotScrollView = hotScrollView;
    this.hotLinearLayout = hotLinearLayout;
    this.searchIcon = searchIcon;
    this.searchTip = searchTip;
    this.tipRecyclerView = tipRecyclerView;
    this.searchToolbar = toolbar;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind, so callers only need
   * this one call to refresh the bound views.
   */
  public abstract void setViewModel(@Nullable SearchMainViewModel viewModel);

  @Nullable
  public SearchMainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument form with the default binding component. Passing attachToRoot
   * true adds the inflated layout to root.
   */
  @NonNull
  public static SearchMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Always inflates search_main_activity. The cast holds because the layout id selects this
    // binding type.
    return (SearchMainActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_main_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the default component.
   */
  @NonNull
  public static SearchMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned view detached. The caller must add
    // binding.getRoot() itself.
    return (SearchMainActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_main_activity, null, false, component);
  }

  /**
   * The view must be the root of a search_main_activity layout, or the cast in the two-argument
   * form fails.
   */
  public static SearchMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchMainActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves through ViewDataBinding's layout-keyed bind, then casts to this type.
    return (SearchMainActivityBinding)bind(component, view, R.layout.search_main_activity);
  }
}
