/*
 * Defines the typed handle for the screen_control layout. Public final fields expose the
 * container, the video view, seven nested menu-button bindings and the text input view, and the
 * static inflate and bind methods build an instance from the layout resource or from an existing
 * view. Each overload without a component argument passes DataBindingUtil's default component to
 * the overload that takes one. That leaves two inflateInternal calls and one bind call that reach
 * the library. A subclass supplies every field value through the constructor.
 */
package com.selnolix.kkmultiScreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.common.view.InputMethodAssistEditText;

import tv.danmaku.ijk.media.player.media.IjkVideoView2;

public abstract class ScreenControlBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final IjkVideoView2 videoView;

  /**
   * Each of the seven button fields holds a nested binding of the same type, one per included
   * menu-button layout, and they differ only in which include filled them.
   */
  @NonNull
  public final ScreenControlMenuButtonBinding backButton;

  @NonNull
  public final ScreenControlMenuButtonBinding homeButton;

  @NonNull
  public final ScreenControlMenuButtonBinding menuButton;

  @NonNull
  public final ScreenControlMenuButtonBinding minusVolumeButton;

  @NonNull
  public final ScreenControlMenuButtonBinding plusVolumeButton;

  @NonNull
  public final ScreenControlMenuButtonBinding downButton;

  @NonNull
  public final ScreenControlMenuButtonBinding transmitButton;

  @NonNull
  public final InputMethodAssistEditText screenInputView;

  /**
   * Takes the resolved views and nested bindings in a fixed order. _localFieldCount is how many
   * observed local fields the superclass tracks, and ScreenControlBindingImpl passes seven, one
   * per nested button.
   */
  public ScreenControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, IjkVideoView2 videoView, ScreenControlMenuButtonBinding backButton,
      ScreenControlMenuButtonBinding homeButton, ScreenControlMenuButtonBinding menuButton,
      ScreenControlMenuButtonBinding minusVolumeButton, ScreenControlMenuButtonBinding plusVolumeButton,
      ScreenControlMenuButtonBinding downButton, ScreenControlMenuButtonBinding transmitButton,
      InputMethodAssistEditText screenInputView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.videoView = videoView;
    this.backButton = backButton;
    // Registers the nested button binding as contained in this one. The same step follows each of
    // the seven button assignments, but not the container, the video view or the input view.
    setContainedBinding(this.backButton);
    this.homeButton = homeButton;
    setContainedBinding(this.homeButton);
    this.menuButton = menuButton;
    setContainedBinding(this.menuButton);
    this.minusVolumeButton = minusVolumeButton;
    setContainedBinding(this.minusVolumeButton);
    this.plusVolumeButton = plusVolumeButton;
    setContainedBinding(this.plusVolumeButton);
    this.downButton = downButton;
    setContainedBinding(this.downButton);
    this.transmitButton = transmitButton;
    setContainedBinding(this.transmitButton);
    this.screenInputView = screenInputView;
  }

  @NonNull
  public static ScreenControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return ViewDataBinding.<ScreenControlBinding>inflateInternal(inflater, R.layout.screen_control, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ScreenControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view, and when attachToRoot is true the view is
    // also added to root, as with LayoutInflater.
    return ViewDataBinding.<ScreenControlBinding>inflateInternal(inflater, R.layout.screen_control, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated. The cast in the overload below assumes that view came
   * from screen_control.
   */
  public static ScreenControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScreenControlBinding)bind(component, view, R.layout.screen_control);
  }
}
