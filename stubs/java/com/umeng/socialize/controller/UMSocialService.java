// Stand-in for the Umeng social SDK's controller (not served): no platform is installed here, so a
// sign-in ends in an error; sharing is not rebuilt: the content set is kept, and openShare shows no panel.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMImage shareImage;
    private final List<BaseShareContent> shareMedia = new ArrayList<BaseShareContent>();

    public SocializeConfig getConfig() {
        return config;
    }

    /** A sign-in through a platform: none is installed, so the listener hears an error. */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(new SocializeException(platform + " is not installed"), platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(404, null);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        listener.onComplete(200, null);
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public void setShareMedia(BaseShareContent media) {
        shareMedia.add(media);
    }

    public void openShare(Activity activity, boolean forceShow) {
    }
}
