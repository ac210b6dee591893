package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Fades the view out. */
public class DisMissAnimator extends KKBaseAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0));
    }
}
