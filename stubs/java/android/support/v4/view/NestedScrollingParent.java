package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the support library's nested-scrolling interface, which the SmartRefreshLayout AAR
 * (built before AndroidX) names as a supertype; the support library itself clashes with AndroidX's
 * resources. Its methods are the ones every ViewGroup already has.
 */
public interface NestedScrollingParent {
    boolean onStartNestedScroll(View child, View target, int axes);

    void onNestedScrollAccepted(View child, View target, int axes);

    void onStopNestedScroll(View target);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

    boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);

    boolean onNestedPreFling(View target, float velocityX, float velocityY);

    int getNestedScrollAxes();
}
