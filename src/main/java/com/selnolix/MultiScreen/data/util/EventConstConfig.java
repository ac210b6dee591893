/*
 * Gathers shared constants: connection event codes, status levels, cache directory paths, the
 * service package and apk file names, key strings, a retry limit and the config file address. It
 * also defines enums for device type and pull-to-refresh state. All members are static, so callers
 * use the class without creating an instance.
 */
package com.selnolix.MultiScreen.data.util;

public class EventConstConfig {
    public static final int EVENT_CONNECT = 1313;
    public static final int EVENT_DISCONNECT = 1314;

    /**
     * 设置状态
     */
    public static final int STATUS_NONE = 0;
    /**
     * Status values run from 0 to 4 with STATUS_NONE as 0, so an int field that was never set
     * reads as STATUS_NONE.
     */
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_OFFLINE = 2;
    public static final int STATUS_BUSY = 3;
    public static final int STATUS_ERROR = 4;

    // 截屏文件存放路径
    public static final String PICS_CACHE_DIR = "multiscreen/cache/pics";
    // 应用程序apk存放路径
    public static final String APPS_CACHE_DIR = "multiscreen/cache/apps";
    // 临时文件存放路径
    public static final String TEMP_CACHE_DIR = "multiscreen/cache/temp";

    // 服务端apk包名
    public static final String SERVICE_PACKAGE_NAME = "com.selnolix.service";

    // 服务端apk文件名
    public static final String SERVICE_APK_NAME = "MultiScreenService.apk";

    // 下载管理apk文件名
    public static final String DOWNLOAD_MANAGER_APK_NAME = "DownManager.apk";

    public static final String PLATFORM_NAME = "platform";
    public static final String ACTIVE_CONNECT_KEY = "active_connect";

    public static final int MAX_RETRY_COUNT = 11;
    // 配置文件url
    public static final String CONFIG_URL = "http://cdn.appvendor.example/appdoc/MultiScreenAssistant/config/multiscreenconfig.txt";
    // 设备类型
    public enum DeviceType {
        KONKATV(0x02ff), PC(0x0200), MOBILE(0x0100), BOX(0x0201), BOX1(0x0301);
        /**
         * Each device type carries its own int code, read through getValue. No two types share a
         * code, so the code can be mapped back to exactly one type.
         */
        public int value;

        DeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static enum PullState {
        DEFAULT,
        PULL_HEADER, // 下拉刷新
        PullState,
        PULL_FOOTER
    }
}
