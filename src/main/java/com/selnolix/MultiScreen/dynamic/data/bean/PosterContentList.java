/*
 * Describes one poster slot entry as Gson reads it from JSON. It holds normal and focused
 * background and content images, a content type, content and site IDs, a default-track flag, and
 * nested ApkStartInfo, ImageInfo, TaskInfo and UrlInfo objects. Besides the JSON data, each
 * instance owns a FocusRecord whose eight direction IDs all start at -1.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import com.google.gson.annotations.SerializedName;

public class PosterContentList {

    @SerializedName(value = "apkStartInfo")
    private ApkStartInfo mApkStartInfo;
    @SerializedName(value = "bgFocusImage")
    private String mBgFocusImage;
    @SerializedName(value = "bgImage")
    private String mBgImage;
    @SerializedName(value = "contentFocusImage")
    private String mContentFocusImage;
    @SerializedName(value = "contentImage")
    private String mContentImage;
    /**
     * This is a primitive int, so a missing contentType reads as 0.
     */
    @SerializedName(value = "contentType")
    private int mContentType;
    @SerializedName(value = "imageInfo")
    private ImageInfo mImageInfo;
    /**
     * Kept as a raw int: isShowDefaultTrack turns it into a boolean, and getIsShowDefaultTrack
     * returns it unchanged.
     */
    @SerializedName(value = "isShowDefaultTrack")
    private int mIsShowDefaultTrack;
    @SerializedName(value = "posterContentId")
    private int mPosterContentId;
    @SerializedName(value = "posterSiteId")
    private int mPosterSiteId;
    @SerializedName(value = "taskInfo")
    private TaskInfo mTaskInfo;
    @SerializedName(value = "urlInfo")
    private UrlInfo mUrlInfo;

    /**
     * Because this no-argument constructor exists, Gson builds the object through it, so the
     * focusRecord initializer runs before the JSON fields are filled.
     */
    public PosterContentList() {
    }

    public ApkStartInfo getApkStartInfo() {
        return mApkStartInfo;
    }

    public void setApkStartInfo(ApkStartInfo apkStartInfo) {
        mApkStartInfo = apkStartInfo;
    }

    public String getBgFocusImage() {
        return mBgFocusImage;
    }

    public void setBgFocusImage(String bgFocusImage) {
        mBgFocusImage = bgFocusImage;
    }

    public String getBgImage() {
        return mBgImage;
    }

    public void setBgImage(String bgImage) {
        mBgImage = bgImage;
    }

    public String getContentFocusImage() {
        return mContentFocusImage;
    }

    public void setContentFocusImage(String contentFocusImage) {
        mContentFocusImage = contentFocusImage;
    }

    public String getContentImage() {
        return mContentImage;
    }

    public void setContentImage(String contentImage) {
        mContentImage = contentImage;
    }

    public int getContentType() {
        return mContentType;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        mImageInfo = imageInfo;
    }

    public int getIsShowDefaultTrack() {
        return mIsShowDefaultTrack;
    }

    /**
     * Only exactly 1 gives true; 0, which is the default when the key is missing, and any other
     * number give false.
     */
    public boolean isShowDefaultTrack() {
        return mIsShowDefaultTrack == 1 ? true : false;
    }

    public void setIsShowDefaultTrack(int isShowDefaultTrack) {
        mIsShowDefaultTrack = isShowDefaultTrack;
    }

    public int getPosterContentId() {
        return mPosterContentId;
    }

    public void setPosterContentId(int posterContentId) {
        mPosterContentId = posterContentId;
    }

    public int getPosterSiteId() {
        return mPosterSiteId;
    }

    public void setPosterSiteId(int posterSiteId) {
        mPosterSiteId = posterSiteId;
    }

    public TaskInfo getTaskInfo() {
        return mTaskInfo;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        mTaskInfo = taskInfo;
    }

    public UrlInfo getUrlInfo() {
        return mUrlInfo;
    }

    public void setUrlInfo(UrlInfo urlInfo) {
        mUrlInfo = urlInfo;
    }

    public FocusRecord focusRecord = new FocusRecord();
}
