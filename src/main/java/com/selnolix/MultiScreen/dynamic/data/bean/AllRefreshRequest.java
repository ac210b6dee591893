/*
 * Plain holder for the fields of a full-refresh request, sn, session_id, refresh_time,
 * force_refresh_time and sign, all strings with no validation. There are no SerializedName
 * annotations, so under Gson's default naming the JSON keys are these snake_case field names as
 * written.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

public class AllRefreshRequest {

    private String sn;

    private String session_id;

    private String refresh_time;

    private String force_refresh_time;

    private String sign;

    public String getForce_refresh_time() {
        return force_refresh_time;
    }

    public String getRefresh_time() {
        return refresh_time;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getSign() {
        return sign;
    }

    public String getSn() {
        return sn;
    }

    public void setForce_refresh_time(String force_refresh_time) {
        this.force_refresh_time = force_refresh_time;
    }

    public void setRefresh_time(String refresh_time) {
        this.refresh_time = refresh_time;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
