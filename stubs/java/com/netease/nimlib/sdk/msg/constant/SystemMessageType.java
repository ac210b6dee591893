// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    undefined, AddFriend
}
