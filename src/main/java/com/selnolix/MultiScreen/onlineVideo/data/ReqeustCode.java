/*
 * Distinct int request codes for gallery, capture and crop results.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public interface ReqeustCode {
    public static final int FROM_GALLERY = 0X2014;
    public static final int FROM_CAPTURE = 0X2015;
    public static final int FROM_CROP = 0X2016;

}
