/*
 * A PosterView with no content of its own: it draws nothing, ignores binding, focus, click and
 * refresh events, and reports its plain layout edges as its custom bounds.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;
import android.util.AttributeSet;

public class BottomPosterView extends PosterView {

    public BottomPosterView(Context context) {
        this(context, null);
    }

    public BottomPosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomPosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With no background and willNotDraw set, the framework can skip drawing this view itself.
        setBackground(null);
        setWillNotDraw(true);
    }

    @Override
    public void initContentLayout() {

    }

    @Override
    public void bindContent() {

    }

    @Override
    public void onFocusState() {

    }

    @Override
    public void onUnFocusState() {

    }

    @Override
    public void onClickState() {

    }

    @Override
    public void freeDrawableReference() {

    }

    /**
     * The custom bounds are the view's layout position relative to its parent, with no extra
     * adjustment.
     */
    @Override
    public int getCustomLeft() {
        return getLeft();
    }

    @Override
    public int getCustomTop() {
        return getTop();
    }

    @Override
    public int getCustomRight() {
        return getRight();
    }

    @Override
    public int getCustomBottom() {
        return getBottom();
    }

    @Override
    public void onRefreshView() {
    }
}
