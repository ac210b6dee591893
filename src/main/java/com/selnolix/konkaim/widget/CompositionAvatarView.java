package com.selnolix.konkaim.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A group avatar: the members' pictures tiled in a square grid (one, 2x2 up to four, 3x3 above).
 * Each picture may carry an id and a description, such as the URL it came from.
 */
public class CompositionAvatarView extends View {
    public static class DrawableInfo {
        public final int mId;
        public String mDescription;
        public Drawable mDrawable;

        DrawableInfo(int id, String description, Drawable drawable) {
            mId = id;
            mDescription = description;
            mDrawable = drawable;
        }
    }

    private final List<DrawableInfo> drawables = new ArrayList<>();

    public CompositionAvatarView(Context context) {
        super(context);
    }

    public CompositionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<DrawableInfo> getDrawables() {
        return drawables;
    }

    public void addDrawable(Drawable drawable) {
        addDrawable(-1, null, drawable);
    }

    public void addDrawable(int id, Drawable drawable) {
        addDrawable(id, null, drawable);
    }

    /** Replaces the picture with the same id, else adds one; at most nine are kept. */
    public void addDrawable(int id, String description, Drawable drawable) {
        DrawableInfo old = id == -1 ? null : findDrawableById(id);
        if (old != null) {
            old.mDescription = description;
            old.mDrawable = drawable;
        } else if (drawables.size() < 9) {
            drawables.add(new DrawableInfo(id, description, drawable));
        }
        invalidate();
    }

    public DrawableInfo findDrawableById(int id) {
        for (DrawableInfo d : drawables) {
            if (d.mId == id) {
                return d;
            }
        }
        return null;
    }

    public void clearDrawable() {
        drawables.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = drawables.size();
        if (n == 0) {
            return;
        }
        int cols = n == 1 ? 1 : n <= 4 ? 2 : 3;
        int size = Math.min(getWidth(), getHeight()) / cols;
        for (int i = 0; i < n; i++) {
            Drawable d = drawables.get(i).mDrawable;
            if (d != null) {
                int x = (i % cols) * size;
                int y = (i / cols) * size;
                d.setBounds(x, y, x + size, y + size);
                d.draw(canvas);
            }
        }
    }
}
