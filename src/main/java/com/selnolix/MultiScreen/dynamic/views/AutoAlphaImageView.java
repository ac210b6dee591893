/*
 * An ImageView that fades a newly loaded bitmap in over 300 ms when it replaces the default
 * placeholder drawable. setImageDrawable decides whether a change starts a fade, and startFade
 * records the start time and triggers a redraw. draw then recomputes the drawable's alpha from the
 * elapsed time and schedules the next frame every 10 ms until the fade completes. While a default
 * drawable is set, null images are refused so the placeholder stays in place.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 当图片加载完后，自动渐变的ImageView
 */
public class AutoAlphaImageView extends AppCompatImageView {

    public Drawable defaultDrawable = null;
    public boolean fromDefaultDrawable = false;
    /**
     * Alpha applied to the bitmap during a fade, from 0 (transparent) to 255 (opaque).
     */
    public int alpha = 255;
    public long drawTime = 0;
    public long fadeStartTime = 0;
    public boolean fading = false;
    /**
     * True only while no default drawable is set; when it is false, setImageDrawable ignores null.
     */
    public boolean allowNullDrawable = true;

    public AutoAlphaImageView(Context context) {
        super(context);
    }

    public AutoAlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAlphaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void resetAlpha() {
        alpha = 0;
        drawTime = 0;
        fadeStartTime = 0;
        fading = false;
    }

    public final void startFade() {
        // 初始化参数，并开始绘制动画
        alpha = 0;
        drawTime = 0;
        fadeStartTime = System.currentTimeMillis();
        fading = true;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Only bitmap drawables are faded; other drawable types are drawn unchanged.
        if (fading && getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
            drawTime = System.currentTimeMillis();
            long duration = drawTime - fadeStartTime;
            // Alpha grows linearly with elapsed time and is clamped to 0..255; for example, 150 ms
            // after the start gives 150 / 300 * 255 = 127.5, cast to 127.
            alpha = (int) (duration / 300f * 255);
            if (alpha < 0) alpha = 0;
            else if (alpha > 255) alpha = 255;
            // 设置alpha
            try {
                getDrawable().setAlpha(alpha);
            } catch (Throwable ignored) {

            }

            // 动画时间到，停止绘制
            if (drawTime - fadeStartTime >= 300)
                fading = false;
            // 绘制下一帧
            postInvalidateDelayed(10);
        }
        try {
            super.draw(canvas);
        } catch (Throwable ignored) {

        }
    }

    /**
     * 设置默认的图片，没有图片时用默认图片先代替，有图时需要做渐变动画
     */
    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
        // Setting a default disables null images, and passing null allows them again.
        allowNullDrawable = drawable == null;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // With nothing shown, a null request shows the default drawable instead.
        if (getDrawable() == null && drawable == null) drawable = defaultDrawable;
        // 新旧值相同，或不允许设置空drawable时不重复设置
        if (drawable == getDrawable() || (!allowNullDrawable && drawable == null)) return;
        // Computed before super.setImageDrawable changes getDrawable, so it compares against the
        // old image; a fade starts only when leaving the default for a different drawable, and any
        // other change just clears the fade fields.
        fromDefaultDrawable = (drawable != defaultDrawable &&
                getDrawable() == defaultDrawable);
        super.setImageDrawable(drawable);
        if (fromDefaultDrawable && drawable != null && (drawable instanceof BitmapDrawable)) {
            startFade();
        } else
            resetAlpha();
    }
}
