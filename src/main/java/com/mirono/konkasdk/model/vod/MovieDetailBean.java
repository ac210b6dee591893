/*
 * Extends the movie entry with seven more fields from the detail reply: a file id, raw parameter
 * strings, a play type, a numeric cpid and a third-party file id, all stored as received.
 */
package com.mirono.konkasdk.model.vod;

/**
 * <p/>
 * "fid":"7421082101",
 * "bootparam":"",
 * "properties":"",
 * "playtype":"ooc",
 * "cpid":202,
 * "thirdfid":"70734"
 */

public class MovieDetailBean extends MovieBean {


    /**
     * A String while the inherited mid is a long, so the two ids follow different conversion
     * rules.
     */
    private String fid;
    /**
     * bootparam and properties repeat field names from AlbumBean but are separate fields, since
     * the two classes share no parent here besides BaseBean.
     */
    private String bootparam;
    private String properties;
    private String playtype;
    private int cpid;
    private String authparam;
    private String thirdfid;

    public String getAuthparam() {
        return authparam;
    }

    public String getBootparam() {
        return bootparam;
    }

    public int getCpid() {
        return cpid;
    }

    public String getFid() {
        return fid;
    }

    public String getPlaytype() {
        return playtype;
    }

    public String getProperties() {
        return properties;
    }

    public String getThirdfid() {
        return thirdfid;
    }

    public void setAuthparam(String authparam) {
        this.authparam = authparam;
    }

    public void setBootparam(String bootparam) {
        this.bootparam = bootparam;
    }

    public void setCpid(int cpid) {
        this.cpid = cpid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setPlaytype(String playtype) {
        this.playtype = playtype;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setThirdfid(String thirdfid) {
        this.thirdfid = thirdfid;
    }
}
