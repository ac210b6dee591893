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
 * Typed view references for activity_team_detail.xml.
 */
public abstract class ActivityTeamDetailBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvMemberCount;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView memberRcy;

  @NonNull
  public final android.widget.Button btnDelete;

  protected ActivityTeamDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar, android.widget.ImageView ivBack, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh, android.widget.TextView tvNickName, android.widget.TextView tvMemberCount, androidx.recyclerview.widget.RecyclerView memberRcy, android.widget.Button btnDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.ivBack = ivBack;
    this.refresh = refresh;
    this.tvNickName = tvNickName;
    this.tvMemberCount = tvMemberCount;
    this.memberRcy = memberRcy;
    this.btnDelete = btnDelete;
  }

  @NonNull
  public static ActivityTeamDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_team_detail, root, attachToRoot);
  }

  @NonNull
  public static ActivityTeamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_team_detail, null, false);
  }

  public static ActivityTeamDetailBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
