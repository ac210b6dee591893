/*
 * Draws a 270-degree arc progress ring with a percentage label in a fixed 700 by 700 design space,
 * scaled to the measured size. sweepAngle drives both parts: onAnimationUpdate reads the
 * animator's "angle" value, derives percentage as angle/270, moves textPoint along the arc and
 * invalidates. onDraw scales by the sizes that onMeasure stores and rebuilds the arc and text
 * paints on every draw.
 */
package com.selnolix.toolbox.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selnolix.konkaim.R;

@TargetApi(11)
public class LoopProgressBar extends View implements ValueAnimator.AnimatorUpdateListener{

    public Paint paint = null;

    public ArcPoint textPoint = new ArcPoint();

    /**
     * A 530-unit square centred at (350, 300), so the arc has a radius of 265 around that point.
     */
    public RectF arcBounds = new RectF(85,35,615,565);

    public float sweepAngle = 0.0f;

    /**
     * Evaluated once when the view is built, giving 0. Later changes to sweepAngle reach it only
     * through onAnimationUpdate.
     */
    public float percentage = sweepAngle/270.0f;


    public int measuredWidth = 0;
    public int measuredHeight = 0;

    private void setPaint(paintType type){
        switch (type){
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

    /**
     * 测量高度
     * @param measureSpec 约束信息
     * @return 计算后的最终高度
     */
    public final int measureHeight(int measureSpec) {
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int  resultY;
        // 获取测量模式
        int mode = View.MeasureSpec.getMode(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {  // 1.指定了准确数值
            resultY =  specSize;
        } else if (mode == View.MeasureSpec.AT_MOST) {  // 2. wrap content模式，
            // Under wrap_content the 700-unit design size is capped by the parent's limit. For
            // example, a 500 px limit gives 500.
            resultY = 700;
            resultY =  Math.min(resultY,specSize);
        } else {
            resultY = 700;
        }
        measuredHeight = resultY;
        return measuredHeight;
    }

    /**
     * 测量宽度
     * @param measureSpec 约束信息
     * @return 计算后的最终宽度
     */
    public final int measureWidth(int measureSpec) {
        String specMode = "";
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int  resultX;
        // 获取测量模式
        int mode = View.MeasureSpec.getMode(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {  // 1.指定了准确数值
            resultX =  specSize;
            specMode =  "EXACTLY(绝对尺寸)";
        } else if (mode == View.MeasureSpec.AT_MOST) {  // 2. wrap content模式
            resultX = 700;
            resultX =  Math.min(resultX,specSize);
            specMode =  "AT_MOST(上限之下的任意大小)";
        } else {
            resultX = 700;
        }
        measuredWidth = resultX;
        Log.d("LoopProgressBar", "specMode:" + specMode + ",specSize:"+specSize+",resultX:"+resultX);
        return resultX;
    }

    public final void initTextPaint(){
        paint = new Paint();
        paint.setColor(Color.parseColor("#ff6e6e6e"));
        paint.setTextSize(39);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    public void calcPointWithAngle(float sweepAngle,ArcPoint p){
        // Places the label on a radius of 250 around (350, 300), just inside the 265 arc, with
        // small nudges for each quarter. The arc starts at 135 degrees, lower left. At 90, ex and
        // ey are both about 176.8, giving x of about 155.5 and y of about 118.2, at the upper
        // left. Angles above 270 leave p unchanged.
        if(sweepAngle<=45){
            double ex = Math.cos(Math.toRadians((45-sweepAngle)))*250;

            double ey = Math.sin(Math.toRadians((45-sweepAngle)))*250;
            p.pointX = (float)(350-ex-30);
            p.pointY = (float)(300+ey-15);
        }else if(sweepAngle >45 && sweepAngle <=135){
            double ex = Math.cos(Math.toRadians((sweepAngle-45)))*250;
            double ey = Math.sin(Math.toRadians((sweepAngle-45)))*250;
            p.pointX = (float)(350-ex*1.1);
            p.pointY = (float)(300-ey-5);
        }else if(sweepAngle >135 && sweepAngle <=225){
            double ex = Math.cos(Math.toRadians((225-sweepAngle)))*250;
            double ey = Math.sin(Math.toRadians((225-sweepAngle)))*250;
            p.pointX = (float)(350+ex*1.04);
            p.pointY = (float)(300-ey);
        }else if(sweepAngle >225 && sweepAngle <=270){
            double ex = Math.cos(Math.toRadians((sweepAngle-225)))*250;
            double ey = Math.sin(Math.toRadians((sweepAngle-225)))*250;
            p.pointX = (float)(350+ex*1.04);
            p.pointY = (float)(300+ey*1.17);
        }
        Log.i("LoopProgressBar","原点:350  resultX:" + measuredWidth + "  p.x:" + p.pointX + "  p.y:" + p.pointY);
    }


    public final void initArcPaint(){
        paint = new Paint();
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(15);

        Matrix mMatrix = new Matrix();
        // Rotating the gradient 135 degrees puts its first colour stop at the arc's start angle;
        // the stops then fall at thirds of the turn.
        mMatrix.setRotate(135, 350, 350);

        SweepGradient mSweepGradient = new SweepGradient(350, 350,
                new int[] {0x8000FF00, 0x80FFFF00, -R.anim.abc_fade_in, 0x8000FF00}, new float[] {0, 0.33333333f, 0.66666667f, 1});
        mSweepGradient.setLocalMatrix(mMatrix);

        paint.setAntiAlias(true);
        paint.setShader(mSweepGradient);
    }

    public LoopProgressBar(Context context) {
        super(context);
    }

    public LoopProgressBar(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public LoopProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is read by the property name the animator was built with. The percentage and
        // label position are derived here, not in setAngle.
        sweepAngle = (float)valueAnimator.getAnimatedValue("angle");
        percentage = sweepAngle/270.0f;
        calcPointWithAngle(sweepAngle,this.textPoint);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Maps the 700-unit design space onto the measured size, for example a 350 by 350 view
        // draws at half scale.
        canvas.scale(measuredWidth/700.0f,measuredHeight/700.0f);
        //绘制圆弧
        setPaint(paintType.ARC_PROGRESS_SURROUND);
        canvas.drawArc(arcBounds, 135.0f, sweepAngle, false, paint);

        setPaint(paintType.TEXT_PERCENTAGE);
        // The percentage is truncated, not rounded: a sweep of 135 gives 50%, and 0.999 gives 99%.
        canvas.drawText((int)(percentage*100)+"%", textPoint.pointX + 10, textPoint.pointY - 7, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth,measuredHeight);
    }

    public enum paintType {
        ARC_PROGRESS_SURROUND,
        TEXT_PERCENTAGE
    }

    /**
     * The animator calls this setter through the "angle" property. On its own it neither updates
     * percentage nor redraws.
     */
    public void setAngle(float angle){
        sweepAngle = angle;
    }

    public void setPercentage(float pct){
        percentage = pct;
    }

    public class ArcPoint{
        /**
         * Label position in design units, used until the first animation frame moves it.
         */
        public float pointX = 50.0f;
        public float pointY = 350.0f;
    }
}
