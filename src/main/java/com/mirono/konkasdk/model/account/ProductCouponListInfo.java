/*
 * Holds a list of ProductCouponBean as data, on top of BaseListInfo's fields. The list reference
 * is stored and returned as given.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

public class ProductCouponListInfo extends BaseListInfo
{

    private List<ProductCouponBean> data;

    public List<ProductCouponBean> getData()
    {
        return data;
    }

    public void setData(List<ProductCouponBean> data)
    {
        this.data = data;
    }

}
