/*
 * Gives typed access to the views of the avchat_video_layout layout and the static entry points
 * that produce such a holder. A holder comes either from inflate, where every overload ends in
 * inflateInternal with R.layout.avchat_video_layout, or from bind on a view that already exists.
 * The shorter overloads fill in DataBindingUtil's default component and delegate to the longer
 * form. Past those entry points the class does nothing but keep the view references handed to its
 * constructor.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

/**
 * Each view field is final and assigned exactly once in the constructor, so a holder refers to the
 * same view instances for its whole life; the NonNull marks tell callers they need no null checks
 * before use.
 */
public abstract class AvchatVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avchatCancelCall;

  @NonNull
  public final ImageView avchatSwitchCamera;

  @NonNull
  public final TextView avchatTvWaitAnswer;

  @NonNull
  public final ImageView avchatVideoAccept;

  @NonNull
  public final ImageView avchatVideoAvatar;

  @NonNull
  public final ImageView avchatVideoCallerAvatar;

  @NonNull
  public final TextView avchatVideoCallerDisplayName;

  @NonNull
  public final TextView avchatVideoDisplayName;

  @NonNull
  public final ImageView avchatVideoHangup;

  @NonNull
  public final ImageView avchatVideoRefuse;

  @NonNull
  public final FrameLayout avchatVideoShadow;

  @NonNull
  public final Chronometer avchatVideoTime;

  @NonNull
  public final TextView avchatVideoTvAccept;

  @NonNull
  public final TextView avchatVideoTvCamera;

  @NonNull
  public final TextView avchatVideoTvCancel;

  @NonNull
  public final TextView avchatVideoTvHangup;

  @NonNull
  public final TextView avchatVideoTvMiddle;

  @NonNull
  public final TextView avchatVideoTvRefuse;

  @NonNull
  public final ImageView closeCamera;

  @NonNull
  public final ImageView handsFree;

  @NonNull
  public final ImageView mute;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final Guideline verticalGuideLine;

  /**
   * Several parameters share a type, ImageView and TextView in particular, so arguments given in
   * the wrong order would still compile but wire a field to the wrong view; the order here must
   * match the field each one is stored in.
   */
  public AvchatVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avchatCancelCall, ImageView avchatSwitchCamera, TextView avchatTvWaitAnswer,
      ImageView avchatVideoAccept, ImageView avchatVideoAvatar, ImageView avchatVideoCallerAvatar,
      TextView avchatVideoCallerDisplayName, TextView avchatVideoDisplayName,
      ImageView avchatVideoHangup, ImageView avchatVideoRefuse, FrameLayout avchatVideoShadow,
      Chronometer avchatVideoTime, TextView avchatVideoTvAccept, TextView avchatVideoTvCamera,
      TextView avchatVideoTvCancel, TextView avchatVideoTvHangup, TextView avchatVideoTvMiddle,
      TextView avchatVideoTvRefuse, ImageView closeCamera, ImageView handsFree, ImageView mute,
      TextView textView2, TextView textView3, TextView textView4, Guideline verticalGuideLine) {
    // The superclass is initialised with the root view and local field count before any field is
    // set; the assignments below only copy references and create no views.
    super(_bindingComponent, _root, _localFieldCount);
    this.avchatCancelCall = avchatCancelCall;
    this.avchatSwitchCamera = avchatSwitchCamera;
    this.avchatTvWaitAnswer = avchatTvWaitAnswer;
    this.avchatVideoAccept = avchatVideoAccept;
    this.avchatVideoAvatar = avchatVideoAvatar;
    this.avchatVideoCallerAvatar = avchatVideoCallerAvatar;
    this.avchatVideoCallerDisplayName = avchatVideoCallerDisplayName;
    this.avchatVideoDisplayName = avchatVideoDisplayName;
    this.avchatVideoHangup = avchatVideoHangup;
    this.avchatVideoRefuse = avchatVideoRefuse;
    this.avchatVideoShadow = avchatVideoShadow;
    this.avchatVideoTime = avchatVideoTime;
    this.avchatVideoTvAccept = avchatVideoTvAccept;
    this.avchatVideoTvCamera = avchatVideoTvCamera;
    this.avchatVideoTvCancel = avchatVideoTvCancel;
    this.avchatVideoTvHangup = avchatVideoTvHangup;
    this.avchatVideoTvMiddle = avchatVideoTvMiddle;
    this.avchatVideoTvRefuse = avchatVideoTvRefuse;
    this.closeCamera = closeCamera;
    this.handsFree = handsFree;
    this.mute = mute;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.verticalGuideLine = verticalGuideLine;
  }

  /**
   * Uses the default component from DataBindingUtil, so callers with no custom binding component
   * need not pass one.
   */
  public static AvchatVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvchatVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's resource id to ViewDataBinding.bind and narrows the returned
    // ViewDataBinding to this class with a cast.
    return (AvchatVideoLayoutBinding)bind(component, view, R.layout.avchat_video_layout);
  }

  @NonNull
  public static AvchatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AvchatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false returns the layout's root detached, and
    // LayoutInflater then ignores the root's layout parameters because there is no parent to build
    // them from.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static AvchatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving a parent with attachToParent false lets the parent's layout parameters apply while
    // leaving it to the caller to add the root view.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AvchatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends here; inflateInternal inflates R.layout.avchat_video_layout with
    // the given parent, attach flag and component, and the cast narrows the result to this class.
    return (AvchatVideoLayoutBinding)inflateInternal(inflater, R.layout.avchat_video_layout, parent, attachToParent, component);
  }
}
