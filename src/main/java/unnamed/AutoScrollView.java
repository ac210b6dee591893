/*
 * Horizontal scroll view that animates its scroll position so a chosen descendant view lands at a
 * given horizontal point, by default its own centre. autoScrollWhenChildrenSelected filters the
 * request, and scrollToView ends any running animation. scrollToView then sums the child's offset
 * up the parent chain through accumulateOffset and starts a new ObjectAnimator on scrollX, kept in
 * scrollAnimator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

/**
 * 子View被选中时自动滚动到中间的水平ScrollView
 *
 */

public class AutoScrollView extends HorizontalScrollView {
    /**
     * Holds the most recently started scroll animation so the next scrollToView call can end it
     * before starting another.
     */
    public ObjectAnimator scrollAnimator;

    public AutoScrollView(Context context) {
        this(context, null);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 累加view在指定父view中的位置
     * @param rootView 期望计算到哪个parentView结束
     * @param view child的父view
     * @param child 要计算的view
     * @param offset 累加结果，传入时通常为(0, 0)
     */
    public final void accumulateOffset(ViewGroup rootView, ViewParent view, View child, Point offset) {
        ViewGroup parentView = (ViewGroup) view;
        // The child's position within its direct parent is added, then the parent becomes the new
        // child until rootView is reached; a button at left 30 inside a row at left 200 gives x =
        // 230.
        offset.x += child.getLeft();
        offset.y += child.getTop();
        if (view != null && !parentView.equals(rootView)) {
            accumulateOffset(rootView, parentView.getParent(), parentView, offset);
        }
    }

    /**
     * 子View不为空且没有焦点时，将其滚动到中间
     *
     * @param selectedView 选中的Child(也是是待显示的到中间的child)
     */
    public void autoScrollWhenChildrenSelected(View selectedView) {
        if (selectedView == null || selectedView.hasFocus()){
            return;
        }
        // With no content child there is nothing to scroll, so no animation is started.
        if (getChildAt(0) == null) return;
        // Centres on half of this view's own width and animates over 150 milliseconds.
        scrollToView(selectedView, getWidth()/2, 150);
    }

    /**
     * 移动到特定的view,并且显示在自己界面的水平center位置
     * @param child 待移动的目标View
     * @param horizontalCenterOffset 居中的位置，正好是ScrollView中心，就传 getWidth() / 2
     * @param duration 动画时长(毫秒)
     */
    public void scrollToView(View child, int horizontalCenterOffset, long duration) {
        // 结束正在进行的动画
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            // end() jumps the old animation to its final value, so the new animator starts from a
            // settled scrollX instead of competing with the previous one.
            scrollAnimator.end();
        }

        Point offset = new Point();
        // The offset must start at (0, 0) because accumulateOffset only adds to it.
        accumulateOffset(this, child.getParent(), child, offset);

        // The child's centre is placed at horizontalCenterOffset. With left 40, child width 100
        // and width 400, the target is 40 + 50 - 200 = -110.
        scrollAnimator = ObjectAnimator.ofInt(this, "scrollX", offset.x + child.getWidth() / 2 - horizontalCenterOffset)
                .setDuration(duration);
        scrollAnimator.start();
    }
}
