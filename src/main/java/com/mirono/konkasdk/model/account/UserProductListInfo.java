/*
 * Extends BaseListInfo with a data list of UserProductBean items; the setter keeps the given list
 * itself, null included.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

public class UserProductListInfo extends BaseListInfo {

    private List<UserProductBean> data;

    public List<UserProductBean> getData() {
        return data;
    }

    public void setData(List<UserProductBean> data) {
        this.data = data;
    }
}
