/*
 * Holds one page of special offers. Each entry has a name, a subtitle, current and original price
 * as text, and a thumbnail mapped only to its small webp form.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

/**
 * Reply of v1/goods/special: one page of special offers.
 */
public class SpecialPriceBean {

    /**
     * A reply without data leaves this null, so code that appends pages has to check for null as
     * well as for an empty list.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public String name;
        public String vice_title;
        /**
         * Both prices stay text, and neither is checked against the other here.
         */
        public String price;
        public String original_price;
        public ThumbBean thumb;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVice_title() {
            return vice_title;
        }

        public void setVice_title(String vice_title) {
            this.vice_title = vice_title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public ThumbBean getThumb() {
            return thumb;
        }

        public void setThumb(ThumbBean thumb) {
            this.thumb = thumb;
        }

        public static class ThumbBean {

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
