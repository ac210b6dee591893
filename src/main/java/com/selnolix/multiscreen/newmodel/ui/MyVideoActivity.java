/*
 * Supplies BasicFlutterActivity with "my_video" as both engine id and entry point and with two
 * bindings, login status first and video upload second. A lazily created per-id map memoises
 * findViewById results until the clear method empties it.
 */
package com.selnolix.multiscreen.newmodel.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnolix.multiscreen.newmodel.binding.LoginStatusChannelBinding;
import com.selnolix.multiscreen.newmodel.binding.UploadVideoChannelBinding;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ChannelBinding;
import unnamed.MouseChannelHandler;

public final class MyVideoActivity
  extends BasicFlutterActivity
{
  /**
   * Boxed view id to view; allocated by the first cached lookup.
   */
  public HashMap _$_findViewCache;

  /**
   * Builds a Companion once at class initialisation; the class has no members.
   */
  static
  {
    new Companion();
  }
  
  @Override
  public List<ChannelBinding> getBindingList()
  {
    // The upload binding receives this activity twice, before and after the engine, while the
    // login binding receives the lifecycle scope.
    List<ChannelBinding> bindings = (List)CollectionsKt.listOf(new MouseChannelHandler[] { new LoginStatusChannelBinding(LifecycleOwnerKt.getLifecycleScope(this), getFlutterEngine()), new UploadVideoChannelBinding(this, getFlutterEngine(), this) });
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
    // A null lookup result is stored but counts as a miss, so that id is searched again on each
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
    return "my_video";
  }
  
  @Override
  public String getEntryPoint()
  {
    // Matches getEngineId.
    return "my_video";
  }
  
  public static final class Companion {}
}
