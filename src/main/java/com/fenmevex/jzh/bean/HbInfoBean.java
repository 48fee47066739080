/*
 * Holds one instalment plan as text values computed by the server; nothing here does arithmetic,
 * so each value must be parsed before use.
 */
package com.fenmevex.jzh.bean;

/**
 * One Huabei instalment option (v1/user/order/hb-info) for the order total sent.
 */
public class HbInfoBean {

    /**
     * The number of instalments, "3", "6" or "12"; rate is the fee's share of the total.
     */
    public String period;
    /**
     * Example with a total of 1200.00 and period "3": rate "0.03" gives fee 36.00, total_amount
     * 1236.00, each_fee 12.00 and each_amount 412.00.
     */
    public String rate;
    /**
     * The amounts are money text with two decimals: fee on the whole total, each_fee and
     * each_amount per instalment, total_amount = total + fee.
     */
    public String fee;
    /**
     * Being text, these do not compare as numbers: as strings "412.00" sorts after "1236.00".
     */
    public String each_fee;
    public String each_amount;
    public String total_amount;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getEach_fee() {
        return each_fee;
    }

    public void setEach_fee(String each_fee) {
        this.each_fee = each_fee;
    }

    public String getEach_amount() {
        return each_amount;
    }

    public void setEach_amount(String each_amount) {
        this.each_amount = each_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
