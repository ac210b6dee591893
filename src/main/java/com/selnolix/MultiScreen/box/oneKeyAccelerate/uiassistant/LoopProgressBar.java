/*
 * Custom view that draws a 270-degree progress ring starting at 135 degrees, with a percentage
 * label that follows the arc's end. All geometry uses a 700x700 design space centred at (350,350)
 * with radius 265, and onDraw scales the canvas to the measured size. Progress arrives from a
 * ValueAnimator through onAnimationUpdate. That method derives the percentage, moves the label
 * with calcPointWithAngle and invalidates. The single paint field is rebuilt for the arc and then
 * for the text on every draw.
 */
package com.selnolix.MultiScreen.box.oneKeyAccelerate.uiassistant;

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

import com.selnolix.MultiScreen.R;

/** 
 * @Description: 环形进度条
 * LoopProgressBar.java 
*/
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LoopProgressBar extends View implements ValueAnimator.AnimatorUpdateListener {

	private final static String TAG = "LoopProgressBar";
	private Paint paint = null;
	/**
	 * Full sweep of the ring; percentage is angle / 270, so an angle of 135 shows "50%".
	 */
	private final static int MAX_ANGLE = 270;
	ArcPoint point = new ArcPoint();
	/**
	 * In 700-unit design coordinates: a square 530 wide centred on (350,350), giving radius 265.
	 */
	private RectF arcBounds = new RectF(85, 35, 615, 565);
	private float angle = 0;
	/**
	 * Evaluated once at construction, so it starts at 0; setAngle does not change it, only
	 * setPercentage and onAnimationUpdate do.
	 */
	private float percentage =  angle / MAX_ANGLE;
	/**
	 * Written by measureWidth/measureHeight and read by onDraw to scale the 700-unit design to the
	 * real size.
	 */
	int measuredWidth  = 0;
	int measuredHeight = 0;
	
	
	public LoopProgressBar(Context context) {
		super(context);
	}

	public LoopProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoopProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	
	private void setupArcPaint() {
		paint = new Paint();
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(15);
		Matrix matrix = new Matrix();
		
		// Rotates the sweep gradient 135 degrees about the centre so the gradient starts where the
		// arc starts.
		matrix.setRotate(135, 350, 350);
		Shader shader = new SweepGradient(350, 350, 
				new int[]{0x8000FF00, 0x80FFFF00, -R.attr.key_value, 0x8000FF00}, 
				new float[]{0, 0.333333333f, 0.666666667f, 1});
		shader.setLocalMatrix(matrix);
		
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}
	
	private void setupTextPaint() {
		paint = new Paint();
		paint.setColor(Color.parseColor("#ff6e6e6e"));
		paint.setTextSize(39);
		paint.setDither(true);
		paint.setAntiAlias(true);
	}
	
	enum paintType {
		ARC_PROGRESS_SURROUND, TEXT_PERCENTAGE;
	}
	
	private void setPaint(paintType type) {
		switch (type) {
		case ARC_PROGRESS_SURROUND:
			setupArcPaint();
			break;
			
		case TEXT_PERCENTAGE:
			setupTextPaint();
			break;
			
		default:
			break;
		}
	}
	
	public void setAngle(float angle) {
		this.angle = angle;
	}
	
	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/**重写测量自定义view */
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	/**
	 * EXACTLY takes the spec size; otherwise the default is 700, capped by the spec under AT_MOST
	 * (AT_MOST 500 gives 500), and UNSPECIFIED stays 700.
	 */
	private int measureWidth(int measureSpc) {
		int mode = MeasureSpec.getMode(measureSpc);
		int specSize = MeasureSpec.getSize(measureSpc);
		String sMode = "";
		if (mode == MeasureSpec.EXACTLY ) {
			sMode = "EXACTLY(绝对尺寸)";
			measuredWidth = specSize;
		} else {
			measuredWidth = 700;
			if (mode == MeasureSpec.AT_MOST) {
				sMode = "AT_MOST(上限之下的任意大小)";
				measuredWidth = Math.min(measuredWidth, specSize);
			}
		}
		Log.d(TAG, "specMode:" + sMode + ",specSize:" + specSize + ",resultX:" + measuredWidth);
		return measuredWidth;
	}
	
	/**
	 * Same rules as measureWidth, without logging.
	 */
	private int measureHeight(int measureSpc) {
		int mode = MeasureSpec.getMode(measureSpc);
		int specSize = MeasureSpec.getSize(measureSpc);
		if (mode == MeasureSpec.EXACTLY ) {
			measuredHeight = specSize;
		} else {
			measuredHeight = 700;
			if (mode == MeasureSpec.AT_MOST) {
				measuredHeight = Math.min(measuredHeight, specSize);
			}
		}
		return measuredHeight;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/**绘制扫描进度圈 */
		
		/**横纵放缩因子 */
		float scalex = (float) measuredWidth / 700;
		float scaley = (float) measuredHeight / 700;
		canvas.scale(scalex, scaley);
		setPaint(paintType.ARC_PROGRESS_SURROUND);
		// Sweeps clockwise from 135 degrees by the current angle; an angle of 0 draws nothing.
		canvas.drawArc(arcBounds, 135, angle, false, paint);
		/**绘制进度百分比文本 */
		setPaint(paintType.TEXT_PERCENTAGE);
		// The cast truncates, so 0.999 shows "99%".
		canvas.drawText((int) (percentage * 100) + "%", point.textX, point.textY , paint);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The property name "angle" must match the one given to ObjectAnimator.ofFloat in
		// AnimatorBuilder.
		this.angle = (Float) animation.getAnimatedValue("angle");
		this.percentage = this.angle / MAX_ANGLE;
		calcPointWithAngle(angle, point);
		invalidate();
	}
	
	
	/**
	 * Label position in design units; (50,350) is used until the first animation update moves it.
	 */
	class ArcPoint {
		public float textX = 50;
		public float textY = 350;

		private ArcPoint() {}
	}
	
	/**
	 * 根据角度计算文本 进度点 在圆弧上的位置
	 * @param angle
	 * @param p
	 */
	public void calcPointWithAngle(float angle, ArcPoint p) {
		// Splits the sweep at 45, 135 and 225 degrees, each branch measuring an offset angle from
		// that section's end. For example, an angle of 45 gives rad 0, so x = 350-265-30 = 55 and
		// y = 285. At 135, x = 350 and y = 30. At 225, x is about 625.6 and y = 300. At 270, x is
		// about 544.9 and y about 519.2. Angles above 270 leave p unchanged.
		if (angle <= 45) {
			double rad = Math.toRadians(45 - angle);
			p.textX = (float) (350 - 265 * Math.cos(rad) - 30);
			p.textY = (float) (265 * Math.sin(rad) + 300 - 15);
		} else if (angle > 45 && angle <= 135) {
			double rad = Math.toRadians(angle - 45);
			p.textX = (float) (350 - 265 * Math.cos(rad) * 1.1);
			p.textY = (float) (300 - 265 * Math.sin(rad) - 5);
		} else if (angle > 135 && angle <= 225) {
			double rad = Math.toRadians(225 - angle);
			p.textX = (float) (350 + 265 * Math.cos(rad) * 1.04);
			p.textY = (float) (300 - 265 * Math.sin(rad));
		} else if (angle > 225 && angle <= 270) {
			double rad = Math.toRadians(angle - 225);
			p.textX = (float) (350 + 265 * Math.cos(rad) * 1.04);
			p.textY = (float) (265 * Math.sin(rad) * 1.17 + 300);
		}
		Log.i(TAG, "原点:350" + "  resultX:" + measuredWidth + "  p.x:" + p.textX + "  p.y:" + p.textY);
	}
	
	
}
