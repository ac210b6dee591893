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
 * Typed view references for item_team_member.xml.
 */
public abstract class ItemTeamMemberBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView memberAvatar;

  @NonNull
  public final android.widget.TextView memberName;

  protected ItemTeamMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView memberAvatar, android.widget.TextView memberName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberAvatar = memberAvatar;
    this.memberName = memberName;
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_team_member, root, attachToRoot);
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_team_member, null, false);
  }

  public static ItemTeamMemberBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
