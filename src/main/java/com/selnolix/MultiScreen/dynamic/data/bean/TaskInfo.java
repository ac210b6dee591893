package com.selnolix.MultiScreen.dynamic.data.bean;

import unnamed.ut0;

/**
 * Plain holder with no validation; setters store whatever they get, including null.
 */
public class TaskInfo {

    @ut0("apkStartInfo")
    private ApkStartInfo mApkStartInfo;
    /**
     * The Long fields stay null when never set, so unboxing a getter such as getTaskId into a long
     * throws NullPointerException.
     */
    @ut0("contentType")
    private Long   mContentType;
    @ut0("description")
    private String mDescription;
    @ut0("icon")
    private String mIcon;
    @ut0("image")
    private String mImage;
    @ut0("kcurrency")
    private Long   mKcurrency;
    @ut0("onlineEndTime")
    private Long   mOnlineEndTime;
    @ut0("onlineStartTime")
    private Long   mOnlineStartTime;
    /**
     * Primitive int, unlike the Long fields: it reads 0 when never set, which cannot be told apart
     * from an explicit 0.
     */
    @ut0("status")
    private int    mStatus;
    /**
     * Compare ids with equals, not ==; == on Long compares references.
     */
    @ut0("taskId")
    private Long   mTaskId;
    @ut0("taskName")
    private String mTaskName;
    @ut0("urlInfo")
    private UrlInfo mUrlInfo;

    public ApkStartInfo getApkStartInfo() { return mApkStartInfo; }

    public Long getContentType() { return mContentType; }

    public String getDescription() { return mDescription; }

    public String getIcon() { return mIcon; }

    public String getImage() { return mImage; }

    public Long getKcurrency() { return mKcurrency; }

    public Long getOnlineEndTime() { return mOnlineEndTime; }

    public Long getOnlineStartTime() { return mOnlineStartTime; }

    public int getStatus() { return mStatus; }

    public Long getTaskId() { return mTaskId; }

    public String getTaskName() { return mTaskName; }

    public UrlInfo getUrlInfo() { return mUrlInfo; }

    public void setApkStartInfo(ApkStartInfo apkStartInfo) { mApkStartInfo = apkStartInfo; }

    public void setContentType(Long contentType) { mContentType = contentType; }

    public void setDescription(String description) { mDescription = description; }

    public void setIcon(String icon) { mIcon = icon; }

    public void setImage(String image) { mImage = image; }

    public void setKcurrency(Long kcurrency) { mKcurrency = kcurrency; }

    public void setOnlineEndTime(Long onlineEndTime) { mOnlineEndTime = onlineEndTime; }

    public void setOnlineStartTime(Long onlineStartTime) { mOnlineStartTime = onlineStartTime; }

    public void setStatus(int status) { mStatus = status; }

    public void setTaskId(Long taskId) { mTaskId = taskId; }

    public void setTaskName(String taskName) { mTaskName = taskName; }

    public void setUrlInfo(UrlInfo urlInfo) { mUrlInfo = urlInfo; }
}
