/*
 * Holds one PlayAuthBean as data, on top of BaseInfo's fields. The reference is stored and
 * returned unchanged.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseInfo;

public class PlayAuthInfo extends BaseInfo
{

    private PlayAuthBean data;

    public PlayAuthBean getData()
    {
        return data;
    }

    public void setData(PlayAuthBean data)
    {
        this.data = data;
    }

}
