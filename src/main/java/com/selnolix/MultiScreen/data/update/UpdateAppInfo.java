/*
 * Holds one app update description as a Serializable bean, so it can be passed whole, for instance
 * in an Intent extra or a Bundle. It covers server and product identity, download location, file
 * size and date, version name and code, apk name and file content text. Each field is public and
 * also has a getter and setter pair, so both routes read and write the same value.
 */
package com.selnolix.MultiScreen.data.update;

import java.io.Serializable;

public class UpdateAppInfo implements Serializable {
    /**
     * A fixed serial id keeps instances serialized before compatible field changes readable.
     * Changing it makes old serialized copies fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 7898347981698390222L;
    public boolean succeed;
    public String serverAddr;
    public String productId;
    public String productName;
    public String downloadUrl;
    public String fileSize;
    public String fileDate;
    public String versionName;
    /**
     * versionName and versionCode are both strings. Any numeric comparison of versionCode has to
     * parse it first, and the caller has to handle a null or non-numeric value.
     */
    public String versionCode;
    public String apkName;
    public String fileContent;

    public UpdateAppInfo() {
        super();
    }

    /**
     * Accessor names lower-case every word after the first, as in getApkname rather than
     * getApkName. Bean tools that derive property names from accessors therefore see apkname,
     * downloadurl and similar names, not the field names.
     */
    public String getApkname() {
        return apkName;
    }

    public String getDownloadurl() {
        return downloadUrl;
    }

    public String getFilecontent() {
        return fileContent;
    }

    public String getFiledate() {
        return fileDate;
    }

    public String getFilesize() {
        return fileSize;
    }

    public String getProductid() {
        return productId;
    }

    public String getProductname() {
        return productName;
    }

    public String getServeraddr() {
        return serverAddr;
    }

    public boolean getSucceed() {
        return succeed;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApkname(final String apkname) {
        apkName = apkname;
    }

    public void setDownloadurl(final String downloadurl) {
        downloadUrl = downloadurl;
    }

    public void setFilecontent(final String filecontent) {
        fileContent = filecontent;
    }

    public void setFiledate(final String filedate) {
        fileDate = filedate;
    }

    public void setFilesize(final String filesize) {
        fileSize = filesize;
    }

    public void setProductid(final String productid) {
        productId = productid;
    }

    public void setProductname(final String productname) {
        productName = productname;
    }

    public void setServeraddr(final String serveraddr) {
        serverAddr = serveraddr;
    }

    public void setSucceed(final boolean succeed) {
        this.succeed = succeed;
    }

    public void setVersionCode(final String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(final String versionName) {
        this.versionName = versionName;
    }

}
