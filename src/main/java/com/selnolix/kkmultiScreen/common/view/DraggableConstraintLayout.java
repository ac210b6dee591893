/*
 * Makes a floating layout that follows the finger while dragged, then springs to the left or right
 * screen edge and to the bottom edge when released. onTouchEvent records the raw finger position
 * on ACTION_DOWN. On ACTION_MOVE it shifts the view by the change in that position. On ACTION_UP
 * it picks a side from the horizontal fling speed or from where the finger is. The moveTo helpers
 * share one spring setup and use absolute screen pixels, with dp margins converted through the
 * density. A small cache keyed by id serves repeated view lookups.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.hpplay.common.utils.ScreenUtil;

import java.util.HashMap;

public final class DraggableConstraintLayout extends ConstraintLayout {
    // Cache of views looked up by id
    public HashMap viewCache;
    public final int screenWidth = ScreenUtil.getScreenWidth(this.getContext());
    public final int screenHeight = ScreenUtil.getScreenHeight(this.getContext());
    public final float screenDensity = ScreenUtil.getDensity(this.getContext());
    public VelocityTracker mVelocityTracker;
    public final float marginHorizontal = 4.0F;
    public final float marginVertical = 9.0F;
    public int mWidth;
    /**
     * These hold the last raw screen coordinates of the finger and are updated on each handled
     * event, so each move applies only the change since the previous event.
     */
    public float moveX;
    public float moveY;

    private final float dp2Pixel(float dp) {
        // Converts dp to pixels and adds a 0.5 offset; at density 3.0, the 4 dp horizontal margin
        // gives 4 * 3 + 0.5 = 12.5 px.
        return dp * this.screenDensity + 0.5F;
    }

    private final void moveTo(float finalPosition, boolean isXMove) {
        // Springs the X or Y property of this view from its current position to finalPosition; a
        // damping of 0.75 gives a slight overshoot, and a start velocity of 0 ignores the fling
        // speed.
        SpringAnimation animation = new SpringAnimation(this, isXMove ? DynamicAnimation.X : DynamicAnimation.Y, finalPosition);
        animation.setStartVelocity(0.0F);
        animation.setStartValue(isXMove ? this.getX() : this.getY());
        SpringForce spring = animation.getSpring();
        spring.setDampingRatio(0.75F);
        spring = animation.getSpring();
        spring.setStiffness(200.0F);
        animation.start();
    }

    public final void moveToBottom() {
        // For example, a screen height of 1920, a view height of 200 and density 3 give 1920 - 200
        // - 27.5 = 1692.5 as the top Y.
        this.moveTo((float)this.screenHeight - (float)this.getHeight() - this.dp2Pixel(this.marginVertical), false);
    }

    public final void moveToStart() {
        this.moveTo(this.dp2Pixel(this.marginHorizontal), true);
    }

    public final void moveToEnd() {
        this.moveTo((float)this.screenWidth - (float)this.getWidth() - this.dp2Pixel(this.marginHorizontal), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        VelocityTracker tracker;
        switch(action) {
            // On ACTION_DOWN the existing tracker is cleared and reused, or a new one is obtained,
            // so the velocity reflects only this gesture.
            case 0:
                this.moveX = ev.getRawX();
                this.moveY = ev.getRawY();
                tracker = this.mVelocityTracker;
                if (tracker != null) {
                    tracker.clear();
                }

                tracker = this.mVelocityTracker;
                if (tracker == null) {
                    tracker = VelocityTracker.obtain();
                }

                this.mVelocityTracker = tracker;
                if (tracker != null) {
                    tracker.addMovement(ev);
                }
                break;
            case 1:
                tracker = this.mVelocityTracker;
                if (tracker != null) {
                    int pointerId = ev.getPointerId(ev.getActionIndex());
                    tracker.addMovement(ev);
                    // Units of 1000 give the velocity in pixels per second, so 50 px/s is the
                    // fling threshold used below.
                    tracker.computeCurrentVelocity(1000);

                    // A fling towards the opposite side moves the view to that edge
                    if (tracker.getXVelocity(pointerId) > (float)50 && this.moveX <= this.screenWidth / 2.0F) {
                        this.moveToEnd();
                        this.moveToBottom();
                        return true;
                    }

                    if (tracker.getXVelocity(pointerId) < (float)-50 && this.moveX > this.screenWidth / 2.0F) {
                        this.moveToStart();
                        this.moveToBottom();
                        return true;
                    }

                    // This is reached only when no fling applied; the tracker is released, and a
                    // later ACTION_DOWN obtains a new one.
                    tracker.recycle();
                    this.mVelocityTracker = null;
                }

                this.moveX = ev.getRawX();
                this.moveY = ev.getRawY();
                // Otherwise snap to the nearer horizontal edge
                if (this.moveX > this.screenWidth / 2.0F) {
                    this.moveToEnd();
                } else {
                    this.moveToStart();
                }

                this.moveToBottom();
                break;
            case 2:
                tracker = this.mVelocityTracker;
                if (tracker != null) {
                    int pointerId = ev.getPointerId(ev.getActionIndex());
                    tracker.addMovement(ev);
                    tracker.computeCurrentVelocity(1000);
                    this.setX(this.getX() + ev.getRawX() - this.moveX);
                    float yVelocity = tracker.getYVelocity(pointerId);
                    int edge = 10;
                    // On ACTION_MOVE, X always follows the finger, but Y stays unchanged when the
                    // view is within 10 px of the top and moving up, or when its bottom is within
                    // 10 px of the screen bottom and moving down; for example, with getY at 5 and
                    // a negative Y velocity, the vertical change is dropped.
                    if (!(this.getY() < (float)edge) || !(yVelocity < (float)0)) {
                        if (!(this.getY() + (float)this.getHeight() + (float)edge > (float)this.screenHeight) || !(yVelocity > (float)0)) {
                            this.setY(this.getY() + ev.getRawY() - this.moveY);
                        }
                    }

                    this.invalidate();
                    this.moveX = ev.getRawX();
                    this.moveY = ev.getRawY();
                }
        }

        // Returning true for every action keeps this view as the receiver of the rest of the
        // gesture.
        return true;
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Looks up a child by id once and caches it; a null result is stored, but because get then
     * returns null, the id is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public DraggableConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DraggableConstraintLayout(Context context) {
        super(context);
    }
}
