/*
 * Declares the bound view holder for the tool box screen. Its constructor receives every view
 * mapped from the layout and keeps five as public fields: the app manager layout and button, the
 * tool layout, and the two recycler views for tools and screenshots. No variables are declared, so
 * the binding only gives typed access to views. The inflate and bind helpers all resolve to the
 * same fragment layout. Those without a component argument pass DataBindingUtil's default one.
 */
package com.selnolix.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.tool.R;

public abstract class ToolBoxFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout appManagerLayout;

  @NonNull
  public final ImageView appManagerButton;

  @NonNull
  public final RecyclerView shotScreenRecyclerView;

  @NonNull
  public final ConstraintLayout toolLayout;

  @NonNull
  public final RecyclerView toolRecyclerView;

  /**
   * Parameter order is fixed and must match the casts in the implementing constructor, which picks
   * each view from its slot.
   */
  public ToolBoxFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4,
      Guideline guideline5, Guideline guideline6, TextView textView3, TextView textView4,
      ConstraintLayout toolBar, ConstraintLayout appManagerLayout, ImageView appManagerButton,
      ConstraintLayout shotScreenLayout, RecyclerView shotScreenRecyclerView,
      ConstraintLayout toolLayout, RecyclerView toolRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appManagerLayout = appManagerLayout;
    this.appManagerButton = appManagerButton;
    this.shotScreenRecyclerView = shotScreenRecyclerView;
    this.toolLayout = toolLayout;
    this.toolRecyclerView = toolRecyclerView;
  }

  @Deprecated
  @NonNull
  public static ToolBoxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the container only supplies layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<ToolBoxFragmentBinding>inflateInternal(inflater, R.layout.tool_box_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ToolBoxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolBoxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolBoxFragmentBinding>inflateInternal(inflater, R.layout.tool_box_fragment, null, false, component);
  }

  @NonNull
  public static ToolBoxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolBoxFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolBoxFragmentBinding)bind(component, view, R.layout.tool_box_fragment);
  }

  /**
   * Looks up or creates the binding for a view already inflated from this layout.
   */
  public static ToolBoxFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
