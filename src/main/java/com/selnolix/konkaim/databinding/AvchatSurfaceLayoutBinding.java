/*
 * Exposes the six container views of the surface layout, two LinearLayouts and four FrameLayouts,
 * as non-null final fields, and provides static entry points that inflate
 * R.layout.avchat_surface_layout or bind a view already inflated from it. Overloads without a
 * component argument take DataBindingUtil's default component and forward to the deprecated ones
 * that accept it. The deprecated overloads call ViewDataBinding's bind or inflateInternal and cast
 * the result to this type. A field named root sits beside the inherited root handling, so the
 * constructor receives both _root and root.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public abstract class AvchatSurfaceLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout largeSizePreview;

  @NonNull
  public final FrameLayout largeSizePreviewCover;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout smallSizePreview;

  @NonNull
  public final FrameLayout smallSizePreviewCover;

  @NonNull
  public final FrameLayout smallSizePreviewLayout;

  /**
   * _root is the view ViewDataBinding manages; root is a separate field, and the subclass shown
   * fills it from mapBindings slot 0.
   */
  public AvchatSurfaceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout largeSizePreview, FrameLayout largeSizePreviewCover, FrameLayout root,
      LinearLayout smallSizePreview, FrameLayout smallSizePreviewCover,
      FrameLayout smallSizePreviewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.largeSizePreview = largeSizePreview;
    this.largeSizePreviewCover = largeSizePreviewCover;
    this.root = root;
    this.smallSizePreview = smallSizePreview;
    this.smallSizePreviewCover = smallSizePreviewCover;
    this.smallSizePreviewLayout = smallSizePreviewLayout;
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static AvchatSurfaceLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AvchatSurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes parent and attach flag through unchanged, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvchatSurfaceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AvchatSurfaceLayoutBinding)bind(component, view, R.layout.avchat_surface_layout);
  }

  @Deprecated
  @NonNull
  public static AvchatSurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AvchatSurfaceLayoutBinding)inflateInternal(inflater, R.layout.avchat_surface_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AvchatSurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parentless overload below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AvchatSurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, so the caller places the returned root itself.
    return (AvchatSurfaceLayoutBinding)inflateInternal(inflater, R.layout.avchat_surface_layout, null, false, component);
  }
}
