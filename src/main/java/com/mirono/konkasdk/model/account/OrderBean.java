/*
 * Holds one order record: eleven String fields and an int price, each with a getter and a setter
 * that only return or assign it. Nothing here derives a discounted amount or validates any field,
 * so an unset String is null and an unset price is 0.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

public class OrderBean extends BaseBean
{

    /**
     * cid, cname, pid and pname are stored as given with no check that an id matches its name.
     */
    private String cid;
    private String cname;
    private String createtime;
    /**
     * offpercent, offprice and offtype are text, unlike price. Combining them with price is left
     * to callers, and this class gives no rule for which one applies.
     */
    private String offpercent;
    private String offprice;
    private String offtype;
    private String orderdesc;
    private String orderid;
    /**
     * paytype is free text. This class holds no list of accepted values.
     */
    private String paytype;
    private String pid;
    private String pname;
    /**
     * price is the only numeric field. It cannot be null and reads 0 if never set.
     */
    private int price;

    public String getCid()
    {
        return cid;
    }

    public String getCname()
    {
        return cname;
    }

    public String getCreatetime()
    {
        return createtime;
    }

    public String getOffpercent()
    {
        return offpercent;
    }

    public String getOffprice()
    {
        return offprice;
    }

    public String getOfftype()
    {
        return offtype;
    }

    public String getOrderdesc()
    {
        return orderdesc;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public String getPaytype()
    {
        return paytype;
    }

    public String getPid()
    {
        return pid;
    }

    public String getPname()
    {
        return pname;
    }

    public int getPrice()
    {
        return price;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public void setCname(String cname)
    {
        this.cname = cname;
    }

    public void setCreatetime(String createtime)
    {
        this.createtime = createtime;
    }

    public void setOffpercent(String offpercent)
    {
        this.offpercent = offpercent;
    }

    public void setOffprice(String offprice)
    {
        this.offprice = offprice;
    }

    public void setOfftype(String offtype)
    {
        this.offtype = offtype;
    }

    public void setOrderdesc(String orderdesc)
    {
        this.orderdesc = orderdesc;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public void setPaytype(String paytype)
    {
        this.paytype = paytype;
    }

    public void setPid(String pid)
    {
        this.pid = pid;
    }

    public void setPname(String pname)
    {
        this.pname = pname;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

}
