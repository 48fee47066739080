/*
 * Turns a buyer show into pager pages, one per gallery entry. Each page gets its own copy of the
 * show's header fields. The like state is copied too, so pages of the same show do not share
 * good_amount or is_good, and a like written to one page leaves its sibling pages unchanged.
 */
package com.fenmevex.jzh.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One page of the custom-made pager: one gallery entry of a buyer show, with the show's header
 * fields copied in. Built on the client. A picture page has item type 0 and a video page type
 * 1, matching CustomImageProvider and CustomVideoProvider.
 */
public class CustomPageDataBean implements MultiItemEntity {

    public String nickname;
    /**
     * A plain string here, whereas the comment reply holds its avatar as an AvatarBean object.
     */
    public String avatar;
    /**
     * Epoch time as text, or "" for a single detail page.
     */
    public String deal_time;
    public String name;
    public String thumb;
    /**
     * Like count as text; the pager writes the new count back, like is_good.
     */
    public String good_amount;
    /**
     * A boolean here, whereas comments use "1" and "0", so the values need converting when a page
     * is built.
     */
    public boolean is_good;
    /**
     * The goods id.
     */
    public String id;
    public FindBean.DataBean.GalleryBean gallery;

    /**
     * Arguments are stored in the given order, with no checks; gallery is kept as the same object
     * the caller passed in.
     */
    public CustomPageDataBean(String nickname, String avatar, String deal_time, String name, String thumb,
            String good_amount, boolean is_good, String id, FindBean.DataBean.GalleryBean gallery) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.deal_time = deal_time;
        this.name = name;
        this.thumb = thumb;
        this.good_amount = good_amount;
        this.is_good = is_good;
        this.id = id;
        this.gallery = gallery;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FindBean.DataBean.GalleryBean getGallery() {
        return gallery;
    }

    public void setGallery(FindBean.DataBean.GalleryBean gallery) {
        this.gallery = gallery;
    }

    @Override
    public int getItemType() {
        // Reads gallery, so gallery must be set before the adapter asks for the type. A gallery
        // whose isIs_video is true gives 1 and goes to CustomVideoProvider; otherwise it gives 0
        // and goes to CustomImageProvider.
        return gallery.isIs_video() ? 1 : 0;
    }
}
