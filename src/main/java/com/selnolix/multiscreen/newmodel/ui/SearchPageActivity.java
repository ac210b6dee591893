/*
 * Supplies BasicFlutterActivity with "search_page" as both engine id and entry point and with two
 * bindings, network and device search. Views found by id are memoised in a lazily created map that
 * the clear method can empty.
 */
package com.selnolix.multiscreen.newmodel.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnolix.multiscreen.newmodel.binding.NetworkChannelBinding;
import com.selnolix.multiscreen.newmodel.binding.SearchDeviceChannelBinding;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ChannelBinding;
import unnamed.MouseChannelHandler;

public final class SearchPageActivity
  extends BasicFlutterActivity
{
  /**
   * Boxed view id to view; created by the first cached lookup.
   */
  public HashMap _$_findViewCache;

  /**
   * Runs once at class initialisation and builds a Companion with no members.
   */
  static
  {
    new Companion();
  }
  
  @Override
  public List<ChannelBinding> getBindingList()
  {
    // The device-search binding takes the engine first and the lifecycle scope second, the reverse
    // of the login binding's argument order elsewhere; the network binding takes this activity.
    List<ChannelBinding> bindings = (List)CollectionsKt.listOf(new MouseChannelHandler[] { new NetworkChannelBinding(this, getFlutterEngine()), new SearchDeviceChannelBinding(getFlutterEngine(), LifecycleOwnerKt.getLifecycleScope(this)) });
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
    // A null result is stored yet read as a miss, so the same id is searched again on later calls.
    if (cachedView == null)
    {
      view = findViewById(id);
      this._$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  @Override
  public String getEngineId()
  {
    return "search_page";
  }
  
  @Override
  public String getEntryPoint()
  {
    // Same key as getEngineId.
    return "search_page";
  }
  
  public static final class Companion {}
}
