/*
 * Holds one page of goods for the list and search screens plus a fallback list of recommendations.
 * Rows in data share one DataBean whether they are goods cards or banner rows, and is_banner tells
 * them apart, so any row may leave the fields of the other kind null. RecommendBean carries only
 * card fields, with its own thumbnail class.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

/**
 * Reply of v1/goods/list and v1/search/result.
 */
public class GoodsListBean {

    /**
     * Null or empty when nothing matches; readers must treat both alike before falling back to
     * recommend.
     */
    public List<DataBean> data;
    /**
     * Shown instead of data when data is empty.
     */
    public List<RecommendBean> recommend;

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
     * One goods card. Callers also build these from RecommendBean, so it keeps its no-argument
     * constructor.
     */
    public static class DataBean {

        /**
         * id is text; compare it with equals, as == tests identity.
         */
        public String id;
        public String name;
        public String vice_title;
        /**
         * Prices are text; callers convert them with toFloat.
         */
        public String price;
        /**
         * Text like price, so a missing or empty value must be handled before converting. The two
         * compare correctly only after conversion: as strings "899.00" sorts after "1299.00",
         * because '8' comes after '1'.
         */
        public String original_price;
        public String ar_image;
        /**
         * "0" for a goods card, anything else for a banner row.
         */
        public String is_banner;
        public String animation;
        /**
         * Null when the reply omits thumb; the four addresses are independent fields, so any one
         * of them may be missing on its own.
         */
        public ThumbBean thumb;
        /**
         * The banner image of a banner row.
         */
        public ImageBean image;
        /**
         * Null when the row has no video.
         */
        public VideoBean video;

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

        public String getAr_image() {
            return ar_image;
        }

        public void setAr_image(String ar_image) {
            this.ar_image = ar_image;
        }

        public String getIs_banner() {
            return is_banner;
        }

        public void setIs_banner(String is_banner) {
            this.is_banner = is_banner;
        }

        public String getAnimation() {
            return animation;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public ThumbBean getThumb() {
            return thumb;
        }

        public void setThumb(ThumbBean thumb) {
            this.thumb = thumb;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public static class ThumbBean {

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

        /**
         * Maps only the smallWebp key; other image keys in the reply have no field and are not
         * kept.
         */
        public static class ImageBean {

            public String smallWebp;

            public String getSmallWebp() {
                return smallWebp;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }
        }

        /**
         * mp4_uri and cover_uri are independent strings, so a VideoBean may exist with either one
         * null; check each before use.
         */
        public static class VideoBean {

            public String mp4_uri;
            public String cover_uri;

            public String getMp4_uri() {
                return mp4_uri;
            }

            public void setMp4_uri(String mp4_uri) {
                this.mp4_uri = mp4_uri;
            }

            public String getCover_uri() {
                return cover_uri;
            }

            public void setCover_uri(String cover_uri) {
                this.cover_uri = cover_uri;
            }
        }
    }

    /**
     * Same card fields as DataBean but no is_banner, image or video; prices are text here too.
     */
    public static class RecommendBean {

        public String id;
        public String name;
        public String vice_title;
        public String price;
        public String original_price;
        /**
         * ThumbBeanX is a different class from DataBean.ThumbBean, so it cannot be assigned to
         * DataBean.thumb; the four addresses have to be copied into a new ThumbBean.
         */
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

        /**
         * Same four keys as DataBean.ThumbBean; keep the two in step if a thumbnail key is added,
         * or a recommendation copied into a DataBean loses it.
         */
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
