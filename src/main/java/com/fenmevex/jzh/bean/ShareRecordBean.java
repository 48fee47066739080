/*
 * Represents one page from either of two paged lists that share one shape. A page has paging text
 * fields, a total, a list of records, and a client-side tag that tells which request produced it.
 * Each record has fields for both lists, and only the ones belonging to its list are filled.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

/**
 * Reply of v1/user/user/invite-list and v1/user/user/pop-income: one page of records, newest
 * first.
 */
public class ShareRecordBean {

    /**
     * Set on the client only: 0 for the invite list, the requested type otherwise, so observers
     * of the shared LiveData can tell the replies apart.
     */
    public int indexFrom;
    /**
     * Paging values stay text, so they have to be converted before being compared. Compared as
     * text, "10" sorts before "9". As numbers, current_page 2 and last_page 3 mean one more page
     * remains.
     */
    public String current_page;
    public String last_page;
    public String total;
    /**
     * An empty list past the last page.
     */
    public List<DataBean> data;

    /**
     * indexFrom is 0 on every parsed reply until it is set, so a reply never tagged looks like an
     * invite-list page.
     */
    public int getIndexFrom() {
        return indexFrom;
    }

    public void setIndexFrom(int indexFrom) {
        this.indexFrom = indexFrom;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public String getLast_page() {
        return last_page;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One invited friend (mobile masked, avatar) or one income (amount, desc), named by the
     * friend's nickname; the other list's fields stay null.
     */
    public static class DataBean {

        public String id;
        public String nickname;
        public String mobile;
        /**
         * Only smallWebp is mapped for the avatar.
         */
        public AvatarBean avatar;
        public String amount;
        public String desc;
        /**
         * Epoch seconds as text.
         */
        public String created_at;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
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

        /**
         * Returns the raw seconds text. Java millisecond time APIs need it multiplied by 1000, so
         * 1700000000 becomes 1700000000000.
         */
        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public static class AvatarBean {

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
