// Stand-in for the Umeng share SDK's controller (not served). Sharing to social platforms is not
// rebuilt: the content set is kept, and openShare shows no platform panel.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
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
