/*
 * Wraps the my_exoplayer_control_view layout as a data-binding object and gives callers typed
 * access to its root ConstraintLayout. Each non-deprecated factory forwards to a deprecated
 * overload and passes DataBindingUtil.getDefaultComponent() as the component. Those overloads hand
 * the layout id to ViewDataBinding, which builds the concrete binding for that layout. A caller
 * gets an instance either by inflating the layout or by binding a view that is already inflated.
 */
package com.selnolix.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.selnolix.shortvideo.R;

public abstract class MyExoplayerControlViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public MyExoplayerControlViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView exoDuration, ImageButton exoFullscreenButton, ImageButton exoPause,
      ImageButton exoPlay, TextView exoPosition, DefaultTimeBar exoProgress,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static MyExoplayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyExoplayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MyExoplayerControlViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyExoplayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the parent for the inflated view, and attachToRoot decides whether the view is
    // also added to it, as with LayoutInflater.
    return ViewDataBinding.<MyExoplayerControlViewBinding>inflateInternal(inflater, R.layout.my_exoplayer_control_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MyExoplayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned view has no parent and the
    // caller must add it to a container itself.
    return ViewDataBinding.<MyExoplayerControlViewBinding>inflateInternal(inflater, R.layout.my_exoplayer_control_view, null, false, component);
  }

  @Deprecated
  public static MyExoplayerControlViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from my_exoplayer_control_view, so the binding found
    // for it is of this type.
    return (MyExoplayerControlViewBinding)bind(component, view, R.layout.my_exoplayer_control_view);
  }
}
