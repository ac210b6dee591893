/*
 * Holds one set of upgrade details as plain mutable fields: whether the lookup succeeded, the
 * product, the package file name, version name and code, the download address, file size, content
 * and date, and the server address. Each getter and setter reads or writes one field with no
 * checks, so null or empty values are stored and returned unchanged. The class is Serializable, so
 * a whole instance can be written and read back as one object.
 */
package com.selnolix.MultiScreen.update;

import java.io.Serializable;

public class UpdateAppInfo implements Serializable {
	/**
	 * Pinned rather than computed by the JVM, so adding or removing a field alone does not make
	 * older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 7898347981698390222L;// 升级信息
	private boolean succeed;
	private String productId;
	private String productName;
	private String apkName;
	private String versionName;
	/**
	 * Kept as text rather than a number, so comparing two codes as strings would put "10" before
	 * "9".
	 */
	private String versionCode;
	private String downloadUrl;
	
	private String fileSize;
	private String fileContent;
	private String fileDate;
	private String serverAddr;

	/**
	 * The boolean getter is named getSucceed rather than isSucceed, so tools that expect the is
	 * prefix for booleans will not pair it with this setter.
	 */
	public void setSucceed(boolean state) {
		this.succeed = state;
	}
	public boolean getSucceed() {
		return succeed;
	}

	public void setProductid(String productId) {
		this.productId = productId;
	}
	public String getProductid() {
		return productId;
	}

	public void setProductname(String productName) {
		this.productName = productName;
	}
	public String getProductname() {
		return productName;
	}

	public void setApkname(String apkName) {
		this.apkName = apkName;
	}
	public String getApkname() {
		return apkName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getVersionName() {
		return versionName;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionCode() {
		return this.versionCode;
	}

	public void setDownloadurl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getDownloadurl() {
		return this.downloadUrl;
	}

	public void setFilesize(String fileSize) {
		this.fileSize = fileSize;
	}
	public String getFilesize() {
		return this.fileSize;
	}

	public void setFilecontent(String fileContent) {
		this.fileContent = fileContent;
	}
	public String getFilecontent() {
		return this.fileContent;
	}

	public void setFiledate(String fileDate) {
		this.fileDate = fileDate;
	}
	public String getFiledate() {
		return this.fileDate;
	}

	public void setServeraddr(String serverAddr) {
		this.serverAddr = serverAddr;
	}
	public String getServeraddr() {
		return this.serverAddr;
	}
}
