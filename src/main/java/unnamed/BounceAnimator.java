package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Drops the view in with a bounce. */
public class BounceAnimator extends KKBaseAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", -target.getHeight(), 0, -30, 0, -15, 0));
    }
}
