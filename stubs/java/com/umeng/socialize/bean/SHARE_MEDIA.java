// Stand-in for the Umeng share SDK (not served).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA, TENCENT, QZONE
}
