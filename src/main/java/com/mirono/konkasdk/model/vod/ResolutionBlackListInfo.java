/*
 * Reply for getResolutionBlackList: ResolutionBean entries under the resolutionblacklist field,
 * the same element type as VisibleResolutionListInfo but a different field name.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

/**
 * "resolutionid":3,
 * "resolutionname":"DVD"
 * <p/>
 * 黑名单
 */

public class ResolutionBlackListInfo extends BaseListInfo {

    private List<ResolutionBean> resolutionblacklist;

    public List<ResolutionBean> getResolutionblacklist() {
        return resolutionblacklist;
    }

    public void setResolutionblacklist(List<ResolutionBean> resolutionblacklist) {
        this.resolutionblacklist = resolutionblacklist;
    }
}
