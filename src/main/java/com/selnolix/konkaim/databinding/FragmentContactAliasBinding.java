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
 * Typed view references for fragment_contact_alias.xml.
 */
public abstract class FragmentContactAliasBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText aliasFix;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView textView16;

  @Nullable
  protected com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel mViewModel;

  public abstract void setViewModel(@Nullable com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel viewModel);

  @Nullable
  public com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel getViewModel() {
    return mViewModel;
  }

  protected FragmentContactAliasBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText aliasFix, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView textView16) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliasFix = aliasFix;
    this.recyclerView = recyclerView;
    this.textView16 = textView16;
  }

  @NonNull
  public static FragmentContactAliasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_contact_alias, root, attachToRoot);
  }

  @NonNull
  public static FragmentContactAliasBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_contact_alias, null, false);
  }

  public static FragmentContactAliasBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
