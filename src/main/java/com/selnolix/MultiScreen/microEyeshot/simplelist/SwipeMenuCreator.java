package com.selnolix.MultiScreen.microEyeshot.simplelist;

/**
 * 滑动menu的创建view
 *
 */
public interface SwipeMenuCreator {

    /**
     * Implementations add their menu items to the menu passed in.
     */
    void create(SwipeMenu menu);

}
