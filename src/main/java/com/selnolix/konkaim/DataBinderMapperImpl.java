/*
 * Turns an inflated view and a layout resource id into the matching data-binding object for 65
 * layouts, and answers the reverse lookups a mapper owes the data-binding runtime.
 * INTERNAL_LAYOUT_ID_LOOKUP first maps a layout id to a dense number from 1 to 65. getDataBinder
 * then reads the view's tag and passes both to one of two switch methods, picked by the block of
 * 50 the number falls in, where the tag selects the binding class. getLayoutId maps a tag back to
 * a layout id, and convertBrIdToString names variable ids. All tables are static, filled once at
 * class initialisation and only read afterwards.
 */
package com.selnolix.konkaim;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.databinding.ActivityAboutBindingImpl;
import com.selnolix.konkaim.databinding.ActivityAddContactBindingImpl;
import com.selnolix.konkaim.databinding.ActivityAddContactNewBindingImpl;
import com.selnolix.konkaim.databinding.ActivityAddressBindingImpl;
import com.selnolix.konkaim.databinding.ActivityAudioMultiChatBindingImpl;
import com.selnolix.konkaim.databinding.ActivityCompleteNickBindingImpl;
import com.selnolix.konkaim.databinding.ActivityContactAliasBindingImpl;
import com.selnolix.konkaim.databinding.ActivityContactDetailBindingImpl;
import com.selnolix.konkaim.databinding.ActivityContactDetailNewBindingImpl;
import com.selnolix.konkaim.databinding.ActivityFriendRequestDetailBindingImpl;
import com.selnolix.konkaim.databinding.ActivityHomeBindingImpl;
import com.selnolix.konkaim.databinding.ActivityHomeSecondBindingImpl;
import com.selnolix.konkaim.databinding.ActivityLoginBindingImpl;
import com.selnolix.konkaim.databinding.ActivityModifiedNicknameBindingImpl;
import com.selnolix.konkaim.databinding.ActivityMySettingBindingImpl;
import com.selnolix.konkaim.databinding.ActivityP2pBindingImpl;
import com.selnolix.konkaim.databinding.ActivityP2pVideoBindingImpl;
import com.selnolix.konkaim.databinding.ActivityRegisterBindingImpl;
import com.selnolix.konkaim.databinding.ActivityResetPwdBindingImpl;
import com.selnolix.konkaim.databinding.ActivityRoomRequestBindingImpl;
import com.selnolix.konkaim.databinding.ActivitySearchContactBindingImpl;
import com.selnolix.konkaim.databinding.ActivitySearchResultDetailBindingImpl;
import com.selnolix.konkaim.databinding.ActivitySelectContactsBindingImpl;
import com.selnolix.konkaim.databinding.ActivitySelectContactsNewBindingImpl;
import com.selnolix.konkaim.databinding.ActivitySettingQualityBindingImpl;
import com.selnolix.konkaim.databinding.ActivitySplashBindingImpl;
import com.selnolix.konkaim.databinding.ActivityStatusBindingImpl;
import com.selnolix.konkaim.databinding.ActivityTeamAliasBindingImpl;
import com.selnolix.konkaim.databinding.ActivityTeamDetailBindingImpl;
import com.selnolix.konkaim.databinding.ActivityVideoMultiChatBindingImpl;
import com.selnolix.konkaim.databinding.ActivityWebBindingImpl;
import com.selnolix.konkaim.databinding.AddContactDialogBindingImpl;
import com.selnolix.konkaim.databinding.AddressDialogBindingImpl;
import com.selnolix.konkaim.databinding.AvchatAudioLayoutBindingImpl;
import com.selnolix.konkaim.databinding.AvchatSurfaceLayoutBindingImpl;
import com.selnolix.konkaim.databinding.AvchatVideoLayoutBindingImpl;
import com.selnolix.konkaim.databinding.ConfirmCancelDialogBindingImpl;
import com.selnolix.konkaim.databinding.ConfirmCancelTitleDialogBindingImpl;
import com.selnolix.konkaim.databinding.ConfirmDialogBindingImpl;
import com.selnolix.konkaim.databinding.ContactDeleteDialogBindingImpl;
import com.selnolix.konkaim.databinding.ContactsFragmentBindingImpl;
import com.selnolix.konkaim.databinding.ContactsFragmentBindingV23Impl;
import com.selnolix.konkaim.databinding.DialogChatTypeBindingImpl;
import com.selnolix.konkaim.databinding.DialogShareTypeBindingImpl;
import com.selnolix.konkaim.databinding.EmptyContactsBindingImpl;
import com.selnolix.konkaim.databinding.FragmentContactAliasBindingImpl;
import com.selnolix.konkaim.databinding.FragmentContactDetailBindingImpl;
import com.selnolix.konkaim.databinding.GoLoginDialogBindingImpl;
import com.selnolix.konkaim.databinding.ItemAddressSearchBindingImpl;
import com.selnolix.konkaim.databinding.ItemContactBindingImpl;
import com.selnolix.konkaim.databinding.ItemContactSearchBindingImpl;
import com.selnolix.konkaim.databinding.ItemFriendRequestBindingImpl;
import com.selnolix.konkaim.databinding.ItemMultiAudioChatBindingImpl;
import com.selnolix.konkaim.databinding.ItemMultiVideoChatBindingImpl;
import com.selnolix.konkaim.databinding.ItemRecommendNickBindingImpl;
import com.selnolix.konkaim.databinding.ItemSelectContactsBindingImpl;
import com.selnolix.konkaim.databinding.ItemTeamBindingImpl;
import com.selnolix.konkaim.databinding.ItemTeamMemberBindingImpl;
import com.selnolix.konkaim.databinding.ItemTeamSelectSearchBindingImpl;
import com.selnolix.konkaim.databinding.KkimItemContactBindingImpl;
import com.selnolix.konkaim.databinding.KkimItemTeamBindingImpl;
import com.selnolix.konkaim.databinding.LoginDialogBindingImpl;
import com.selnolix.konkaim.databinding.MobileNetTipBindingImpl;
import com.selnolix.konkaim.databinding.NewItemTeamSelectBindingImpl;
import com.selnolix.konkaim.databinding.RecordsallFragmentBindingImpl;
import com.selnolix.konkaim.databinding.SlidingLeftBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every answer comes from the static tables below and any instance
 * behaves like any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder reads 0 as "not one of these layouts" and returns null, so no layout here
   * may use 0.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Numbers are consecutive with no gaps and follow the alphabetical order of the layout names.
   * getDataBinder routes by range, so a new layout needs a fresh number, an entry in both lookup
   * tables and a case in the switch method whose block covers that number.
   */
  private static final int LAYOUT_ACTIVITYADDCONTACT = 2;

  private static final int LAYOUT_ACTIVITYADDCONTACTNEW = 3;

  private static final int LAYOUT_ACTIVITYADDRESS = 4;

  private static final int LAYOUT_ACTIVITYAUDIOMULTICHAT = 5;

  private static final int LAYOUT_ACTIVITYCOMPLETENICK = 6;

  private static final int LAYOUT_ACTIVITYCONTACTALIAS = 7;

  private static final int LAYOUT_ACTIVITYCONTACTDETAIL = 8;

  private static final int LAYOUT_ACTIVITYCONTACTDETAILNEW = 9;

  private static final int LAYOUT_ACTIVITYFRIENDREQUESTDETAIL = 10;

  private static final int LAYOUT_ACTIVITYHOME = 11;

  private static final int LAYOUT_ACTIVITYHOMESECOND = 12;

  private static final int LAYOUT_ACTIVITYLOGIN = 13;

  private static final int LAYOUT_ACTIVITYMODIFIEDNICKNAME = 14;

  private static final int LAYOUT_ACTIVITYMYSETTING = 15;

  private static final int LAYOUT_ACTIVITYP2P = 16;

  private static final int LAYOUT_ACTIVITYP2PVIDEO = 17;

  private static final int LAYOUT_ACTIVITYREGISTER = 18;

  private static final int LAYOUT_ACTIVITYRESETPWD = 19;

  private static final int LAYOUT_ACTIVITYROOMREQUEST = 20;

  private static final int LAYOUT_ACTIVITYSEARCHCONTACT = 21;

  private static final int LAYOUT_ACTIVITYSEARCHRESULTDETAIL = 22;

  private static final int LAYOUT_ACTIVITYSELECTCONTACTS = 23;

  private static final int LAYOUT_ACTIVITYSELECTCONTACTSNEW = 24;

  private static final int LAYOUT_ACTIVITYSETTINGQUALITY = 25;

  private static final int LAYOUT_ACTIVITYSPLASH = 26;

  private static final int LAYOUT_ACTIVITYSTATUS = 27;

  private static final int LAYOUT_ACTIVITYTEAMALIAS = 28;

  private static final int LAYOUT_ACTIVITYTEAMDETAIL = 29;

  private static final int LAYOUT_ACTIVITYVIDEOMULTICHAT = 30;

  private static final int LAYOUT_ACTIVITYWEB = 31;

  private static final int LAYOUT_ADDCONTACTDIALOG = 32;

  private static final int LAYOUT_ADDRESSDIALOG = 33;

  private static final int LAYOUT_AVCHATAUDIOLAYOUT = 34;

  private static final int LAYOUT_AVCHATSURFACELAYOUT = 35;

  private static final int LAYOUT_AVCHATVIDEOLAYOUT = 36;

  private static final int LAYOUT_CONFIRMCANCELDIALOG = 37;

  private static final int LAYOUT_CONFIRMCANCELTITLEDIALOG = 38;

  private static final int LAYOUT_CONFIRMDIALOG = 39;

  private static final int LAYOUT_CONTACTDELETEDIALOG = 40;

  /**
   * One internal number covers both variants of contacts_fragment. Only the tag prefix checked
   * inside its switch case tells them apart.
   */
  private static final int LAYOUT_CONTACTSFRAGMENT = 41;

  private static final int LAYOUT_DIALOGCHATTYPE = 42;

  private static final int LAYOUT_DIALOGSHARETYPE = 43;

  private static final int LAYOUT_EMPTYCONTACTS = 44;

  private static final int LAYOUT_FRAGMENTCONTACTALIAS = 45;

  private static final int LAYOUT_FRAGMENTCONTACTDETAIL = 46;

  private static final int LAYOUT_GOLOGINDIALOG = 47;

  private static final int LAYOUT_ITEMADDRESSSEARCH = 48;

  private static final int LAYOUT_ITEMCONTACT = 49;

  /**
   * 50 is the last number of the first block: (50 - 1) / 50 = 0, so this layout is served by
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ITEMCONTACTSEARCH = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, so this and every higher number are served by
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMFRIENDREQUEST = 51;

  private static final int LAYOUT_ITEMMULTIAUDIOCHAT = 52;

  private static final int LAYOUT_ITEMMULTIVIDEOCHAT = 53;

  private static final int LAYOUT_ITEMRECOMMENDNICK = 54;

  private static final int LAYOUT_ITEMSELECTCONTACTS = 55;

  private static final int LAYOUT_ITEMTEAM = 56;

  private static final int LAYOUT_ITEMTEAMMEMBER = 57;

  private static final int LAYOUT_ITEMTEAMSELECTSEARCH = 58;

  /**
   * kkim_item_contact is a different layout from item_contact, with its own number 59, its own tag
   * and its own binding class. Neither tag is accepted by the other's case.
   */
  private static final int LAYOUT_KKIMITEMCONTACT = 59;

  private static final int LAYOUT_KKIMITEMTEAM = 60;

  private static final int LAYOUT_LOGINDIALOG = 61;

  private static final int LAYOUT_MOBILENETTIP = 62;

  private static final int LAYOUT_NEWITEMTEAMSELECT = 63;

  private static final int LAYOUT_RECORDSALLFRAGMENT = 64;

  /**
   * 65 is the highest number, and (65 - 1) / 50 = 1 still lands in the second block. A number of
   * 101 or more would give 2, for which getDataBinder has no case, so it would return null.
   */
  private static final int LAYOUT_SLIDINGLEFT = 65;

  /**
   * Keys are R.layout resource ids and values are the internal numbers. The initial capacity fits
   * the 65 entries put in the static block below. Only a layout present here can get a binding
   * from getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // One put per layout, in the same order as the internal numbers. A layout left out here makes
    // getDataBinder return null for it even if its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_contact, LAYOUT_ACTIVITYADDCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_contact_new, LAYOUT_ACTIVITYADDCONTACTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address, LAYOUT_ACTIVITYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_multi_chat, LAYOUT_ACTIVITYAUDIOMULTICHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complete_nick, LAYOUT_ACTIVITYCOMPLETENICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_alias, LAYOUT_ACTIVITYCONTACTALIAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_detail, LAYOUT_ACTIVITYCONTACTDETAIL);
    // activity_contact_detail_new is its own resource with internal number 9, separate from
    // activity_contact_detail at 8. Similar names share nothing in these tables.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_detail_new, LAYOUT_ACTIVITYCONTACTDETAILNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friend_request_detail, LAYOUT_ACTIVITYFRIENDREQUESTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_second, LAYOUT_ACTIVITYHOMESECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modified_nickname, LAYOUT_ACTIVITYMODIFIEDNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_setting, LAYOUT_ACTIVITYMYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_p2p, LAYOUT_ACTIVITYP2P);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_p2p_video, LAYOUT_ACTIVITYP2PVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_pwd, LAYOUT_ACTIVITYRESETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_request, LAYOUT_ACTIVITYROOMREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_contact, LAYOUT_ACTIVITYSEARCHCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_result_detail, LAYOUT_ACTIVITYSEARCHRESULTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_contacts, LAYOUT_ACTIVITYSELECTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_contacts_new, LAYOUT_ACTIVITYSELECTCONTACTSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_quality, LAYOUT_ACTIVITYSETTINGQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_status, LAYOUT_ACTIVITYSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_alias, LAYOUT_ACTIVITYTEAMALIAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_detail, LAYOUT_ACTIVITYTEAMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_multi_chat, LAYOUT_ACTIVITYVIDEOMULTICHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_contact_dialog, LAYOUT_ADDCONTACTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_dialog, LAYOUT_ADDRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avchat_audio_layout, LAYOUT_AVCHATAUDIOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avchat_surface_layout, LAYOUT_AVCHATSURFACELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avchat_video_layout, LAYOUT_AVCHATVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_cancel_dialog, LAYOUT_CONFIRMCANCELDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_cancel_title_dialog, LAYOUT_CONFIRMCANCELTITLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_dialog, LAYOUT_CONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_delete_dialog, LAYOUT_CONTACTDELETEDIALOG);
    // contacts_fragment has a layout-v23 variant, but both variants share this one resource id, so
    // a single entry is enough here. The variant is resolved from the tag later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_fragment, LAYOUT_CONTACTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chat_type, LAYOUT_DIALOGCHATTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_type, LAYOUT_DIALOGSHARETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_contacts, LAYOUT_EMPTYCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_alias, LAYOUT_FRAGMENTCONTACTALIAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_detail, LAYOUT_FRAGMENTCONTACTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.go_login_dialog, LAYOUT_GOLOGINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address_search, LAYOUT_ITEMADDRESSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact, LAYOUT_ITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_search, LAYOUT_ITEMCONTACTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_request, LAYOUT_ITEMFRIENDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_audio_chat, LAYOUT_ITEMMULTIAUDIOCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_video_chat, LAYOUT_ITEMMULTIVIDEOCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_nick, LAYOUT_ITEMRECOMMENDNICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_contacts, LAYOUT_ITEMSELECTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_team, LAYOUT_ITEMTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_team_member, LAYOUT_ITEMTEAMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_team_select_search, LAYOUT_ITEMTEAMSELECTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kkim_item_contact, LAYOUT_KKIMITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kkim_item_team, LAYOUT_KKIMITEMTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_dialog, LAYOUT_LOGINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mobile_net_tip, LAYOUT_MOBILENETTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_item_team_select, LAYOUT_NEWITEMTEAMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recordsall_fragment, LAYOUT_RECORDSALLFRAGMENT);
    // Last entry. The table now holds 65 keys, matching its initial capacity.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sliding_left, LAYOUT_SLIDINGLEFT);
  }

  /**
   * Handles internal numbers 1 to 50. Each case accepts only the tag string written for its
   * layout, of the form layout/<name>_0, and builds the binding from the given component and root
   * view. Any other tag throws IllegalArgumentException naming the layout and the tag received.
   * equals is called on the literal, so a null tag would count as a mismatch rather than throw
   * NullPointerException, though getDataBinder already rejects null first.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Example: R.layout.activity_home maps to 11, so this switch reaches the activity_home case
    // and, given the tag layout/activity_home_0, returns a new ActivityHomeBindingImpl.
    switch(internalId) {
      // A view inflated from another layout carries that layout's tag. Passing it together with
      // this layout's id fails the match and throws, instead of building a binding over the wrong
      // view tree.
      case  LAYOUT_ACTIVITYABOUT: {
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDCONTACT: {
        if ("layout/activity_add_contact_0".equals(tag)) {
          return new ActivityAddContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDCONTACTNEW: {
        if ("layout/activity_add_contact_new_0".equals(tag)) {
          return new ActivityAddContactNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_contact_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRESS: {
        if ("layout/activity_address_0".equals(tag)) {
          return new ActivityAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOMULTICHAT: {
        if ("layout/activity_audio_multi_chat_0".equals(tag)) {
          return new ActivityAudioMultiChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_multi_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPLETENICK: {
        if ("layout/activity_complete_nick_0".equals(tag)) {
          return new ActivityCompleteNickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_complete_nick is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTALIAS: {
        if ("layout/activity_contact_alias_0".equals(tag)) {
          return new ActivityContactAliasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_alias is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTDETAIL: {
        if ("layout/activity_contact_detail_0".equals(tag)) {
          return new ActivityContactDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTDETAILNEW: {
        if ("layout/activity_contact_detail_new_0".equals(tag)) {
          return new ActivityContactDetailNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_detail_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRIENDREQUESTDETAIL: {
        if ("layout/activity_friend_request_detail_0".equals(tag)) {
          return new ActivityFriendRequestDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_request_detail is invalid. Received: " + tag);
      }
      // Failure path traced: R.layout.activity_home with a view tagged layout/activity_login_0
      // reaches this case, misses the equals check and throws "The tag for activity_home is
      // invalid. Received: layout/activity_login_0".
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMESECOND: {
        if ("layout/activity_home_second_0".equals(tag)) {
          return new ActivityHomeSecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_second is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFIEDNICKNAME: {
        if ("layout/activity_modified_nickname_0".equals(tag)) {
          return new ActivityModifiedNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modified_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYSETTING: {
        if ("layout/activity_my_setting_0".equals(tag)) {
          return new ActivityMySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYP2P: {
        if ("layout/activity_p2p_0".equals(tag)) {
          return new ActivityP2pBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_p2p is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYP2PVIDEO: {
        if ("layout/activity_p2p_video_0".equals(tag)) {
          return new ActivityP2pVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_p2p_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPWD: {
        if ("layout/activity_reset_pwd_0".equals(tag)) {
          return new ActivityResetPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMREQUEST: {
        if ("layout/activity_room_request_0".equals(tag)) {
          return new ActivityRoomRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_request is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHCONTACT: {
        if ("layout/activity_search_contact_0".equals(tag)) {
          return new ActivitySearchContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHRESULTDETAIL: {
        if ("layout/activity_search_result_detail_0".equals(tag)) {
          return new ActivitySearchResultDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_result_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTCONTACTS: {
        if ("layout/activity_select_contacts_0".equals(tag)) {
          return new ActivitySelectContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTCONTACTSNEW: {
        if ("layout/activity_select_contacts_new_0".equals(tag)) {
          return new ActivitySelectContactsNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_contacts_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGQUALITY: {
        if ("layout/activity_setting_quality_0".equals(tag)) {
          return new ActivitySettingQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_quality is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTATUS: {
        if ("layout/activity_status_0".equals(tag)) {
          return new ActivityStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMALIAS: {
        if ("layout/activity_team_alias_0".equals(tag)) {
          return new ActivityTeamAliasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_alias is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMDETAIL: {
        if ("layout/activity_team_detail_0".equals(tag)) {
          return new ActivityTeamDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOMULTICHAT: {
        if ("layout/activity_video_multi_chat_0".equals(tag)) {
          return new ActivityVideoMultiChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_multi_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      // Dialog layouts are routed exactly like activity layouts. The choice depends only on the
      // internal number and the tag, never on what kind of screen the layout is.
      case  LAYOUT_ADDCONTACTDIALOG: {
        if ("layout/add_contact_dialog_0".equals(tag)) {
          return new AddContactDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_contact_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDRESSDIALOG: {
        if ("layout/address_dialog_0".equals(tag)) {
          return new AddressDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for address_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_AVCHATAUDIOLAYOUT: {
        if ("layout/avchat_audio_layout_0".equals(tag)) {
          return new AvchatAudioLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for avchat_audio_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AVCHATSURFACELAYOUT: {
        if ("layout/avchat_surface_layout_0".equals(tag)) {
          return new AvchatSurfaceLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for avchat_surface_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AVCHATVIDEOLAYOUT: {
        if ("layout/avchat_video_layout_0".equals(tag)) {
          return new AvchatVideoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for avchat_video_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIRMCANCELDIALOG: {
        if ("layout/confirm_cancel_dialog_0".equals(tag)) {
          return new ConfirmCancelDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_cancel_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIRMCANCELTITLEDIALOG: {
        if ("layout/confirm_cancel_title_dialog_0".equals(tag)) {
          return new ConfirmCancelTitleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_cancel_title_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIRMDIALOG: {
        if ("layout/confirm_dialog_0".equals(tag)) {
          return new ConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTDELETEDIALOG: {
        if ("layout/contact_delete_dialog_0".equals(tag)) {
          return new ContactDeleteDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_delete_dialog is invalid. Received: " + tag);
      }
      // contacts_fragment is the only layout with two accepted tags. layout/contacts_fragment_0
      // builds ContactsFragmentBindingImpl, and layout-v23/contacts_fragment_0, carried by the
      // variant Android picks on API level 23 and later, builds ContactsFragmentBindingV23Impl.
      // Both are returned as ViewDataBinding, so the caller gets the same type either way.
      case  LAYOUT_CONTACTSFRAGMENT: {
        if ("layout/contacts_fragment_0".equals(tag)) {
          return new ContactsFragmentBindingImpl(component, view);
        }
        // The two strings differ, so at most one branch matches, and the order of the two checks
        // does not change the result.
        if ("layout-v23/contacts_fragment_0".equals(tag)) {
          return new ContactsFragmentBindingV23Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for contacts_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHATTYPE: {
        if ("layout/dialog_chat_type_0".equals(tag)) {
          return new DialogChatTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_chat_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARETYPE: {
        if ("layout/dialog_share_type_0".equals(tag)) {
          return new DialogShareTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_type is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYCONTACTS: {
        if ("layout/empty_contacts_0".equals(tag)) {
          return new EmptyContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTALIAS: {
        if ("layout/fragment_contact_alias_0".equals(tag)) {
          return new FragmentContactAliasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_alias is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTDETAIL: {
        if ("layout/fragment_contact_detail_0".equals(tag)) {
          return new FragmentContactDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_GOLOGINDIALOG: {
        if ("layout/go_login_dialog_0".equals(tag)) {
          return new GoLoginDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for go_login_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDRESSSEARCH: {
        if ("layout/item_address_search_0".equals(tag)) {
          return new ItemAddressSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTACT: {
        if ("layout/item_contact_0".equals(tag)) {
          return new ItemContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
      }
      // Last case of the first block, internal number 50.
      case  LAYOUT_ITEMCONTACTSEARCH: {
        if ("layout/item_contact_search_0".equals(tag)) {
          return new ItemContactSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_search is invalid. Received: " + tag);
      }
    }
    // Reached only for a number outside 1 to 50. getDataBinder routes only 1 to 50 here, so each
    // call from it ends in a return or a throw inside the switch.
    return null;
  }

  /**
   * Handles internal numbers 51 to 65 by the same rule as the first block. The exact tag
   * layout/<name>_0 builds the binding, and any other tag throws IllegalArgumentException.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Example: R.layout.item_friend_request maps to 51, (51 - 1) / 50 = 1 routes here, and the
      // tag layout/item_friend_request_0 yields a new ItemFriendRequestBindingImpl.
      case  LAYOUT_ITEMFRIENDREQUEST: {
        if ("layout/item_friend_request_0".equals(tag)) {
          return new ItemFriendRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_request is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMULTIAUDIOCHAT: {
        if ("layout/item_multi_audio_chat_0".equals(tag)) {
          return new ItemMultiAudioChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_multi_audio_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMULTIVIDEOCHAT: {
        if ("layout/item_multi_video_chat_0".equals(tag)) {
          return new ItemMultiVideoChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_multi_video_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOMMENDNICK: {
        if ("layout/item_recommend_nick_0".equals(tag)) {
          return new ItemRecommendNickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommend_nick is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTCONTACTS: {
        if ("layout/item_select_contacts_0".equals(tag)) {
          return new ItemSelectContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEAM: {
        if ("layout/item_team_0".equals(tag)) {
          return new ItemTeamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEAMMEMBER: {
        if ("layout/item_team_member_0".equals(tag)) {
          return new ItemTeamMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEAMSELECTSEARCH: {
        if ("layout/item_team_select_search_0".equals(tag)) {
          return new ItemTeamSelectSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_select_search is invalid. Received: " + tag);
      }
      case  LAYOUT_KKIMITEMCONTACT: {
        if ("layout/kkim_item_contact_0".equals(tag)) {
          return new KkimItemContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kkim_item_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_KKIMITEMTEAM: {
        if ("layout/kkim_item_team_0".equals(tag)) {
          return new KkimItemTeamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kkim_item_team is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINDIALOG: {
        if ("layout/login_dialog_0".equals(tag)) {
          return new LoginDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_MOBILENETTIP: {
        if ("layout/mobile_net_tip_0".equals(tag)) {
          return new MobileNetTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mobile_net_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWITEMTEAMSELECT: {
        if ("layout/new_item_team_select_0".equals(tag)) {
          return new NewItemTeamSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_item_team_select is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDSALLFRAGMENT: {
        if ("layout/recordsall_fragment_0".equals(tag)) {
          return new RecordsallFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recordsall_fragment is invalid. Received: " + tag);
      }
      // Internal number 65, the last layout these tables know.
      case  LAYOUT_SLIDINGLEFT: {
        if ("layout/sliding_left_0".equals(tag)) {
          return new SlidingLeftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sliding_left is invalid. Received: " + tag);
      }
    }
    // Reached only for a number outside 51 to 65. getDataBinder sends 51 to 100 here, and
    // INTERNAL_LAYOUT_ID_LOOKUP holds no value above 65, so calls from it never get this far.
    return null;
  }

  /**
   * Returns the mappers of the base adapters library and of com.selnolix.common, so layouts and
   * variable ids declared in those modules can be resolved by their own mappers. This mapper
   * itself answers only for its own 65 layouts and returns null or 0 for anything else. The list
   * is rebuilt with fresh instances on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selnolix.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up the internal number for layoutId. A result of 0 means the id is not one of the 65
   * layouts, and the method returns null without touching the view. For a known layout, the root
   * view must carry a tag or a RuntimeException is thrown. The tag then selects the binding class
   * in the routed switch method, which throws IllegalArgumentException when the tag belongs to a
   * different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, and no internal number is 0, so 0 works as
    // the not-found marker.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so views of other
      // layouts are never inspected here.
      final Object tag = view.getTag();
      // A missing tag is reported as a RuntimeException. This is distinct from the
      // IllegalArgumentException the switch methods throw for a tag belonging to the wrong layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per lookup method
      switch((localizedLayoutId - 1) / 50) {
        // (n - 1) / 50 maps 1 to 50 onto 0 and 51 to 100 onto 1. Subtracting 1 first keeps 50 in
        // the first block, since 50 / 50 alone would give 1.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // With 65 layouts, the highest number gives (65 - 1) / 50 = 1, so these two cases cover
        // every value the lookup table can return.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null for a layout id the table does not hold. For every known id, the switch above either
    // returns or throws.
    return null;
  }

  /**
   * Reverses the tag checks in the switch methods: a tag such as layout/activity_login_0 gives
   * R.layout.activity_login through InnerLayoutIdLookup. A null or unknown tag gives 0. Both
   * layout/contacts_fragment_0 and layout-v23/contacts_fragment_0 give the same resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map returns null for a missing key, and unboxing that null would throw
    // NullPointerException. So a miss is turned into 0 before the Integer is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a bindable id; for example, 2 gives viewModel. Ids outside 0 to
   * 3 give null, since SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Overload for a binding spread over several root views. For a layout in the table, it requires
   * the first view to carry a tag and throws RuntimeException otherwise, then returns null. For an
   * unknown id, or a null or empty array, it returns null at once. No binding object is built on
   * any path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only checked for presence. Its value is not compared with any expected string
      // in this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Backs convertBrIdToString. Each key is a bindable variable id and each value is that
   * variable's name.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 4 for the four ids 0 to 3.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 maps to _all. The other three ids are the named variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "tips");
      sKeys.put(2, "viewModel");
      // viewModle and viewModel are distinct entries with ids 3 and 2. A lookup returns exactly
      // the spelling stored for its id.
      sKeys.put(3, "viewModle");
    }

    /**
     * Private constructor: the class only holds the static table and is never instantiated.
     */
    private InnerBrLookup() {}
  }

  /**
   * Backs getLayoutId. Each key is a tag string in the form the switch methods expect, and each
   * value is the R.layout id that tag belongs to.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 66 entries for 65 layouts, because contacts_fragment has two tags that both map to
     * R.layout.contacts_fragment.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(66);

    static {
      // Keys must match the literals in the switch cases character for character. A tag listed
      // here but refused there would still resolve to a layout id, yet fail in getDataBinder.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_add_contact_0", R.layout.activity_add_contact);
      sKeys.put("layout/activity_add_contact_new_0", R.layout.activity_add_contact_new);
      sKeys.put("layout/activity_address_0", R.layout.activity_address);
      sKeys.put("layout/activity_audio_multi_chat_0", R.layout.activity_audio_multi_chat);
      sKeys.put("layout/activity_complete_nick_0", R.layout.activity_complete_nick);
      sKeys.put("layout/activity_contact_alias_0", R.layout.activity_contact_alias);
      sKeys.put("layout/activity_contact_detail_0", R.layout.activity_contact_detail);
      sKeys.put("layout/activity_contact_detail_new_0", R.layout.activity_contact_detail_new);
      sKeys.put("layout/activity_friend_request_detail_0", R.layout.activity_friend_request_detail);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_home_second_0", R.layout.activity_home_second);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_modified_nickname_0", R.layout.activity_modified_nickname);
      sKeys.put("layout/activity_my_setting_0", R.layout.activity_my_setting);
      sKeys.put("layout/activity_p2p_0", R.layout.activity_p2p);
      sKeys.put("layout/activity_p2p_video_0", R.layout.activity_p2p_video);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_reset_pwd_0", R.layout.activity_reset_pwd);
      sKeys.put("layout/activity_room_request_0", R.layout.activity_room_request);
      sKeys.put("layout/activity_search_contact_0", R.layout.activity_search_contact);
      sKeys.put("layout/activity_search_result_detail_0", R.layout.activity_search_result_detail);
      sKeys.put("layout/activity_select_contacts_0", R.layout.activity_select_contacts);
      sKeys.put("layout/activity_select_contacts_new_0", R.layout.activity_select_contacts_new);
      sKeys.put("layout/activity_setting_quality_0", R.layout.activity_setting_quality);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_status_0", R.layout.activity_status);
      sKeys.put("layout/activity_team_alias_0", R.layout.activity_team_alias);
      sKeys.put("layout/activity_team_detail_0", R.layout.activity_team_detail);
      sKeys.put("layout/activity_video_multi_chat_0", R.layout.activity_video_multi_chat);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/add_contact_dialog_0", R.layout.add_contact_dialog);
      sKeys.put("layout/address_dialog_0", R.layout.address_dialog);
      sKeys.put("layout/avchat_audio_layout_0", R.layout.avchat_audio_layout);
      sKeys.put("layout/avchat_surface_layout_0", R.layout.avchat_surface_layout);
      sKeys.put("layout/avchat_video_layout_0", R.layout.avchat_video_layout);
      sKeys.put("layout/confirm_cancel_dialog_0", R.layout.confirm_cancel_dialog);
      sKeys.put("layout/confirm_cancel_title_dialog_0", R.layout.confirm_cancel_title_dialog);
      sKeys.put("layout/confirm_dialog_0", R.layout.confirm_dialog);
      sKeys.put("layout/contact_delete_dialog_0", R.layout.contact_delete_dialog);
      sKeys.put("layout/contacts_fragment_0", R.layout.contacts_fragment);
      // Second key for the same resource id. The layout-v23 variant's root carries this tag, and
      // getLayoutId resolves it just like the default one.
      sKeys.put("layout-v23/contacts_fragment_0", R.layout.contacts_fragment);
      sKeys.put("layout/dialog_chat_type_0", R.layout.dialog_chat_type);
      sKeys.put("layout/dialog_share_type_0", R.layout.dialog_share_type);
      sKeys.put("layout/empty_contacts_0", R.layout.empty_contacts);
      sKeys.put("layout/fragment_contact_alias_0", R.layout.fragment_contact_alias);
      sKeys.put("layout/fragment_contact_detail_0", R.layout.fragment_contact_detail);
      sKeys.put("layout/go_login_dialog_0", R.layout.go_login_dialog);
      sKeys.put("layout/item_address_search_0", R.layout.item_address_search);
      sKeys.put("layout/item_contact_0", R.layout.item_contact);
      sKeys.put("layout/item_contact_search_0", R.layout.item_contact_search);
      sKeys.put("layout/item_friend_request_0", R.layout.item_friend_request);
      sKeys.put("layout/item_multi_audio_chat_0", R.layout.item_multi_audio_chat);
      sKeys.put("layout/item_multi_video_chat_0", R.layout.item_multi_video_chat);
      sKeys.put("layout/item_recommend_nick_0", R.layout.item_recommend_nick);
      sKeys.put("layout/item_select_contacts_0", R.layout.item_select_contacts);
      sKeys.put("layout/item_team_0", R.layout.item_team);
      sKeys.put("layout/item_team_member_0", R.layout.item_team_member);
      sKeys.put("layout/item_team_select_search_0", R.layout.item_team_select_search);
      sKeys.put("layout/kkim_item_contact_0", R.layout.kkim_item_contact);
      sKeys.put("layout/kkim_item_team_0", R.layout.kkim_item_team);
      sKeys.put("layout/login_dialog_0", R.layout.login_dialog);
      sKeys.put("layout/mobile_net_tip_0", R.layout.mobile_net_tip);
      sKeys.put("layout/new_item_team_select_0", R.layout.new_item_team_select);
      sKeys.put("layout/recordsall_fragment_0", R.layout.recordsall_fragment);
      sKeys.put("layout/sliding_left_0", R.layout.sliding_left);
    }

    /**
     * Private constructor: only the static map is used, so no instance is ever needed.
     */
    private InnerLayoutIdLookup() {}
  }
}
