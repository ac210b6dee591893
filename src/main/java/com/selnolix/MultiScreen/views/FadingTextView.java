/*
 * A TextView that fades its text from fully visible to invisible over 1.5 seconds each time
 * non-empty text is set. One AlphaAnimation is set up and attached to the view in every
 * constructor, then reset and restarted from onTextChanged.
 */
package com.selnolix.MultiScreen.views;

import support.FadeAnimationListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public final class FadingTextView extends TextView {
	private final AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);

	public FadingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimation();
	}

	public FadingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	public FadingTextView(Context context) {
		super(context);
		initAnimation();
	}

	private void initAnimation() {
		animation.setDuration(1500);
		// Fill-after holds the view at alpha 0 once the fade ends, so the text stays hidden until
		// new non-empty text restarts the fade.
		animation.setFillAfter(true);
		animation.setAnimationListener(new FadeAnimationListener(this));
		this.setAnimation(animation);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int bef, int after) {
		super.onTextChanged(text, start, bef, after);
		// Clearing the text does not restart the fade.
		if (!TextUtils.isEmpty(text))
			restartAnimation();
	}

	private void restartAnimation() {
		// Not yet assigned while the TextView constructor sets the initial text.
		if (animation == null)
			return;
		animation.reset();
		animation.start();
	}
}
