/*
 * Holds an order product id, a service end time as a String and a list of UserProductBean. The
 * accessors only store and return these values.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

import java.util.List;

public class PlayQueryBean extends BaseBean
{
    private String orderpid;
    /**
     * The list element type is UserProductBean, not the ProductBean used by PlayAuthBean, so the
     * two product lists cannot be assigned to each other.
     */
    private List<UserProductBean> productlist;
    private String serviceendtime;

    public String getOrderpid()
    {
        return orderpid;
    }

    public List<UserProductBean> getProductlist()
    {
        return productlist;
    }

    public String getServiceendtime()
    {
        return serviceendtime;
    }

    public void setOrderpid(String orderpid)
    {
        this.orderpid = orderpid;
    }

    public void setProductlist(List<UserProductBean> productlist)
    {
        this.productlist = productlist;
    }

    public void setServiceendtime(String serviceendtime)
    {
        this.serviceendtime = serviceendtime;
    }

}
