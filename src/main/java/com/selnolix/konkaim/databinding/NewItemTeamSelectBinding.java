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
 * Typed view references for new_item_team_select.xml.
 */
public abstract class NewItemTeamSelectBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View contactShowTopLine;

  @NonNull
  public final android.widget.ImageView contactAvatar;

  @NonNull
  public final android.widget.TextView contactName;

  @NonNull
  public final android.widget.TextView isSelect;

  @NonNull
  public final android.view.View contactShowLine;

  protected NewItemTeamSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View contactShowTopLine, android.widget.ImageView contactAvatar, android.widget.TextView contactName, android.widget.TextView isSelect, android.view.View contactShowLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactShowTopLine = contactShowTopLine;
    this.contactAvatar = contactAvatar;
    this.contactName = contactName;
    this.isSelect = isSelect;
    this.contactShowLine = contactShowLine;
  }

  @NonNull
  public static NewItemTeamSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.new_item_team_select, root, attachToRoot);
  }

  @NonNull
  public static NewItemTeamSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.new_item_team_select, null, false);
  }

  public static NewItemTeamSelectBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
