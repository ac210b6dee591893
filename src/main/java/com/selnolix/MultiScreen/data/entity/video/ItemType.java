/*
 * Lists the row kinds a multi-type adapter can show, through ItemTypeInterface. Only
 * VIDEO_VIEW_PAGER gets a layout resource when it is constructed; every other constant's layoutId
 * stays 0 until setLayoutId assigns it.
 */
package com.selnolix.MultiScreen.data.entity.video;

import com.selnolix.MultiScreen.R;

import com.selnolix.MultiScreen.microEyeshot.adapter.ItemTypeInterface;

public enum ItemType implements ItemTypeInterface<ItemType> {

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

    /**
     * Mutable state on a singleton enum constant, so a setLayoutId call is seen by every user of
     * that constant.
     */
    public int layoutId;



    ItemType(){
    }

    ItemType(int layoutId){
        this.layoutId = layoutId;
    }

    @Override
    public ItemType get() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Returns the count of all constants, sixteen, whichever constant it is called on.
     */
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
    public String toString(){
        return super.toString();
    }

}
