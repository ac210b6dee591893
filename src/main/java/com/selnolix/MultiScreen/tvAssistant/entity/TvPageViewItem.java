/*
 * List item descriptor for a row that uses the tv_recommend_viewpager layout, reports itself as
 * not clickable and has type 2 by default.
 */
package com.selnolix.MultiScreen.tvAssistant.entity;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.IListItem;

public class TvPageViewItem implements IListItem {

    public static final int TYPE_PAGEVIEW_ITEM = 2;

    /**
     * Public and mutable, so getType returns whatever was last assigned here; it is
     * TYPE_PAGEVIEW_ITEM unless changed.
     */
    public int                type;

    public TvPageViewItem() {

        type = TYPE_PAGEVIEW_ITEM;
    }

    /**
     * @see com.selnolix.MultiScreen.entity.IListItem#getLayout()
     */
    @Override
    public int getLayout() {

        return R.layout.tv_recommend_viewpager;
    }

    /**
     * @see com.selnolix.MultiScreen.entity.IListItem#isClickable()
     */
    @Override
    public boolean isClickable() {

        return false;
    }

    /**
     * @see com.selnolix.MultiScreen.entity.IListItem#getType()
     */
    @Override
    public int getType() {

        return type;
    }

}
