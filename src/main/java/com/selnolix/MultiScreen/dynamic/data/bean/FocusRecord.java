/*
 * Stores eight focus target IDs for one item, four directions for the inner items and four for the
 * outer layer, each starting at -1.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

public class FocusRecord {
    //内层各个item的左右上下推荐焦点
    public int mInnerLeftFocusID = -1;
    public int mInnerRightFocusID = -1;
    public int mInnerUpFocusID = -1;
    public int mInnerDownFocusID = -1;

    //外层的左右上下推荐焦点
    public int mOuterLeftFocusID = -1;
    public int mOuterRightFocusID = -1;
    public int mOuterUpFocusID = -1;
    public int mOuterDownFocusID = -1;

    /**
     * Joins all eight IDs into one text line, with the inner ones before the outer ones and each
     * group in left, up, right, down order.
     */
    public String getString() {
        return "inLeft:" + mInnerLeftFocusID + ", inUp:" + mInnerUpFocusID + ", inRight:" + mInnerRightFocusID + ", inDown:" + mInnerDownFocusID + ", ouLeft:" + mOuterLeftFocusID + ", ouUp:" + mOuterUpFocusID + ", ouRight:" + mOuterRightFocusID + ", ouDown:" + mOuterDownFocusID;
    }

    /**
     * Sets every ID back to -1, the value the field initializers give, so a reset record matches a
     * newly created one.
     */
    public void reset() {
        mInnerLeftFocusID = -1;
        mInnerRightFocusID = -1;
        mInnerUpFocusID = -1;
        mInnerDownFocusID = -1;

        mOuterLeftFocusID = -1;
        mOuterRightFocusID = -1;
        mOuterUpFocusID = -1;
        mOuterDownFocusID = -1;
    }
}
