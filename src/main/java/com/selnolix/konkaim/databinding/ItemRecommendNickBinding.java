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
 * Typed view references for item_recommend_nick.xml.
 */
public abstract class ItemRecommendNickBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvRecommendNick;

  protected ItemRecommendNickBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvRecommendNick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRecommendNick = tvRecommendNick;
  }

  @NonNull
  public static ItemRecommendNickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_recommend_nick, root, attachToRoot);
  }

  @NonNull
  public static ItemRecommendNickBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_recommend_nick, null, false);
  }

  public static ItemRecommendNickBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
