/*
 * Holds a single PlayQueryBean as data even though it extends BaseListInfo. The reference is
 * stored and returned unchanged.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

public class PlayQueryInfo extends BaseListInfo
{
    private PlayQueryBean data;

    public PlayQueryBean getData()
    {
        return data;
    }

    public void setData(PlayQueryBean data)
    {
        this.data = data;
    }

}
