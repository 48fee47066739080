/*
 * Receives one page of withdrawals. Each DataBean row holds the bank's name and icon, the card
 * number, the amount, the status, two times, a failure text and a transaction id. Every scalar
 * value, including the amounts and times, stays text as sent. The screen converts the times and
 * turns the status digits into labels.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

/**
 * Reply of v1/user/withdraw/list: one page of withdrawals.
 */
public class DrawRecordBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Nothing here parses or checks values, so an empty or non-numeric created_at or done_time
     * reaches the callers' toLong unchanged.
     */
    public static class DataBean {

        /**
         * An object rather than a string; only its smallWebp text is kept.
         */
        public BankIconBean bank_icon;
        public String bank_name;
        public String card_number;
        public String actual_amount;
        /**
         * "1" pending, "2" paid, "3" failed.
         */
        public String status;
        /**
         * Epoch time as text, like done_time; callers convert them with toLong.
         */
        public String created_at;
        public String done_time;
        public String fail_reason;
        public String transaction_id;

        public BankIconBean getBank_icon() {
            return bank_icon;
        }

        public void setBank_icon(BankIconBean bank_icon) {
            this.bank_icon = bank_icon;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getCard_number() {
            return card_number;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public String getActual_amount() {
            return actual_amount;
        }

        public void setActual_amount(String actual_amount) {
            this.actual_amount = actual_amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getDone_time() {
            return done_time;
        }

        public void setDone_time(String done_time) {
            this.done_time = done_time;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public void setFail_reason(String fail_reason) {
            this.fail_reason = fail_reason;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        /**
         * Has the same shape as BankListBean.IconBean but is a separate class, so the two can
         * change without affecting each other.
         */
        public static class BankIconBean {

            public String smallWebp;

            public String getSmallWebp() {
                return smallWebp;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }
        }
    }
}
