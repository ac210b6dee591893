// Stand-in for the NetEase IM SDK (not served): result codes the stand-in answers with.
package com.netease.nimlib.sdk;

public final class ResponseCode {
    public static final int RES_SUCCESS = 200;
    public static final int RES_EPASSWORD = 302;
    public static final int RES_ENONEXIST = 404;
    public static final int RES_EEXIST = 417;
    public static final int RES_FORBIDDEN = 403;
    public static final int RES_OFFLINE = 415;
    public static final int RES_EXCEPTION = 1000;

    private ResponseCode() {
    }
}
