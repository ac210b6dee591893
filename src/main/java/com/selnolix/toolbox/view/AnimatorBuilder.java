/*
 * Animates a LoopProgressBar's arc. startAnimator picks the work by type; the arc case animates
 * the bar's "angle" property from 0 to rotateAngle, with the bar as update listener, so each
 * frame's value reaches its onAnimationUpdate. Call setRotateAngle before starting, or the
 * animation runs from 0 to 0.
 */
package com.selnolix.toolbox.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;

public class AnimatorBuilder {

    public LoopProgressBar progressBar = null;
    public ValueAnimator animator=null;

    public float rotateAngle = 0;

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public enum AnimatorType {
        ARC_PROGRESS_SURROUND,
        TEXT_PERCENTAGE
    }

    public AnimatorBuilder(Context context, LoopProgressBar loopProgressBar){
        progressBar = loopProgressBar;
    }

    @TargetApi(11)
    public final void  startRotation(){
        // The property name "angle" makes the animator call LoopProgressBar.setAngle, and the
        // bar's onAnimationUpdate reads the value back by the same name, so both names must match.
        animator = ObjectAnimator.ofFloat(progressBar, "angle", 0, rotateAngle);
        animator.setTarget(progressBar);
        animator.addUpdateListener(progressBar);
        animator.start();
    }

    public final void showPercentage(){
    }

    public void startAnimator(AnimatorType type){
        switch (type){
            case ARC_PROGRESS_SURROUND:
                startRotation();
                break;
            case TEXT_PERCENTAGE:
                showPercentage();
                break;
            default:
                break;
        }
    }
}
