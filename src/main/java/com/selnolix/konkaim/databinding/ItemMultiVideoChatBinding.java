/*
 * Gives typed access to one cell of the item_multi_video_chat layout: the outer ConstraintLayout,
 * a container for a video surface, avatar and nickname texts, a user state text, a speaking icon
 * and a LoadingPointView. Callers get a holder through bind on an existing view or through an
 * inflate overload. Every inflate overload ends in inflateInternal with this layout's resource id,
 * and the shorter overloads fill in DataBindingUtil's default component.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.widget.LoadingPointView;

public abstract class ItemMultiVideoChatBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LoadingPointView loadPoint;

  @NonNull
  public final FrameLayout mask2;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final ConstraintLayout teamVideoChatCell;

  @NonNull
  public final TextView tvSurfaceUserNick;

  @NonNull
  public final TextView tvUserNick;

  @NonNull
  public final TextView tvUserState;

  @NonNull
  public final ImageView videoSpeak;

  /**
   * Stores each view in its matching final field after the superclass is set up; the two
   * FrameLayouts and the three TextViews share types, so their arguments must keep the parameter
   * order.
   */
  public ItemMultiVideoChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout infoContainer, ImageView ivAvatar, LoadingPointView loadPoint,
      FrameLayout mask2, FrameLayout surfaceContainer, ConstraintLayout teamVideoChatCell,
      TextView tvSurfaceUserNick, TextView tvUserNick, TextView tvUserState, ImageView videoSpeak) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoContainer = infoContainer;
    this.ivAvatar = ivAvatar;
    this.loadPoint = loadPoint;
    this.mask2 = mask2;
    this.surfaceContainer = surfaceContainer;
    this.teamVideoChatCell = teamVideoChatCell;
    this.tvSurfaceUserNick = tvSurfaceUserNick;
    this.tvUserNick = tvUserNick;
    this.tvUserState = tvUserState;
    this.videoSpeak = videoSpeak;
  }

  public static ItemMultiVideoChatBinding bind(@NonNull View view) {
    // Falls back to DataBindingUtil's default component so a caller needs only the root view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMultiVideoChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes R.layout.item_multi_video_chat to ViewDataBinding.bind and casts the returned binding
    // to this class.
    return (ItemMultiVideoChatBinding)bind(component, view, R.layout.item_multi_video_chat);
  }

  @NonNull
  public static ItemMultiVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMultiVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag return the cell detached, so LayoutInflater applies no
    // layout parameters from a parent.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ItemMultiVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false for attachToParent lets the parent's layout
    // parameters be used while the caller decides when to add the cell.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMultiVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path ends here; inflateInternal builds the view tree for
    // R.layout.item_multi_video_chat, and the cast narrows the result to this class.
    return (ItemMultiVideoChatBinding)inflateInternal(inflater, R.layout.item_multi_video_chat, parent, attachToParent, component);
  }
}
