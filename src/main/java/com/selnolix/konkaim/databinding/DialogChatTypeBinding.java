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
 * Typed view references for dialog_chat_type.xml.
 */
public abstract class DialogChatTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView audio;

  @NonNull
  public final android.widget.TextView video;

  @NonNull
  public final android.widget.TextView cancel;

  protected DialogChatTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView audio, android.widget.TextView video, android.widget.TextView cancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audio = audio;
    this.video = video;
    this.cancel = cancel;
  }

  @NonNull
  public static DialogChatTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_chat_type, root, attachToRoot);
  }

  @NonNull
  public static DialogChatTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_chat_type, null, false);
  }

  public static DialogChatTypeBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
