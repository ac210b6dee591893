package com.selnolix.MultiScreen.microEyeshot.simplelist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.baoyz.swipemenulistview.SwipeMenu;

/**
 * 微视列表: 带滑动菜单的列表, 滚到最后一行时通过 OnSwipeListener.LoadMore 加载下一页.
 * 菜单的行与点击由 com.baoyz.swipemenulistview.SwipeMenuListView 承担.
 */
public class SwipeMenuListView extends com.baoyz.swipemenulistview.SwipeMenuListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener extends com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener {
        void LoadMore();
    }

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        super.setOnMenuItemClickListener(new com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                listener.onMenuItemClick(position, menu, index);
                return false;
            }
        });
    }

    public void setOnSwipeListener(final OnSwipeListener listener) {
        super.setOnSwipeListener(listener);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
                    listener.LoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
