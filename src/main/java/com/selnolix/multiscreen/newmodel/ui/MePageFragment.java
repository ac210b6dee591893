/*
 * Supplies BasicFlutterFragment with entry point "me_page" and with login-status and network
 * bindings, and shows a share dialog when onPopShareWindow is invoked. showShareDialog builds the
 * dialog from a layout, shows it, then wires five buttons: four close the dialog and call a
 * ShareApp method for one share target, and the cancel button only closes it. Three of the four
 * share buttons also record an Analytics event. Views found by id are memoised per id inside the
 * fragment's view, and the cache is emptied in onDestroyView.
 */
package com.selnolix.multiscreen.newmodel.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.selnolix.common.ShareApp;
import com.selnolix.multiscreen.flutterpagemanager.R;
import com.selnolix.multiscreen.newmodel.binding.LoginStatusChannelBinding;
import com.selnolix.multiscreen.newmodel.binding.NetworkChannelBinding;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.Analytics;
import unnamed.ChannelBinding;
import unnamed.MouseChannelHandler;
import unnamed.ShareDialog;

public final class MePageFragment
  extends BasicFlutterFragment
{
  /**
   * Boxed view id to view; null until the first cached lookup.
   */
  public HashMap _$_findViewCache;

  /**
   * Builds a member-less Companion once at class initialisation.
   */
  static
  {
    new Companion();
  }
  
  /**
   * Each call creates and shows a new dialog; any earlier dialog is left as it is.
   */
  public final void showShareDialog()
  {
    ShareDialog dialog = new ShareDialog(requireActivity(), R.layout.dialog_share_app);
    // The button lookups that follow run only after show has been called.
    dialog.show();
    // The dialog is captured by each anonymous listener, so every button acts on this same
    // instance.
    View button = dialog.findViewById(R.id.share_wechat);
    button.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // The dialog is dismissed before sharing starts, so it is already closing if the ShareApp
        // call throws.
        dialog.dismiss();
        ShareApp shareApp = ShareApp.Companion.getInstance();
        // requireActivity is evaluated when the button is clicked, not when the dialog is built,
        // and throws IllegalStateException if the fragment is no longer attached by then.
        FragmentActivity activity = MePageFragment.this.requireActivity();
        shareApp.with(activity).shareAppByWechat();
        FragmentActivity statsActivity = MePageFragment.this.requireActivity();
        // The QQ and Weibo handlers log these same three labels, so the three events cannot be
        // told apart by their arguments.
        Analytics.functionActive(statsActivity, "我的板块", "分享给朋友", "null");
      }
    });
    button = dialog.findViewById(R.id.share_qq);
    button.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        dialog.dismiss();
        ShareApp shareApp = ShareApp.Companion.getInstance();
        FragmentActivity activity = MePageFragment.this.requireActivity();
        shareApp.with(activity).shareAppByQQ();
        FragmentActivity statsActivity = MePageFragment.this.requireActivity();
        Analytics.functionActive(statsActivity, "我的板块", "分享给朋友", "null");
      }
    });
    button = dialog.findViewById(R.id.share_weibo);
    button.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        dialog.dismiss();
        ShareApp shareApp = ShareApp.Companion.getInstance();
        FragmentActivity activity = MePageFragment.this.requireActivity();
        shareApp.with(activity).shareAppByWeibo();
        FragmentActivity statsActivity = MePageFragment.this.requireActivity();
        Analytics.functionActive(statsActivity, "我的板块", "分享给朋友", "null");
      }
    });
    button = dialog.findViewById(R.id.share_friend);
    button.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        dialog.dismiss();
        ShareApp shareApp = ShareApp.Companion.getInstance();
        FragmentActivity activity = MePageFragment.this.requireActivity();
        // Unlike the other three share buttons, this one records no Analytics event.
        shareApp.with(activity).shareAppByFriend();
      }
    });
    button = dialog.findViewById(R.id.cancel);
    // Cancel only dismisses, through the shared named listener rather than an anonymous class.
    button.setOnClickListener(new MePageFragment$DismissDialogClickListener(dialog));
  }
  
  @Override
  public List<ChannelBinding> getBindings()
  {
    MouseChannelHandler[] handlers = new MouseChannelHandler[2];
    // The login binding takes the fragment's lifecycle scope, not the activity's.
    handlers[0] = new LoginStatusChannelBinding(LifecycleOwnerKt.getLifecycleScope(this), getFlutterEngine());
    FragmentActivity activity = requireActivity();
    // requireActivity throws if the fragment is not attached when the bindings are requested.
    handlers[1] = new NetworkChannelBinding(activity, getFlutterEngine());
    // The raw cast lets the MouseChannelHandler array be returned as a List of ChannelBinding
    // without converting elements.
    return (List)CollectionsKt.listOf(handlers);
  }
  
  @Override
  public void onPopShareWindow()
  {
    // Every invocation opens a fresh dialog through showShareDialog.
    showShareDialog();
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
        // No view means nothing to search and nothing is cached.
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
    return "me_page";
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing after super.onDestroyView keeps id-keyed entries from pointing at views of the
    // destroyed hierarchy.
    _$_clearFindViewByIdCache();
  }
  
  public static final class Companion {}
}
