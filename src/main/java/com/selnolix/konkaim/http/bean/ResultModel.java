package com.selnolix.konkaim.http.bean;

/** Answer of the /wangyi/users/* requests: code "200" on success. */
public class ResultModel {
    private String code;
    private String desc;
    private String accid;
    private String token;
    private String data;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public String getData() {
        return data;
    }
}
