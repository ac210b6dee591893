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
 * Typed view references for activity_team_alias.xml.
 */
public abstract class ActivityTeamAliasBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView tvComplete;

  @NonNull
  public final android.widget.EditText etAlia;

  protected ActivityTeamAliasBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar, android.widget.ImageView back, android.widget.TextView tvComplete, android.widget.EditText etAlia) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.back = back;
    this.tvComplete = tvComplete;
    this.etAlia = etAlia;
  }

  @NonNull
  public static ActivityTeamAliasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_team_alias, root, attachToRoot);
  }

  @NonNull
  public static ActivityTeamAliasBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_team_alias, null, false);
  }

  public static ActivityTeamAliasBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
