/*
 * Supplies BasicFlutterActivity with "feedback" as both engine id and entry point and with a
 * binding list holding only the login-status binding. Views found by id are memoised in a lazily
 * created map that _$_clearFindViewByIdCache can empty.
 */
package com.selnolix.multiscreen.newmodel.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnolix.multiscreen.newmodel.binding.LoginStatusChannelBinding;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ChannelBinding;

public final class FeedBackActivity
  extends BasicFlutterActivity
{
  /**
   * Boxed view id to view; null before the first cached lookup.
   */
  public HashMap _$_findViewCache;

  /**
   * Builds a Companion once at class initialisation; it has no members.
   */
  static
  {
    new Companion();
  }
  
  @Override
  public List<ChannelBinding> getBindingList()
  {
    // A one-element list holding the login binding on the engine from getFlutterEngine().
    List<ChannelBinding> bindings = (List)CollectionsKt.listOf(new LoginStatusChannelBinding(LifecycleOwnerKt.getLifecycleScope(this), getFlutterEngine()));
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
    // Null results are stored too, but a stored null reads as a miss, so such ids are looked up
    // again each time.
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
    return "feedback";
  }
  
  @Override
  public String getEntryPoint()
  {
    // Same key as getEngineId.
    return "feedback";
  }
  
  public static final class Companion {}
}
