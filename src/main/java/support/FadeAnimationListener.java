package support;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Clears the fading text once its fade has ended; the empty text starts no new fade.
 */
public class FadeAnimationListener implements Animation.AnimationListener {
	private final TextView view;

	public FadeAnimationListener(TextView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setText("");
	}
}
