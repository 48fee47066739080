/*
 * Carries a page of buyer shows, and for the detail call a single show. Each DataBean bundles
 * texts, like and favourite counts with their flags, a thumbnail with its size, a purchase record
 * and a gallery of images and videos. Every nested type implements Serializable so the whole graph
 * can go through Java serialization; a nested type added here must do the same, or writing a
 * DataBean fails with NotSerializableException. Counts, sizes and times are kept as text, so
 * conversion and its errors fall to the reader.
 */
package com.fenmevex.jzh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of v1/custom-made/cases: one page of buyer shows. v1/custom-made/detail returns a
 * single DataBean.
 */
public class FindBean {

    /**
     * Null when the reply lacks data and empty on a page with no shows, so readers need both
     * checks before indexing.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One buyer show. Serializable, with everything it holds, because CustomPagerActivity gets
     * a list of them as the "list" extra.
     */
    public static class DataBean implements Serializable {

        public String id;
        public String name;
        public String nickname;
        /**
         * Like count as text.
         */
        public String good_amount;
        /**
         * is_good and is_fav are stored apart from the text counts good_amount and fav_amount, so
         * changing a flag on the client does not change the matching count; both must be updated
         * together to stay in step.
         */
        public boolean is_good;
        public String fav_amount;
        public boolean is_fav;
        public ThumbBean thumb;
        /**
         * A separate object with its own nickname, so it can differ from the show's nickname field
         * above; it is null when the reply omits buy_info.
         */
        public BuyInfoBean buy_info;
        /**
         * Holds images and videos in one list. The runtime list must be a Serializable
         * implementation such as ArrayList, because the List interface itself is not Serializable.
         */
        public List<GalleryBean> gallery;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGood_amount() {
            return good_amount;
        }

        public void setGood_amount(String good_amount) {
            this.good_amount = good_amount;
        }

        public boolean isIs_good() {
            return is_good;
        }

        public void setIs_good(boolean is_good) {
            this.is_good = is_good;
        }

        public String getFav_amount() {
            return fav_amount;
        }

        public void setFav_amount(String fav_amount) {
            this.fav_amount = fav_amount;
        }

        public boolean isIs_fav() {
            return is_fav;
        }

        public void setIs_fav(boolean is_fav) {
            this.is_fav = is_fav;
        }

        public ThumbBean getThumb() {
            return thumb;
        }

        public void setThumb(ThumbBean thumb) {
            this.thumb = thumb;
        }

        public BuyInfoBean getBuy_info() {
            return buy_info;
        }

        public void setBuy_info(BuyInfoBean buy_info) {
            this.buy_info = buy_info;
        }

        public List<GalleryBean> getGallery() {
            return gallery;
        }

        public void setGallery(List<GalleryBean> gallery) {
            this.gallery = gallery;
        }

        public static class ThumbBean implements Serializable {

            public String webp;
            public String smallWebp;
            /**
             * Pixel sizes as text; callers convert them with toDouble.
             */
            public String width;
            /**
             * Text like width, and a missing key leaves null for the converting caller to handle;
             * the pair gives the aspect ratio, e.g. "1000" over "750" is about 1.33.
             */
            public String height;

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

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }

        public static class BuyInfoBean implements Serializable {

            public String nickname;
            /**
             * Epoch time as text; callers convert it with toLong.
             */
            public String deal_time;
            public AvatarBean avatar;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getDeal_time() {
                return deal_time;
            }

            public void setDeal_time(String deal_time) {
                this.deal_time = deal_time;
            }

            public AvatarBean getAvatar() {
                return avatar;
            }

            public void setAvatar(AvatarBean avatar) {
                this.avatar = avatar;
            }

            /**
             * Maps only the smallWebp key of the avatar; any other avatar keys in the reply have
             * no field here.
             */
            public static class AvatarBean implements Serializable {

                public String smallWebp;

                public String getSmallWebp() {
                    return smallWebp;
                }

                public void setSmallWebp(String smallWebp) {
                    this.smallWebp = smallWebp;
                }
            }
        }

        /**
         * All five fields sit on every entry, so which are filled depends on the entry; branch on
         * is_video before using mp4_uri or cover_uri, and expect nulls in the rest.
         */
        public static class GalleryBean implements Serializable {

            public String webp;
            public String smallWebp;
            public String cover_uri;
            public String mp4_uri;
            /**
             * A primitive boolean, so when the key is missing it keeps its default false rather
             * than being null.
             */
            public boolean is_video;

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

            public String getCover_uri() {
                return cover_uri;
            }

            public void setCover_uri(String cover_uri) {
                this.cover_uri = cover_uri;
            }

            public String getMp4_uri() {
                return mp4_uri;
            }

            public void setMp4_uri(String mp4_uri) {
                this.mp4_uri = mp4_uri;
            }

            public boolean isIs_video() {
                return is_video;
            }

            public void setIs_video(boolean is_video) {
                this.is_video = is_video;
            }
        }
    }
}
