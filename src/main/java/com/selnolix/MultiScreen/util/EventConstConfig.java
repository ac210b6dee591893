/*
 * Collects shared constants: message codes, an action string for connecting to the server, cache
 * directory paths, device types with numeric values, the plain and secure service ports, and the
 * package and file names of the service and download-manager apps.
 */
package com.selnolix.MultiScreen.util;

public class EventConstConfig {

	
	// 消息传递码
	public final static int EVENT_CODE_0 = 0;
	public final static int EVENT_CODE_1 = 1;
	public final static int EVENT_CODE_2 = 2;
	public final static int EVENT_CODE_3 = 3;
	public final static int EVENT_CODE_4 = 4;
	
	
	/** 与服务器连接 */
	public final static String ACTIVE_CONNECT_ACTION = "active_connect";
	

	/**
	 * 多屏互动应用目录名
	 */
	public final static String TEMP_CACHE_DIR = "multiscreen/cache/temp";
	public final static String APPS_CACHE_DIR = "multiscreen/cache/apps";
	public final static String PICS_CACHE_DIR = "multiscreen/cache/pics";
	
	/**
	 * Has the same values as Constants.PullState but is a separate type, so values of the two are
	 * not interchangeable.
	 */
	public enum PullState {
		DEFAULT, PULL_HEADER, PULL_FOOTER;
	}
	
	public enum DeviceType {
		/**
		 * The numbers are all distinct, so a value maps back to at most one type.
		 */
		KONKATV(767), PC(512), MOBILE(256), BOX(513), BOX1(769);

		private int value;

		DeviceType(int value) {
			this.value = value;
 		}

		public int getValue() {
			return this.value;
		}
	}
	
	public final static int SERVICE_PORT = 1313;
	public final static int SERVICE_PORT_SECURE = 1314;
	
	/** 后台服务APK包名 */
	public static final String SERVICE_PACKAGE = "com.selnolix.service";
	/** 后台服务APK文件名 */
	public static final String SERVICE_APK_NAME = "MultiScreenService.apk";
	
	/** 下载器APK */
	public final static String DOWNLOAD_MANAGER_APK = "DownManager.apk";
	
	/** 服务返回的平台类型字段名 */
	public final static String PLATFORM_NAME = "platform";
}
