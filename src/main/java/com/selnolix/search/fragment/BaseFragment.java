/*
 * Gives fragments a shared setup sequence. onCreateView stores the context and fetches the
 * SearchMainViewModel scoped to the host activity, so sibling fragments in that activity share one
 * instance. It then calls the subclass hooks setRootView, setUpView and setUpData in that order.
 * The context and view model getters throw if read before that point. A per-fragment map caches
 * view lookups by id and is cleared in onDestroyView.
 */
package com.selnolix.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.selnolix.search.viewModel.SearchMainViewModel;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public abstract class BaseFragment extends Fragment {
   public Context mContext;
   public SearchMainViewModel shareViewModel;
   public HashMap _$_findViewCache;

   /**
    * Throws UninitializedPropertyAccessException when read before onCreateView or setMContext has
    * assigned the field; getShareViewModel follows the same rule.
    */
   public final Context getMContext() {
      Context context = this.mContext;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mContext");
      }

      return context;
   }

   public final void setMContext(Context context) {
      Intrinsics.checkNotNullParameter(context, "<set-?>");
      this.mContext = context;
   }

   public final SearchMainViewModel getShareViewModel() {
      SearchMainViewModel viewModel = this.shareViewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("shareViewModel");
      }

      return viewModel;
   }

   public final void setShareViewModel(SearchMainViewModel viewModel) {
      Intrinsics.checkNotNullParameter(viewModel, "<set-?>");
      this.shareViewModel = viewModel;
   }

   public abstract View setRootView(LayoutInflater inflater, ViewGroup container);

   public abstract void setUpView();

   public abstract void setUpData();

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "this.requireContext()");
      this.mContext = context;
      ViewModel model = ViewModelProviders.of(this.requireActivity()).get(SearchMainViewModel.class);
      Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th…ainViewModel::class.java)");
      this.shareViewModel = (SearchMainViewModel)model;
      View rootView = this.setRootView(inflater, container);
      this.setUpView();
      this.setUpData();
      return rootView;
   }

   public void _$_clearFindViewByIdCache() {
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * A missing id is stored as null and so is looked up again on each call. Until onCreateView has
    * returned, getView() is null, and this returns null without caching anything.
    */
   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         View rootView = this.getView();
         if (rootView == null) {
            return null;
         }

         view = rootView.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropping cached views here keeps a recreated view hierarchy from being handed references
      // into the destroyed one.
      this._$_clearFindViewByIdCache();
   }
}
