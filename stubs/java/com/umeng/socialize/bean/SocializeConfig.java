// Stand-in for the Umeng social SDK's older sign-in API (not served): no platform is installed here.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    /** The sign-in handler waiting for this request code: none, as no platform is installed. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
