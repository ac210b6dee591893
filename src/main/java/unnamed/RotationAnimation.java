package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Spins the view once. */
public class RotationAnimation extends KKBaseAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "rotation", 0, 360));
    }
}
