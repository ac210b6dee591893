/*
 * Maps data-binding layout ids and binding-resource ids for this module, but creates no bindings
 * itself: both getDataBinder overloads run an optional tag check and then return null.
 * collectDependencies returns the two other mappers this one depends on. getLayoutId and
 * convertBrIdToString read the static tables in LayoutIds and BrStrings.
 */
package com.selnolix.kplayer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * A value above 0 marks a layout whose root view must carry a tag. The array is created empty,
   * so get() returns its default 0 for every id and the tag checks below never throw.
   */
  public static final SparseIntArray tagRequiredLayouts;

  static  {
    tagRequiredLayouts = new SparseIntArray(0);
  }

  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selnolix.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 are mapped. Any other id makes SparseArray.get return null.
    return BrStrings.brStrings.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequiredLayouts.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredLayouts.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0. The table is created empty and nothing adds to it, so
    // every tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds;

    static {
      layoutIds = new HashMap<String, Integer>(0);
    }
  }

  public static class BrStrings {
    public static final SparseArray<String> brStrings;

    static {
      brStrings = new SparseArray<String>(2);
      brStrings.put(0, "_all");
      brStrings.put(1, "tips");
    }
  }
}
