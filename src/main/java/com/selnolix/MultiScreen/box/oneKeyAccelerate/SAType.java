/*
 * Declares the two constants RECOMMEND and NO_RECOMMEND.
 */
package com.selnolix.MultiScreen.box.oneKeyAccelerate;

public enum SAType
{
    RECOMMEND, NO_RECOMMEND
}
