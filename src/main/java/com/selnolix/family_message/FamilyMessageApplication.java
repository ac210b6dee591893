/*
 * Stores the application context in a static field when the application is created and exposes it
 * through a Companion getter and setter.
 */
package com.selnolix.family_message;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class FamilyMessageApplication extends Application {
  public static Context mContext;
  public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

  @Override
  public void onCreate() {
    super.onCreate();
    Context applicationContext = getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
    // Stored for code that has no Context of its own. The field stays null until this onCreate has
    // run.
    mContext = applicationContext;
  }

@Metadata
public static final class Companion {
   public Companion(){

   }

   /**
    * Throws an uninitialized-property exception instead of returning null when called before
    * onCreate has assigned mContext.
    */
   public final Context getMContext() {
      Context context=FamilyMessageApplication.mContext;
      if(context == null){
          Intrinsics.throwUninitializedPropertyAccessException("mContext");
      }
      return context;
   }

   public final void setMContext(Context context) {
      // Rejects null before overwriting the shared static field.
      Intrinsics.checkNotNullParameter(context, "<set-?>");
      FamilyMessageApplication.mContext= context;
   }

   public Companion(DefaultConstructorMarker constructorMarker) {
      this();
   }
}
}
