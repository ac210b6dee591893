/*
 * Paints a gradient fill whose colors and start and end points are animated. On each draw it
 * measures the bounds, builds a linear or radial shader depending on the gradient type, and sets
 * it on the inherited paint h before the superclass draws. Shaders are cached per type in
 * LongSparseArrays, keyed by the three animations' progress rounded to cacheSteps steps, so frames
 * with the same rounded progress reuse one shader. The constructor creates the three animations,
 * passes this to each through a, and hands each to the layer through b.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.GradientType;

public class GradientFillContent extends z5 {

    public final String name;
    public final int cacheSteps;
    public final GradientType gradientType;


    public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    public final RectF gradientBounds = new RectF();
    public final c7<p6> colorAnimation;
    public final c7<PointF> startPointAnimation;
    public final c7<PointF> endPointAnimation;

    public GradientFillContent(e7 lottieDrawable, y5 layer,
                               t6 fill) {
        super(lottieDrawable, layer, fill.a().a(), fill.f().a(),
                fill.i(), fill.k(), fill.g(), fill.b());


        name = fill.h();
        gradientType = fill.e();
        // Example: a duration of 3200 gives 100 steps, so progress 0.503 rounds to 50.
        cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32);

        colorAnimation = fill.d().createAnimation();
        colorAnimation.a(this);
        layer.b(colorAnimation);



        startPointAnimation = fill.j().createAnimation();
        startPointAnimation.a(this);
        layer.b(startPointAnimation);



        endPointAnimation = fill.c().createAnimation();
        endPointAnimation.a(this);
        layer.b(endPointAnimation);

    }

    // Cache key built from the current progress of the three animations
    public final int computeCacheHash() {
        // The int result widens to a long key for the caches.
        int progress = 17;

        progress = 31 * progress * Math.round(startPointAnimation.e() * cacheSteps);
        progress = 31 * progress * Math.round(endPointAnimation.e() * cacheSteps);
        progress = 31 * progress * Math.round(colorAnimation.e() * cacheSteps);

        return progress;
    }

    public final LinearGradient createLinearGradient() {
        long hash = computeCacheHash();
        LinearGradient shader = linearGradientCache.get(hash);
        if (shader != null) {
            return shader;
        }

        // Only runs on a cache miss; the three animated values are read for the current frame.
        PointF startPoint = (PointF) startPointAnimation.getValue();
        PointF endPoint = (PointF) endPointAnimation.getValue();
        p6 gradientColor = (p6) colorAnimation.getValue();
        int[] colors = gradientColor.a();
        float[] positions = gradientColor.b();

        // Endpoints are the bounds center offset by the animated points and cut to whole pixels;
        // with left 0, width 100 and start x -50, x0 is 0.
        shader = new LinearGradient(
                (int) (gradientBounds.left + gradientBounds.width() / 2f + startPoint.x),
                (int) (gradientBounds.top + gradientBounds.height() / 2f + startPoint.y),
                (int) (gradientBounds.left + gradientBounds.width() / 2f + endPoint.x),
                (int) (gradientBounds.top + gradientBounds.height() / 2f + endPoint.y),
                colors,
                positions,
                Shader.TileMode.CLAMP);


        // Stored under the progress key only, so a later lookup with the same key returns this
        // shader.
        linearGradientCache.put(hash, shader);
        return shader;
    }

    public final RadialGradient createRadialGradient() {
        long hash = computeCacheHash();
        RadialGradient shader = radialGradientCache.get(hash);
        if (shader != null) {
            return shader;
        }

        PointF startPoint = (PointF) startPointAnimation.getValue();
        PointF endPoint = (PointF) endPointAnimation.getValue();
        p6 gradientColor = (p6) colorAnimation.getValue();
        int[] colors = gradientColor.a();
        float[] positions = gradientColor.b();

        // The start point gives the center, truncated to whole pixels like the linear case.
        int x0 = (int) (gradientBounds.left + gradientBounds.width() / 2 + startPoint.x);
        int y0 = (int) (gradientBounds.top + gradientBounds.height() / 2 + startPoint.y);
        int x1 = (int) (gradientBounds.left + gradientBounds.width() / 2 + endPoint.x);
        int y1 = (int) (gradientBounds.top + gradientBounds.height() / 2 + endPoint.y);
        // The radius is the distance to the end point; from (50,50) to (80,90) it is 50.
        float r = (float) Math.hypot(x1 - x0, y1 - y0);

        shader = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);

        radialGradientCache.put(hash, shader);
        return shader;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Bounds must be filled first because both shader builders place their points relative to
        // them.
        getBounds(gradientBounds, parentMatrix);

        if (gradientType == GradientType.Linear) {
            h.setShader(createLinearGradient());
        } else {
            h.setShader(createRadialGradient());
        }


        // The superclass draws using the paint that now holds the shader.
        super.draw(canvas, parentMatrix, parentAlpha);
    }


    @Override
    public String getName() {
        return name;
    }


    @Override
    public void addColorFilter(@Nullable String layerName, @Nullable String contentName,
            @Nullable ColorFilter colorFilter) {

    }
}
