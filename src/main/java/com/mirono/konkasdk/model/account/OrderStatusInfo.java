/*
 * Holds one OrderStatusBean as data, on top of BaseInfo's fields. The reference is null until set.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseInfo;

public class OrderStatusInfo extends BaseInfo
{

    private OrderStatusBean data;

    public OrderStatusBean getData()
    {
        return data;
    }

    public void setData(OrderStatusBean data)
    {
        this.data = data;
    }

}
