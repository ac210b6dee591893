/*
 * Progress bar that paints its own centered label and consumes every touch. The label is a
 * percentage of getMax(), or a waiting string when progress is zero or less. setProgress rebuilds
 * it before the base class stores the value, and onDraw paints it only when the text size exceeds
 * 12 pixels.
 */
package com.selnolix.MultiScreen.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.selnolix.MultiScreen.R;

public class MyProgress extends ProgressBar {
  public Rect mTextBounds = new Rect();
  public TextPaint textPaint;
  public String text;

  public MyProgress(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint(context, attrs);
  }

  public MyProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context, attrs);
  }

  public MyProgress(Context context) {
    super(context);
    initPaint(context, null);
  }

  private void initPaint(Context context, AttributeSet attrs) {

    textPaint = new TextPaint();
    textPaint.setColor(getResources().getColor(R.color.color_gray_button_text));
    Resources resources = getResources();
    float scale = resources.getDisplayMetrics().density;
    textPaint.density = scale;

    TypedArray appearance =
        context.obtainStyledAttributes(attrs, R.styleable.TextAppearance);
    // Index 0 of the TextAppearance styleable is read in pixels; 0 means it is absent and leaves
    // the paint's default size.
    int textSize = appearance.getDimensionPixelSize(0, 0);
    if (textSize != 0) {
      // textSize is already expressed in pixels
      if (textSize != textPaint.getTextSize()) {
        textPaint.setTextSize(textSize);
        requestLayout();
      }
    }
    appearance.recycle();
  }

  private void setText(int progress) {
    if (progress <= 0) {
      text = this.getContext().getString(R.string.app_download_progress_waiting);
      return;
    }

    // Integer math truncates: progress 199 of max 200 gives 99. A positive progress needs a
    // non-zero max.
    int percent = progress * 100 / getMax();

    text = String.valueOf(percent) + "%";

  }

  private void refreshText() {
    setText(getProgress());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

  @Override
  public synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (textPaint.getTextSize() > 12f) {
      textPaint.getTextBounds(text, 0, text.length(), mTextBounds);

      // Text bounds are relative to the baseline origin, so subtracting their center puts the text
      // center at the view center: width 200 and bounds centerX 30 give x = 70.
      int x = this.getWidth() / 2 - mTextBounds.centerX();
      int y = this.getHeight() / 2 - mTextBounds.centerY();

      canvas.drawText(text, x, y, textPaint);
    }
  }

  /* 重要 */
  @Override
  public synchronized void setProgress(int progress) {
    // The text is set first so the redraw triggered by the base call shows the new label.
    setText(progress);
    super.setProgress(progress);
  }
}
