package com.fenmevex.jzh.bean;

import java.io.Serializable;

/**
 * Reply of v1/user/order/detail. The present code only uses GoodsBean, which OrderFragment
 * fills by hand for the review screen.
 */
public class OrderDetailBean {

    /**
     * Serializable because a list of them travels as the "list" extra.
     */
    public static class GoodsBean implements Serializable {

        public String goods_name;
        public String amount;
        public String price;
        public String goods_spec_desc;
        public String finger_size;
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

        public ThumbBean getThumb() {
            return thumb;
        }

        public void setThumb(ThumbBean thumb) {
            this.thumb = thumb;
        }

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
