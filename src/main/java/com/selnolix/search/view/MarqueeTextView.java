/*
 * A text view that always reports itself as selected. It also keeps its own id-to-view cache,
 * filled through findViewById, which on a plain view can match only the view itself.
 */
package com.selnolix.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class MarqueeTextView extends AppCompatTextView {
   public HashMap _$_findViewCache;

   // Always reported as selected so the marquee keeps scrolling without focus.
   @Override
   public boolean isSelected() {
      return true;
   }

   /**
    * Each constructor passes its arguments to the matching AppCompatTextView constructor, then
    * rejects a null context through the Kotlin runtime check.
    */
   public MarqueeTextView(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public MarqueeTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public void _$_clearFindViewByIdCache() {
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * The cache map is created on first lookup; ids that find nothing are cached as null and
    * searched again next time.
    */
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
