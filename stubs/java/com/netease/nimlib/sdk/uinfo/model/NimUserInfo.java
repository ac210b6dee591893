// Stand-in for the NetEase IM SDK (not served): a user's card as the in-memory server keeps it.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public class NimUserInfo implements UserInfo, Serializable {
    private final String account;
    public String name = "";
    public String avatar = "";
    public String extension = "";
    public String mobile;

    public NimUserInfo(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getExtension() {
        return extension;
    }

    public String getMobile() {
        return mobile;
    }
}
