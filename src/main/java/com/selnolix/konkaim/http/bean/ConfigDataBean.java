/*
 * Holds upgrade settings: APK URLs and version strings for the release and test channels, a brief
 * upgrade text, and three flags. Each getter and setter reads or writes its field directly with no
 * checks, so fields that are never set stay null or false.
 */
package com.selnolix.konkaim.http.bean;

public class ConfigDataBean {
    /**
     * Test-channel counterparts of latestApkUrl and upGradeVersion.
     */
    private String latestTestApkUrl;
    private String upGradeTestVersion;

    private String latestApkUrl;
    private String upGradeVersion;
    private String upGradeBrief;

    /**
     * Booleans default to false, so an object whose flags were never set reports no upgrade and no
     * test download.
     */
    private boolean downLoadTestApk;
    private boolean needTestUpgrade;
    private boolean needUpgrade;

    public String getLatestApkUrl() {
        return latestApkUrl;
    }

    public String getLatestTestApkUrl() {
        return latestTestApkUrl;
    }

    public String getUpGradeBrief() {
        return upGradeBrief;
    }

    public String getUpGradeTestVersion() {
        return upGradeTestVersion;
    }

    public String getUpGradeVersion() {
        return upGradeVersion;
    }

    public boolean isDownLoadTestApk() {
        return downLoadTestApk;
    }

    public boolean isNeedTestUpgrade() {
        return needTestUpgrade;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setDownLoadTestApk(boolean downLoadTestApk) {
        this.downLoadTestApk = downLoadTestApk;
    }

    public void setLatestApkUrl(String latestApkUrl) {
        this.latestApkUrl = latestApkUrl;
    }

    public void setLatestTestApkUrl(String latestTestApkUrl) {
        this.latestTestApkUrl = latestTestApkUrl;
    }

    public void setNeedTestUpgrade(boolean needTestUpgrade) {
        this.needTestUpgrade = needTestUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setUpGradeBrief(String upGradeBrief) {
        this.upGradeBrief = upGradeBrief;
    }

    public void setUpGradeTestVersion(String upGradeTestVersion) {
        this.upGradeTestVersion = upGradeTestVersion;
    }

    public void setUpGradeVersion(String upGradeVersion) {
        this.upGradeVersion = upGradeVersion;
    }
}
