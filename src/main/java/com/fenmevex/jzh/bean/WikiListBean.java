/*
 * Holds one page of articles. Each article has a title, a subtitle, body text, a creation time as
 * text, a small image, and an optional video with its MP4 and cover URIs.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

/**
 * Reply of v1/article/list: one page of articles.
 */
public class WikiListBean {

    /**
     * Only data is mapped and no page numbers are kept, so the caller tracks which page it asked
     * for.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public String title;
        public String vice_title;
        /**
         * content is kept as received; nothing here strips markup or limits its length.
         */
        public String content;
        /**
         * Epoch time as text; callers convert it with toLong.
         */
        public String created_at;
        public ImageBean image;
        /**
         * Null when the article has no video; image is shown instead.
         */
        public VideoBean video;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVice_title() {
            return vice_title;
        }

        public void setVice_title(String vice_title) {
            this.vice_title = vice_title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * toLong on "1700000000" gives 1700000000. Whether that is seconds or milliseconds is not
         * fixed here, and treating it as the wrong one shifts the time by a factor of 1000.
         */
        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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
         * A video with no cover_uri leaves that field null, and nothing here falls back to the
         * article's image for the cover.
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
}
