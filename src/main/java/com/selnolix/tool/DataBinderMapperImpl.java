/*
 * Maps layout resource ids and binding tags to the binding classes for this module's eleven
 * layouts. getDataBinder turns a layout id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before constructing the matching
 * Impl. getLayoutId goes the other way, from a tag string to a layout id, through
 * InnerLayoutIdLookup. convertBrIdToString names binding variable ids from InnerBrLookup, and
 * collectDependencies adds the mappers of four other modules so their layouts resolve as well.
 */
package com.selnolix.tool;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.tool.databinding.ActivityFileShotBindingImpl;
import com.selnolix.tool.databinding.ActivityShareScreenBindingImpl;
import com.selnolix.tool.databinding.FileControlBindingImpl;
import com.selnolix.tool.databinding.FragmentFileShotBindingImpl;
import com.selnolix.tool.databinding.ItemFileShowBindingImpl;
import com.selnolix.tool.databinding.ScreenControlBindingImpl;
import com.selnolix.tool.databinding.ScreenControlBindingLandImpl;
import com.selnolix.tool.databinding.ScreenControlMenuButtonBindingImpl;
import com.selnolix.tool.databinding.ShareScreenItemBindingImpl;
import com.selnolix.tool.databinding.ToolBoxFragmentBindingImpl;
import com.selnolix.tool.databinding.ToolBoxShotScreenItemBindingImpl;
import com.selnolix.tool.databinding.ToolBoxToolItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYFILESHOT = 1;

  private static final int LAYOUT_ACTIVITYSHARESCREEN = 2;

  private static final int LAYOUT_FILECONTROL = 3;

  private static final int LAYOUT_FRAGMENTFILESHOT = 4;

  private static final int LAYOUT_ITEMFILESHOW = 5;

  private static final int LAYOUT_SCREENCONTROL = 6;

  private static final int LAYOUT_SCREENCONTROLMENUBUTTON = 7;

  private static final int LAYOUT_SHARESCREENITEM = 8;

  private static final int LAYOUT_TOOLBOXFRAGMENT = 9;

  private static final int LAYOUT_TOOLBOXSHOTSCREENITEM = 10;

  private static final int LAYOUT_TOOLBOXTOOLITEM = 11;

  /**
   * Maps a layout resource id to a local id from 1 to 11. Ids absent here read back as 0 from
   * SparseIntArray.get, and getDataBinder treats 0 as not handled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each put links one layout to its case label in getDataBinder. Adding a layout means adding
    // it here, adding a case there and adding its tag to InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_shot, LAYOUT_ACTIVITYFILESHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_screen, LAYOUT_ACTIVITYSHARESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_control, LAYOUT_FILECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_shot, LAYOUT_FRAGMENTFILESHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_show, LAYOUT_ITEMFILESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_control, LAYOUT_SCREENCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_control_menu_button, LAYOUT_SCREENCONTROLMENUBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_screen_item, LAYOUT_SHARESCREENITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_box_fragment, LAYOUT_TOOLBOXFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_box_shot_screen_item, LAYOUT_TOOLBOXSHOTSCREENITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_box_tool_item, LAYOUT_TOOLBOXTOOLITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.screen_control gives 6, which selects the screen_control case. A layout
    // from another module gives 0, skips every check and ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each layout's root carries a tag naming its layout folder and file, and that tag decides
      // which Impl is built. A null tag fails here instead of falling into a case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILESHOT: {
          if("layout/activity_file_shot_0".equals(tag)) {
            return new ActivityFileShotBindingImpl(component, view);
          }
          // A mismatched tag, for instance a binding requested for one layout on a view inflated
          // from another, is rejected with the received tag in the message.
          throw new IllegalArgumentException("The tag for activity_file_shot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARESCREEN: {
          if("layout/activity_share_screen_0".equals(tag)) {
            return new ActivityShareScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FILECONTROL: {
          if("layout/file_control_0".equals(tag)) {
            return new FileControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for file_control is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILESHOT: {
          if("layout/fragment_file_shot_0".equals(tag)) {
            return new FragmentFileShotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_shot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILESHOW: {
          if("layout/item_file_show_0".equals(tag)) {
            return new ItemFileShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_show is invalid. Received: " + tag);
        }
        // This is the only layout with two variants. The portrait tag builds
        // ScreenControlBindingImpl and the layout-land tag builds ScreenControlBindingLandImpl,
        // both from the same layout id; any other tag throws.
        case  LAYOUT_SCREENCONTROL: {
          if("layout/screen_control_0".equals(tag)) {
            return new ScreenControlBindingImpl(component, view);
          }
          if("layout-land/screen_control_0".equals(tag)) {
            return new ScreenControlBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_control is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENCONTROLMENUBUTTON: {
          if("layout/screen_control_menu_button_0".equals(tag)) {
            return new ScreenControlMenuButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_control_menu_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SHARESCREENITEM: {
          if("layout/share_screen_item_0".equals(tag)) {
            return new ShareScreenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_screen_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBOXFRAGMENT: {
          if("layout/tool_box_fragment_0".equals(tag)) {
            return new ToolBoxFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_box_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBOXSHOTSCREENITEM: {
          if("layout/tool_box_shot_screen_item_0".equals(tag)) {
            return new ToolBoxShotScreenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_box_shot_screen_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBOXTOOLITEM: {
          if("layout/tool_box_tool_item_0".equals(tag)) {
            return new ToolBoxToolItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_box_tool_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * In this multi-root variant, a null or empty array returns null at once. For a registered
   * layout it only requires the first view to have a tag and throws otherwise; every path that
   * does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    // A null tag maps to 0, the same answer as an unknown tag, so callers see a single not-found
    // value.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-land/screen_control_0" and "layout/screen_control_0" both return
    // R.layout.screen_control. The null check before unboxing keeps a missing key from throwing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids outside 0 to 14; for example, 6 gives "isCast".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below. Each call creates fresh mapper
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selnolix.common.DataBinderMapperImpl());
    result.add(new com.selnolix.konkaim.DataBinderMapperImpl());
    result.add(new com.selnolix.multiscreen.app_manager.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a binding variable id to its name. It holds 15 entries with ids 0 to 14, in alphabetical
   * order of name.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "appInfo");
      sKeys.put(2, "bean");
      sKeys.put(3, "data");
      sKeys.put(4, "headUrl");
      sKeys.put(5, "icon");
      sKeys.put(6, "isCast");
      sKeys.put(7, "isEmpty");
      sKeys.put(8, "item");
      sKeys.put(9, "message");
      sKeys.put(10, "name");
      sKeys.put(11, "tips");
      sKeys.put(12, "url");
      sKeys.put(13, "viewModel");
      sKeys.put(14, "viewModle");
    }
  }

  /**
   * Maps a tag to a layout id. It holds 12 entries for 11 layouts because screen_control has both
   * a portrait and a landscape tag, and these strings must match the tags getDataBinder tests.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_file_shot_0", R.layout.activity_file_shot);
      sKeys.put("layout/activity_share_screen_0", R.layout.activity_share_screen);
      sKeys.put("layout/file_control_0", R.layout.file_control);
      sKeys.put("layout/fragment_file_shot_0", R.layout.fragment_file_shot);
      sKeys.put("layout/item_file_show_0", R.layout.item_file_show);
      sKeys.put("layout/screen_control_0", R.layout.screen_control);
      sKeys.put("layout-land/screen_control_0", R.layout.screen_control);
      sKeys.put("layout/screen_control_menu_button_0", R.layout.screen_control_menu_button);
      sKeys.put("layout/share_screen_item_0", R.layout.share_screen_item);
      sKeys.put("layout/tool_box_fragment_0", R.layout.tool_box_fragment);
      sKeys.put("layout/tool_box_shot_screen_item_0", R.layout.tool_box_shot_screen_item);
      sKeys.put("layout/tool_box_tool_item_0", R.layout.tool_box_tool_item);
    }
  }
}
