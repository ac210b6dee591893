/*
 * Builds a flip that lasts 1200 ms with ease-in-out timing. In the first half it turns X from 0 to
 * -180. In the second half it turns Y from 0 to -180.
 */
package unnamed;

import android.animation.ValueAnimator;

public class FlipRotateAnimator extends BaseAnimator {
    public FlipRotateAnimator() {
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        float[] fractions = new float[]{0.0F, 0.5F, 1.0F};
        return (new RotationAnimatorBuilder(this)).rotateX(fractions, new Integer[]{0, -180, -180}).rotateY(fractions, new Integer[]{0, 0, -180}).duration(1200L).easeInOut(fractions).build();
    }
}
