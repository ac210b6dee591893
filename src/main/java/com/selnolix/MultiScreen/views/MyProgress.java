/*
 * Shows a progress bar with its progress written centered on top of it. setProgress stores a
 * percentage string, or a fixed waiting label for zero or negative progress, before calling the
 * base class. onDraw paints that string over the bar. Text size comes from the first
 * TextAppearance attribute at construction. Touches are consumed and ignored.
 */
package com.selnolix.MultiScreen.views;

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
    Rect textBounds = new Rect();  
    TextPaint textPaint;  
    String text;  
  
    public MyProgress(Context context) {  
        super(context);  
        initFromAttributes(context, null);  
    }  
  
    public MyProgress(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        initFromAttributes(context, attrs);  
    }  
  
    public MyProgress(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        initFromAttributes(context, attrs);  
    }  
  
    /**
     * The text is set before super.setProgress so the redraw it triggers already uses the new
     * string.
     */
    public synchronized void setProgress(int progress) {  
  
        setText(progress);  
        super.setProgress(progress);  
    }  
    
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        // Returning true consumes every touch, so nothing behind the bar receives it.
        return true;  
    }  
  
    protected synchronized void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        // The string is drawn only when a text size above 12 px was set; otherwise the bar is
        // painted without text.
        if (textPaint.getTextSize() > 12.0f) {  
            textPaint.getTextBounds(text, 0, text.length(), textBounds);  
  
            // The text bounds are measured from the baseline, so centerY is negative. Example:
            // height 40 with bounds from -20 to 4 gives centerY -8 and a baseline at 28.
            int x = (getWidth() / 2) - textBounds.centerX();  
            int y = (getHeight() / 2) - textBounds.centerY();  
            canvas.drawText(text, x, y, textPaint);  
        }  
    }  
  
    private void initFromAttributes(Context context, AttributeSet attrs) {  
        textPaint = new TextPaint();  
        textPaint.setColor(Color.rgb(83, 115, 99));  
        Resources res = getResources();  
        textPaint.density = res.getDisplayMetrics().density;  
        TypedArray a = context.obtainStyledAttributes(attrs,  
                R.styleable.TextAppearance);  
        int textSize = a.getDimensionPixelSize(0, 0);  
        if (textSize != 0) {  
            // A layout pass is requested only when the size really changes.
            if (textSize != textPaint.getTextSize()) {  
                textPaint.setTextSize(textSize);  
                requestLayout();  
            }  
        }  
        a.recycle();  
    }  
  
    private void refreshText() {  
        setText(this.getProgress());  
    }  
  
    private void setText(int progress) {  
        if (progress <= 0) {  
            this.text = "等待中";  
        } else {  
            // The result is an integer percentage of max, truncated. Example: progress 37 of max
            // 200 gives 3700 / 200 = 18, shown as "18%".
            int value = (progress * 100) / this.getMax();  
            this.text = value + "%";  
        }  
        
    }  
}
