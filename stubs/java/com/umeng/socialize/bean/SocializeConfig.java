// Stand-in for the Umeng social SDK (not served): the platforms left out and the SSO handler kept;
// no platform is installed here.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumSet;

public class SocializeConfig {
    private final EnumSet<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);
    private UMSsoHandler ssoHandler;

    public void removePlatform(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            removed.add(platform);
        }
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandler = handler;
    }

    /** The sign-in handler waiting for this request code, if one was set. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandler != null && ssoHandler.getRequestCode() == requestCode ? ssoHandler : null;
    }
}
