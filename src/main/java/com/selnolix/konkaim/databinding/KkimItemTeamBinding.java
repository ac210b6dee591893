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
 * Typed view references for kkim_item_team.xml.
 */
public abstract class KkimItemTeamBinding extends ViewDataBinding {
  protected KkimItemTeamBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static KkimItemTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.kkim_item_team, root, attachToRoot);
  }

  @NonNull
  public static KkimItemTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.kkim_item_team, null, false);
  }

  public static KkimItemTeamBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
