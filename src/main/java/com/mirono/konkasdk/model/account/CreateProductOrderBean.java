/*
 * Carries the values of one product order as plain fields, all Strings except the int pay_amount.
 * Each of the 13 fields has a getter and a setter that only return or assign it, with no
 * validation and no derived values. CreateProductOrderInfo holds one of these as its data.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

public class CreateProductOrderBean extends BaseBean
{
    /**
     * The snake_case names are used unchanged in the accessors, for example getCp_order_id, so
     * renaming a field also means renaming its getter and setter.
     */
    private String app_id;
    private String app_user_id;
    private String cp_id;
    private String cp_order_id;
    private String cp_private_info;
    private String distribution_channels;
    private String goods_id;
    private String goods_name;
    private String notify_url;
    /**
     * pay_amount is the only int and reads 0 when never set, while price beside it is a String.
     * Nothing here converts between them or compares them.
     */
    private int pay_amount;
    private String price;
    /**
     * sign is stored as given. No code in this class computes or checks it, and it is not
     * refreshed when any other field changes.
     */
    private String sign;
    /**
     * Kept as a String rather than a boolean, so callers compare its text themselves.
     */
    private String use_selnolix_user_sys;

    public String getApp_id()
    {
        return app_id;
    }

    public String getApp_user_id()
    {
        return app_user_id;
    }

    public String getCp_id()
    {
        return cp_id;
    }

    public String getCp_order_id()
    {
        return cp_order_id;
    }

    public String getCp_private_info()
    {
        return cp_private_info;
    }

    public String getDistribution_channels()
    {
        return distribution_channels;
    }

    public String getGoods_id()
    {
        return goods_id;
    }

    public String getGoods_name()
    {
        return goods_name;
    }

    public String getNotify_url()
    {
        return notify_url;
    }

    public int getPay_amount()
    {
        return pay_amount;
    }

    public String getPrice()
    {
        return price;
    }

    public String getSign()
    {
        return sign;
    }

    public String getUse_selnolix_user_sys()
    {
        return use_selnolix_user_sys;
    }

    public void setApp_id(String app_id)
    {
        this.app_id = app_id;
    }

    public void setApp_user_id(String app_user_id)
    {
        this.app_user_id = app_user_id;
    }

    public void setCp_id(String cp_id)
    {
        this.cp_id = cp_id;
    }

    public void setCp_order_id(String cp_order_id)
    {
        this.cp_order_id = cp_order_id;
    }

    public void setCp_private_info(String cp_private_info)
    {
        this.cp_private_info = cp_private_info;
    }

    public void setDistribution_channels(String distribution_channels)
    {
        this.distribution_channels = distribution_channels;
    }

    public void setGoods_id(String goods_id)
    {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name)
    {
        this.goods_name = goods_name;
    }

    public void setNotify_url(String notify_url)
    {
        this.notify_url = notify_url;
    }

    public void setPay_amount(int pay_amount)
    {
        this.pay_amount = pay_amount;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public void setUse_selnolix_user_sys(String use_selnolix_user_sys)
    {
        this.use_selnolix_user_sys = use_selnolix_user_sys;
    }

}
