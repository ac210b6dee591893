/*
 * A ViewPager whose paging can be switched off: while noScroll is true, horizontal scroll checks
 * answer false and touch events are neither intercepted nor consumed, so the user cannot swipe
 * between pages. setNoScroll flips this at any time. It also keeps an id-to-view cache that is
 * created on first use.
 */
package com.selnolix.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

public final class NoScrollViewPager extends ViewPager {
   public boolean noScroll;
   public HashMap _$_findViewCache;

   @Override
   public boolean canScrollHorizontally(int direction) {
      return this.noScroll ? false : super.canScrollHorizontally(direction);
   }

   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      return !this.noScroll && super.onTouchEvent(ev);
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      return !this.noScroll && super.onInterceptTouchEvent(ev);
   }

   public final void setNoScroll(boolean noScroll) {
      this.noScroll = noScroll;
   }

   /**
    * Returns the cached view for id, or else calls findViewById and caches the result. A null
    * result is cached too, but get then yields null again, so that id is searched on every call.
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

   public void _$_clearFindViewByIdCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   public NoScrollViewPager(Context context) {
      super(context);
   }

   public NoScrollViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
