/*
 * Draws a progress ring: a light grey full circle with a blue arc over it, starting at the top and
 * sweeping clockwise by progress/max of a turn. Both setters store the value and trigger a redraw.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    public final int strokeWidth = 12;
    public int max = 100;
    public int progress = 0;

    public final RectF arcBounds = new RectF();
    public final Paint paint;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // A non-square view draws in the square of its shorter side, anchored at the top-left
        // corner.
        if (width != height) {
            width = Math.min(width, height);
            height = width;
        }

        paint.setAntiAlias(true);// 设置画笔为抗锯齿
        paint.setColor(Color.rgb(224, 224, 224));// 设置画笔颜色
        canvas.drawColor(Color.TRANSPARENT);// 透明背景
        paint.setStrokeWidth(strokeWidth);// 线宽
        paint.setStyle(Paint.Style.STROKE);

        // Insets the bounds by half the 12px stroke so the ring is not clipped; a 100px view gives
        // bounds 6 to 94.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;

        canvas.drawArc(arcBounds, -90, 360, false, paint);// 绘制灰色圆圈，即进度条背景

        paint.setColor(Color.rgb(33, 173, 234));
        // Sweep is progress/max times 360 degrees; 25 of 100 draws 90 degrees, from 12 to 3
        // o'clock.
        canvas.drawArc(arcBounds, -90, ((float) progress / max) * 360, false, paint);// 绘制进度圆弧，这里是蓝色

    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * postInvalidate schedules the redraw on the UI thread, so this setter can be called from a
     * worker thread.
     */
    public void setProgressNotInUiThread(int mprogress) {
        this.progress = mprogress;
        this.postInvalidate();
    }
}
