package com.elvatro.servicejar.video;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged category of the video service: its entries (cates), their total, the page and whether
 * it is the last page (tail).
 */
public class CategoryDataModel extends OnePointDataModel {
    public int total;
    public int page;
    public boolean tail;
    public List<? extends OnePointDataModel> cates;

    /** A missing list reads as a new empty one. */
    public List<? extends OnePointDataModel> getCates() {
        return cates == null ? new ArrayList<OnePointDataModel>() : cates;
    }

    public void setCates(List<? extends OnePointDataModel> cates) {
        this.cates = cates;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isTail() {
        return tail;
    }

    public void setTail(boolean tail) {
        this.tail = tail;
    }
}
