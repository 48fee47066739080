/*
 * Receives one coupon. cost stays text as sent, and select starts as false unless set, so a
 * freshly read coupon is never chosen.
 */
package com.fenmevex.jzh.bean;

/**
 * One coupon of v1/user/coupon/list.
 */
public class CouponBean {

    public String id;
    public String cost;
    /**
     * Set on the client only: marks the coupon already chosen in picker mode.
     */
    public boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
