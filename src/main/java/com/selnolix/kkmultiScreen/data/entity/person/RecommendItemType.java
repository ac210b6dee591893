/*
 * Lists two recommendation item kinds and adapts them to LayoutItemType. Each constant holds a
 * mutable layout id that is assigned after construction, and getLength reports the constant count,
 * which is two.
 */
package com.selnolix.kkmultiScreen.data.entity.person;

import unnamed.LayoutItemType;

public enum RecommendItemType implements LayoutItemType<RecommendItemType> {

    MY_FNAS,
    LIKE_ME;

    public int layoutId;


    RecommendItemType() {

    }

    @Override
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public int getOrdinal() {
        return ordinal();
    }

    @Override
    public RecommendItemType get() {
        return this;
    }

    @Override
    public int getLength() {
        return values().length;
    }
}
