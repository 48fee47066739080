/*
 * Maps seven counters as ints, plus an optional banner with an image and a link. Because the
 * counters are primitive ints, a counter missing from the reply reads as 0 rather than null, so a
 * zero cannot be told apart from an absent value. The banner, its image and the image's webp are
 * all objects, so each level needs a null check before the image URL is read.
 */
package com.fenmevex.jzh.bean;

/**
 * Reply of v1/user/home: the counters and banner of the mine page.
 */
public class UserHomeBean {

    /**
     * A badge for any of these counts is driven by the int alone, and 0 covers both an empty count
     * and a missing one.
     */
    public int message_amount;
    public int order_waiting_pay_amount;
    public int order_waiting_delivery;
    public int order_sent_amount;
    public int cart_amount;
    public int favorite_amount;
    public int coupon_amount;
    /**
     * May be null.
     */
    public BannerBean banner;

    public int getMessage_amount() {
        return message_amount;
    }

    public void setMessage_amount(int message_amount) {
        this.message_amount = message_amount;
    }

    public int getOrder_waiting_pay_amount() {
        return order_waiting_pay_amount;
    }

    public void setOrder_waiting_pay_amount(int order_waiting_pay_amount) {
        this.order_waiting_pay_amount = order_waiting_pay_amount;
    }

    public int getOrder_waiting_delivery() {
        return order_waiting_delivery;
    }

    public void setOrder_waiting_delivery(int order_waiting_delivery) {
        this.order_waiting_delivery = order_waiting_delivery;
    }

    public int getOrder_sent_amount() {
        return order_sent_amount;
    }

    public void setOrder_sent_amount(int order_sent_amount) {
        this.order_sent_amount = order_sent_amount;
    }

    public int getCart_amount() {
        return cart_amount;
    }

    public void setCart_amount(int cart_amount) {
        this.cart_amount = cart_amount;
    }

    public int getFavorite_amount() {
        return favorite_amount;
    }

    public void setFavorite_amount(int favorite_amount) {
        this.favorite_amount = favorite_amount;
    }

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(int coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    /**
     * Image, link type and link text for the single banner; only the webp form of the image is
     * mapped.
     */
    public static class BannerBean {

        public ImageBean image;
        /**
         * target_type and target_url are both text, and nothing here checks that a type comes with
         * a usable URL, so the caller decides what to do with an unknown type.
         */
        public String target_type;
        public String target_url;

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getTarget_type() {
            return target_type;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public static class ImageBean {

            public String webp;

            public String getWebp() {
                return webp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }
    }
}
