package com.selnolix.konkaim.http.bean;

/** Answer of getMailList: data is the DES-encoded JSON list of "mobile-accid" entries. */
public class GetMailListBean {
    private String code;
    private String desc;
    private String data;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getData() {
        return data;
    }
}
