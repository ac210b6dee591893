package com.selnolix.konkaim.http.bean;

/** Answer of getMobileByAccid. */
public class GetMobile {
    private String code;
    private String desc;
    private String mobile;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getMobile() {
        return mobile;
    }
}
