/*
 * A ProgressBar that paints a centred percentage, or a waiting message at zero, over its bar and
 * swallows all touches. setProgress and setMax both recompute the text before it is drawn, and the
 * text is drawn only when the configured size is large enough.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.selnolix.kkmultiScreen.R;

public class MyProgress extends ProgressBar {

    public String progressText;
    public TextPaint textPaint;
    public Rect textBounds = new Rect();

    public MyProgress(Context context) {
        super(context);
        initTextAttributes(context, null);
    }

    public MyProgress(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initTextAttributes(context, attrs);
    }

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextAttributes(context, attrs);
    }

    private void initTextAttributes(Context context, AttributeSet attrs) {
        textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(R.color.color_gray_button_text));
        Resources resource = getResources();
        textPaint.density = resource.getDisplayMetrics().density;

        // Index 0 of the TextAppearance styleable is read as a pixel size; 0 or an unchanged size
        // leaves the paint's default.
        TypedArray appearance = context.obtainStyledAttributes(attrs, R.styleable.TextAppearance);
        int size = appearance.getDimensionPixelSize(0, 0);
        if (size != 0 && size != textPaint.getTextSize()) {
            textPaint.setTextSize(size);
            requestLayout();
        }
        appearance.recycle();
    }

    private void setText(int progress) {

        if (progress <= 0) {
            progressText = getContext().getString(R.string.app_download_progress_waiting);
        } else {
            // Integer division against max: progress 30 of max 200 gives 3000 / 200 = 15, shown as
            // "15%". Zero or negative progress shows the waiting string.
            progressText = String.valueOf((progress * 100) / getMax()) + "%";
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text bounds are measured relative to the baseline, so subtracting their centre puts the
        // text's centre on the view's centre.
        if (textPaint.getTextSize() > 12) {
            textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
            int x = getWidth() / 2 - textBounds.centerX();
            int y = getHeight() / 2 - textBounds.centerY();
            canvas.drawText(progressText, x, y, textPaint);
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // Re-derives the text from the current progress so the percentage matches the new max.
        refreshProgressText();
    }

    private void refreshProgressText() {
        setText(getProgress());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
