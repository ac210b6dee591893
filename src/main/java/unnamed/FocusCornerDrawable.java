/*
 * Paints a filled rounded background whose corner radii animate when the view it listens to
 * changes focus; that view is scaled at the same time. The constructor runs init, which builds a
 * CornerState in pixels and picks a palette colour before applying both. After that, onFocusChange
 * drives animateCorners, and each frame's size passes through radiiFor and buildRadii into
 * setCornerRadii. Colours are cached by id in a static map, so drawables made with the same id
 * share one colour.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.HashMap;

public class FocusCornerDrawable extends GradientDrawable implements View.OnFocusChangeListener {

    /**
     * These are the candidate colours; initStyle picks one at a random index from 0 to length
     * minus 1.
     */
    public static final String[] palette = new String[] {
      "#e74721","#7a9709","#e3ab00","#0c9f44","#1c7af6","#7f2069","#eb6100","#0a7775"
    };

    // Remembers the randomly picked colour per id so the same id keeps its colour
    public static HashMap<String, Integer> colorCache = new HashMap<>();

    /**
     * initStyle creates this, so it is null until init runs; every radius and colour read goes
     * through it.
     */
    public CornerState style;

    public FocusCornerDrawable(Context context, int id) {
        init(context, id);
    }


    /**
     * Holds the drawable's colour and radii in pixels; each static setter writes its field and
     * returns the value it wrote.
     */
    public static class CornerState {
        public int color;
        public float radiusStart;
        public float radiusEnd;
        public float radiusCorner;
        public float radiusSide;
        public float radiusAlt;

        public static int getColor(CornerState state) {
            return state.color;
        }

        public static int setColor(CornerState state, int value) {
            state.color = value;
            return value;
        }

        public static float getRadiusStart(CornerState state) {
            return state.radiusStart;
        }

        public static float setRadiusStart(CornerState state, float value) {
            state.radiusStart = value;
            return value;
        }

        public static float getRadiusEnd(CornerState state) {
            return state.radiusEnd;
        }

        public static float setRadiusEnd(CornerState state, float value) {
            state.radiusEnd = value;
            return value;
        }

        public static float getRadiusCorner(CornerState state) {
            return state.radiusCorner;
        }

        public static float setRadiusCorner(CornerState state, float value) {
            state.radiusCorner = value;
            return value;
        }

        public static float getRadiusSide(CornerState state) {
            return state.radiusSide;
        }

        public static float setRadiusSide(CornerState state, float value) {
            state.radiusSide = value;
            return value;
        }

        public static float setRadiusAlt(CornerState state, float value) {
            state.radiusAlt = value;
            return value;
        }
    }

    /**
     * The argument is true when the view loses focus (see onFocusChange). In that case the size
     * runs from radiusEnd back to radiusStart; otherwise it runs from radiusStart to radiusEnd,
     * over 80 ms. The same flag also picks the fixed values for the other two corners on every
     * frame.
     */
    public final void animateCorners(final boolean focused) {
        ValueAnimator animator;
        if (!focused) {
            animator = ValueAnimator.ofFloat(CornerState.getRadiusStart(style), CornerState.getRadiusEnd(style));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cornerSize = (float)animation.getAnimatedValue();
                    FocusCornerDrawable.this.setCornerRadii(radiiFor(FocusCornerDrawable.this, cornerSize, focused));
                }
            });
        }else{
            animator = ValueAnimator.ofFloat(CornerState.getRadiusEnd(style), CornerState.getRadiusStart(style));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cornerSize = (float)animation.getAnimatedValue();
                    FocusCornerDrawable.this.setCornerRadii(radiiFor(FocusCornerDrawable.this, cornerSize, focused));
                }
            });
        }
        animator.setTarget(FocusCornerDrawable.this);
        animator.setDuration(80);
        animator.start();
    }

    // Top-left and bottom-right use the animated size; the other two corners stay fixed
    public final float[] buildRadii(float cornerSize, boolean focused) {
        float[] radii;
        // After gaining focus, top-left and bottom-right grow from 6 dp to 13 dp, while top-right
        // and bottom-left stay at radiusSide and radiusCorner, both 2 dp.
        if (!focused) {
            radii = new float[] {
                    cornerSize, cornerSize,
                    CornerState.getRadiusSide(style), CornerState.getRadiusSide(style),
                    cornerSize, cornerSize,
                    CornerState.getRadiusCorner(style), CornerState.getRadiusCorner(style),
            };
        }else{
            // After losing focus, the fixed corners return to radiusStart, so the final frame
            // matches the uniform radius that init set.
            radii = new float[] {
                    cornerSize, cornerSize,
                    CornerState.getRadiusStart(style), CornerState.getRadiusStart(style),
                    cornerSize, cornerSize,
                    CornerState.getRadiusStart(style), CornerState.getRadiusStart(style),
            };
        }
        return radii;
    }

    public final void init(Context context, int key) {
        // This must come first, because style is null until initStyle creates it.
        initStyle(context, key);
        setColor(CornerState.getColor(style));
        setCornerRadius(CornerState.getRadiusStart(style));
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; at density
        // 1.5, 13 dp gives 19.5 + 0.5 = 20 px and 6 dp gives 9.5, which becomes 9 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public final void initStyle(Context context, int num) {
        style = new CornerState();
        CornerState.setRadiusStart(style, dip2px(context, 6));
        CornerState.setRadiusEnd(style, dip2px(context, 13));
        CornerState.setRadiusCorner(style, dip2px(context, 2));
        CornerState.setRadiusSide(style, CornerState.getRadiusCorner(style));
        CornerState.setRadiusAlt(style, CornerState.getRadiusEnd(style));

        // The id is turned into a string to serve as the cache key, so the first drawable for an
        // id picks the colour and later ones reuse it.
        Integer color = colorCache.get("" + num);
        if (color != null) {
            CornerState.setColor(style, color.intValue());
        } else {
            double random = Math.random();
            // Math.random is in [0, 1), so with eight colours the index is 0 to 7; for example,
            // 0.9 gives 7.2, which truncates to 7.
            CornerState.setColor(style, Color.parseColor(palette[(int) (random * (double) palette.length)]));
            colorCache.put("" + num, CornerState.getColor(style));
        }
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // The flag is inverted, so gaining focus widens the animated corners and losing focus
        // restores them; the scale call gets the same inverted flag.
        animateCorners(!focused);
        CommonFunction.scaleView(view, 1, 1.1f, !focused);
    }

    /**
     * The animator's update listeners call this; it only delegates to buildRadii.
     */
    public static float[] radiiFor(FocusCornerDrawable drawable, float cornerSize, boolean focused) {
        return drawable.buildRadii(cornerSize, focused);
    }
}
