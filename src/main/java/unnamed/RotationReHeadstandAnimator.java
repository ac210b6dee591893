package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Turns an upside-down view back. */
public class RotationReHeadstandAnimator extends KKBaseAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "rotation", 180, 360));
    }
}
