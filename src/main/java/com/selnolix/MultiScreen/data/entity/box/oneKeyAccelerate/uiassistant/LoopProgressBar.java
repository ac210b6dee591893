/*
 * Draws a progress ring: a gradient arc that starts at 135 degrees and sweeps up to 270 degrees,
 * with a percentage label near the arc's end. All drawing uses a 700 by 700 coordinate space that
 * onDraw scales to the measured size. An animator calls onAnimationUpdate with each new angle,
 * which updates the percentage and label position and invalidates the view so onDraw repaints.
 */
package com.selnolix.MultiScreen.data.entity.box.oneKeyAccelerate.uiassistant;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selnolix.MultiScreen.R;

@TargetApi(11)
public class LoopProgressBar extends View implements ValueAnimator.AnimatorUpdateListener {

  public static final String TAG = "LoopProgressBar";
  public static final int MAX_ANGLE = 270;

  public Paint paint = null; //要用的画笔（根据需要可不止一个）
  public ArcPoint point =
      new ArcPoint();
  /**
   * In the 700-unit space this gives centre (350, 300) and radius 265.
   */
  public RectF arcRect = new RectF(85, 35, 615, 565); //整个圆分别各多少距离则能画圆弧的矩形
  public float angle; //开口角度（为了使现实效果不是整个圆圈），范围0-270
  /**
   * Evaluated while angle is still 0, so it starts at 0 and only changes through onAnimationUpdate
   * or setPercentage.
   */
  public float percentage = angle / MAX_ANGLE; //圆环百分比
  public int resultX = 0, resultY = 0; //测量得到的宽高

  public enum paintType {
    ARC_PROGRESS_SURROUND, TEXT_PERCENTAGE
  }

  public LoopProgressBar(Context context) {
    super(context);
  }

  public LoopProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LoopProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  //文字画笔初始化
  private void initTextPaint() {
    paint = new Paint();
    paint.setColor(Color.parseColor("#ff6e6e6e"));
    paint.setTextSize(39);
    paint.setDither(true);
    paint.setAntiAlias(true);
  }

