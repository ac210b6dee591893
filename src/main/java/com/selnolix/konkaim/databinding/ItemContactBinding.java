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
 * Typed view references for item_contact.xml.
 */
public abstract class ItemContactBinding extends ViewDataBinding {
  @NonNull
  public final com.selnolix.konkaim.widget.CompositionAvatarView avatarView;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.ImageView ivCallType;

  @NonNull
  public final android.widget.TextView tvDuration;

  protected ItemContactBinding(Object _bindingComponent, View _root, int _localFieldCount, com.selnolix.konkaim.widget.CompositionAvatarView avatarView, android.widget.TextView tvName, android.widget.TextView tvStatus, android.widget.TextView tvTime, android.widget.ImageView ivCallType, android.widget.TextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.ivCallType = ivCallType;
    this.tvDuration = tvDuration;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_contact, root, attachToRoot);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_contact, null, false);
  }

  public static ItemContactBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
