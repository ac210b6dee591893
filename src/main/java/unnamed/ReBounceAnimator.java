package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Bounces the view up and out. */
public class ReBounceAnimator extends KKBaseAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", 0, -15, 0, -30, 0, -target.getHeight()));
    }
}
