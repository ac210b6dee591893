/*
 * Names the two row kinds of a friend-video list; each constant holds a layout id exposed through
 * LayoutItemType.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.LayoutItemType;

public enum FriendVideoItemType implements LayoutItemType<FriendVideoItemType> {

    HOT_PEOPLE, FRIENDVIDEO;
    /**
     * Starts at 0 until setLayoutId runs; because each constant is shared, that call affects every
     * user of the constant.
     */
    public int layoutId;

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public final int getLength() {
        return values().length;
    }

    @Override
    public final int getOrdinal() {
        return ordinal();
    }

    @Override
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public FriendVideoItemType get() {
        return this;
    }
}
