/*
 * Keyframe animation for Integer values; each value comes from MathUtils3.interpolate over the
 * keyframe's start and end at fraction f.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation<Integer> {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float f) {
        // Both ends must be set; a keyframe missing either one throws instead of producing a
        // value.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        return Integer.valueOf(MathUtils3.interpolate(f, keyframe.startValue.intValue(), keyframe.endValue.intValue()));
    }
}
