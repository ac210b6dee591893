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
 * Typed view references for activity_audio_multi_chat.xml.
 */
public abstract class ActivityAudioMultiChatBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnFunction;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView callRcy;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @NonNull
  public final android.widget.ImageView imgAddContact;

  @NonNull
  public final android.widget.ImageView ivHandsOff;

  @NonNull
  public final android.widget.ImageView mute;

  @NonNull
  public final android.widget.LinearLayout status;

  @NonNull
  public final android.widget.TextView tvChatTime;

  @NonNull
  public final android.widget.TextView tvFunction;

  @NonNull
  public final android.widget.TextView tvInfo;

  protected ActivityAudioMultiChatBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnFunction, androidx.recyclerview.widget.RecyclerView callRcy, androidx.constraintlayout.widget.ConstraintLayout constraintLayout, android.widget.ImageView imgAddContact, android.widget.ImageView ivHandsOff, android.widget.ImageView mute, android.widget.LinearLayout status, android.widget.TextView tvChatTime, android.widget.TextView tvFunction, android.widget.TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFunction = btnFunction;
    this.callRcy = callRcy;
    this.constraintLayout = constraintLayout;
    this.imgAddContact = imgAddContact;
    this.ivHandsOff = ivHandsOff;
    this.mute = mute;
    this.status = status;
    this.tvChatTime = tvChatTime;
    this.tvFunction = tvFunction;
    this.tvInfo = tvInfo;
  }

  @NonNull
  public static ActivityAudioMultiChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_audio_multi_chat, root, attachToRoot);
  }

  @NonNull
  public static ActivityAudioMultiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_audio_multi_chat, null, false);
  }

  public static ActivityAudioMultiChatBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
