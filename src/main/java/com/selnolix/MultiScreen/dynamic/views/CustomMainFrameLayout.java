/*
 * Works as a plain FrameLayout but logs a debug line under the tag "UserCenter_Draw" when it is
 * attached, laid out and drawn. Each line is logged after the super call, so it marks the step's
 * completion.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomMainFrameLayout extends FrameLayout {

    public CustomMainFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CustomMainFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMainFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("UserCenter_Draw", "CustomMainFrameLayout onAttachedToWindow");
    }

    /**
     * A ViewGroup skips onDraw by default unless it has a background or setWillNotDraw(false) is
     * called, so this log may never appear.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("UserCenter_Draw", "CustomMainFrameLayout onDraw");
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d("UserCenter_Draw", "CustomMainFrameLayout onLayout");
    }
}
