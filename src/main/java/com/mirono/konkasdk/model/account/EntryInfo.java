/*
 * Holds one EntryBean as data, on top of BaseInfo's fields. The method named EntryBean stores the
 * reference and getData returns it, so getData yields null until that method has been called.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseInfo;

public class EntryInfo extends BaseInfo
{
    private EntryBean data;

    public void EntryBean(EntryBean data)
    {
        this.data = data;
    }

    public EntryBean getData()
    {
        return data;
    }
}
