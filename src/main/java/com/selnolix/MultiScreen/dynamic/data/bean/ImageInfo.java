/*
 * Carries one image entry that Gson fills from JSON: an image string, an ID, a click marker, click
 * content and a content type, plus nested ApkStartInfo and UrlInfo objects. The two constants name
 * the content type values 1 and 2, which the class comments describe as starting an apk and
 * opening a URL.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import com.google.gson.annotations.SerializedName;

public class ImageInfo {

    /**
     * {@link #getContentType()} 的类型，此值表示内容类型为 打开apk
     */
    public static final int TYPE_START_APK = 1;
    /**
     * {@link #getContentType()} 的类型，此值表示内容类型为 打开URl
     */
    public static final int TYPE_URL = 2;

    @SerializedName(value = "apkStartInfo")
    private ApkStartInfo mApkStartInfo;
    @SerializedName(value = "clickContent")
    private String mClickContent;
    /**
     * This is a primitive int, so an entry without contentType reads as 0, which matches neither
     * TYPE_START_APK nor TYPE_URL.
     */
    @SerializedName(value = "contentType")
    private int mContentType;
    @SerializedName(value = "image")
    private String mImage;
    @SerializedName(value = "imageInfoId")
    private Long mImageInfoId;
    /**
     * Kept as a boxed Long rather than a boolean, so it is null when the key is missing.
     */
    @SerializedName(value = "isClicked")
    private Long mIsClicked;
    @SerializedName(value = "urlInfo")
    private UrlInfo mUrlInfo;

    /**
     * The no-argument constructor lets Gson create the instance directly before it fills the
     * fields.
     */
    public ImageInfo() {
    }

    public ApkStartInfo getApkStartInfo() {
        return mApkStartInfo;
    }

    public void setApkStartInfo(ApkStartInfo apkStartInfo) {
        mApkStartInfo = apkStartInfo;
    }

    public String getClickContent() {
        return mClickContent;
    }

    public void setClickContent(String clickContent) {
        mClickContent = clickContent;
    }

    public int getContentType() {
        return mContentType;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public Long getImageInfoId() {
        return mImageInfoId;
    }

    public void setImageInfoId(Long imageInfoId) {
        mImageInfoId = imageInfoId;
    }

    public Long getIsClicked() {
        return mIsClicked;
    }

    public void setIsClicked(Long isClicked) {
        mIsClicked = isClicked;
    }

    public UrlInfo getUrlInfo() {
        return mUrlInfo;
    }

    public void setUrlInfo(UrlInfo urlInfo) {
        mUrlInfo = urlInfo;
    }
}
