/*
 * Lays out its children as a FrameLayout. Once the list background sits right below the header, it
 * pins both views: each later pass records their tops, runs the normal layout, then shifts them
 * back, so any offset already applied to them survives a relayout. Both views are looked up by id
 * lazily and cached.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selnolix.kkmultiScreen.R;

public class RootLayout extends FrameLayout {

    public View header;
    public View listBackground;

    public boolean laidOut = false;

    public RootLayout(Context context) {
        super(context);
    }

    public RootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(header == null)
            header = findViewById(R.id.fab_header_container);
        if(listBackground == null)
            listBackground = findViewById(R.id.fab__listview_background);

        if(header == null) {
            super.onLayout(changed, left, top, right, bottom);
        }
        else if (!laidOut) {
            super.onLayout(changed, left, top, right, bottom);
            // Until this holds, layout passes run unchanged so the views can reach their starting
            // positions. A missing list background ends this phase at once.
            if(listBackground == null || (listBackground.getTop() == header.getHeight()))
                laidOut = true;
        }
        else {
            int headerTop = header.getTop();
            int listBackgroundTop = 0;
            if(listBackground != null)
                listBackgroundTop = listBackground.getTop();

            super.onLayout(changed, left, top, right, bottom);

            int newTop = header.getTop();
            if (newTop != headerTop)
                header.offsetTopAndBottom(headerTop - newTop);

            int newListBgTop = 0;
            if(listBackground != null) {
                newListBgTop = listBackground.getTop();
            }
            // With no list background both tops stay 0, so this branch never touches a null view.
            if(newListBgTop != listBackgroundTop) {
                listBackground.offsetTopAndBottom(listBackgroundTop - newListBgTop);
            }
        }
    }
}
