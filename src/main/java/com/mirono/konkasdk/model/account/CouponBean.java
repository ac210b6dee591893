/*
 * Holds one coupon record as nine plain String fields, each with a getter and a setter that only
 * return or assign it. No method reads more than one field, validates a value or fills in a
 * default, so an unset field is null.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

public class CouponBean extends BaseBean
{

    /**
     * Times and amounts are kept as text like the rest, so any parsing into numbers or dates is
     * left to the caller, along with handling null or malformed values.
     */
    private String cardsn;
    private String cardtype;
    private String endtime;
    /**
     * offpercent, offprice and offtype are stored side by side; this class does not choose among
     * them or check that they agree.
     */
    private String offpercent;
    private String offprice;
    private String offtype;
    /**
     * pids and pnames are single Strings, not lists; any splitting into separate entries happens
     * outside this class.
     */
    private String pids;
    private String pnames;
    private String starttime;

    public String getCardsn()
    {
        return cardsn;
    }

    public String getCardtype()
    {
        return cardtype;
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

    public String getPids()
    {
        return pids;
    }

    public String getPnames()
    {
        return pnames;
    }

    public String getStarttime()
    {
        return starttime;
    }

    public void setCardsn(String cardsn)
    {
        this.cardsn = cardsn;
    }

    public void setCardtype(String cardtype)
    {
        this.cardtype = cardtype;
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

    public void setPids(String pids)
    {
        this.pids = pids;
    }

    public void setPnames(String pnames)
    {
        this.pnames = pnames;
    }

    public void setStarttime(String starttime)
    {
        this.starttime = starttime;
    }
}
