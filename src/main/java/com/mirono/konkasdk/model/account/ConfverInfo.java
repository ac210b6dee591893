package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseInfo;

/**
 * Reply of the config-version call: data is the server's config version, compared with the stored one.
 */
public class ConfverInfo extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
