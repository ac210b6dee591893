/*
 * Describes one row for a list adapter: a LayoutItemType, a span count, a payload, an extra object
 * and two int arguments, each held in a public field with plain accessors.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.LayoutItemType;

public class ItemInfo {

    /**
     * The wildcard accepts any LayoutItemType, such as ItemType or HotFragmentItemType, so one
     * list of ItemInfo can mix row kinds.
     */
    public LayoutItemType<?> type;

    public int spanNum;

    /**
     * Untyped, so readers must cast it to what the row type expects.
     */
    public Object value = null;
    /**
     * Arbitrary extra objects.
     */
    public Object extraInfo;

    public int arg1;

    public int arg2;


    public int getArg1() {
        return arg1;
    }

    public int getArg2() {
        return arg2;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public int getSpanNum() {
        return spanNum;
    }

    public LayoutItemType<?> getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSpanNum(int spanNum) {
        this.spanNum = spanNum;
    }

    public void setType(LayoutItemType<?> type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }

}
