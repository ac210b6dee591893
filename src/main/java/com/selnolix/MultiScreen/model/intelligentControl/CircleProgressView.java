/*
 * Draws a circular progress ring: a light grey full-circle track with a blue arc on top. The blue
 * arc starts at twelve o'clock and sweeps clockwise through progress/max of a full turn.
 * setProgress repaints with invalidate on the UI thread, while setProgressNotInUiThread uses
 * postInvalidate so it can be called from another thread.
 */
package com.selnolix.MultiScreen.model.intelligentControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    public int max = 100;
    public int progress = 0;
    /**
     * Stroke width in pixels; the arc bounds are inset by half of it so the stroke stays inside
     * the view.
     */
    public final int strokeWidth = 12;

    public final RectF arcBounds = new RectF();
    public final Paint paint = new Paint();

    public CircleProgressView(Context c, AttributeSet a) {
        super(c, a);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int canvasWidth = getWidth();
        int canvasHeight = getHeight();

        // Uses the smaller side so the ring stays circular; on a non-square view it sits against
        // the top-left corner.
        if (canvasWidth != canvasHeight) {
            int size = Math.min(canvasWidth, canvasHeight);
            canvasWidth = size;
            canvasHeight = size;
        }

        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(224, 224, 224));

        canvas.drawColor(Color.TRANSPARENT);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Integer division gives an inset of 6, so a 100 by 100 view draws the ring in bounds from
        // 6 to 94.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = canvasWidth - strokeWidth / 2;
        arcBounds.bottom = canvasHeight - strokeWidth / 2;

        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(Color.rgb(33, 173, 234));

        // The sweep scales progress to degrees, for example 25 of 100 gives 90 degrees; a progress
        // above max yields a sweep of 360 or more, which Canvas draws as a full circle.
        canvas.drawArc(
                arcBounds,
                -90,
                ((float) progress / max) * 360,
                false,
                paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
