/*
 * Animates a LoopProgressBar's angle property from 0 to a preset value. setRotateAngle must be
 * called before startAnimator; otherwise the animation runs from 0 to 0.
 */
package com.selnolix.MultiScreen.data.entity.box.oneKeyAccelerate.uiassistant;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;

//动画构造函数
public class AnimatorBuilder {

  public Context context;
  public LoopProgressBar progressBar;
  public ValueAnimator animator;
  public float angle; //计算值的圆弧的角度

  public enum AnimatorType {
    //圆弧环绕进度条的动画和文字外环百分比（不是文件百分比之类的）
    ARC_PROGRESS_SURROUND, TEXT_PERCENTAGE
  }

  public AnimatorBuilder(Context context, LoopProgressBar progressBar) {
    this.context = null;
    this.progressBar = null;
    this.animator = null;
    this.angle = 0.0F;
    this.context = context;
    this.progressBar = progressBar;
  }

  //API 11 起可用的属性动画
  @TargetApi(11)
  private void startArcAnimator() {
    // ObjectAnimator sets the bar through its setAngle(float) method. The bar is also registered
    // as update listener, and its listener reads the animated value under the same property name,
    // angle.
    animator = ObjectAnimator.ofFloat(progressBar, "angle", new float[] {
        0.0F, angle
    });
    animator.setTarget(progressBar);
    animator.addUpdateListener(progressBar);
    animator.start();
  }

  public void setRotateAngle(float angle) {
    this.angle = angle;
  }

  public void startAnimator(AnimatorType animatorType) {

    switch (animatorType) {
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

  private void startTextAnimator() {
  }
}
