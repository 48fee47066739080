/*
 * Holds app-wide settings as plain strings plus one tag list: boot image, about text, version
 * strings for several platforms, file and video domains, contact details, coupon rule, agreement
 * texts and customer-service details. Every method is a getter that returns its field or a setter
 * that overwrites it, with no checks, so unset values stay null. user_agreement and
 * privacy_agreement are declared at the end, after the accessors that use them, which Java allows.
 */
package com.fenmevex.jzh.bean;

import java.util.List;

public class SettingBean {

    public String app_boot_image;
    public String about; //关于我们的内容

    /**
     * Version values are strings; comparing them as plain text puts "10" before "9", so parse the
     * parts before ordering them.
     */
    public String system_version;
    public String ios_version;

    public String avatar_dir;
    /**
     * Kept as one string; nothing here joins it with image paths such as app_boot_image, so
     * callers build full addresses themselves.
     */
    public String file_domain; //图片服务器

    /**
     * Same element type as SearchTagBean.new_goods_tags but a separate list; setting one does not
     * change the other.
     */
    public List<String> new_goods_tags;
    public String tel;

    public String android_version;
    public String wx_app_version;
    public String vod_domain;
    public String finger_size_image;
    public String address;
    public String email;
    public String coupon_rule;
    /**
     * A single string, not a list; any splitting into several values happens in the caller.
     */
    public String goods_detail_desc_images;
    public String customer_service_tel;
    public String customer_service_wx_qr_code;
    public String customer_service_time;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getApp_boot_image() {
        return app_boot_image;
    }

    public void setApp_boot_image(String app_boot_image) {
        this.app_boot_image = app_boot_image;
    }

    public String getAvatar_dir() {
        return avatar_dir;
    }

    public void setAvatar_dir(String avatar_dir) {
        this.avatar_dir = avatar_dir;
    }

    public String getCoupon_rule() {
        return coupon_rule;
    }

    public void setCoupon_rule(String coupon_rule) {
        this.coupon_rule = coupon_rule;
    }

    public String getCustomer_service_tel() {
        return customer_service_tel;
    }

    public void setCustomer_service_tel(String customer_service_tel) {
        this.customer_service_tel = customer_service_tel;
    }

    public String getCustomer_service_time() {
        return customer_service_time;
    }

    public void setCustomer_service_time(String customer_service_time) {
        this.customer_service_time = customer_service_time;
    }

    public String getCustomer_service_wx_qr_code() {
        return customer_service_wx_qr_code;
    }

    public void setCustomer_service_wx_qr_code(String customer_service_wx_qr_code) {
        this.customer_service_wx_qr_code = customer_service_wx_qr_code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFile_domain() {
        return file_domain;
    }

    public void setFile_domain(String file_domain) {
        this.file_domain = file_domain;
    }

    public String getFinger_size_image() {
        return finger_size_image;
    }

    public void setFinger_size_image(String finger_size_image) {
        this.finger_size_image = finger_size_image;
    }


    public String getGoods_detail_desc_images() {
        return goods_detail_desc_images;
    }

    public void setGoods_detail_desc_images(String goods_detail_desc_images) {
        this.goods_detail_desc_images = goods_detail_desc_images;
    }

    public String getIos_version() {
        return ios_version;
    }

    public void setIos_version(String ios_version) {
        this.ios_version = ios_version;
    }

    public List<String> getNew_goods_tags() {
        return new_goods_tags;
    }

    public void setNew_goods_tags(List<String> new_goods_tags) {
        this.new_goods_tags = new_goods_tags;
    }

    public String getPrivacy_agreement() {
        return privacy_agreement;
    }

    public void setPrivacy_agreement(String privacy_agreement) {
        this.privacy_agreement = privacy_agreement;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUser_agreement() {
        return user_agreement;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public String getVod_domain() {
        return vod_domain;
    }

    public void setVod_domain(String vod_domain) {
        this.vod_domain = vod_domain;
    }

    public String getWx_app_version() {
        return wx_app_version;
    }

    public void setWx_app_version(String wx_app_version) {
        this.wx_app_version = wx_app_version;
    }

    /**
     * Declared after getUser_agreement and getPrivacy_agreement; member order does not matter to
     * Java, so these fields can move without affecting the accessors.
     */
    public String user_agreement;
    public String privacy_agreement;


}
