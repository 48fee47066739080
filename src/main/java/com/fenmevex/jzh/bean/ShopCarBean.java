/*
 * Holds the cart screen's data: the cart rows, an optional discount activity and a list of
 * recommended goods. Cart rows mix server text fields with one client flag, select, which the
 * screen toggles and reads when checking out. price and amount stay text and are converted on each
 * use. Because a row's amount is written back in place, the same GoodsBean objects serve as both
 * the parsed reply and the screen's live state until the list is fetched again.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

/**
 * Reply of v1/user/cart/list.
 */
public class ShopCarBean {

    public List<GoodsBean> goods;
    /**
     * Null when no discount activity runs.
     */
    public ActivityBean activity;
    public List<RecommendBean> recommend;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * One cart row.
     */
    public static class GoodsBean {

        /**
         * The cart row id; goods_id is the goods.
         */
        public String id;
        public String goods_id;
        public String name;
        public String desc;
        /**
         * May be null.
         */
        public String material_text;
        /**
         * "0" when there is none.
         */
        public String finger_size;
        /**
         * Text; callers convert it with toDouble.
         */
        public String price;
        /**
         * Text; callers convert it with toInt and write the new amount back.
         */
        public String amount;
        /**
         * "2" when the goods is on sale and can be selected.
         */
        public String status;
        /**
         * Set on the client only: the row is checked for checkout.
         */
        public boolean select;
        /**
         * Only smallWebp is mapped for cart thumbnails.
         */
        public ThumbBean thumb;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMaterial_text() {
            return material_text;
        }

        public void setMaterial_text(String material_text) {
            this.material_text = material_text;
        }

        public String getFinger_size() {
            return finger_size;
        }

        public void setFinger_size(String finger_size) {
            this.finger_size = finger_size;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * toInt on "3" gives 3. Writing back means calling setAmount with the new number as text,
         * for example "4" after one increase.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Matched by text equality with "2", so a null status never matches and the row stays
         * unselectable.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * select is false on every freshly parsed row, so a new fetch clears all checks. Keeping
         * an earlier selection means copying it over by id.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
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

    public static class ActivityBean {

        /**
         * May be null; callers convert it with toDouble.
         */
        public String money_limit;
        public String desc;

        /**
         * Returns the raw text. Because it may be null, convert it only after a null check; "200"
         * gives 200.0.
         */
        public String getMoney_limit() {
            return money_limit;
        }

        public void setMoney_limit(String money_limit) {
            this.money_limit = money_limit;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * A suggested product, whose ThumbBeanX maps four image forms, unlike GoodsBean.ThumbBean,
     * which maps only smallWebp.
     */
    public static class RecommendBean {

        public String id;
        public String name;
        public String vice_title;
        public String price;
        /**
         * original_price is text next to price, and nothing here checks that it is the higher of
         * the two.
         */
        public String original_price;
        public ThumbBeanX thumb;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public ThumbBeanX getThumb() {
            return thumb;
        }

        public void setThumb(ThumbBeanX thumb) {
            this.thumb = thumb;
        }

        public static class ThumbBeanX {

            public String org;
            public String smallOrg;
            public String webp;
            public String smallWebp;

            public String getOrg() {
                return org;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public String getSmallOrg() {
                return smallOrg;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public String getWebp() {
                return webp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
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
