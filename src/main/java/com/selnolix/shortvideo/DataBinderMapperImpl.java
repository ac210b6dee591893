/*
 * Resolves layout resources of this module to their generated binding classes for Android data
 * binding. A layout id is first mapped to a small local number. The root view's tag is then
 * checked against the expected tag string before the matching binding is built. Reverse lookups
 * turn a tag string into a layout id and a binding variable id into its name. Mappers of three
 * other modules are returned as dependencies so their layouts can be resolved as well.
 */
package com.selnolix.shortvideo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.shortvideo.databinding.FragmentShortVideoMainBindingImpl;
import com.selnolix.shortvideo.databinding.FragmentViewItemBindingImpl;
import com.selnolix.shortvideo.databinding.FullExoplayerControlViewBindingImpl;
import com.selnolix.shortvideo.databinding.LayoutVideoListItemBindingImpl;
import com.selnolix.shortvideo.databinding.MyExoplayerControlViewBindingImpl;
import com.selnolix.shortvideo.databinding.TabLayoutShortVideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTSHORTVIDEOMAIN = 1;

  private static final int LAYOUT_FRAGMENTVIEWITEM = 2;

  private static final int LAYOUT_FULLEXOPLAYERCONTROLVIEW = 3;

  private static final int LAYOUT_LAYOUTVIDEOLISTITEM = 4;

  private static final int LAYOUT_MYEXOPLAYERCONTROLVIEW = 5;

  private static final int LAYOUT_TABLAYOUTSHORTVIDEO = 6;

  /**
   * Maps a layout resource id to one of the local numbers 1 to 6; SparseIntArray returns 0 for an
   * unknown id, which is why 0 is never used as a local number.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_short_video_main, LAYOUT_FRAGMENTSHORTVIDEOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_item, LAYOUT_FRAGMENTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_exoplayer_control_view, LAYOUT_FULLEXOPLAYERCONTROLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_list_item, LAYOUT_LAYOUTVIDEOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_exoplayer_control_view, LAYOUT_MYEXOPLAYERCONTROLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_layout_short_video, LAYOUT_TABLAYOUTSHORTVIDEO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_view_item maps to 2, so the view's tag must equal
    // "layout/fragment_view_item_0"; an id not in the table gives 0 and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be checked, so it fails at once instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSHORTVIDEOMAIN: {
          if ("layout/fragment_short_video_main_0".equals(tag)) {
            return new FragmentShortVideoMainBindingImpl(component, view);
          }
          // A tag that names a different layout or variant throws IllegalArgumentException rather
          // than falling back to null.
          throw new IllegalArgumentException("The tag for fragment_short_video_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWITEM: {
          if ("layout/fragment_view_item_0".equals(tag)) {
            return new FragmentViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FULLEXOPLAYERCONTROLVIEW: {
          if ("layout/full_exoplayer_control_view_0".equals(tag)) {
            return new FullExoplayerControlViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_exoplayer_control_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIDEOLISTITEM: {
          if ("layout/layout_video_list_item_0".equals(tag)) {
            return new LayoutVideoListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYEXOPLAYERCONTROLVIEW: {
          if ("layout/my_exoplayer_control_view_0".equals(tag)) {
            return new MyExoplayerControlViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_exoplayer_control_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLAYOUTSHORTVIDEO: {
          if ("layout/tab_layout_short_video_0".equals(tag)) {
            return new TabLayoutShortVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_layout_short_video is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root form: a null or empty array yields null; for a known layout the first view must
    // carry a tag, but null is returned either way.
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
    // Returns 0 for a null tag or one absent from InnerLayoutIdLookup; for example
    // "layout/tab_layout_short_video_0" gives R.layout.tab_layout_short_video.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray yields null for ids other than 0, 1 and 2; for example 2 gives "videoModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each mapper covers only its own module's layouts, so the base adapters mapper and the two
    // module mappers are listed to let bindings from those modules resolve too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selnolix.common.DataBinderMapperImpl());
    result.add(new com.selnolix.kplayer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index from binding variable id to its name, read by convertBrIdToString.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "tips");
      sKeys.put(2, "videoModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Inverse of the tag check in getDataBinder: each tag string maps to the layout resource whose
     * root view carries it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_short_video_main_0", R.layout.fragment_short_video_main);
      sKeys.put("layout/fragment_view_item_0", R.layout.fragment_view_item);
      sKeys.put("layout/full_exoplayer_control_view_0", R.layout.full_exoplayer_control_view);
      sKeys.put("layout/layout_video_list_item_0", R.layout.layout_video_list_item);
      sKeys.put("layout/my_exoplayer_control_view_0", R.layout.my_exoplayer_control_view);
      sKeys.put("layout/tab_layout_short_video_0", R.layout.tab_layout_short_video);
    }
  }
}
