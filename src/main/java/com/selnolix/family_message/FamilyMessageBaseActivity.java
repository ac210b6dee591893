/*
 * Base activity for this module's screens. Its onCreate styles the status and navigation bars
 * before subclasses set their content. It also offers a short toast helper and a view cache keyed
 * by view id that is built on first use.
 */
package com.selnolix.family_message;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import unnamed.StatusBarUtil;

@Metadata
public class FamilyMessageBaseActivity extends AppCompatActivity {
   public HashMap _$_findViewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // setStatusBarColor and setNavigationBarColor need API 21. Older versions request a
      // translucent status bar through the window flag instead.
      if (Build.VERSION.SDK_INT >= 21) {
         Window window = this.getWindow();
         Intrinsics.checkNotNullExpressionValue(window, "window");
         window.setStatusBarColor(-1);
         window.setNavigationBarColor(0);
      } else {
         Window window = this.getWindow();
         Intrinsics.checkNotNullExpressionValue(window, "window");
         WindowManager.LayoutParams attributes = window.getAttributes();
         // OR-ing the flag in keeps the window's other flags intact.
         attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
         window.setAttributes(attributes);
      }
      // Fall back to a translucent dark status bar when dark status bar icons are not supported
      if (!StatusBarUtil.setStatusBarDarkTheme(getWindow(),true)) {
         StatusBarUtil.setStatusBarColor(getWindow(),1426063360);
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }


   /**
    * Uses this activity as the Context, so the toast is tied to it. A null string throws before
    * any toast is made.
    */
   public final void showToast(String string) {
      Intrinsics.checkNotNullParameter(string, "string");
      Toast.makeText(this,string,Toast.LENGTH_SHORT).show();
   }

   /**
    * Emptying the map makes the next lookup call findViewById again.
    */
   public void _$_clearFindViewByIdCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   /**
    * The map is created on first use, with view ids boxed as keys.
    */
   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      // A miss triggers a fresh findViewById whose result is stored. That includes a cached null
      // for an id absent from the layout, so absent views are searched for on every call.
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }
}
