/*
 * Holds one history entry as plain fields: aid and mid as longs, playto as an int and createtime
 * as a String. The accessors only store and return them.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

public class HistoryBean extends BaseBean
{
    /**
     * The primitive fields default to 0, so this class alone cannot tell an unset aid, mid or
     * playto from a real 0.
     */
    private long aid;
    private String createtime;
    private long mid;
    private int playto;

    public long getAid()
    {
        return aid;
    }

    public String getCreatetime()
    {
        return createtime;
    }

    public long getMid()
    {
        return mid;
    }

    public int getPlayto()
    {
        return playto;
    }

    public void setAid(long aid)
    {
        this.aid = aid;
    }

    public void setCreatetime(String createtime)
    {
        this.createtime = createtime;
    }

    public void setMid(long mid)
    {
        this.mid = mid;
    }

    public void setPlayto(int playto)
    {
        this.playto = playto;
    }
}
