package com.selnolix.MultiScreen.dynamic.data.bean;

import unnamed.JsonKey;

public class PosterContentList {

    @JsonKey(value = "apkStartInfo")
    private ApkStartInfo mApkStartInfo;
    @JsonKey(value = "bgFocusImage")
    private String mBgFocusImage;
    @JsonKey(value = "bgImage")
    private String mBgImage;
    @JsonKey(value = "contentFocusImage")
    private String mContentFocusImage;
    @JsonKey(value = "contentImage")
    private String mContentImage;
    @JsonKey(value = "contentType")
    private int mContentType;
    @JsonKey(value = "imageInfo")
    private ImageInfo mImageInfo;
    /**
     * Plain int here, while PosterContent keeps the same key as a boxed Long that can be null.
     */
    @JsonKey(value = "isShowDefaultTrack")
    private int mIsShowDefaultTrack;
    @JsonKey(value = "posterContentId")
    private int mPosterContentId;
    @JsonKey(value = "posterSiteId")
    private int mPosterSiteId;
    @JsonKey(value = "taskInfo")
    private TaskInfo mTaskInfo;
    @JsonKey(value = "urlInfo")
    private UrlInfo mUrlInfo;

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
     * Only 1 returns true. The default 0 when "isShowDefaultTrack" is absent, and any other value,
     * return false.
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

    /**
     * Created with each instance, so it is non-null unless reassigned through this public field.
     * All its IDs start at -1.
     */
    public FocusRecord focusRecord = new FocusRecord();
}
