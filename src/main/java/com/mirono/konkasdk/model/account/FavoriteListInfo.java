/*
 * Holds favorite albums in two lists of FavoriteAlbumBean, on top of the fields inherited from
 * BaseListInfo. The accessors store and return the list references without copying or merging
 * them.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

public class FavoriteListInfo extends BaseListInfo
{

    /**
     * albumlist and data share an element type but are separate references. Setting one leaves the
     * other untouched, and either may be null.
     */
    private List<FavoriteAlbumBean> albumlist;
    private List<FavoriteAlbumBean> data;

    public List<FavoriteAlbumBean> getAlbumlist()
    {
        return albumlist;
    }

    public List<FavoriteAlbumBean> getData()
    {
        return data;
    }

    public void setAlbumlist(List<FavoriteAlbumBean> albumlist)
    {
        this.albumlist = albumlist;
    }

    public void setData(List<FavoriteAlbumBean> data)
    {
        this.data = data;
    }

}
