/*
 * Draws a drawable sweeping once from left to right across the view, clipped to a rounded
 * rectangle. startShimmerAnimation sizes the sweep from the current width, sets animating and
 * schedules the first frame after a 500 ms delay. onDraw then calls drawShimmer on every frame.
 * drawShimmer offsets the drawable by elapsed time and requests a new frame every 16 ms. After one
 * full pass repeatCount reaches 1 and animating clears, so another start is ignored until
 * stopShimmerAnimation resets the count. maskDrawable must be assigned before drawing, since
 * drawShimmer uses it unchecked.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ShimmerView extends View {
    public Drawable   maskDrawable;
    public double     translateX   = 0;
    public Rect       bounds       = new Rect();
    public Rect       drawBounds   = new Rect();
    public Path       clipPath     = new Path();
    /**
     * Eight values, an x and a y radius for each of the four corners, all 10 pixels.
     */
    public float[]    cornerRadii  = {10, 10, 10, 10, 10, 10, 10, 10};
    public double     travelDistance;
    public double     pixelsPerMs;
    public int        shimmerWidth;
    public int        repeatCount;
    public long       startDelayEnd;
    public long       startTime;
    public long       lastFrameTime;
    public double     elapsed;
    public boolean    animating = false;

    public ShimmerView(Context context) {
        this(context, null);
    }
    public final void drawShimmer(Canvas canvas) {

        lastFrameTime = System.currentTimeMillis();

        // Until the start delay passes, one redraw is scheduled for the remaining time and nothing
        // is drawn.
        if (lastFrameTime < startDelayEnd) {
            postInvalidateDelayed(startDelayEnd - lastFrameTime);
            return;
        }

        lastFrameTime = System.currentTimeMillis();

        if (startTime == 0) {
            startTime = lastFrameTime;
        }
        // Elapsed is clamped to 0..1000 ms, so a pass lasts one second and translateX never
        // exceeds travelDistance.
        elapsed = (lastFrameTime - startTime);
        if (elapsed < 0) elapsed = 0;
        else if (elapsed > 1000) elapsed = 1000;

        // Example: width 300 gives travelDistance 600 and 0.6 px/ms. At 500 ms translateX is 300,
        // which moves the bounds from -300..0 to 0..300.
        translateX = (int)(pixelsPerMs * elapsed);


        // At 1000 ms translateX equals travelDistance, which ends and counts the pass.
        if (translateX >= travelDistance) {
            repeatCount++;
            translateX = 0;
            startTime  = 0;
        }


        drawBounds.set(bounds);
        drawBounds.offset((int)translateX, 0);


        maskDrawable.setBounds(drawBounds);

        canvas.clipPath(clipPath);
        maskDrawable.draw(canvas);

        if (repeatCount >= 1) {
            animating = false;
        }

        // Frames keep being requested after animating clears, but onDraw then skips the shimmer.
        postInvalidateDelayed(16);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animating) drawShimmer(canvas);
    }

    public void startShimmerAnimation() {
        if (repeatCount < 1) {
            // Needs the view to have been laid out with a size; otherwise the call does nothing.
            if (getWidth() > 0 && getHeight() > 0) {


                shimmerWidth = getWidth();
                travelDistance = 2 * shimmerWidth;
                pixelsPerMs   = travelDistance / 1000d;
                translateX    = 0;

                bounds.set(0, 0, getWidth(), getHeight());
                clipPath.reset();
                clipPath.addRoundRect(new RectF(bounds), cornerRadii, Path.Direction.CW);
                // The drawable starts one width left of the view and travels two widths, so it
                // enters and then fully leaves the clip area.
                bounds.offset(-shimmerWidth, 0);
                drawBounds.set(bounds);

                startTime = 0;
                lastFrameTime = 0;
                elapsed = 0;
                repeatCount = 0;
                animating = true;
                startDelayEnd = System.currentTimeMillis() + 500;
                postInvalidateDelayed(500);
            }
        }
    }

    public void stopShimmerAnimation() {
        animating = false;
        repeatCount = 0;
        postInvalidate();
    }

    public ShimmerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
