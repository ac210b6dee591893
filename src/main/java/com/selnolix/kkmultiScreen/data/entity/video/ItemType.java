/*
 * Lists sixteen row kinds for video, search and other screens; each holds a layout id, either
 * given in its declaration or set later through setLayoutId.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import com.selnolix.kkmultiScreen.R;

import unnamed.LayoutItemType;

public enum ItemType implements LayoutItemType<ItemType> {

    /**
     * Only this constant gets a layout at construction; the others use the empty constructor and
     * keep 0 until setLayoutId runs.
     */
    VIDEO_VIEW_PAGER(R.layout.microeyeshot_poster_layout),
    VIDEO_GRID,
    VIDEO_TASTE_LAYOUT,
    VIDEO_RELATIVE,
    VIDEO_LIVE_LAYOUT,
    VIEW_PAGER,
    GRID_VIEW,
    RELATIVE_LAYOUT,
    TASTE_LAYOUT,
    BOX_GRID_VIEW,
    LIVE_LAYOUT,
    SEARCH_APP,
    SEARCH_VIDEO,
    SEARCH_LABLE,
    SEARCH_EMPTY,
    SEARCH_WEB;

    public int                       layoutId;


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

    ItemType() {
    }

    ItemType(int layoutId) {
        this.layoutId = layoutId;
    }


   @Override
    public ItemType get() {
        return this;
    }

    /**
     * Returns the constant's name, the same as the inherited enum toString.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
