/*
 * Carries the same upgrade details as UpdateAppInfo in plain mutable fields, with one getter and
 * setter per field. The accessors do no validation, so any value, including null, is stored and
 * returned as given. It is Serializable, so a whole instance can be written and read back as one
 * object.
 */
package com.selnolix.MultiScreen.util;

import java.io.Serializable;

public class AppInfo implements Serializable {
	/**
	 * The number matches UpdateAppInfo's, but serialized forms of the two classes still cannot be
	 * swapped, because Java serialization also checks the class name.
	 */
	private static final long serialVersionUID = 7898347981698390222L;// 升级信息
	private boolean succeed; // 是否成功获取升级
	private String productId; //产品的ID号
	private String productName; //产品的名称
	private String apkName; //APK的名称
	private String versionName; //版本名字
	/**
	 * Held as a String, so any ordering of versions has to parse it first; string order puts "10"
	 * before "9".
	 */
	private String versionCode; //版本号
	private String downloadUrl; //版本更新文件的下载地址
	
	private String fileSize; // 文件大小
	private String fileContent; // 文件内容
	private String fileDate; // 文件发布时间
	private String serverAddr;//升级服务的地址

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	public boolean getSucceed() {
		return succeed;
	}

	/**
	 * Setter parameters use lower-case names that differ from the fields, so the this prefix is
	 * what keeps the assignment from writing the parameter to itself.
	 */
	public void setProductid(String productid) {
		this.productId = productid;
	}

	public String getProductid() {
		return productId;
	}

	public void setProductname(String productname) {
		this.productName = productname;
	}

	public String getProductname() {
		return productName;
	}

	public void setApkname(String apkname) {
		this.apkName = apkname;
	}

	public String getApkname() {
		return apkName;
	}

	public void setVersionName(String VersionName) {
		this.versionName = VersionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionCode(String VersionCode) {
		this.versionCode = VersionCode;
	}

	public String getVersionCode() {
		return this.versionCode;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadUrl = downloadurl;
	}

	public String getDownloadurl() {
		return this.downloadUrl;
	}

	public void setFilesize(String filesize) {
		this.fileSize = filesize;
	}

	public String getFilesize() {
		return this.fileSize;
	}

	public void setFilecontent(String filecontent) {
		this.fileContent = filecontent;
	}
	public String getFilecontent() {
		return this.fileContent;
	}

	public void setFiledate(String filedate) {
		this.fileDate = filedate;
	}

	public String getFiledate() {
		return this.fileDate;
	}

	public void setServeraddr(String serveraddr) {
		this.serverAddr = serveraddr;
	}

	public String getServeraddr() {
		return this.serverAddr;
	}
	

}
