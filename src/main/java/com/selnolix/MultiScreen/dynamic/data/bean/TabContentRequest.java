/*
 * Holds the seven String values of a content request: tab, component, session and sn identifiers,
 * a last weight, a show count and a sign, each with a plain getter and setter.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

public class TabContentRequest
{
    private String component_id;
    /**
     * Numeric-looking values such as last_weight and show_num are kept as Strings, so callers
     * format the numbers and nothing here checks them.
     */
    private String last_weight;
    private String session_id;
    private String show_num;
    /**
     * Stored as given; this class computes nothing from the other fields.
     */
    private String sign;
    private String sn;
    private String tab_id;

    public String getComponent_id()
    {
        return component_id;
    }

    public String getLast_weight()
    {
        return last_weight;
    }

    public String getSession_id()
    {
        return session_id;
    }

    public String getShow_num()
    {
        return show_num;
    }

    public String getSign()
    {
        return sign;
    }

    public String getSn()
    {
        return sn;
    }

    public String getTab_id()
    {
        return tab_id;
    }

    public void setComponent_id(String componentId)
    {
        component_id = componentId;
    }

    public void setLast_weight(String lastWeight)
    {
        last_weight = lastWeight;
    }

    public void setSession_id(String sessionId)
    {
        session_id = sessionId;
    }

    public void setShow_num(String showNum)
    {
        show_num = showNum;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public void setSn(String sn)
    {
        this.sn = sn;
    }

    public void setTab_id(String tabId)
    {
        tab_id = tabId;
    }
}
