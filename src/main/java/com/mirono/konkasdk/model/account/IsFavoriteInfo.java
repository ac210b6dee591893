/*
 * Holds a String flag as data, and isFavorite turns it into a boolean. The raw text stays
 * available through getData.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseInfo;

public class IsFavoriteInfo extends BaseInfo
{

    private String data;

    public String getData()
    {
        return data;
    }

    /**
     * Returns true only when data is exactly "1". Null, "0", " 1" or any other text all give
     * false, and calling equals on the literal avoids a NullPointerException when data is null.
     */
    public boolean isFavorite()
    {
        if ("1".equals(data))
        {
            return true;
        } else
        {
            return false;
        }
    }

    public void setData(String data)
    {
        this.data = data;
    }

}
