/*
 * Holds one coupon record as six String fields, each with a getter and a setter that only return
 * or assign it. It repeats six of CouponBean's field names but shares no code with that class, so
 * changing one does not change the other.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

public class ProductCouponBean extends BaseBean
{

    /**
     * Like CouponBean, the times and amounts stay as text with no parsing, default or range check.
     * Unset fields are null.
     */
    private String cardsn;
    private String endtime;
    private String offpercent;
    private String offprice;
    /**
     * offtype, offpercent and offprice sit side by side, and this class does not decide which one
     * applies.
     */
    private String offtype;
    private String starttime;

    public String getCardsn()
    {
        return cardsn;
    }

    public String getEndtime()
    {
        return endtime;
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

    public String getStarttime()
    {
        return starttime;
    }

    public void setCardsn(String cardsn)
    {
        this.cardsn = cardsn;
    }

    public void setEndtime(String endtime)
    {
        this.endtime = endtime;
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

    public void setStarttime(String starttime)
    {
        this.starttime = starttime;
    }

}
