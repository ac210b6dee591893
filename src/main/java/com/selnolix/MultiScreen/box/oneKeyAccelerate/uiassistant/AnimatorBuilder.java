/*
 * Animates a LoopProgressBar's arc. The caller stores a target angle, then startAnimator picks an
 * animation by type. For the arc type, an ObjectAnimator drives the bar's "angle" property from 0
 * to that angle. The bar is registered as the update listener, so every frame it recomputes its
 * percentage, moves its label and redraws. The text type runs an empty method.
 */
package com.selnolix.MultiScreen.box.oneKeyAccelerate.uiassistant;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

/**
* @Description: 动画工具类
* @FileName: AnimatorBuilder.java 
*/
public class AnimatorBuilder {

	private Context context = null;
	private LoopProgressBar progressBar = null;
	private ValueAnimator animator = null;
	private float rotateAngle = 0.0f;

	public AnimatorBuilder(Context context, LoopProgressBar progressBar) {
		this.context = context;
		this.progressBar = progressBar;
	}
	
	/**
	 * Read only when animateArc builds the animator, so set it before startAnimator; later changes
	 * don't affect a running animation.
	 */
	public void setRotateAngle(float angle) {
		this.rotateAngle = angle;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void animateArc() {
		// Each call builds a new animator starting at 0, so restarting always sweeps from the
		// arc's beginning.
		animator = ObjectAnimator.ofFloat(progressBar, "angle", 0, rotateAngle);
		animator.setTarget(progressBar);
		animator.addUpdateListener(progressBar);
		animator.start();
	}
	
	private void animateText() {
		
	}
	
	public void startAnimator(AnimatorType type) {
		switch (type) {
		case ARC_PROGRESS_SURROUND:
			animateArc();
			break;
		case TEXT_PERCENTAGE:
			animateText();
			break;
		default:
			break;
		}
	}
	
	
	public enum AnimatorType {
		ARC_PROGRESS_SURROUND, TEXT_PERCENTAGE;
	}
	
}
