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
 * Typed view references for item_team_select_search.xml.
 */
public abstract class ItemTeamSelectSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View topView;

  @NonNull
  public final android.widget.ImageView avatar;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView phoneNumber;

  @NonNull
  public final android.widget.TextView isSelect;

  @NonNull
  public final android.view.View bottomView;

  protected ItemTeamSelectSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View topView, android.widget.ImageView avatar, android.widget.TextView name, android.widget.TextView phoneNumber, android.widget.TextView isSelect, android.view.View bottomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topView = topView;
    this.avatar = avatar;
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.isSelect = isSelect;
    this.bottomView = bottomView;
  }

  @NonNull
  public static ItemTeamSelectSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_team_select_search, root, attachToRoot);
  }

  @NonNull
  public static ItemTeamSelectSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_team_select_search, null, false);
  }

  public static ItemTeamSelectSearchBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
