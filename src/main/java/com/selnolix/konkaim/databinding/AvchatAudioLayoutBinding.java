/*
 * Exposes the views of the audio call layout as typed, non-null final fields, and offers static
 * entry points that either inflate that layout or bind a view already inflated from it. Each entry
 * point without a component argument fetches DataBindingUtil's default component and forwards to
 * the deprecated overload that takes one. That overload does the actual inflate or bind against
 * R.layout.avchat_audio_layout and narrows the result to this type. The fields are assigned once,
 * in the constructor, so a subclass must resolve every view before calling it.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public abstract class AvchatAudioLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnAccept;

  @NonNull
  public final ImageView btnFunction;

  @NonNull
  public final ImageView btnRefuse;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView labelAccept;

  @NonNull
  public final TextView labelRefuse;

  @NonNull
  public final TextView targetContact;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final TextView tvFunInfo;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvNetState;

  /**
   * Stores each view handed in by a subclass; the first three arguments go straight to
   * ViewDataBinding, where _localFieldCount is how many observed local fields the binding tracks.
   */
  public AvchatAudioLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAccept, ImageView btnFunction, ImageView btnRefuse, ImageView imgAvatar,
      TextView labelAccept, TextView labelRefuse, TextView targetContact, TextView tvChatTime,
      TextView tvFunInfo, TextView tvInfo, TextView tvNetState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnFunction = btnFunction;
    this.btnRefuse = btnRefuse;
    this.imgAvatar = imgAvatar;
    this.labelAccept = labelAccept;
    this.labelRefuse = labelRefuse;
    this.targetContact = targetContact;
    this.tvChatTime = tvChatTime;
    this.tvFunInfo = tvFunInfo;
    this.tvInfo = tvInfo;
    this.tvNetState = tvNetState;
  }

  /**
   * Binds a view already inflated from the audio layout, using the default component.
   */
  public static AvchatAudioLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AvchatAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvchatAudioLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds through ViewDataBinding against this layout id and casts the returned binding to this
    // type.
    return (AvchatAudioLayoutBinding)bind(component, view, R.layout.avchat_audio_layout);
  }

  @Deprecated
  @NonNull
  public static AvchatAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AvchatAudioLayoutBinding)inflateInternal(inflater, R.layout.avchat_audio_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static AvchatAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AvchatAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root gets no layout params from a parent at inflate time.
    return (AvchatAudioLayoutBinding)inflateInternal(inflater, R.layout.avchat_audio_layout, null, false, component);
  }
}
