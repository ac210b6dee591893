/*
 * Names the two row kinds of a hot-video list; each holds a layout id exposed through
 * LayoutItemType, along with its ordinal.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.LayoutItemType;

public enum HotFragmentItemType implements LayoutItemType<HotFragmentItemType> {
    HOT_VIDEO, RELATIVE_LAYOUT;

    public int layoutId;

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public final int getLength() {
        // values() builds a new array on each call; here it counts two constants.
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
    public HotFragmentItemType get() {
        return this;
    }
}
