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
 * Typed view references for recordsall_fragment.xml.
 */
public abstract class RecordsallFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView loadingIcon;

  @NonNull
  public final android.widget.TextView noRecord;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recordsAllRecycleView;

  protected RecordsallFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView loadingIcon, android.widget.TextView noRecord, androidx.recyclerview.widget.RecyclerView recordsAllRecycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIcon = loadingIcon;
    this.noRecord = noRecord;
    this.recordsAllRecycleView = recordsAllRecycleView;
  }

  @NonNull
  public static RecordsallFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.recordsall_fragment, root, attachToRoot);
  }

  @NonNull
  public static RecordsallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.recordsall_fragment, null, false);
  }

  public static RecordsallFragmentBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