  //圆弧画笔初始化（扫描渐变）
  private void initArcPaint() {
    paint = new Paint();
    paint.setDither(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(15F);

    Matrix matrix = new Matrix();
    // Rotates the gradient by the same 135 degrees at which drawArc starts, so the colour sequence
    // begins at the arc's starting direction.
    matrix.setRotate(135F, 350F, 350F);
    Shader shader = new SweepGradient(350F, 350F, new int[] {
        -2147418368, -2130706688, -R.anim.abc_fade_in, -2147418368
    }, new float[] {
        0.0F, 0.33333334F, 0.6666667F, 1.0F
    });
    shader.setLocalMatrix(matrix);
    paint.setAntiAlias(true);
    paint.setShader(shader);
  }

  //paint画笔调用函数：
  private void setPaint(LoopProgressBar.paintType type) {
    switch (type) {
      case ARC_PROGRESS_SURROUND:
        initArcPaint();
        break;
      case TEXT_PERCENTAGE:
        initTextPaint();
        break;
      default:
        break;
    }
  }

  // 计算圆上的点（所有计算点都在调用此函数）
  public void calcPointWithAngle(
      float angle,
      LoopProgressBar.ArcPoint point) {

    // Places the label around (350, 300) at radius 250, with different offsets and stretch factors
    // in each angle range. For angle 0, the 45-degree cos and sin are about 0.707, so x = 350 -
    // 176.8 - 30 = 143.2 and y = 300 + 176.8 - 15 = 461.8. Angles above 270 match no range and
    // leave point unchanged.
    if (angle <= 45) {
      double tempRadius = Math.toRadians(45 - angle);

      point.x = (float) (350 - Math.cos(tempRadius) * 250 - 30); //往右+
      point.y = (float) (300 + Math.sin(tempRadius) * 250 - 15); //往下+
    } else if (angle > 45 && angle <= 135) {
      double tempRadius = Math.toRadians(angle - 45);

      point.x = (float) (350 - Math.cos(tempRadius) * 250 * 1.1); //往右+
      point.y = (float) (300 - Math.sin(tempRadius) * 250 - 5); //往下+
    } else if (angle > 135 && angle <= 225) {
      double tempRadius = Math.toRadians(225 - angle);

      point.x = (float) (350 + Math.cos(tempRadius) * 250 * 1.04); //往右+
      point.y = (float) (300 - Math.sin(tempRadius) * 250); //往下+
    } else if (angle > 225 && angle <= 270) {
      double tempRadius = Math.toRadians(angle - 225);

      point.x = (float) (350 + Math.cos(tempRadius) * 250 * 1.04); //往右+
      point.y = (float) (300 + Math.sin(tempRadius) * 250 * 1.17); //往下+
    }

    Log.i(TAG, "原点:" + 350 + "  resultX:" + resultX + "  p.x:" + point.x + "  p.y:" + point.y);
  }

  public void onAnimationUpdate(ValueAnimator animator) {
    // The property name must match the one given to ObjectAnimator. For example, angle 135 gives
    // percentage 0.5, which is drawn as 50%.
    angle = (float) animator.getAnimatedValue("angle");
    percentage = angle / MAX_ANGLE;
    //刷新画布
    calcPointWithAngle(angle, point);
    invalidate();
  }

  /**
   * Scaling can be uneven; a 350 by 700 view halves only the width. The shared paint is rebuilt
   * for the arc and then for the text, so each draw call must follow its own setPaint. The label
   * percentage is truncated to an int.
   */
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    //初始化画布大小
    canvas.scale(this.resultX / 700f, this.resultY / 700f);

    //圆环初始化
    setPaint(LoopProgressBar.paintType.ARC_PROGRESS_SURROUND);
    //绘制圆弧
    canvas.drawArc(arcRect, 135F, angle, false, paint);

    //百分比初始化和静态部分画出
    setPaint(LoopProgressBar.paintType.TEXT_PERCENTAGE);
    //画出百分比
    canvas.drawText(
        (int) (percentage * 100) + "%",
        point.x + 20F / 2,
        point.y - 7.0F,
        paint);
  }

  // 设置控件大小
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measuring also stores resultX and resultY, which onDraw needs for scaling.
    setMeasuredDimension(
        measureWidth(widthMeasureSpec),
        measureHeight(heightMeasureSpec));
  }

  //简单的get和set方法
  public void setAngle(float angle) {
    this.angle = angle;
  }

  public void setPercentage(float percentage) {
    this.percentage = percentage;
  }

  //测量高度
  private int measureHeight(int measureSpec) {
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);

    // AT_MOST caps the natural 700 at the limit, so a limit of 500 gives 500; UNSPECIFIED always
    // gives 700.
    switch (mode) {
      case MeasureSpec.EXACTLY:
        this.resultY = size;
        break;
      case MeasureSpec.AT_MOST:
        this.resultY = Math.min(700, size);
        break;
      case MeasureSpec.UNSPECIFIED:
        this.resultY = 700;
    }

    return this.resultY;
  }

  //测量宽度
  private int measureWidth(int measureSpec) {
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);
    String modeStr = "";

    switch (mode) {
      case MeasureSpec.EXACTLY:
        this.resultX = size;
        modeStr = "EXACTLY(绝对尺寸)";
        break;
      case MeasureSpec.AT_MOST:
        this.resultX = Math.min(700, size);
        modeStr = "AT_MOST(上限之下的任意大小)";
        break;
      case MeasureSpec.UNSPECIFIED:
        this.resultX = 700;
    }

    Log.d(TAG, "specMode:" + modeStr + ",specSize:" + size + ",resultX:" + resultX);
    return this.resultX;
  }

  // 百分比文字的绘制位置
  public class ArcPoint {

    /**
     * Label position used until the first animation update moves it.
     */
    public float x = 50F, y = 350F;
  }
}
