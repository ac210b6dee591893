// Stand-in for the Umeng share SDK (not served): the platforms left out and the SSO handler kept.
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

    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandler != null && ssoHandler.getRequestCode() == requestCode ? ssoHandler : null;
    }
}
