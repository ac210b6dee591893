/*
 * Animates a LoopProgressBar's ring. The caller first sets a target with setRotateAngle, then
 * calls startAnimator with an AnimatorType. The arc path drives the bar's "angle" property from 0
 * to rotateAngle and registers the bar as the update listener, so the bar redraws on each frame.
 * If setRotateAngle is never called, the animation runs from 0 to 0.
 */
package com.selnolix.kkmultiScreen.data.entity.box.oneKeyAccelerate.uiassistant;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

public class AnimatorBuilder {
	
	public enum AnimatorType{
		ARC_PROGRESS_SURROUND, TEXT_PERCENTAGE;
	}
	
	public Context context = null;
	public LoopProgressBar loopProgressBar = null;
	public ValueAnimator animator = null;
	
	public float rotateAngle = 0f;
	
	public AnimatorBuilder(Context context, LoopProgressBar loopProgressBar) {
		this.context = context;
		this.loopProgressBar = loopProgressBar;
	}
	
	private void startTextAnimator(){
		
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void startArcAnimator(){
		// ObjectAnimator sets the value through LoopProgressBar.setAngle(float). The name "angle"
		// must also match the key the bar reads in onAnimationUpdate.
		animator = ObjectAnimator.ofFloat(loopProgressBar, "angle", 0,rotateAngle);
		animator.setTarget(loopProgressBar);
		// Without this listener the bar's angle field would change, but its percentage, label
		// position and redraw would not follow.
		animator.addUpdateListener(loopProgressBar);
		animator.start();
	}
	
	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
	}
	
	public void startAnimator(AnimatorType type){
		
		switch(type){
		case ARC_PROGRESS_SURROUND:
			startArcAnimator();
			break;
		case TEXT_PERCENTAGE:
			startTextAnimator();
			break;
		default:
			break;
		}
	}
}
