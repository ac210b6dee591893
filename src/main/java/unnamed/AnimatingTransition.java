/*
 * Hands a transition target's view, when it has one, to a ViewAnimatorCallback, and returns false
 * from every transition call.
 */
package unnamed;

import android.view.View;

public class AnimatingTransition<R> implements Transition2<R> {
    public final ViewAnimatorCallback listener;

    public AnimatingTransition(ViewAnimatorCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean transition(R obj, Transition2.TransitionTarget target) {
        // A target with a null view skips the callback entirely.
        if (target.getView() != null) listener.animate(target.getView());
        return false;
    }

    public interface ViewAnimatorCallback {
        void animate(View view);
    }
}
