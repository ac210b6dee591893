/*
 * Pairs an order id with its status, both kept as Strings, through accessors that only store and
 * return them.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

public class OrderStatusBean extends BaseBean
{

    private String orderid;
    /**
     * orderstatus is compared as text by whoever reads it. This class holds no set of known states
     * and no helper to test them.
     */
    private String orderstatus;

    public String getOrderid()
    {
        return orderid;
    }

    public String getOrderstatus()
    {
        return orderstatus;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public void setOrderstatus(String orderstatus)
    {
        this.orderstatus = orderstatus;
    }

}
