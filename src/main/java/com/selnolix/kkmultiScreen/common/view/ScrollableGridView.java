/*
 * A grid view that either scrolls within its bounds or, when scrollable is false, measures against
 * a nearly unbounded AT_MOST height so it grows to fit every row. The flag comes from the first
 * attribute of the MyGridView styleable. setScrollable changes it, but the change only applies at
 * the next measure pass.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.selnolix.kkmultiScreen.R;

public class ScrollableGridView extends GridView{

    public boolean scrollable = false;

    public ScrollableGridView(Context context) {
        super(context);
        // With no attributes, the styleable lookup yields its default, which leaves scrolling off.
        readAttributes(context, null);
    }

    public ScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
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
            if(scrollable) { // 可以滚动
                setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec) ;
            }
            else {
                // 通过它的参数AT_MOST,表示的是view可以使用所有的尺寸。当然受父类控件的限制。所这里的widthMeasureSpec表示的是父类控件传进来的宽度。
                int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  MeasureSpec.AT_MOST);
                // The size is shifted right by 2 because a MeasureSpec keeps its mode in the top
                // two bits, which leaves only 30 bits for the size.
                setMeasuredDimension(widthMeasureSpec, expandSpec);
                super.onMeasure(widthMeasureSpec, expandSpec);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
