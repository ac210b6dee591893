package com.selnolix.konkaim.ui.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The letter index beside a list: touching a letter reports it. */
public class WaveSideBarView extends View {
    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private List<String> letters = new ArrayList<>();
    private OnTouchLetterChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    /** The letter at height y, or null outside the letters. */
    public String letterAt(float y) {
        if (letters.isEmpty() || getHeight() == 0) {
            return null;
        }
        int i = (int) (y / getHeight() * letters.size());
        return i >= 0 && i < letters.size() ? letters.get(i) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            String letter = letterAt(event.getY());
            if (letter != null && listener != null) {
                listener.onLetterChange(letter);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float step = (float) getHeight() / letters.size();
        paint.setTextSize(step * 0.7f);
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, step * (i + 0.8f), paint);
        }
    }
}
