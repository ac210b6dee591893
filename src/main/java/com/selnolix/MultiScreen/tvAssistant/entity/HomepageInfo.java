/*
 * Plain holder for six string properties with no validation or conversion. Each getter returns
 * exactly what its setter last stored, or null before any set.
 */
package com.selnolix.MultiScreen.tvAssistant.entity;

public class HomepageInfo {

    private String billname; // 轮播图的文件名

    private String pic; // 原始图片

    private String appid; // appid

    private String platformid; // tv的平台ID

    private String seat;

    /**
     * Stored as given; nothing in this class computes or checks it.
     */
    private String md5value;

    public String getBillname() {
        return billname;
    }

    public void setBillname(String billname) {
        this.billname = billname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPlatformid() {
        return platformid;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getMd5value() {
        return md5value;
    }

    public void setMd5value(String md5value) {
        this.md5value = md5value;
    }

}
