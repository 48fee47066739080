/*
 * Models an order's detail: its number, status code and label, amount paid, delivery number, a
 * receipt address borrowed from PreparePayBean, and its goods lines. The outer class is not
 * Serializable, while GoodsBean and its ThumbBean are. So a goods list can be put into an Intent
 * or Bundle as a Serializable extra, but the whole order cannot. Amounts, prices and status are
 * all text, so any arithmetic or comparison needs the caller to convert them first.
 */
package com.fenmevex.jzh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of v1/user/order/detail. OrderFragment also fills GoodsBean by hand for the review screen.
 */
public class OrderDetailBean {

    public String order_no;
    /**
     * status holds the code to branch on and status_text the label to show; both arrive together,
     * and nothing here keeps them in step.
     */
    public String status;
    public String status_text;
    public String actual_pay_amount;
    public String delivery_number;
    /**
     * Reuses PreparePayBean.ReceiptAddressBean, so a change to that class changes what this reply
     * maps into.
     */
    public PreparePayBean.ReceiptAddressBean address;
    public List<GoodsBean> goods;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getActual_pay_amount() {
        return actual_pay_amount;
    }

    public void setActual_pay_amount(String actual_pay_amount) {
        this.actual_pay_amount = actual_pay_amount;
    }

    public String getDelivery_number() {
        return delivery_number;
    }

    public void setDelivery_number(String delivery_number) {
        this.delivery_number = delivery_number;
    }

    public PreparePayBean.ReceiptAddressBean getAddress() {
        return address;
    }

    public void setAddress(PreparePayBean.ReceiptAddressBean address) {
        this.address = address;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Serializable because a list of them travels as the "list" extra.
     */
    public static class GoodsBean implements Serializable {

        /**
         * Every field, including the nested thumb, has to stay Serializable. A field of a
         * non-Serializable type would make writing the list fail with NotSerializableException.
         */
        public String goods_name;
        /**
         * amount and price are both text and are not checked against each other here.
         */
        public String amount;
        public String price;
        public String goods_spec_desc;
        /**
         * finger_size and material_text are left null when the reply omits them.
         */
        public String finger_size;
        public String material_text;
        public ThumbBean thumb;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoods_spec_desc() {
            return goods_spec_desc;
        }

        public void setGoods_spec_desc(String goods_spec_desc) {
            this.goods_spec_desc = goods_spec_desc;
        }

        public String getFinger_size() {
            return finger_size;
        }

        public void setFinger_size(String finger_size) {
            this.finger_size = finger_size;
        }

        public String getMaterial_text() {
            return material_text;
        }

        public void setMaterial_text(String material_text) {
            this.material_text = material_text;
        }

        public ThumbBean getThumb() {
            return thumb;
        }

        public void setThumb(ThumbBean thumb) {
            this.thumb = thumb;
        }

        /**
         * Four forms of one image, the original and webp plus their small versions. It is
         * Serializable too because it travels inside GoodsBean.
         */
        public static class ThumbBean implements Serializable {

            public String org;
            public String webp;
            public String smallOrg;
            public String smallWebp;

            public String getOrg() {
                return org;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public String getWebp() {
                return webp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }

            public String getSmallOrg() {
                return smallOrg;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }
        }
    }
}
