/*
 * Describes one category page: its total, its page number, a tail flag and a list of child models,
 * plus display strings for image, title, update tag, format and url. getImg trims its field in
 * place, and getCates substitutes an empty list, so two getters do more than return their field.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.ArrayList;
import java.util.List;

public class CategoryDataModel extends OnePointDataModel {

    public int total;
    /**
     * The wildcard type accepts a list of any OnePointDataModel subtype. Callers can read its
     * elements as OnePointDataModel but cannot add elements through this type.
     */
    public List<? extends OnePointDataModel> cates;
    public int page;

    public String base_url;
    public boolean tail;
    /**
     * These fields default to empty strings, so they read as non-null until a setter assigns null.
     * base_url and dimension have no default and start out null.
     */
    public String img = "";
    public String title = "";
    public String lasted = "";
    public String format = "";
    public String url = "";
    public String dimension;

    public String getBase_url() {
        return base_url;
    }

    public List<? extends OnePointDataModel> getCates() {
        // a missing list yields a fresh empty one without storing it
        return cates == null ? new ArrayList<OnePointDataModel>() : cates;
    }

    @Override
    public String getDimension() {
        return dimension;
    }

    @Override
    public String getFormat() {
        return format;
    }

    public String getImg() {
        // The trimmed value is stored back into the field, so the first read changes the field
        // itself. For example, " a.jpg " becomes "a.jpg" for this call and every later call. A
        // null img is returned as null and is not replaced.
        if (img != null) img = img.trim();
        return img;
    }

    public String getLasted() {
        return lasted;
    }

    public int getPage() {
        return page;
    }

    /**
     * title, url, format and dimension override the parent's accessors and are backed by this
     * class's own fields.
     */
    @Override
    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public boolean isTail() {
        return tail;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setCates(List<? extends OnePointDataModel> cates) {
        this.cates = cates;
    }

    @Override
    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    @Override
    public void setFormat(String format) {
        this.format = format;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLasted(String lasted) {
        this.lasted = lasted;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTail(boolean tail) {
        this.tail = tail;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }
}
