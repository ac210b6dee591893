/*
 * Shows the surprise screen from family_message_surprise_show through data binding and closes when
 * its back area is tapped. It relies on the base class's onCreate for window styling and keeps its
 * own view cache.
 */
package com.selnolix.family_message;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.family_message.databinding.FamilyMessageSurpriseShowBinding;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class SurpriseShowActivity extends FamilyMessageBaseActivity {
   public FamilyMessageSurpriseShowBinding mBinding;
   /**
    * This field hides the base class's field of the same name. The overrides below use this one,
    * so the two caches never share entries.
    */
   public HashMap _$_findViewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Calling super first applies the base status-bar setup before the content view exists.
      super.onCreate(savedInstanceState);
      // setContentView inflates the layout, installs it as the activity's content and returns the
      // binding for it.
      ViewDataBinding contentBinding = DataBindingUtil.setContentView(this,R.layout.family_message_surprise_show);
      Intrinsics.checkNotNullExpressionValue(contentBinding,"DataBindingUtil.setConte\u2026ly_message_surprise_show)");
      this.mBinding= (FamilyMessageSurpriseShowBinding)contentBinding;
      FamilyMessageSurpriseShowBinding binding = this.mBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      // Tapping backLayout only finishes the activity; no result is set for the caller.
      binding.backLayout.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            SurpriseShowActivity.this.finish();
         }
      }));
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   @Override
   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }
}
