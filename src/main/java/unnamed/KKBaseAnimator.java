package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

/** One named view animation: prepare fills the set for the target, animate plays it. */
public abstract class KKBaseAnimator {
    private final AnimatorSet animatorAgent = new AnimatorSet();
    private long duration = 1000;

    protected abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return animatorAgent;
    }

    public KKBaseAnimator setTarget(View target) {
        prepare(target);
        return this;
    }

    public KKBaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void animate() {
        animatorAgent.setDuration(duration);
        animatorAgent.start();
    }
}
