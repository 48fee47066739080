/*
 * Holds a paged response decoded by Gson. It has current_page, a data list whose entries each pair
 * their own id with a goods_id and a nested goods object, and a separate recommend list. Goods and
 * recommend items both carry a name, prices as strings and a thumb holding four string variants.
 * Under Gson's default naming, each public field matches the JSON key of the same name, except
 * newX, which @SerializedName maps to "new". Gson reads and writes the fields directly, so the
 * getters and setters take no part in parsing and do no checking or copying.
 */
package com.fenmevex.jzh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectBean {


    /**
     * Stored as a String, so callers that need a page number must parse it. Like every field here,
     * it stays null when its key is absent from the JSON.
     */
    public String current_page;
    /**
     * This is null, not empty, when the key is missing, so check it before iterating.
     */
    public List<DataBean> data;
    public List<RecommendBean> recommend;

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * One entry of data. goods_id and goods.id are read from the JSON independently, and nothing
     * here keeps them equal.
     */
    public static class DataBean {

        public GoodsBean goods;
        public String goods_id;
        public String id;

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public static class GoodsBean {

            public String category_id;
            public String id;
            public String name;
            /**
             * Both prices are strings and must be parsed before comparing or summing. Either may
             * be null.
             */
            public String original_price;
            public String price;
            public ThumbBean thumb;

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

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

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public ThumbBean getThumb() {
                return thumb;
            }

            public void setThumb(ThumbBean thumb) {
                this.thumb = thumb;
            }

            /**
             * Has the same four keys as RecommendBean.ThumbBeanX but is a distinct type. A thumb
             * from one list can't be assigned to the other's thumb field without copying each
             * string.
             */
            public static class ThumbBean {

                public String org;
                public String smallOrg;
                public String smallWebp;
                public String webp;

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

                public String getSmallWebp() {
                    return smallWebp;
                }

                public void setSmallWebp(String smallWebp) {
                    this.smallWebp = smallWebp;
                }

                public String getWebp() {
                    return webp;
                }

                public void setWebp(String webp) {
                    this.webp = webp;
                }
            }
        }
    }

    /**
     * One entry of the recommend list. It is decoded separately from data entries and has more
     * fields, such as hot, vice_title and newX.
     */
    public static class RecommendBean {

        public String hot;
        public String id;
        public String name;
        /**
         * new is a Java keyword and can't name a field, so the annotation binds that JSON key to
         * newX. The field can be renamed freely, but the annotation string must stay "new".
         */
        @SerializedName("new")
        public String newX;
        public String original_price;
        public String price;
        /**
         * A plain string that shares its name with the outer recommend list but is unrelated to
         * it.
         */
        public String recommend;
        public ThumbBeanX thumb;
        public String vice_title;

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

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

        /**
         * Returns the value of the JSON key "new".
         */
        public String getNewX() {
            return newX;
        }

        public void setNewX(String newX) {
            this.newX = newX;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public ThumbBeanX getThumb() {
            return thumb;
        }

        public void setThumb(ThumbBeanX thumb) {
            this.thumb = thumb;
        }

        public String getVice_title() {
            return vice_title;
        }

        public void setVice_title(String vice_title) {
            this.vice_title = vice_title;
        }

        public static class ThumbBeanX {

            public String org;
            public String smallOrg;
            public String smallWebp;
            public String webp;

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

            public String getSmallWebp() {
                return smallWebp;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public String getWebp() {
                return webp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }
    }
}
