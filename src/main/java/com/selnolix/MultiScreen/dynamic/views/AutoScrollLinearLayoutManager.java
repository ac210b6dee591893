/*
 * A linear layout manager that scrolls a child into view, keeping extra top and bottom margins
 * taken from ScrollInsets, and answers every focus search with the view already focused.
 * requestChildRectangleOnScreen gets the needed (dx, dy) from computeScrollAmounts. When it
 * matters, it checks through isFocusedChildVisibleAfterScrolling that the focused child would stay
 * on screen, and then scrolls the RecyclerView immediately or smoothly.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScrollInsets;

public class AutoScrollLinearLayoutManager extends CustomLinearLayoutManager {

    /**
     * Scratch rectangle overwritten on each visibility check, so its contents are only meaningful
     * right after that call.
     */
    public Rect visibleRect = new Rect();

    public AutoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoScrollLinearLayoutManager(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 判断焦点item在滚动(dx, dy)后是否仍与rv的可见区域相交
     */
    public final boolean isFocusedChildVisibleAfterScrolling(RecyclerView parent, int dx, int dy) {
        // With no focused child there is nothing to keep visible, so the check fails.
        final View focusedChild = parent.getFocusedChild();
        if (focusedChild == null) {
            return false;
        }
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();
        final Rect bounds = visibleRect;
        getDecoratedBoundsWithMargins(focusedChild, bounds);

        // The child's decorated bounds, shifted by the scroll, must overlap the padded area; the
        // comparisons are strict, so a child that would only touch an edge counts as hidden. For
        // example, with a 0..1000 viewport and a child at 900..1100, dx = 950 moves it to -50..150
        // and it stays visible.
        return bounds.left - dx < parentRight
                && bounds.right - dx > parentLeft
                && bounds.top - dy < parentBottom
                && bounds.bottom - dy > parentTop;
    }

    /**
     * 与LayoutManager的默认实现相同，但滚动量由computeScrollAmounts计算（上下边界留出额外间距）
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        final int[] scrollAmount = computeScrollAmounts(parent, child, rect, immediate);
        final int dx = scrollAmount[0];
        final int dy = scrollAmount[1];
        // When focusedChildVisible is false the scroll always proceeds; when it is true, the
        // scroll proceeds only if the focused child stays partly visible. True is returned only
        // when a non-zero scroll was issued.
        if (!focusedChildVisible || isFocusedChildVisibleAfterScrolling(parent, dx, dy)) {
            if (dx != 0 || dy != 0) {
                if (immediate) {
                    parent.scrollBy(dx, dy);
                } else {
                    parent.smoothScrollBy(dx, dy);
                }
                return true;
            }
        }
        return false;
    }

    @NonNull
    public final int[] computeScrollAmounts(RecyclerView parent, View child, Rect rect,
                                      boolean immediate) {
        final int parentLeft = getPaddingLeft();
        // The vertical limits are pulled inward by ScrollInsets.topInset and bottomInset, so a
        // child is scrolled until it clears those extra bands; the horizontal limits use padding
        // alone.
        final int parentTop = getPaddingTop() + ScrollInsets.topInset;
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom() - ScrollInsets.bottomInset;
        // The child rect is converted into parent coordinates, taking the child's own scroll
        // offset into account.
        final int childLeft = child.getLeft() + rect.left - child.getScrollX();
        final int childTop = child.getTop() + rect.top - child.getScrollY();
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        // A negative offScreenLeft or offScreenTop, or a positive offScreenRight or
        // offScreenBottom, gives how far that edge lies outside the limits; zero means the edge is
        // inside.
        final int offScreenLeft = Math.min(0, childLeft - parentLeft);
        final int offScreenTop = Math.min(0, childTop - parentTop);
        final int offScreenRight = Math.max(0, childRight - parentRight);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);

        // Favor the "start" layout direction over the end when bringing one side or the other
        // of a large rect into view. If we decide to bring in end because start is already
        // visible, limit the scroll such that start won't go out of bounds.
        final int dx;
        if (getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL) {
            dx = offScreenRight != 0 ? offScreenRight
                    : Math.max(offScreenLeft, childRight - parentRight);
        } else {
            // In LTR, a child at 900..1100 in a 0..1000 viewport gives offScreenLeft 0 and
            // offScreenRight 100, so dx = min(900, 100) = 100. A child at 50..1500 gives min(50,
            // 500) = 50, scrolling only until its start reaches the left edge.
            dx = offScreenLeft != 0 ? offScreenLeft
                    : Math.min(childLeft - parentLeft, offScreenRight);
        }

        // Favor bringing the top into view over the bottom. If top is already visible and
        // we should show more than bottom, limit top such that it doesn't go out of bounds.
        final int dy = offScreenTop != 0 ? offScreenTop
                : Math.min(childTop - parentTop, offScreenBottom);

        return new int[] {dx, dy};
    }

    @Nullable
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // A non-null result ends RecyclerView's own focus search, so a directional search from any
        // view returns that same view.
        return focused;
    }
}
