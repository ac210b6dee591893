/*
 * A BaseBean holding three strings for one coupon: cardsn, starttime and endtime. Values are
 * stored and returned exactly as given, so any time format comes from whoever fills them.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

public class VodCouponBean extends BaseBean {
    private String cardsn;
    private String endtime;
    private String starttime;

    public String getCardsn() {
        return cardsn;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setCardsn(String cardsn) {
        this.cardsn = cardsn;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
