/*
 * Receives the custom-made list. Each DataBean is one order, with amount, status, review flag and
 * goods rows, and its scalar fields are kept as text. Because goods uses OrderListBean's goods
 * type, a change to that type also changes how these rows are read.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

/**
 * Reply of v1/user/custom-made/list: the user's custom-made orders.
 */
public class CustomListBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * status and commented are compared as digit strings, so a check against the number 2 would
     * not match "2".
     */
    public static class DataBean {

        public String id;
        /**
         * The paid amount stays text exactly as sent, so any decimals or formatting from the reply
         * are kept.
         */
        public String actual_pay_amount;
        /**
         * "1" to "5" as for orders; callers convert it with toInt.
         */
        public String status;
        /**
         * "2" once the order has been reviewed.
         */
        public String commented;
        /**
         * OrderViewModel reads this same endpoint as OrderListBean, so the goods rows share
         * OrderListBean's goods type.
         */
        public List<OrderListBean.DataBean.GoodsBean> goods;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActual_pay_amount() {
            return actual_pay_amount;
        }

        public void setActual_pay_amount(String actual_pay_amount) {
            this.actual_pay_amount = actual_pay_amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCommented() {
            return commented;
        }

        public void setCommented(String commented) {
            this.commented = commented;
        }

        public List<OrderListBean.DataBean.GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<OrderListBean.DataBean.GoodsBean> goods) {
            this.goods = goods;
        }
    }
}
