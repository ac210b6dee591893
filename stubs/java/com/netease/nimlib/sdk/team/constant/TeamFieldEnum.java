// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name
}
