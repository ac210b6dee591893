/*
 * Holds the String values of a tab refresh request: tab, session and sn identifiers, a content
 * refresh time and a sign, each with a plain getter and setter.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

public class TabRefreshRequest
{
    /**
     * Kept as a String, so a time value must be formatted by the caller; nothing here validates
     * it.
     */
    private String content_refresh_time;
    private String session_id;
    private String sign;
    private String sn;
    private String tab_id;

    public String getContent_refresh_time()
    {
        return content_refresh_time;
    }

    public String getSession_id()
    {
        return session_id;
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

    public void setContent_refresh_time(String contentRefreshTime)
    {
        content_refresh_time = contentRefreshTime;
    }

    public void setSession_id(String sessionId)
    {
        session_id = sessionId;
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
