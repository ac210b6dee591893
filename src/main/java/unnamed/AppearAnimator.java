package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Fades the view in. */
public class AppearAnimator extends KKBaseAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1));
    }
}
