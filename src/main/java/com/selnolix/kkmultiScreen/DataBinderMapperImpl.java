/*
 * Maps inflated layouts to their generated binding classes for the data-binding framework. A
 * layout resource id is first turned into a small local index through INTERNAL_LAYOUT_ID_LOOKUP.
 * The root view's tag is then compared with the exact tag string for that layout before the
 * matching binding is constructed. getLayoutId works in the reverse direction, from tag to
 * resource id, and convertBrIdToString maps binding variable ids to their names.
 * collectDependencies returns two further mappers, one from the base adapters library and one from
 * another module.
 */
package com.selnolix.kkmultiScreen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.kkmultiScreen.databinding.ActivityFileShotBindingImpl;
import com.selnolix.kkmultiScreen.databinding.FragmentFileShotBindingImpl;
import com.selnolix.kkmultiScreen.databinding.ItemFileShowBindingImpl;
import com.selnolix.kkmultiScreen.databinding.ScreenControlBindingImpl;
import com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as a layout this mapper does not handle.
   */
  public static final int LAYOUT_ACTIVITYFILESHOT = 1;

  public static final int LAYOUT_FRAGMENTFILESHOT = 2;

  public static final int LAYOUT_ITEMFILESHOW = 3;

  public static final int LAYOUT_SCREENCONTROL = 4;

  public static final int LAYOUT_SCREENCONTROLMENUBUTTON = 5;

  /**
   * Its capacity of 5 matches the five layouts registered in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_shot, LAYOUT_ACTIVITYFILESHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_shot, LAYOUT_FRAGMENTFILESHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_show, LAYOUT_ITEMFILESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_control, LAYOUT_SCREENCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_control_menu_button, LAYOUT_SCREENCONTROLMENUBUTTON);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id absent from the table yields 0, so the switch is skipped and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged view throws instead of returning null, because the view
      // cannot be matched to a variant.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILESHOT: {
          // The tag encodes both the resource folder and a suffix; a view carrying any other
          // string for this layout is rejected with an exception.
          if ("layout/activity_file_shot_0".equals(tag)) {
            return new ActivityFileShotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_shot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILESHOT: {
          if ("layout/fragment_file_shot_0".equals(tag)) {
            return new FragmentFileShotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_shot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILESHOW: {
          if ("layout/item_file_show_0".equals(tag)) {
            return new ItemFileShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_show is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENCONTROL: {
          // This layout is registered only under the landscape folder tag, so a view tagged from
          // the plain layout folder fails this check.
          if ("layout-land/screen_control_0".equals(tag)) {
            return new ScreenControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_control is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENCONTROLMENUBUTTON: {
          if ("layout/screen_control_menu_button_0".equals(tag)) {
            return new ScreenControlMenuButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_control_menu_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known layout whose first view is tagged ends up returning
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Its capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selnolix.konkaim.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Keys 0 to 3 are the binding variable ids; 0 maps to the "_all" entry.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "icon");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "viewModle");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The inverse of the tag checks in getDataBinder: each key is exactly the tag string that
     * method accepts for the same layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_file_shot_0", R.layout.activity_file_shot);
      sKeys.put("layout/fragment_file_shot_0", R.layout.fragment_file_shot);
      sKeys.put("layout/item_file_show_0", R.layout.item_file_show);
      sKeys.put("layout-land/screen_control_0", R.layout.screen_control);
      sKeys.put("layout/screen_control_menu_button_0", R.layout.screen_control_menu_button);
    }
  }
}
