/*
 * List that, unless its scrollable flag is set, measures itself to the full height of all its
 * items so it can be nested in a scrolling parent. It reads the flag from the same MyGridView
 * attribute as ScrollableGridView.
 */
package com.selnolix.MultiScreen.microEyeshot.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;

public class ScrollableListView extends ListView {

    private boolean scrollable = false;

    public ScrollableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs);
    }

    public ScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public ScrollableListView(Context context) {
        super(context);
        initAttr(context, null);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyGridView);
        // The flag is index 0 of MyGridView and defaults to false, so by default the list expands
        // instead of scrolling.
        scrollable = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        if (scrollable) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Integer.MAX_VALUE >> 2 is the largest size that fits beside the mode bits; as an
            // AT_MOST bound it asks the list to measure every item.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        // Applies only from the next measure pass; callers must request a layout to see the
        // change.
        this.scrollable = scrollable;
    }

}
