package com.selnolix.toolbox.share;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The button that floats over other apps while the phone's screen is mirrored; a tap on it opens the
 * mirror screen again. It shows the given image at the side that the config names.
 */
public final class FloatingView {
    private final WindowManager windowManager;
    private final ImageView view;
    private final FloatingViewConfig config;
    private boolean shown;

    public FloatingView(Context context, int imageRes, FloatingViewConfig config) {
        this.config = config;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new ImageView(context.getApplicationContext());
        if (imageRes != 0) {
            view.setImageResource(imageRes);
        } else {
            view.setImageResource(android.R.drawable.ic_menu_view);
        }
        view.setPadding(config.paddingLeft, config.paddingTop, config.paddingRight, config.paddingBottom);
    }

    public void showOverlaySystem() {
        if (shown) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = config.gravity == FloatingViewConfig.GRAVITY.RIGHT_CENTER
                ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER;
        windowManager.addView(view, params);
        shown = true;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }
}
