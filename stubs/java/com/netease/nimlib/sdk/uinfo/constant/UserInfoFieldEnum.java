// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR, MOBILE, EXTEND
}
