/*
 * Extends AlbumBean with createtime, kept as a String, and lineflag, an int that reads 0 when
 * never set. Both accessors only store and return their field.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.vod.AlbumBean;

public class FavoriteAlbumBean extends AlbumBean
{
    private String createtime;
    private int lineflag;

    public String getCreatetime()
    {
        return createtime;
    }

    public int getLineflag()
    {
        return lineflag;
    }

    public void setCreatetime(String createtime)
    {
        this.createtime = createtime;
    }

    public void setLineflag(int lineflag)
    {
        this.lineflag = lineflag;
    }

}
