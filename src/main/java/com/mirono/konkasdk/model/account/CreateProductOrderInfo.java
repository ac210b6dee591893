/*
 * Holds one CreateProductOrderBean as data, on top of the fields inherited from BaseInfo. The
 * accessors only store and return the reference, which is null until set.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseInfo;

public class CreateProductOrderInfo extends BaseInfo
{

    private CreateProductOrderBean data;

    public CreateProductOrderBean getData()
    {
        return data;
    }

    public void setData(CreateProductOrderBean data)
    {
        this.data = data;
    }

}
