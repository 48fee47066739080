/*
 * Receives one page of comments. Each DataBean row keeps its scalar values as text and holds
 * nested avatar and image objects. CommentDetailBean extends DataBean, so any field added to or
 * removed from DataBean changes the detail reply's shape too. Likes are changed on the client by
 * writing good_amount and is_set_good back into the same row.
 */
package com.fenmevex.jzh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of v1/goods/comment-list: one page of goods comments.
 */
public class CommentListBean {

    /**
     * Holds only this page's rows; pages are fetched one at a time, and the page count is kept by
     * the screen.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean itself is not Serializable, so only its images list, not a whole comment, can be
     * passed as an Intent extra.
     */
    public static class DataBean {

        public String id;
        public String nickname;
        /**
         * avatar is an object here, whereas CustomPageDataBean holds its avatar as a plain string.
         */
        public AvatarBean avatar;
        public String content;
        /**
         * Epoch seconds as text; callers convert it with toLong.
         */
        public String created_at;
        /**
         * Like count as text; callers convert it with toInt and write the new count back.
         */
        public String good_amount;
        /**
         * "1" when the user has liked the comment, "0" otherwise.
         */
        public String is_set_good;
        /**
         * Pictures and videos of the comment in list order; each entry's type tells a picture from
         * a video.
         */
        public List<ImagesBean> images;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getGood_amount() {
            return good_amount;
        }

        public void setGood_amount(String good_amount) {
            this.good_amount = good_amount;
        }

        public String getIs_set_good() {
            return is_set_good;
        }

        public void setIs_set_good(String is_set_good) {
            this.is_set_good = is_set_good;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        /**
         * Mirrors the avatar object, and holds only its smallWebp text.
         */
        public static class AvatarBean {

            public String smallWebp;

            public String getSmallWebp() {
                return smallWebp;
            }

            public void setSmallWebp(String smallWebp) {
                this.smallWebp = smallWebp;
            }
        }

        /**
         * One picture or video of a comment. Serializable because a list of them travels as the
         * "comment" extra; WebActivity also builds them by hand.
         */
        public static class ImagesBean implements Serializable {

            /**
             * "0" for a picture, "1" for a video.
             */
            public String type;
            public String webp;
            public String cover_uri;
            public String mp4_uri;
            /**
             * width and height arrive as text like every other field, so they need converting
             * before any size arithmetic.
             */
            public String width;
            public String height;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getWebp() {
                return webp;
            }

            public void setWebp(String webp) {
                this.webp = webp;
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
    }
}
