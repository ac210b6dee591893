/*
 * Holds a list of OrderProductBean as data, on top of BaseListInfo's fields. The reference is
 * stored and returned as given, so it may be null or empty.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

public class HistoryProductListInfo extends BaseListInfo
{
    private List<OrderProductBean> data;

    public List<OrderProductBean> getData()
    {
        return data;
    }

    public void setData(List<OrderProductBean> data)
    {
        this.data = data;
    }
}
