// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served): the creator
// that fills each row's menu. Only what the app calls.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
