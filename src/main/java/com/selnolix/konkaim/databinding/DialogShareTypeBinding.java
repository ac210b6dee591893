package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

/**
 * Typed view references for dialog_share_type.xml.
 */
public abstract class DialogShareTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView shareWechat;

  @NonNull
  public final android.widget.TextView shareQq;

  @NonNull
  public final android.widget.TextView shareWeibo;

  @NonNull
  public final android.widget.TextView shareFriend;

  @NonNull
  public final android.widget.TextView cancel;

  protected DialogShareTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView shareWechat, android.widget.TextView shareQq, android.widget.TextView shareWeibo, android.widget.TextView shareFriend, android.widget.TextView cancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareWechat = shareWechat;
    this.shareQq = shareQq;
    this.shareWeibo = shareWeibo;
    this.shareFriend = shareFriend;
    this.cancel = cancel;
  }

  @NonNull
  public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_share_type, root, attachToRoot);
  }

  @NonNull
  public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_share_type, null, false);
  }

  public static DialogShareTypeBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
