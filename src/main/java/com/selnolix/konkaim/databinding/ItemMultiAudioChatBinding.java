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
 * Typed view references for item_multi_audio_chat.xml.
 */
public abstract class ItemMultiAudioChatBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout teamAudioChatCell;

  @NonNull
  public final android.widget.ImageView imgAvatar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvInfo;

  @NonNull
  public final android.widget.ImageView videoSpeak;

  @NonNull
  public final com.selnolix.konkaim.widget.LoadingPointView loadPoint;

  @NonNull
  public final android.widget.FrameLayout mask2;

  protected ItemMultiAudioChatBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout teamAudioChatCell, android.widget.ImageView imgAvatar, android.widget.TextView tvName, android.widget.TextView tvInfo, android.widget.ImageView videoSpeak, com.selnolix.konkaim.widget.LoadingPointView loadPoint, android.widget.FrameLayout mask2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teamAudioChatCell = teamAudioChatCell;
    this.imgAvatar = imgAvatar;
    this.tvName = tvName;
    this.tvInfo = tvInfo;
    this.videoSpeak = videoSpeak;
    this.loadPoint = loadPoint;
    this.mask2 = mask2;
  }

  @NonNull
  public static ItemMultiAudioChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_multi_audio_chat, root, attachToRoot);
  }

  @NonNull
  public static ItemMultiAudioChatBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_multi_audio_chat, null, false);
  }

  public static ItemMultiAudioChatBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
