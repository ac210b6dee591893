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
 * Typed view references for activity_video_multi_chat.xml.
 */
public abstract class ActivityVideoMultiChatBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout teamChatRoot;

  @NonNull
  public final android.view.View status;

  @NonNull
  public final ItemMultiVideoChatBinding bigVideoChat;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvChatTime;

  @NonNull
  public final android.widget.ImageView btnHangUp;

  @NonNull
  public final android.widget.ImageView btnAddContact;

  @NonNull
  public final android.widget.ImageView ivSwitchCamera;

  @NonNull
  public final android.widget.ImageView mute;

  @NonNull
  public final android.widget.ImageView handsFree;

  @NonNull
  public final android.widget.ImageView closeCamera;

  protected ActivityVideoMultiChatBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout teamChatRoot, android.view.View status, ItemMultiVideoChatBinding bigVideoChat, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvChatTime, android.widget.ImageView btnHangUp, android.widget.ImageView btnAddContact, android.widget.ImageView ivSwitchCamera, android.widget.ImageView mute, android.widget.ImageView handsFree, android.widget.ImageView closeCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teamChatRoot = teamChatRoot;
    this.status = status;
    this.bigVideoChat = bigVideoChat;
    this.recyclerView = recyclerView;
    this.tvChatTime = tvChatTime;
    this.btnHangUp = btnHangUp;
    this.btnAddContact = btnAddContact;
    this.ivSwitchCamera = ivSwitchCamera;
    this.mute = mute;
    this.handsFree = handsFree;
    this.closeCamera = closeCamera;
  }

  @NonNull
  public static ActivityVideoMultiChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_video_multi_chat, root, attachToRoot);
  }

  @NonNull
  public static ActivityVideoMultiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_video_multi_chat, null, false);
  }

  public static ActivityVideoMultiChatBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
