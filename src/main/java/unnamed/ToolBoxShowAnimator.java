package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Grows the toolbox panel in from its bottom edge. */
public class ToolBoxShowAnimator extends KKBaseAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleY", 0, 1), ObjectAnimator.ofFloat(target, "alpha", 0, 1));
    }
}
