/*
 * Reply for getVisibleResolutionList: ResolutionBean entries under the resolutionlist field, the
 * same shape as the blacklist reply but read from a different key.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

/**
 * 会员可见清晰度列表
 *
 * "resolutionid":3,
 * "resolutionname":"DVD"
 */

public class VisibleResolutionListInfo extends BaseListInfo{



    private List<ResolutionBean> resolutionlist;

    public List<ResolutionBean> getResolutionlist() {
        return resolutionlist;
    }

    public void setResolutionlist(List<ResolutionBean> resolutionlist) {
        this.resolutionlist = resolutionlist;
    }


}
