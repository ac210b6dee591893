/*
 * Keeps the application context, a screen handler and the single floating view in static fields
 * shared across the app. These are reached through the Companion object. onCreate stores the
 * context in every process but initialises Setting only in the main process. showFloatingView
 * replaces any existing view with a padded overlay whose click opens the share screen.
 * hideFloatingView hides that view without clearing the field.
 */
package com.selnolix.toolbox;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.selnolix.toolbox.share.FloatingView;
import com.selnolix.toolbox.share.FloatingViewConfig;
import com.selnolix.toolbox.share.utils.Setting;

import kotlin.jvm.internal.Intrinsics;
import unnamed.NetworkUtils;

public final class ToolBoxApplication extends Application {

  public static Handler mScreenHandler;
  public static Context mContext;
  public static FloatingView floatingView;
  public static final Companion Companion = new Companion();
  public static final FloatingViewConfig.GRAVITY DEFAULT_GRAVITY = FloatingViewConfig.GRAVITY.RIGHT_CENTER;

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before the process check, so getMContext works in secondary processes too.
    mContext = getApplicationContext();
    if (!NetworkUtils.isMainProcess(this)) {
      return;
    }
    // Setting is initialised only in the main process.
    Setting.get().init(getApplicationContext());
  }

  public static final class Companion {

    public Companion() {}

    public final Context getMContext() {
      Context context = mContext;
      if (context == null) {
        // Throws instead of returning null when mContext has not been set, in line with the Kotlin
        // uninitialised-property rule.
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
      }
      return context;
    }

    public final void setMContext(Context context) {
      mContext = context;
    }

    public final Handler getMScreenHandler() {
      return mScreenHandler;
    }

    public final void setMScreenHandler(Handler handler) {
      mScreenHandler = handler;
    }

    public final void showFloatingView(Context context) {
      // Hiding first keeps a second call from leaving an earlier overlay on screen.
      hideFloatingView();
      FloatingViewConfig config =
          new FloatingViewConfig.Builder().setPaddingLeft(10).setPaddingTop(10).setPaddingRight(10)
              .setPaddingBottom(10).setGravity(DEFAULT_GRAVITY).build();
      floatingView = new FloatingView(context, 0, config);
      floatingView.showOverlaySystem();
      floatingView.setOnClickListener(new ShareScreenClickListener(context));
    }

    public final void hideFloatingView() {
      if (floatingView != null) {
        floatingView.hide();
      }
    }
  }
}
