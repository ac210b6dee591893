/*
 * Gathers shared literal constants: two port numbers, status codes 0 to 4, cache directory paths,
 * a service package name and APK file names, two string keys, a pull-state enum, device type
 * codes, a default page size and a config address.
 */
package com.selnolix.kkmultiScreen.data.util;

public class EventConstConfig {
    public static final int PORT_PRIMARY = 1313;
    public static final int PORT_SECONDARY = 1314;
    public static final int STATUS_CODE_0 = 0;
    public static final int STATUS_CODE_1 = 1;
    public static final int STATUS_CODE_2 = 2;
    public static final int STATUS_CODE_3 = 3;
    public static final int STATUS_CODE_4 = 4;


    /**
     * These paths have no leading slash, so they are relative and must be joined to a base
     * directory.
     */
    public static final String TEMP_CACHE_DIR = "multiscreen/cache/temp";
    public static final String APPS_CACHE_DIR = "multiscreen/cache/apps";
    public static final String PICS_CACHE_DIR = "multiscreen/cache/pics";
    public static final String SERVICE_PACKAGE = "com.selnolix.service";
    public static final String SERVICE_APK_NAME = "MultiScreenService.apk";
    public static final String DOWNMANAGER_APK_NAME = "DownManager.apk";
    public static final String PLATFORM = "platform";
    public static final String ACTIVE_CONNECT = "active_connect";

    public enum PullState {
        DEFAULT, PULL_HEADER, PullState, PULL_FOOTER
    }

    /**
     * Each device type carries a fixed int code, read through getValue or the public number field.
     * The codes are not ordinal positions, so any lookup by code must compare number.
     */
    public enum DeviceType {
        KONKATV(767),
        PC(512),
        MOBILE(256),
        BOX(513),
        BOX1(769);

        public int number;

        DeviceType(int i) {
            number = i;
        }

        public int getValue() {
            return number;
        }
    }

    public static final int PAGE_SIZE_DEFAULT = 11;
    public static final String CONFIG_URL = "http://cdn.example/docs/MultiScreenAssistant/config/multiscreenconfig.txt";
}
