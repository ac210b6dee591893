/*
 * Extends ConstraintSet with shorthand for building constraint layouts in code: paired edge
 * connections, single-edge connections with optional margins, size presets and margins. Numeric
 * anchors are ConstraintSet's side constants (1 LEFT, 2 RIGHT, 3 TOP, 4 BOTTOM, 6 START, 7 END),
 * and target id 0 is PARENT_ID, which the ToParent variants pass. Float sizes and margins are dp,
 * converted by dpToPx and rounded with MathKt.roundToInt, while int margins go straight to
 * ConstraintSet's pixel setMargin.
 */
package com.selnolix.toolbox.utils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.selnolix.main_server.MyApplication;

import kotlin.math.MathKt;

/**
 * 该类实现了对约束布局代码进行优化，
 * 提供以 dp 为单位设置约束、边距和尺寸的方法。
 */
public final class TransferSet extends ConstraintSet {

    /**
     * Int margins resolve to ConstraintSet's own setMargin(int, int, int), so they are raw pixels:
     * passing 8, 8 gives 8px, whereas the float overload below with 8f at density 2.0 gives 16px.
     */
    public void connectTopStartToParent(int start, int topMargin, int startMargin) {
        connectTopStart(start, 0, topMargin, startMargin);
    }

    public void connectTopStartToParent(int start, float topMargin, float startMargin) {
        connectTopStart(start, 0, topMargin, startMargin);
    }

    public void connectTopStartToParent(int start) {
        connectTopStart(start, 0);
    }

    /**
     * Links this view's top and start edges to the same edges of start2 and leaves bottom and end
     * free; a later connect on the same side replaces these links.
     */
    public void connectTopStart(int start, int start2) {
        this.connect(start, 3, start2, 3);
        this.connect(start, 6, start2, 6);
    }

    public void connectTopStart(int start, int start2, int topMargin, int startMargin) {
        connectTopStart(start, start2);
        setMargin(start, 3, topMargin);
        setMargin(start, 6, startMargin);
    }

    // the dp values are passed to setMargin(int, int, float), which converts them once
    public void connectTopStart(int start, int start2, float topMargin, float startMargin) {
        connectTopStart(start, start2);
        setMargin(start, 3, topMargin);
        setMargin(start, 6, startMargin);
    }

    /**
     * Same pattern as the top-start helpers but with END (7) in place of START, so margins here
     * are pixels for ints and dp for floats.
     */
    public void connectTopEndToParent(int start, int topMargin, int endMargin) {
        connectTopEnd(start, 0, topMargin, endMargin);
    }

    public void connectTopEndToParent(int start, float topMargin, float endMargin) {
        connectTopEnd(start, 0, topMargin, endMargin);
    }

    public void connectTopEndToParent(int start) {
        connectTopEnd(start, 0);
    }

    public void connectTopEnd(int start, int start2) {
        this.connect(start, 3, start2, 3);
        this.connect(start, 7, start2, 7);
    }

    public void connectTopEnd(int start, int start2, int topMargin, int endMargin) {
        connectTopEnd(start, start2);
        setMargin(start, 3, topMargin);
        setMargin(start, 7, endMargin);
    }

    public void connectTopEnd(int start, int start2, float topMargin, float endMargin) {
        connectTopEnd(start, start2);
        setMargin(start, 3, topMargin);
        setMargin(start, 7, endMargin);
    }

    /**
     * Bottom-end pairs anchor the view's bottom (4) and end (7) edges to the matching edges of the
     * target.
     */
    public void connectBottomEndToParent(int start, int bottomMargin, int endMargin) {
        connectBottomEnd(start, 0, bottomMargin, endMargin);
    }

    public void connectBottomEndToParent(int start, float bottomMargin, float endMargin) {
        connectBottomEnd(start, 0, bottomMargin, endMargin);
    }

    public void connectBottomEndToParent(int start) {
        connectBottomEnd(start, 0);
    }

    public void connectBottomEnd(int start, int start2) {
        this.connect(start, 4, start2, 4);
        this.connect(start, 7, start2, 7);
    }

    public void connectBottomEnd(int start, int start2, int bottomMargin, int endMargin) {
        connectBottomEnd(start, start2);
        setMargin(start, 4, bottomMargin);
        setMargin(start, 7, endMargin);
    }

    public void connectBottomEnd(int start, int start2, float bottomMargin, float endMargin) {
        connectBottomEnd(start, start2);
        setMargin(start, 4, bottomMargin);
        setMargin(start, 7, endMargin);
    }

    /**
     * Last of the four corner pairs, using bottom (4) and start (6).
     */
    public void connectBottomStartToParent(int start, int bottomMargin, int startMargin) {
        connectBottomStart(start, 0, bottomMargin, startMargin);
    }

    public void connectBottomStartToParent(int start, float bottomMargin, float startMargin) {
        connectBottomStart(start, 0, bottomMargin, startMargin);
    }

    public void connectBottomStartToParent(int start) {
        connectBottomStart(start, 0);
    }

    public void connectBottomStart(int start, int start2) {
        this.connect(start, 4, start2, 4);
        this.connect(start, 6, start2, 6);
    }

    public void connectBottomStart(int start, int start2, int bottomMargin, int startMargin) {
        connectBottomStart(start, start2);
        setMargin(start, 4, bottomMargin);
        setMargin(start, 6, startMargin);
    }

    public void connectBottomStart(int start, int start2, float bottomMargin, float startMargin) {
        connectBottomStart(start, start2);
        setMargin(start, 4, bottomMargin);
        setMargin(start, 6, startMargin);
    }

    /**
     * Single-edge links without a margin: the first id is the view being constrained, the second
     * is the target, and the name reads own side to target side, so topToBottom places this view
     * below start2.
     */
    public void topToTop(int start, int start2) {
        this.connect(start, 3, start2, 3);
    }

