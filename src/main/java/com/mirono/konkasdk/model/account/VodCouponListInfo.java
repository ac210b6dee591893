/*
 * Extends BaseListInfo with a data list of VodCouponBean items; the setter keeps the given list
 * itself, null included.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

public class VodCouponListInfo extends BaseListInfo {
    private List<VodCouponBean> data;

    public List<VodCouponBean> getData() {
        return data;
    }

    public void setData(List<VodCouponBean> data) {
        this.data = data;
    }
}
