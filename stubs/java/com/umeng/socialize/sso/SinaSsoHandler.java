// Stand-in for the Umeng share SDK (not served): the Weibo sign-in callback.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    @Override
    public int getRequestCode() {
        return 5668;
    }
}
