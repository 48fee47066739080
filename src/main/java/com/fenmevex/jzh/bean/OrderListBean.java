/*
 * Holds one page of an order list: a page marker, the orders on that page, and a separate list of
 * recommended items. Each order (DataBean) carries its own item lines (GoodsBean), and each item
 * line has one thumbnail (ThumbBean), so data is reached as data, then goods, then thumb. Apart
 * from the Gson key mapping on newX, every class here is plain state: getters return the stored
 * field itself and setters replace it, with no checks, copies or derived values. Any field or list
 * can therefore be null when it was never set.
 */
package com.fenmevex.jzh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListBean {
    /**
     * Kept as text, not a number, so a caller that pages forward must parse it itself; nothing
     * here validates it.
     */
    public String current_page;
    /**
     * getData returns this same list object, so adding or removing through the getter changes the
     * bean; the value is null when no orders were set.
     */
    public List<DataBean> data ;
    /**
     * Independent of data: it is set and read separately, so it can hold items even when the order
     * list is empty.
     */
    public List<RecommendBean> recommend;

    public String getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * One order in the list. Amounts and status values are strings, so any arithmetic or
     * comparison needs parsing by the caller, and a missing value stays null rather than zero.
     */
    public static class DataBean {

        public String id; //订单号id
        public String order_no;
        public String total_amount;
        public String actual_pay_amount;
        public String delivery_number;
        public String status;
        public String status_text;
        /**
         * Boxed Boolean, so it can be true, false or null; unboxing a null value, for example in
         * an if test, throws NullPointerException, so check for null first.
         */
        public Boolean is_custom_from_image;
        /**
         * Stored as a string, not a boolean, so callers compare its text rather than test it
         * directly.
         */
        public String commented; //是否评论

        /**
         * A Float, unlike the string amounts above, and null unless set; getDisCount returns it
         * exactly as stored, with no calculation.
         */
        public Float disCount;  //折扣力度

        /**
         * Item lines of this order; the list is returned by reference, and null when no goods were
         * set.
         */
        public List<GoodsBean> goods ;

        public String getActual_pay_amount() {
            return actual_pay_amount;
        }


        public Float getDisCount() {
            return disCount;
        }

        public void setDisCount(Float disCount) {
            this.disCount = disCount;
        }

        public String getCommented() {
            return commented;
        }

        public void setCommented(String commented) {
            this.commented = commented;
        }

        public String getDelivery_number() {
            return delivery_number;
        }

        public String getId() {
            return id;
        }

        public Boolean getIs_custom_from_image() {
            return is_custom_from_image;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setActual_pay_amount(String actual_pay_amount) {
            this.actual_pay_amount = actual_pay_amount;
        }

        public void setDelivery_number(String delivery_number) {
            this.delivery_number = delivery_number;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_custom_from_image(Boolean is_custom_from_image) {
            this.is_custom_from_image = is_custom_from_image;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One item line inside an order. amount, price and total_amount are separate strings, and
         * nothing here recomputes total_amount from price and amount, so the three stay whatever
         * was set.
         */
        public static class GoodsBean {

            public String goods_id;
            public String goods_name;
            public String amount;
            public String price;
            public String total_amount;
            public String finger_size;
            public String spec_size;
            public String material_text;
            public String goods_spec_desc;
            /**
             * A single thumbnail object per item, not a list; it is null when no image was set.
             */
            public ThumbBean thumb;

            public String getAmount() {
                return amount;
            }

            public String getFinger_size() {
                return finger_size;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_spec_desc() {
                return goods_spec_desc;
            }

            public String getMaterial_text() {
                return material_text;
            }

            public String getPrice() {
                return price;
            }

            public String getSpec_size() {
                return spec_size;
            }

            public ThumbBean getThumb() {
                return thumb;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setFinger_size(String finger_size) {
                this.finger_size = finger_size;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoods_spec_desc(String goods_spec_desc) {
                this.goods_spec_desc = goods_spec_desc;
            }

            public void setMaterial_text(String material_text) {
                this.material_text = material_text;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSpec_size(String spec_size) {
                this.spec_size = spec_size;
            }

            public void setThumb(ThumbBean thumb) {
                this.thumb = thumb;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            /**
             * Four string variants of one item image; the methods only store and return them.
             */
            public static class ThumbBean {

                public String org;
                public String webp;
                public String smallOrg;
                public String smallWebp;

                public String getOrg() {
                    return org;
                }

                public String getSmallOrg() {
                    return smallOrg;
                }

                public String getSmallWebp() {
                    return smallWebp;
                }

                public String getWebp() {
                    return webp;
                }

                public void setOrg(String org) {
                    this.org = org;
                }

                public void setSmallOrg(String smallOrg) {
                    this.smallOrg = smallOrg;
                }

                public void setSmallWebp(String smallWebp) {
                    this.smallWebp = smallWebp;
                }

                public void setWebp(String webp) {
                    this.webp = webp;
                }
            }
        }
    }

    /**
     * One recommended product listed next to the orders; it carries display fields only and no
     * order data.
     */
    public static class RecommendBean {

        public String id;
        public String name;
        @SerializedName("new")
        public String newX;
        public String hot;
        public String recommend;
        public String price;
        public String vice_title;
        public String original_price;
        /**
         * Typed with the ThumbBeanX nested in CollectBean.RecommendBean, not the ThumbBeanX
         * declared further down in this class, so code reading thumb works with CollectBean's
         * type.
         */
        public CollectBean.RecommendBean.ThumbBeanX thumb;

        public String getHot() {
            return hot;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNewX() {
            return newX;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getPrice() {
            return price;
        }

        public String getRecommend() {
            return recommend;
        }

        public CollectBean.RecommendBean.ThumbBeanX getThumb() {
            return thumb;
        }

        public String getVice_title() {
            return vice_title;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewX(String newX) {
            this.newX = newX;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setThumb(CollectBean.RecommendBean.ThumbBeanX thumb) {
            this.thumb = thumb;
        }

        public void setVice_title(String vice_title) {
            this.vice_title = vice_title;
        }


        /**
         * Has the same four fields as the type used by thumb above but is a distinct class, so an
         * instance of one cannot be assigned to the other.
         */
        public static class ThumbBeanX {
            public String org;
            public String webp;
            public String smallOrg;
            public String smallWebp;

            public String getOrg() {
                return org;
            }

            public String getSmallOrg() {
                return smallOrg;
            }

            public String getSmallWebp() {
                return smallWebp;
            }

            public String getWebp() {
                return webp;
            }

            public void setOrg(String org) {
                this.org = org;
            }

            public void setSmallOrg(String smallOrg) {
                this.smallOrg = smallOrg;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
            }
        }
    }
}
