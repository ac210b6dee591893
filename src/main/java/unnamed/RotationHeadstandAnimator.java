package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Turns the view upside down. */
public class RotationHeadstandAnimator extends KKBaseAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "rotation", 0, 180));
    }
}
