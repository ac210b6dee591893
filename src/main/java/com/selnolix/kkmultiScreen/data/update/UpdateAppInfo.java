/*
 * Carries the fields of an update-check result as a serializable bean: a boolean success flag plus
 * string fields for product, version, download location, file details and server address. Every
 * field is public and also has a getter and setter, so either way of access reads the same value.
 * Version code and file size are kept as strings, so any numeric comparison has to parse them
 * first, and a malformed value fails at that point rather than here.
 */
package com.selnolix.kkmultiScreen.data.update;

import java.io.Serializable;

/**
 * 版本升级的直接返回数据
 */
public class UpdateAppInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class. Changing it makes Java deserialization reject previously serialized data.
     */
    public static final long serialVersionUID = 7898347981698390222L;

    public boolean succeed;

    public String productid;

    public String productname;

    public String versionCode;

    public String versionName;

    public String downloadurl;

    public String filedate;

    public String filecontent;

    public String filesize;

    public String apkname;

    public String serveraddr;

    public boolean getSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getFiledate() {
        return filedate;
    }

    public void setFiledate(String filedate) {
        this.filedate = filedate;
    }

    public String getFilecontent() {
        return filecontent;
    }

    public void setFilecontent(String filecontent) {
        this.filecontent = filecontent;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getServeraddr() {
        return serveraddr;
    }

    public void setServeraddr(String serveraddr) {
        this.serveraddr = serveraddr;
    }

}
