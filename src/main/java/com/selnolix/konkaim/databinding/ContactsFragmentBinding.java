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
 * Typed view references for contacts_fragment.xml.
 */
public abstract class ContactsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView loadingIcon;

  @NonNull
  public final android.widget.LinearLayout contactsList;

  @NonNull
  public final android.widget.TextView searchContact;

  @NonNull
  public final android.widget.TextView address;

  @NonNull
  public final android.widget.TextView startTeamChat;

  @NonNull
  public final android.widget.TextView addContacts;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView contactsRecycle;

  @NonNull
  public final com.selnolix.konkaim.ui.home.view.WaveSideBarView contactsListSlide;

  @NonNull
  public final android.widget.LinearLayout haveNoContact;

  @NonNull
  public final android.widget.LinearLayout buttonPanel;

  @NonNull
  public final android.widget.Button addContactButton;

  protected ContactsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView loadingIcon, android.widget.LinearLayout contactsList, android.widget.TextView searchContact, android.widget.TextView address, android.widget.TextView startTeamChat, android.widget.TextView addContacts, androidx.recyclerview.widget.RecyclerView contactsRecycle, com.selnolix.konkaim.ui.home.view.WaveSideBarView contactsListSlide, android.widget.LinearLayout haveNoContact, android.widget.LinearLayout buttonPanel, android.widget.Button addContactButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIcon = loadingIcon;
    this.contactsList = contactsList;
    this.searchContact = searchContact;
    this.address = address;
    this.startTeamChat = startTeamChat;
    this.addContacts = addContacts;
    this.contactsRecycle = contactsRecycle;
    this.contactsListSlide = contactsListSlide;
    this.haveNoContact = haveNoContact;
    this.buttonPanel = buttonPanel;
    this.addContactButton = addContactButton;
  }

  @NonNull
  public static ContactsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.contacts_fragment, root, attachToRoot);
  }

  @NonNull
  public static ContactsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.contacts_fragment, null, false);
  }

  public static ContactsFragmentBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
