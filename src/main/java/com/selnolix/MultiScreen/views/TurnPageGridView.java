/*
 * A GridView that, unless scrollable is set, measures itself against a huge AT_MOST height so it
 * grows to fit all its rows, for use inside a scrolling parent. It also ignores item clicks that
 * end a touch judged to be a scroll. onTouchEvent records the largest batch of move samples seen
 * during the touch, and performItemClick reads that value, resets it, and compares it with
 * CLICK_SCROLL_LIMIT. Page counters are set by setParameters and reset by cleanUp.
 */
package com.selnolix.MultiScreen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.selnolix.MultiScreen.R;

public class TurnPageGridView extends GridView {
    private static final String TAG = "TurnPageGridView";

    /**
     * Largest number of batched history samples one ACTION_MOVE may carry before the touch counts
     * as a scroll rather than a click.
     */
    private static final int CLICK_SCROLL_LIMIT = 50;
    private ScrollGestureListener gestureListener;
    private GestureDetector gestureDetector;
    private int minFlingDistance = 10;
    private int scrollThreshold = 50;

    private int currentPage = 0;
    private int pageCount = 1;

    private PageChangeListener pageChangeListener;

    /**
     * Peak getHistorySize() of any ACTION_MOVE in the current touch; zeroed on ACTION_DOWN and
     * each time a click is judged.
     */
    private int maxHistorySize;
    //true:作为普通可滚动的GridView使用,false:高度完全展开
    private boolean scrollable=false;

    public interface PageChangeListener {
        public void onChangePage(int prevPage, int currentPage);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        private ScrollGestureListener() {
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }



    public TurnPageGridView(Context context) {
        super(context);
        init(context, null);
    }

    public TurnPageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public TurnPageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.MyGridView);
        // Index 0 is the first attribute of the MyGridView styleable; with no attrs it defaults to
        // false, giving the fully expanded height.
        scrollable = attrArray.getBoolean(0, false);
        attrArray.recycle();
        gestureListener = new ScrollGestureListener();
        // The detector is fed every touch event, but its result never changes what onTouchEvent
        // returns.
        gestureDetector = new GestureDetector(gestureListener);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // 当用户无意滚动屏幕,则不要触发事件
        int tempHistorySize = maxHistorySize;
        // Reset here and at ACTION_DOWN, so each click is judged only by the touch that made it.
        maxHistorySize = 0;
        // For example, a drag that once delivered 60 batched samples gives 60 > 50, so the click
        // is swallowed and reported as handled.
        if(tempHistorySize > CLICK_SCROLL_LIMIT) {
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            maxHistorySize = 0;
        }
        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the peak is kept, not a running sum, so many small moves do not add up to a
            // scroll.
            if(event.getHistorySize() > maxHistorySize) {
                maxHistorySize = event.getHistorySize();
            }
        }
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void cleanUp() {
        // Restores the same defaults the fields start with: page 0 of 1.
        currentPage = 0;
        pageCount = 1;
    }

    public void setParameters(int pageCount, int currentPage, int elemnetEachPage) {
        this.pageCount = pageCount;
        this.currentPage = currentPage;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(scrollable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            // Shifting right by 2 keeps the size within the bits a MeasureSpec reserves for size,
            // because its top two bits hold the mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
