/*
 * Supplies BasicFlutterActivity with "cast_history" as both engine id and entry point, plus a
 * shared-preference binding followed by a login-status binding. View lookups go through a per-id
 * map that is created on first use and can be emptied with _$_clearFindViewByIdCache.
 */
package com.selnolix.multiscreen.newmodel.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnolix.multiscreen.newmodel.binding.LoginStatusChannelBinding;
import com.selnolix.multiscreen.newmodel.binding.SharedPreferenceChannelBinding;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ChannelBinding;
import unnamed.MouseChannelHandler;

public final class CastHistoryPageActivity
  extends BasicFlutterActivity
{
  /**
   * Boxed view id to view; null until _$_findCachedViewById first runs.
   */
  public HashMap _$_findViewCache;

  /**
   * Builds one Companion at class initialisation; the Companion class has no members.
   */
  static
  {
    new Companion();
  }
  
  @Override
  public List<ChannelBinding> getBindingList()
  {
    // Both bindings share the engine from getFlutterEngine(), and the list keeps this order.
    List<ChannelBinding> bindings = (List)CollectionsKt.listOf(new MouseChannelHandler[] { new SharedPreferenceChannelBinding(this, getFlutterEngine()), new LoginStatusChannelBinding(LifecycleOwnerKt.getLifecycleScope(this), getFlutterEngine()) });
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
    // A cached null counts as a miss, so an id whose view is absent is looked up again on every
    // call.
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
    return "cast_history";
  }
  
  @Override
  public String getEntryPoint()
  {
    // Same string as getEngineId.
    return "cast_history";
  }
  
  public static final class Companion {}
}
