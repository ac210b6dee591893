/*
 * A list view that either scrolls normally or, when scrollable is false, measures against a nearly
 * unbounded AT_MOST height, so it reports the full height of its rows and leaves scrolling to an
 * enclosing container. It reads its flag from the MyGridView styleable and measures like
 * ScrollableGridView, except that it does not set a measured size before calling the superclass.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.selnolix.kkmultiScreen.R;

/**
 * 可以自主选择是否需要滚动
 */
public class ScrollableListView extends ListView{

    public boolean scrollable = false;

    public ScrollableListView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScrollableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyGridView);
        scrollable = a.getBoolean(0, false);
        a.recycle();
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            if(scrollable) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec) ;
            }
            else {
                // 通过它的参数AT_MOST,表示的是view可以使用所有的尺寸。当然受父类控件的限制。所这里的widthMeasureSpec表示的是父类控件传进来的宽度。
                // MeasureSpec.AT_MOST构造一个MeasureSpec指定的尺寸大小
                int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, expandSpec);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Setting the flag does not request a layout, so the new mode only takes effect at the next
     * measure pass.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
