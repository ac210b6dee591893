/*
 * Holds the values of one play authorization: three Strings and a list of ProductBean. Each
 * accessor only stores or returns its field, without parsing or copying it.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

import java.util.List;

public class PlayAuthBean extends BaseBean
{
    /**
     * ispreview and previewtime are Strings. Unlike IsFavoriteInfo, this class offers no boolean
     * helper, so callers interpret the text themselves.
     */
    private String ispreview;
    private String playurl;
    private String previewtime;
    /**
     * productlist is returned by reference, so changes made through the returned list are seen by
     * this bean, and it may be null.
     */
    private List<ProductBean> productlist;

    public String getIspreview()
    {
        return ispreview;
    }

    public String getPlayurl()
    {
        return playurl;
    }

    public String getPreviewtime()
    {
        return previewtime;
    }

    public List<ProductBean> getProductlist()
    {
        return productlist;
    }

    public void setIspreview(String ispreview)
    {
        this.ispreview = ispreview;
    }

    public void setPlayurl(String playurl)
    {
        this.playurl = playurl;
    }

    public void setPreviewtime(String previewtime)
    {
        this.previewtime = previewtime;
    }

    public void setProductlist(List<ProductBean> productlist)
    {
        this.productlist = productlist;
    }

}
