/*
 * Supplies BasicFlutterFragment with entry point "live_page" and an empty binding list. Views are
 * looked up inside the fragment's own view and memoised per id, and onDestroyView empties the
 * cache.
 */
package com.selnolix.multiscreen.newmodel.ui;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ChannelBinding;

public final class LivePageFragment
  extends BasicFlutterFragment
{
  /**
   * Boxed view id to view; created on the first cached lookup.
   */
  public HashMap _$_findViewCache;
  
  @Override
  public List<ChannelBinding> getBindings()
  {
    // An empty list, so this page contributes no channel bindings.
    List bindings = CollectionsKt.emptyList();
    return bindings;
  }
  
  @Override
  public void _$_clearFindViewByIdCache()
  {
    HashMap cache = this._$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }
  
  @Override
  public View _$_findCachedViewById(int id)
  {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View cachedView = (View)this._$_findViewCache.get(Integer.valueOf(id));
    View view = cachedView;
    if (cachedView == null)
    {
      // No lookup is possible before the fragment's view exists.
      View rootView = getView();
      if (rootView == null) {
        // Returns before caching, so nothing is stored while the fragment has no view.
        return null;
      }
      view = rootView.findViewById(id);
      this._$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  @Override
  public String getEntryPoint()
  {
    return "live_page";
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Runs after super.onDestroyView, so that entries keyed only by id stop pointing at views from
    // the destroyed hierarchy once a new view is created.
    _$_clearFindViewByIdCache();
  }
}
