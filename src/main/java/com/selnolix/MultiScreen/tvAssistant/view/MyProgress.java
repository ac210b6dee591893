/*
 * A progress bar that draws its progress as centred text over itself: a percentage, or "等待中" while
 * progress is 0 or below. The text string is refreshed on every setProgress. The paint size comes
 * from a TextAppearance attribute, and the text is drawn only when that size exceeds 12 px. All
 * touch events are consumed.
 */
package com.selnolix.MultiScreen.tvAssistant.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.selnolix.MultiScreen.R;

public class MyProgress extends ProgressBar {
	TextPaint mPaint;

	String text;
	Rect rect = new Rect();

	@Override
	public synchronized void setProgress(int progress) {
		// Builds the text before the superclass stores the value and redraws.
		setText(progress);
		super.setProgress(progress);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPaint.getTextSize() > 12) {
			mPaint.getTextBounds(text, 0, text.length(), rect);
			// Subtracting the bounds' centre puts the middle of the text box on the middle of the
			// view; bounds are measured from the baseline, which is what drawText's y uses.
			int x = getWidth() / 2 - rect.centerX();
			int y = getHeight() / 2 - rect.centerY();
			canvas.drawText(text, x, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch so parents never receive it.
		return true;
	}

	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText(context, attrs);
	}

	public MyProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText(context, attrs);
	}

	public MyProgress(Context context) {
		super(context);
		initText(context, null);
	}

	private void initText(Context context, AttributeSet attrs) {
		mPaint = new TextPaint();
		mPaint.setColor(Color.rgb(83, 115, 99));
		Resources res = this.getResources();
		mPaint.density = res.getDisplayMetrics().density;

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TextAppearance);
		// Index 0 of the styleable is read as the text size; the default 0 keeps the paint's
		// current size.
		int ts = typedArray.getDimensionPixelSize(0, 0);
		if (ts != 0 && ts != mPaint.getTextSize()) {
			mPaint.setTextSize(ts);
			requestLayout();
		}
		typedArray.recycle();
	}

	private void setText() {
		setText(getProgress());
	}

	private void setText(int progress) {
		if (progress <= 0) {
			text = "等待中";
		} else {
			// Integer percentage of getMax, truncated: 30 of 60 gives 50%, 1 of 3 gives 33%.
			int i = (progress * 100) / this.getMax();
			text = String.valueOf(i) + "%";
		}
	}
}
