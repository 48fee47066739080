/*
 * Holds the data shown before paying: goods with their totals and savings, delivery way and icon,
 * a matched coupon, the receipt address, lettering options, payment ways, cart ids and a coupon
 * count. Nearly every member is a plain getter or setter over a public field. The one computed
 * value is getDisCount, which reads goods.save_amount and fit_coupon.cost, so goods and fit_coupon
 * must both be set, and save_amount must hold a number, before it is called. Nested classes mirror
 * the nested objects: goods, then its goods list, then thumb; and lettering, then img.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

public class PreparePayBean {

    public GoodsBeanX goods;
    public String delivery_way;
    public DeliveryIconBean delivery_icon;
    public FitCouponBean fit_coupon;
    public ReceiptAddressBean receipt_address;
    /**
     * Primitive boolean, so it reads false when never set. Its accessors are isCan_lettering and
     * setCan_lettering rather than names built from is_ring.
     */
    public boolean is_ring;
    public List<LetteringBean> lettering;
    public List<PayWaysBean> pay_ways;

    /**
     * Returns the couponNum field declared below; being an int, it is 0 when never set, never
     * null.
     */
    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    /**
     * Has no getter or setter, so callers read and write the public field directly.
     */
    public List<String> cart_ids; //购物车id

    public int couponNum; //优惠券数量

    public GoodsBeanX getGoods() {
        return goods;
    }

    public void setGoods(GoodsBeanX goods) {
        this.goods = goods;
    }

    public String getDelivery_way() {
        return delivery_way;
    }

    public void setDelivery_way(String delivery_way) {
        this.delivery_way = delivery_way;
    }

    public DeliveryIconBean getDelivery_icon() {
        return delivery_icon;
    }

    public void setDelivery_icon(DeliveryIconBean delivery_icon) {
        this.delivery_icon = delivery_icon;
    }

    public FitCouponBean getFit_coupon() {
        return fit_coupon;
    }

    public void setFit_coupon(FitCouponBean fit_coupon) {
        this.fit_coupon = fit_coupon;
    }

    public ReceiptAddressBean getReceipt_address() {
        return receipt_address;
    }

    public void setReceipt_address(ReceiptAddressBean receipt_address) {
        this.receipt_address = receipt_address;
    }

    public boolean isCan_lettering() {
        return is_ring;
    }

    public void setCan_lettering(boolean can_lettering) {
        this.is_ring = can_lettering;
    }

    public List<LetteringBean> getLettering() {
        return lettering;
    }

    public void setLettering(List<LetteringBean> lettering) {
        this.lettering = lettering;
    }

    public List<PayWaysBean> getPay_ways() {
        return pay_ways;
    }

    public void setPay_ways(List<PayWaysBean> pay_ways) {
        this.pay_ways = pay_ways;
    }

    /**
     * Adds the goods saving and the coupon cost as floats and returns the sum as text. Example:
     * save_amount "20" and cost "15.5" give 35.5, returned as "35.5"; with cost null only
     * save_amount counts, so "20" alone returns "20.0".
     */
    public String getDisCount(){
        Float disCount;
        // Only cost is checked for null. goods, fit_coupon and save_amount must be non-null, or
        // the field access or Float.parseFloat throws NullPointerException; a string that is not a
        // number throws NumberFormatException.
        if(fit_coupon.cost!=null){
            disCount = Float.parseFloat(goods.save_amount) + Float.parseFloat(fit_coupon.cost);
        }else{
            disCount = Float.parseFloat(goods.save_amount);
        }
        // Uses Float.toString: whole numbers keep a trailing .0, and values of ten million or more
        // switch to exponent form such as 1.0E7.
        return disCount.toString();
    }

    /**
     * Groups the item lines with their order-level totals; total_amount and save_amount are stored
     * as given, and only save_amount is parsed, by getDisCount.
     */
    public static class GoodsBeanX {

        /**
         * A single activity object, null when not set.
         */
        public ActivityBean activity;
        public String total_amount;
        public String save_amount;
        public List<GoodsBean> goods ;

        public ActivityBean getActivity() {
            return activity;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String  getSave_amount() {
            return save_amount;
        }

        public void setSave_amount(String save_amount) {
            this.save_amount = save_amount;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * An activity description with money_limit and discount_money kept as text; nothing in
         * this class compares a total against money_limit or applies discount_money.
         */
        public static class ActivityBean {

            public String id;
            public String title;
            public String desc;
            public String money_limit;
            public String discount_money;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getMoney_limit() {
                return money_limit;
            }

            public void setMoney_limit(String money_limit) {
                this.money_limit = money_limit;
            }

            public String getDiscount_money() {
                return discount_money;
            }

            public void setDiscount_money(String discount_money) {
                this.discount_money = discount_money;
            }
        }

        /**
         * One item line before payment. id and goods_id are separate fields with separate
         * accessors, and total_cost is stored as set, not computed from price and amount.
         */
        public static class GoodsBean {

            public String id;
            public String goods_spec_id;
            public String name;
            public String price;
            public String amount;
            public String desc;
            public String status;
            public String total_cost;
            public String finger_size;
            public String size;
            public String material_text;
            public ThumbBean thumb;
            public String goods_id; //商品id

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

            public String getGoods_spec_id() {
                return goods_spec_id;
            }

            public void setGoods_spec_id(String goods_spec_id) {
                this.goods_spec_id = goods_spec_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTotal_cost() {
                return total_cost;
            }

            public void setTotal_cost(String total_cost) {
                this.total_cost = total_cost;
            }

            public String getFinger_size() {
                return finger_size;
            }

            public void setFinger_size(String finger_size) {
                this.finger_size = finger_size;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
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
             * Four string variants of one item image, only stored and returned.
             */
            public static class ThumbBean {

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

    /**
     * The same four image variants as the thumbnail classes, held directly on the delivery icon.
     */
    public static class DeliveryIconBean {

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

    /**
     * The coupon matched to this purchase. cost is the only field getDisCount reads, and a null
     * cost there means the coupon adds nothing to the returned sum.
     */
    public static class FitCouponBean {

        public String name;
        public String cost;
        public String type_id;
        /**
         * Kept as text; nothing in this class checks it against goods.total_amount.
         */
        public String order_amount_limit;
        public String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getOrder_amount_limit() {
            return order_amount_limit;
        }

        public void setOrder_amount_limit(String order_amount_limit) {
            this.order_amount_limit = order_amount_limit;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * The delivery address; is_default is a string, not a boolean, so callers compare its text.
     */
    public static class ReceiptAddressBean {

        public String recipient; //收件人
        public String mobile;//电话
        public String address;// 详细地址
        public String is_default;// 是否默认
        public String id;
        public String area; //地区

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }

    /**
     * One lettering option with id, title and image; the lettering list holds these.
     */
    public static class LetteringBean {

        public String id;
        public String title;
        public ImgBean img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ImgBean getImg() {
            return img;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }

        public static class ImgBean {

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

    /**
     * A payment way reduced to id and name; pay_ways keeps them in the order they were set.
     */
    public static class PayWaysBean{
        public String id;
        public String name;


        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
