/*
 * One resolution choice, a numeric id paired with its display name, used by both the visible list
 * and the blacklist replies.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseBean;

/**
 * 清晰度
 * "resolutionid":6,
 * "resolutionname":"蓝光3D"
 */

public class ResolutionBean extends BaseBean{


    private int resolutionid;
    private String resolutionname;

    public int getResolutionid() {
        return resolutionid;
    }

    public String getResolutionname() {
        return resolutionname;
    }

    public void setResolutionid(int resolutionid) {
        this.resolutionid = resolutionid;
    }

    public void setResolutionname(String resolutionname) {
        this.resolutionname = resolutionname;
    }
}
