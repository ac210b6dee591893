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
 * Typed view references for item_team.xml.
 */
public abstract class ItemTeamBinding extends ViewDataBinding {
  @NonNull
  public final com.selnolix.konkaim.widget.CompositionAvatarView avatarView;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvDuration;

  protected ItemTeamBinding(Object _bindingComponent, View _root, int _localFieldCount, com.selnolix.konkaim.widget.CompositionAvatarView avatarView, android.widget.TextView tvName, android.widget.TextView tvTime, android.widget.TextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvDuration = tvDuration;
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_team, root, attachToRoot);
  }

  @NonNull
  public static ItemTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_team, null, false);
  }

  public static ItemTeamBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
