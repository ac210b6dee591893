package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Slides the app manager panel in from the right. */
public class AppManagerShowAnimator extends KKBaseAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationX", target.getWidth(), 0), ObjectAnimator.ofFloat(target, "alpha", 0, 1));
    }
}
