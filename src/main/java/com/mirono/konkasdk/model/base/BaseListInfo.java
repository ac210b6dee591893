package com.mirono.konkasdk.model.base;

/**
 * A reply that carries one page of a list: which page, how many pages, the page size and the
 * count of all records.
 */
public class BaseListInfo extends BaseInfo {
    private int pageidx;
    private int pagecount;
    private int pagesize;
    private int rcount;

    public int getPageidx() {
        return pageidx;
    }

    public void setPageidx(int pageidx) {
        this.pageidx = pageidx;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getRcount() {
        return rcount;
    }

    public void setRcount(int rcount) {
        this.rcount = rcount;
    }
}
