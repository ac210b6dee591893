/*
 * Maps this module's five data-bound layouts to their binding classes. A layout resource id is
 * first turned into a local constant from 1 to 5, then the root view's tag is checked against the
 * expected layout/name_0 string before the matching binding is built. Two static tables go the
 * other way, from tag string to layout id and from BR id to property name, and collectDependencies
 * returns the mappers of two other libraries.
 */
package com.selnolix.mysetting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.mysetting.databinding.ActivitySettingAboutBindingImpl;
import com.selnolix.mysetting.databinding.ActivitySettingBindingImpl;
import com.selnolix.mysetting.databinding.ArrowLayoutBindingImpl;
import com.selnolix.mysetting.databinding.SettingToolbarLayoutBindingImpl;
import com.selnolix.mysetting.databinding.SwitchLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSETTING = 1;

  private static final int LAYOUT_ACTIVITYSETTINGABOUT = 2;

  private static final int LAYOUT_ARROWLAYOUT = 3;

  private static final int LAYOUT_SETTINGTOOLBARLAYOUT = 4;

  private static final int LAYOUT_SWITCHLAYOUT = 5;

  /**
   * SparseIntArray.get returns 0 for a key not in the table, so the constants start at 1 and 0
   * means the layout is not in this table.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_about, LAYOUT_ACTIVITYSETTINGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.arrow_layout, LAYOUT_ARROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_toolbar_layout, LAYOUT_SETTINGTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_layout, LAYOUT_SWITCHLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.arrow_layout looks up to 3, so the tag must be exactly
    // layout/arrow_layout_0 to get an ArrowLayoutBindingImpl; any other tag throws
    // IllegalArgumentException, a null tag throws RuntimeException, and an id outside the table
    // falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGABOUT: {
          if ("layout/activity_setting_about_0".equals(tag)) {
            return new ActivitySettingAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ARROWLAYOUT: {
          if ("layout/arrow_layout_0".equals(tag)) {
            return new ArrowLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for arrow_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGTOOLBARLAYOUT: {
          if ("layout/setting_toolbar_layout_0".equals(tag)) {
            return new SettingToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHLAYOUT: {
          if ("layout/switch_layout_0".equals(tag)) {
            return new SwitchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; for a known layout the first view must
    // carry a tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Reverses the tag check: layout/switch_layout_0 gives R.layout.switch_layout, while null or
    // an unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 map to the names in InnerBrLookup; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the base-adapters mapper and the common module's mapper, so bindings from those
    // libraries are resolved too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selnolix.common.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Keys are BR ids; 0 is the _all entry and the other five are property names.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "checked");
      sKeys.put(2, "content");
      sKeys.put(3, "setting");
      sKeys.put(4, "tips");
      sKeys.put(5, "title");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings compared in getDataBinder exactly, or getLayoutId returns 0
     * for that layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_setting_about_0", R.layout.activity_setting_about);
      sKeys.put("layout/arrow_layout_0", R.layout.arrow_layout);
      sKeys.put("layout/setting_toolbar_layout_0", R.layout.setting_toolbar_layout);
      sKeys.put("layout/switch_layout_0", R.layout.switch_layout);
    }
  }
}
