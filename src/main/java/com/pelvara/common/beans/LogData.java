/*
 * Serializable holder for one log record: the application and log names, the log text, its
 * creation time kept as a string, and a map of extra key-value entries. All fields are public and
 * also reachable through plain getters and setters.
 */
package com.pelvara.common.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * 日志包， 
 */
public class LogData implements Serializable{
	public String appName;
	public String logName;
	public String data;//log内容
	public String writeDate;//创建时间
	public Map<String,String> CommonMap;//扩展信息Map
	
	
	public String getAppName() {
		return appName;
	}
	public Map<String, String> getCommonMap() {
		return CommonMap;
	}
	public String getData() {
		return data;
	}
	public String getLogName() {
		return logName;
	}
	public String getWriteDate() {
		return writeDate;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	/**
	 * Stores the caller's map reference as given, so later changes to that map show through this
	 * object.
	 */
	public void setCommonMap(Map<String, String> commonMap) {
		CommonMap = commonMap;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setLogName(String logName) {
		this.logName = logName;
	}
	public void setWriteDate(String writeDate) {
		this.writeDate = writeDate;
	}
	
	
	
}
