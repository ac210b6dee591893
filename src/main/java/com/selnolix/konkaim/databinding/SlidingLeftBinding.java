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
 * Typed view references for sliding_left.xml.
 */
public abstract class SlidingLeftBinding extends ViewDataBinding {
  protected SlidingLeftBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SlidingLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.sliding_left, root, attachToRoot);
  }

  @NonNull
  public static SlidingLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.sliding_left, null, false);
  }

  public static SlidingLeftBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
