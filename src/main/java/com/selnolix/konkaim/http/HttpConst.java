/*
 * Holds shared HTTP constants: the two SMS code type strings, the production and test base URLs,
 * and a flag for choosing between those environments.
 */
package com.selnolix.konkaim.http;

public class HttpConst {
    public static final String TYPE_SEND_SMS_CODE_REGISTER = "REGISTER";
    public static final String TYPE_SEND_SMS_CODE_RESETPSW = "RESETPSW";
    //正式环境
    public static final String OFFICIAL_BASE_URL = "https://api.vendor.example";

    //测试环境
    public static final String TEST_BASE_URL = "https://test.vendor.example";

    //切换正式/测试环境
    public static final boolean SWITCH_TO_TEST_SERVER = false;
}
