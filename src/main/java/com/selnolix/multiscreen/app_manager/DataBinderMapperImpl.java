/*
 * Maps this module's thirteen layouts to their data-binding classes. getDataBinder turns a layout
 * resource id into a private index from 1 to 13 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * that the root view's tag is "layout/<name>_0" before it builds the matching BindingImpl.
 * getLayoutId goes the other way, from a tag string to a resource id, and convertBrIdToString maps
 * binding variable ids to their names. collectDependencies names the two further mappers that
 * handle layouts this module does not own.
 */
package com.selnolix.multiscreen.app_manager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.multiscreen.app_manager.databinding.ActivityAppDetailsBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.ActivityAppMoreBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.ActivityAppSpeciesBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.ActivityDynamicContainerBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.AppDetailsRecyclerViewItemBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.AppManagerRecyclerViewItemBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.AppMoreRecyclerViewItemBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.AppSpeciesFragmentBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.AppSpeciesRecyclerViewTilteItemBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.AppSpeciesRecyclerViewValueItemBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.ImageItemShowBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.LocalAppManagerFragmentBindingImpl;
import com.selnolix.multiscreen.app_manager.databinding.TipDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only mean
   * that the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYAPPDETAILS = 1;

  private static final int LAYOUT_ACTIVITYAPPMORE = 2;

  private static final int LAYOUT_ACTIVITYAPPSPECIES = 3;

  private static final int LAYOUT_ACTIVITYDYNAMICCONTAINER = 4;

  private static final int LAYOUT_APPDETAILSRECYCLERVIEWITEM = 5;

  private static final int LAYOUT_APPMANAGERRECYCLERVIEWITEM = 6;

  private static final int LAYOUT_APPMORERECYCLERVIEWITEM = 7;

  private static final int LAYOUT_APPSPECIESFRAGMENT = 8;

  private static final int LAYOUT_APPSPECIESRECYCLERVIEWTILTEITEM = 9;

  private static final int LAYOUT_APPSPECIESRECYCLERVIEWVALUEITEM = 10;

  private static final int LAYOUT_IMAGEITEMSHOW = 11;

  private static final int LAYOUT_LOCALAPPMANAGERFRAGMENT = 12;

  private static final int LAYOUT_TIPDIALOG = 13;

  /**
   * Keys are R.layout ids and values are the indices above. Its capacity of 13 matches the
   * thirteen entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_details, LAYOUT_ACTIVITYAPPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_more, LAYOUT_ACTIVITYAPPMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_species, LAYOUT_ACTIVITYAPPSPECIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_container, LAYOUT_ACTIVITYDYNAMICCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_details_recycler_view_item, LAYOUT_APPDETAILSRECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_manager_recycler_view_item, LAYOUT_APPMANAGERRECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_more_recycler_view_item, LAYOUT_APPMORERECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_species_fragment, LAYOUT_APPSPECIESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_species_recycler_view_tilte_item, LAYOUT_APPSPECIESRECYCLERVIEWTILTEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_species_recycler_view_value_item, LAYOUT_APPSPECIESRECYCLERVIEWVALUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_item_show, LAYOUT_IMAGEITEMSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_app_manager_fragment, LAYOUT_LOCALAPPMANAGERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tip_dialog, LAYOUT_TIPDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.tip_dialog yields 13 and reaches the LAYOUT_TIPDIALOG case, while a
    // layout id from another module yields 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag throws instead of returning null, because the
      // tag is what confirms which variant was inflated.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag for its layout. Any other tag, such as
      // "layout/tip_dialog_1" under case 13, throws an IllegalArgumentException that names the
      // layout and the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPDETAILS: {
          if ("layout/activity_app_details_0".equals(tag)) {
            return new ActivityAppDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPMORE: {
          if ("layout/activity_app_more_0".equals(tag)) {
            return new ActivityAppMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPSPECIES: {
          if ("layout/activity_app_species_0".equals(tag)) {
            return new ActivityAppSpeciesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_species is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDYNAMICCONTAINER: {
          if ("layout/activity_dynamic_container_0".equals(tag)) {
            return new ActivityDynamicContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_container is invalid. Received: " + tag);
        }
        case  LAYOUT_APPDETAILSRECYCLERVIEWITEM: {
          if ("layout/app_details_recycler_view_item_0".equals(tag)) {
            return new AppDetailsRecyclerViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_details_recycler_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APPMANAGERRECYCLERVIEWITEM: {
          if ("layout/app_manager_recycler_view_item_0".equals(tag)) {
            return new AppManagerRecyclerViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_manager_recycler_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APPMORERECYCLERVIEWITEM: {
          if ("layout/app_more_recycler_view_item_0".equals(tag)) {
            return new AppMoreRecyclerViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_more_recycler_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSPECIESFRAGMENT: {
          if ("layout/app_species_fragment_0".equals(tag)) {
            return new AppSpeciesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_species_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSPECIESRECYCLERVIEWTILTEITEM: {
          if ("layout/app_species_recycler_view_tilte_item_0".equals(tag)) {
            return new AppSpeciesRecyclerViewTilteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_species_recycler_view_tilte_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSPECIESRECYCLERVIEWVALUEITEM: {
          if ("layout/app_species_recycler_view_value_item_0".equals(tag)) {
            return new AppSpeciesRecyclerViewValueItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_species_recycler_view_value_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEITEMSHOW: {
          if ("layout/image_item_show_0".equals(tag)) {
            return new ImageItemShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_item_show is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALAPPMANAGERFRAGMENT: {
          if ("layout/local_app_manager_fragment_0".equals(tag)) {
            return new LocalAppManagerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_app_manager_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIPDIALOG: {
          if ("layout/tip_dialog_0".equals(tag)) {
            return new TipDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tip_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Null means the id is not one of this module's thirteen layouts.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout with a tagged first view falls through to
      // null, and only an untagged first view throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0. An unknown tag also gives 0 through the null check on tmpVal, so 0 means
    // "not found".
    if (tag == null) {
      return 0;
    }
    // For example, "layout/tip_dialog_0" returns R.layout.tip_dialog; the keys are the same
    // strings that getDataBinder compares against view tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids with no entry, so 0 gives "_all" and 6 or any negative
    // id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added. The base-adapters mapper comes first, then
    // the one from the common module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selnolix.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable index to name, with six entries numbered 0 through 5.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "appInfo");
      sKeys.put(2, "data");
      sKeys.put(3, "item");
      sKeys.put(4, "tips");
      sKeys.put(5, "url");
    }
  }

  /**
   * Tag string to layout resource id, the inverse direction of INTERNAL_LAYOUT_ID_LOOKUP, with one
   * entry for each of the thirteen layouts.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_app_details_0", R.layout.activity_app_details);
      sKeys.put("layout/activity_app_more_0", R.layout.activity_app_more);
      sKeys.put("layout/activity_app_species_0", R.layout.activity_app_species);
      sKeys.put("layout/activity_dynamic_container_0", R.layout.activity_dynamic_container);
      sKeys.put("layout/app_details_recycler_view_item_0", R.layout.app_details_recycler_view_item);
      sKeys.put("layout/app_manager_recycler_view_item_0", R.layout.app_manager_recycler_view_item);
      sKeys.put("layout/app_more_recycler_view_item_0", R.layout.app_more_recycler_view_item);
      sKeys.put("layout/app_species_fragment_0", R.layout.app_species_fragment);
      sKeys.put("layout/app_species_recycler_view_tilte_item_0", R.layout.app_species_recycler_view_tilte_item);
      sKeys.put("layout/app_species_recycler_view_value_item_0", R.layout.app_species_recycler_view_value_item);
      sKeys.put("layout/image_item_show_0", R.layout.image_item_show);
      sKeys.put("layout/local_app_manager_fragment_0", R.layout.local_app_manager_fragment);
      sKeys.put("layout/tip_dialog_0", R.layout.tip_dialog);
    }
  }
}
