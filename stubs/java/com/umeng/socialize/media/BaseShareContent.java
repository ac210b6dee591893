// Stand-in for the Umeng share SDK (not served): the content shared to one platform.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
    private UMImage shareImage;

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public UMImage getShareImage() {
        return shareImage;
    }
}
