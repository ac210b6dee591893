/*
 * Holds one task record as Gson reads it from JSON: each field carries a @SerializedName key, so
 * the JSON names stay fixed even if a Java field is renamed. The objects under "apkStartInfo" and
 * "urlInfo" are parsed into their own bean types. The getters and setters only read and write the
 * fields and check nothing, so any rule on the values rests with the caller.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import com.google.gson.annotations.SerializedName;

public class TaskInfo {

    @SerializedName("apkStartInfo")
    private ApkStartInfo mApkStartInfo;
    @SerializedName("contentType")
    private Long   mContentType;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("image")
    private String mImage;
    @SerializedName("kcurrency")
    private Long   mKcurrency;
    @SerializedName("onlineEndTime")
    private Long   mOnlineEndTime;
    @SerializedName("onlineStartTime")
    private Long   mOnlineStartTime;
    /**
     * Unlike the Long fields, status is a primitive int, so a reply without "status" reads as 0,
     * not null.
     */
    @SerializedName("status")
    private int    mStatus;
    @SerializedName("taskId")
    private Long   mTaskId;
    @SerializedName("taskName")
    private String mTaskName;
    /**
     * This stays null when the task JSON has no "urlInfo" object.
     */
    @SerializedName("urlInfo")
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
