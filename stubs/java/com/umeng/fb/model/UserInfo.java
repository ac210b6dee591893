package com.umeng.fb.model;

import java.util.Map;

/** Stand-in for the Umeng feedback SDK's user info: the remarks and contact maps. */
public class UserInfo {

    private Map<String, String> remark;
    private Map<String, String> contact;

    public Map<String, String> getRemark() {
        return remark;
    }

    public void setRemark(Map<String, String> remark) {
        this.remark = remark;
    }

    public Map<String, String> getContact() {
        return contact;
    }
}
