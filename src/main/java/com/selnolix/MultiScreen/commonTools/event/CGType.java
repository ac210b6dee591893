package com.selnolix.MultiScreen.commonTools.event;

/**
 * 垃圾清理扫描到的垃圾类型
 * 
 */
public enum CGType {
	// 0：表示缓存信息，1：表示apk安装包，2：表示文件
	CACHE, APK, FILE
}
