/*
 * Wraps one OrderProductBean as the data payload, on top of the list response fields inherited
 * from BaseListInfo. setData stores the reference and getData returns it unchanged; it stays null
 * until it is set.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

public class ActiveCouponInfo extends BaseListInfo
{
    private OrderProductBean data;

    public OrderProductBean getData()
    {
        return data;
    }

    public void setData(OrderProductBean data)
    {
        this.data = data;
    }
}
