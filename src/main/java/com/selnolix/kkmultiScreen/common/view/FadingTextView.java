/*
 * Makes a text view that shows each new non-empty text and then fades it from full to zero opacity
 * over 1.5 seconds, clearing the text when the fade ends.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public final class FadingTextView extends TextView {
    public final AlphaAnimation fadeAnimation;

    public FadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.initAnimation();
    }

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.initAnimation();
    }

    public FadingTextView(Context context) {
        super(context);
        this.fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.initAnimation();
    }

    private void initAnimation() {
        this.fadeAnimation.setDuration(1500L);
        // Fill-after keeps the view transparent once the fade ends, instead of snapping back to
        // full opacity.
        this.fadeAnimation.setFillAfter(true);
        this.fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing sets empty text, which onTextChanged skips, so the fade does not
                // restart itself.
                setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        this.setAnimation(this.fadeAnimation);
    }

    private void startFade() {
        // Reset followed by start rewinds the attached animation, so new text arriving during a
        // fade starts again from full opacity.
        this.fadeAnimation.reset();
        this.fadeAnimation.start();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // The null check covers calls made from TextView's constructor before fadeAnimation is
        // assigned.
        if (this.fadeAnimation != null && !TextUtils.isEmpty(text)) {
            this.startFade();
        }
    }
}
