/*
 * Redeclares the swipe-menu library's creator contract, whose one callback fills a given
 * SwipeMenu.
 */
package com.selnolix.MultiScreen.microEyeshot.simplelist;

import com.baoyz.swipemenulistview.SwipeMenu;

/**
 * 滑动menu的创建view
 *
 */
public interface SwipeMenuCreator extends com.baoyz.swipemenulistview.SwipeMenuCreator {

    void create(SwipeMenu menu);

}