    public void topToBottom(int start, int start2) {
        this.connect(start, 3, start2, 4);
    }

    public void bottomToBottom(int start, int start2) {
        this.connect(start, 4, start2, 4);
    }

    public void bottomToTop(int start, int start2) {
        this.connect(start, 4, start2, 3);
    }

    public void endToEnd(int start, int start2) {
        this.connect(start, 7, start2, 7);
    }

    public void endToStart(int start, int start2) {
        this.connect(start, 7, start2, 6);
    }

    public void startToEnd(int start, int start2) {
        this.connect(start, 6, start2, 7);
    }

    public void startToStart(int start, int start2) {
        this.connect(start, 6, start2, 6);
    }

    /**
     * The float is a dp margin on that one side: 1.5dp at density 1.5 is 2.25px and rounds to 2px.
     * MathKt.roundToInt throws for NaN.
     */
    public void topToTop(int start, int start2, float top) {
        this.connect(start, 3, start2, 3, MathKt.roundToInt(dpToPx(top)));
    }

    public void topToBottom(int start, int start2, float top) {
        this.connect(start, 3, start2, 4, MathKt.roundToInt(dpToPx(top)));
    }

    public void bottomToBottom(int start, int start2, float bottom) {
        this.connect(start, 4, start2, 4, MathKt.roundToInt(dpToPx(bottom)));
    }

    public void bottomToTop(int start, int start2, float bottom) {
        this.connect(start, 4, start2, 3, MathKt.roundToInt(dpToPx(bottom)));
    }

    public void endToEnd(int start, int start2, float end) {
        this.connect(start, 7, start2, 7, MathKt.roundToInt(dpToPx(end)));
    }

    public void endToStart(int start, int start2, float end) {
        this.connect(start, 7, start2, 6, MathKt.roundToInt(dpToPx(end)));
    }

    public void startToEnd(int start, int start2, float left) {
        this.connect(start, 6, start2, 7, MathKt.roundToInt(dpToPx(left)));
    }

    public void startToStart(int start, int start2, float left) {
        this.connect(start, 6, start2, 6, MathKt.roundToInt(dpToPx(left)));
    }

    /**
     * WRAP_CONTENT sizes the view to its content on both axes, so the constraints only position
     * it.
     */
    public void wrapContent(int id) {
        wrapContentHeight(id);
        wrapContentWidth(id);
    }

    public void wrapContentHeight(int id) {
        constrainHeight(id, ConstraintLayout.LayoutParams.WRAP_CONTENT);
    }

    public void wrapContentWidth(int id) {
        constrainWidth(id, ConstraintLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * MATCH_CONSTRAINT lets the constraints set the size, so the view stretches between its
     * connected edges; after center(id, 0) it fills the parent.
     */
    public void matchSpread(int id) {
        matchSpreadHeight(id);
        matchSpreadWidth(id);
    }

    public void matchSpreadHeight(int id) {
        constrainHeight(id, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
    }

    public void matchSpreadWidth(int id) {
        constrainWidth(id, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
    }

    /**
     * Fixed dp sizes: 48f at density 2.75 gives 132px.
     */
    public void constrainDPHeight(int id, float height) {
        constrainHeight(id, MathKt.roundToInt(dpToPx(height)));
    }

    public void constrainDPWidth(int id, float width) {
        constrainWidth(id, MathKt.roundToInt(dpToPx(width)));
    }

    /**
     * Height comes before width in the arguments.
     */
    public void constrainDPHeightAndWidth(int id, float height, float width) {
        constrainDPHeight(id, height);
        constrainDPWidth(id, width);
    }

    /**
     * These float-only helpers always treat the value as dp, and ConstraintLayout applies a margin
     * only on a side that is connected.
     */
    public void marginTop(int id, float top) {
        setMargin(id, 3, top);
    }

    public void marginBottom(int id, float bottom) {
        setMargin(id, 4, bottom);
    }

    /**
     * Anchors 1 and 2 are LEFT and RIGHT, not the START and END the connect helpers use, so they
     * set different margin fields than marginStart and marginEnd.
     */
    public void marginLeft(int id, float left) {
        setMargin(id, 1, left);
    }

    public void marginRight(int id, float right) {
        setMargin(id, 2, right);
    }

    public void marginStart(int id, float start) {
        setMargin(id, 6, start);
    }

    public void marginEnd(int id, float end) {
        setMargin(id, 7, end);
    }

    /**
     * Overloads ConstraintSet's int version: a float argument is taken as dp, an int as pixels.
     * E.g. 8f at density 2.0 becomes 16.0 before MathKt.roundToInt.
     */
    public void setMargin(int id, int anchor, float value) {
        setMargin(id, anchor, MathKt.roundToInt(dpToPx(value)));
    }

    /**
     * Connects all four edges to start2, so the view is centred on it with the default 0.5 bias on
     * both axes.
     */
    public void center(int start, int start2) {
        connectTopStart(start, start2);
        connectBottomEnd(start, start2);
    }

    /**
     * Bias 0 pushes toward the top or start side and 1 toward the bottom or end; 0.5f, 0.25f
     * centres horizontally and places the view a quarter of the free vertical space from the top.
     */
    public void center(int start, int start2, float bias_h, float bias_v) {
        center(start, start2);
        setHorizontalBias(start, bias_h);
        setVerticalBias(start, bias_v);
    }

    /**
     * dp 转换为 px
     */
    public float dpToPx(float data) {
        // Returns the unrounded scaled value; e.g. 10dp at density 3.0 gives 30.0. Reads the density
        // from MyApplication's context, which must be set before any call.
        return data * (MyApplication.Companion.getMContext().getResources().getDisplayMetrics().density);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
