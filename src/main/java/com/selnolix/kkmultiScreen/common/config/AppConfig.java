/*
 * Gathers fixed values the rest of the app reads directly: the app name and debug flag, the
 * addresses for the version check and the web index page, file and relative directory names for
 * downloaded update packages and cache, the app's version code, and the action and type strings
 * that tag connection and state acknowledgements.
 */
package com.selnolix.kkmultiScreen.common.config;

public class AppConfig {

    public static final String appName = "MultiScreen7";

    public static final boolean debugMode = false;

    // 服务器查询终端版本号地址
    public static final String versionCheckUrl = "http://tv.vendor.example/business/mall/getmultiscreenversion";

    // 下载后的apk名称
    public static final String updateApkName = "MultiScreen.apk";

    // 版本文件名
    public static final String apkFileName = "MultiScreen.apk";

    // 安装文件存储路径
    public static final String updateDirPath = "multiscreen/update";

    // 缓存文件路径
    public static final String cacheDirPath = "multiscreen/cache";

    public static final int versionCode = 15030201;

    public static final String connectAckAction = "andriod.tcp.connect.ack";

    public static final String stateAckAction = "andriod.tv.state.ack";

    public static final String connectAckType = "connect_ack";

    public static final String stateAckType = "state_ack";

    public static final String webIndexUrl = "http://tv.vendor.example/portal/android/app/10001/mshtml/index.html";

    public static final String platformKey = "platform";

    /**
     * Each device kind is bound to a fixed int code, read through value or getValue().
     */
    public static enum DeviceType {
		KONKATV(0x02FF), PC(0x0200), MOBILE(0x0100), BOX(0x0201), BOX1(0x0301);

		public int value;

		private DeviceType(int value) {
		    this.value = value;
		}

		public int getValue() {
		    return value;
		}
    }

}
