/*
 * Holds one product entry for a user: a ProductBean with four more string fields, starttime,
 * endtime, ordertime and isorder. Each value is stored and returned exactly as given, with no
 * parsing or checks.
 */
package com.mirono.konkasdk.model.account;

public class UserProductBean extends ProductBean {
    private String endtime;
    private String isorder;
    private String ordertime;
    private String starttime;

    public String getEndtime() {
        return endtime;
    }

    public String getIsorder() {
        return isorder;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setIsorder(String isorder) {
        this.isorder = isorder;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
