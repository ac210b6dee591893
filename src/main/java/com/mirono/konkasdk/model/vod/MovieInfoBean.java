/*
 * Adds an album id and a column id to a movie detail entry.
 */
package com.mirono.konkasdk.model.vod;

/**
 * <p/>
 * 电影附加信息
 * "aid":122,
 * "columid":"44352" ,
 */

public class MovieInfoBean extends MovieDetailBean {


    private long aid;
    /**
     * Spelled columid and held as a String, unlike the int columnid in ColumnBean.
     */
    private String columid;

    public long getAid() {
        return aid;
    }

    public String getColumid() {
        return columid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setColumid(String columid) {
        this.columid = columid;
    }
}
