/*
 * Grid that, unless its scrollable flag is set, measures itself tall enough to show every row, so
 * it can sit inside another scrolling container. The flag comes from the first MyGridView
 * attribute or from setScrollable.
 */
package com.selnolix.MultiScreen.microEyeshot.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.selnolix.MultiScreen.R;

/**
 * 
 * @ClassName: ScrollableGridView
 * @Description: 可滑动的GridView
 */
public class ScrollableGridView extends GridView {

    private boolean scrollable = false;

    public ScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs);
    }

    public ScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public ScrollableGridView(Context context) {
        super(context);
        initAttr(context, null);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyGridView);
        // Index 0 of the MyGridView styleable; false when absent, including for the code-only
        // constructor, which passes null attributes.
        scrollable = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        if (scrollable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Shifting right by 2 keeps the size within the 30 bits that MeasureSpec leaves after
            // its two mode bits; as an AT_MOST bound it lets the grid report the full height of
            // all its rows.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        // Takes effect at the next measure pass; no layout is requested here.
        this.scrollable = scrollable;
    }

}
