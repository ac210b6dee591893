/*
 * Draws a progress ring that sweeps up to 270 degrees, with a percentage label that moves along
 * the ring. All drawing uses a fixed 700x700 design space, and the canvas is scaled to the
 * measured size, so the arc rectangle, gradient center and label points are design coordinates.
 * Each animation frame, onAnimationUpdate reads "angle", derives percentage, moves the label with
 * calcPointWithAngle and invalidates. onDraw then builds the arc paint, draws the arc, and
 * replaces the shared paint with the text paint before drawing the label, so the order of those
 * two steps matters.
 */
package com.selnolix.kkmultiScreen.data.entity.box.oneKeyAccelerate.uiassistant;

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
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selnolix.kkmultiScreen.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LoopProgressBar extends View implements ValueAnimator.AnimatorUpdateListener{

	/**
	 * Label anchor in design coordinates. It stays at (50, 350) until the first animation update
	 * moves it.
	 */
	public class ArcPoint {
		public float pointX = 50f;
		public float pointY = 350f;
	}

	public enum paintType{
		ARC_PROGRESS_SURROUND, TEXT_PERCENTAGE;
	}

	/**
	 * Full span of the ring: an angle of 135 gives 50% and 270 gives 100%.
	 */
	public static final int SWEEP_ANGLE = 270;
	public static final String TAG = "LoopProgressBar";
	public Paint paint = null;
	public ArcPoint arcPoint = new ArcPoint();
    /**
     * A 530-unit square centered at (350, 300), so the ring radius is 265 design units.
     */
    public RectF arcRect = new RectF(85f, 35f, 615f, 565f);

	public float angle = 0f;
    public float percentage = 0f / SWEEP_ANGLE;

    /**
     * Written by the measure methods and read by onDraw to compute the canvas scale.
     */
    public int measuredWidth = 0;
    public int measuredHeight = 0;

	public LoopProgressBar(Context context) {
		super(context);
	}

    public LoopProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	private void initTextPaint(){
		paint = new Paint();
		paint.setColor(Color.parseColor("#ff6e6e6e"));
		paint.setTextSize(39f);
		paint.setDither(true);
		paint.setAntiAlias(true);
	}

	private void initArcPaint(){
		paint = new Paint();
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(15f);
		Matrix matrix = new Matrix();
		// SweepGradient starts at 0 degrees; rotating by 135 degrees aligns the gradient's start
		// with the arc's 135-degree start.
		matrix.setRotate(135f, 350f, 350f);
		Shader shader = new SweepGradient(350f, 350f, new int[] { 0x80010000,
				0x80FFFF00, -R.anim.abc_fade_in, 0x80010000 }, new float[] { 0, (float) (1.0 / 3), (float) (2.0 / 3), 1 });
		shader.setLocalMatrix(matrix);

		paint.setAntiAlias(true);
		paint.setShader(shader);

	}

	private void setPaint(paintType pType){
		switch(pType){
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
	 * Places the label in four angle ranges (0–45, 45–135, 135–225 and 225–270), each using radius
	 * 250 around (350, 300) with per-range offsets and stretch factors. For example, angle 0 gives
	 * tempAngle 45 degrees, so x = 350 - 176.8 - 30 = 143.2 and y = 300 + 176.8 - 15 = 461.8. An
	 * angle above 270 matches no branch and leaves p unchanged.
	 */
	public void calcPointWithAngle(float angle, ArcPoint p) {

		if (angle <= 45) {
			double tempAngle = Math.toRadians(45 - angle);
			p.pointX = (float) (350f - 250 * Math.cos(tempAngle) - 30);
			p.pointY = (float) (300f + 250 * Math.sin(tempAngle) - 15);
		} else if (angle > 45 && angle <= 135) {
			double tempAngle = Math.toRadians(angle - 45);
			p.pointX = (float) (350f - 250 * Math.cos(tempAngle) * 1.1);
			p.pointY = (float) (300f - 250 * Math.sin(tempAngle) - 5);
		} else if (angle > 135 && angle <= 225) {
			double tempAngle = Math.toRadians(225 - angle);
			p.pointX = (float) (350f + 250 * Math.cos(tempAngle) * 1.04);
			p.pointY = (float) (300f - 250 * Math.sin(tempAngle));
		} else if (angle > 225 && angle <= 270) {
			double tempAngle = Math.toRadians(angle - 225);
			p.pointX = (float) (350f + 250 * Math.cos(tempAngle) * 1.04);
			p.pointY = (float) (300f + 250 * Math.sin(tempAngle) * 1.17);
		}
		Log.i(TAG, "原点:350 " +
			" resultX:" + measuredWidth +
			"  p.x:" + p.pointX + "  p.y:" + p.pointY); 

    }

    /**
     * EXACTLY uses the spec size, AT_MOST caps 700 at the spec size and UNSPECIFIED gives 700. For
     * example, AT_MOST 500 gives 500 and AT_MOST 900 gives 700.
     */
    private int measureWidth(int widthMeasureSpec) {

        String specModeStr = "";
        int result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
            specModeStr = "EXACTLY(绝对尺寸)";
        } else {
            result = 700;
            if (specMode == MeasureSpec.AT_MOST) {
                specModeStr = "AT_MOST(上限之下的任意大小)";
                result = Math.min(result, specSize);
            }
        }

        measuredWidth = result;

        Log.d(TAG, "specMode:" + specModeStr
                + ",specSize:" + specSize
                + ",resultX:" + result);

        return result;
    }

    /**
     * Same rule as measureWidth, without the logging.
     */
    private int measureHeight( int heightMeasureSpec) {

        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }else {
            result = 700;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        measuredHeight = result;
        return result;
    }
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        // For example, a 350x350 view scales by 0.5, so 700 design units fill 350 pixels.
        canvas.scale(measuredWidth/700f, measuredHeight/700f);
		
		setPaint(paintType.ARC_PROGRESS_SURROUND);
		// Starts at 135 degrees, so a full 270-degree sweep ends at 45 degrees and leaves the gap
		// at the bottom.
		canvas.drawArc(arcRect, 135f, angle, false, paint);
		
		setPaint(paintType.TEXT_PERCENTAGE);
		// The int cast truncates: angle 200 gives 0.7407, which is shown as "74%".
		String text = (int)(percentage * 100) + "%";
		canvas.drawText(text, arcPoint.pointX + 10f, arcPoint.pointY - 7f, paint);
		
	}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int resultX = measureWidth(widthMeasureSpec);
        int resultY = measureHeight(heightMeasureSpec);
        setMeasuredDimension(resultX, resultY);
    }

    @Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Reads the "angle" value from the animator and unboxes it as Float.
		angle = (Float) animation.getAnimatedValue("angle");
		percentage = angle / SWEEP_ANGLE;
		calcPointWithAngle(angle, arcPoint);
		invalidate();
	}

    /**
     * Used by ObjectAnimator. Calling it alone updates neither the percentage nor the label, and
     * does not trigger a redraw.
     */
    public void setAngle(float angle){
        this.angle = angle;
    }

    public void setPercentage(float percentage){
        this.percentage = percentage;
    }
}
