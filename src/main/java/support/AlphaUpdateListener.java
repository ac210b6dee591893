package support;

import android.animation.ValueAnimator;
import android.view.View;

/** Redraws a view on each step of a fade, so the paint's changing alpha shows. */
public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	private final View view;

	public AlphaUpdateListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.invalidate();
	}
}
