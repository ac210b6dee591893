/*
 * Maps this module's six data-binding layouts to their binding classes. getDataBinder first turns
 * a layout resource id into a small local id (1 to 6) through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the view's tag against the expected layout tag before it constructs the binding.
 * getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString names
 * binding variables. collectDependencies lists the mappers of the two libraries this module builds
 * on.
 */
package com.selnolix.family_message;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.family_message.databinding.DeleteTvDialogBindingImpl;
import com.selnolix.family_message.databinding.FamilyMessageMainActivityBindingImpl;
import com.selnolix.family_message.databinding.FamilyMessageMessageItemBindingImpl;
import com.selnolix.family_message.databinding.FamilyMessageSurpriseShowBindingImpl;
import com.selnolix.family_message.databinding.FamilyMessageTvListItemBindingImpl;
import com.selnolix.family_message.databinding.FamilySurpriseMessageDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean the
   * layout is not one of these six.
   */
  private static final int LAYOUT_DELETETVDIALOG = 1;

  private static final int LAYOUT_FAMILYMESSAGEMAINACTIVITY = 2;

  private static final int LAYOUT_FAMILYMESSAGEMESSAGEITEM = 3;

  private static final int LAYOUT_FAMILYMESSAGESURPRISESHOW = 4;

  private static final int LAYOUT_FAMILYMESSAGETVLISTITEM = 5;

  private static final int LAYOUT_FAMILYSURPRISEMESSAGEDIALOG = 6;

  /**
   * Keyed by R.layout resource id and sized for exactly the six entries added below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delete_tv_dialog, LAYOUT_DELETETVDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_message_main_activity, LAYOUT_FAMILYMESSAGEMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_message_message_item, LAYOUT_FAMILYMESSAGEMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_message_surprise_show, LAYOUT_FAMILYMESSAGESURPRISESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_message_tv_list_item, LAYOUT_FAMILYMESSAGETVLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_surprise_message_dialog, LAYOUT_FAMILYSURPRISEMESSAGEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.delete_tv_dialog gives 1. A layout from any other module gives 0,
    // skips the switch and reaches return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout it was inflated from. Without a tag the layout cannot
      // be checked, so the method fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only its own layout's tag ending in _0. A known layout with any other
        // tag throws IllegalArgumentException instead of binding the wrong class. Example: local
        // id 1 with tag layout/delete_tv_dialog_0 yields a DeleteTvDialogBindingImpl.
        case  LAYOUT_DELETETVDIALOG: {
          if ("layout/delete_tv_dialog_0".equals(tag)) {
            return new DeleteTvDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_tv_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMESSAGEMAINACTIVITY: {
          if ("layout/family_message_main_activity_0".equals(tag)) {
            return new FamilyMessageMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_message_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMESSAGEMESSAGEITEM: {
          if ("layout/family_message_message_item_0".equals(tag)) {
            return new FamilyMessageMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_message_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMESSAGESURPRISESHOW: {
          if ("layout/family_message_surprise_show_0".equals(tag)) {
            return new FamilyMessageSurpriseShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_message_surprise_show is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMESSAGETVLISTITEM: {
          if ("layout/family_message_tv_list_item_0".equals(tag)) {
            return new FamilyMessageTvListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_message_tv_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYSURPRISEMESSAGEDIALOG: {
          if ("layout/family_surprise_message_dialog_0".equals(tag)) {
            return new FamilySurpriseMessageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_surprise_message_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root view to inspect, so no binding is produced.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout still needs a tag on its first view. No case here builds a binding from
    // several root views, so after the check this overload returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both yield 0. For example, layout/family_message_message_item_0 yields
    // R.layout.family_message_message_item.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 5; for example, 3 yields message.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added: the data-binding base adapters and the common
    // module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selnolix.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names; id 0, _all, stands for all variables at once.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "headUrl");
      sKeys.put(3, "message");
      sKeys.put(4, "name");
      sKeys.put(5, "tips");
    }
  }

  /**
   * Maps tag strings to layout resource ids. The keys are the same tags getDataBinder compares
   * against, so both places must be edited together to stay consistent.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/delete_tv_dialog_0", R.layout.delete_tv_dialog);
      sKeys.put("layout/family_message_main_activity_0", R.layout.family_message_main_activity);
      sKeys.put("layout/family_message_message_item_0", R.layout.family_message_message_item);
      sKeys.put("layout/family_message_surprise_show_0", R.layout.family_message_surprise_show);
      sKeys.put("layout/family_message_tv_list_item_0", R.layout.family_message_tv_list_item);
      sKeys.put("layout/family_surprise_message_dialog_0", R.layout.family_surprise_message_dialog);
    }
  }
}
