/*
 * Supplies BasicFlutterActivity with "publish_video_page" as both engine id and entry point and
 * with three bindings: login status, network and video upload. View lookups are memoised per id in
 * a map created on first use that _$_clearFindViewByIdCache can empty.
 */
package com.selnolix.multiscreen.newmodel.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnolix.multiscreen.newmodel.binding.LoginStatusChannelBinding;
import com.selnolix.multiscreen.newmodel.binding.NetworkChannelBinding;
import com.selnolix.multiscreen.newmodel.binding.UploadVideoChannelBinding;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ChannelBinding;
import unnamed.MouseChannelHandler;

public final class PublishVideoActivity
  extends BasicFlutterActivity
{
  /**
   * Boxed view id to view; null until the first cached lookup.
   */
  public HashMap _$_findViewCache;

  /**
   * Builds a member-less Companion once when the class initialises.
   */
  static
  {
    new Companion();
  }
  
  @Override
  public List<ChannelBinding> getBindingList()
  {
    // The order is login, network, upload, all on the engine from getFlutterEngine(). The upload binding receives
    // this activity twice.
    List<ChannelBinding> bindings = (List)CollectionsKt.listOf(new MouseChannelHandler[] { new LoginStatusChannelBinding(LifecycleOwnerKt.getLifecycleScope(this), getFlutterEngine()), new NetworkChannelBinding(this, getFlutterEngine()), new UploadVideoChannelBinding(this, getFlutterEngine(), this) });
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
    // Stored nulls read as misses, so an id without a view is looked up again every time.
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
    return "publish_video_page";
  }
  
  @Override
  public String getEntryPoint()
  {
    // Same string as getEngineId.
    return "publish_video_page";
  }
  
  public static final class Companion {}
}
