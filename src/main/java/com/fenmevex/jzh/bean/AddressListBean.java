/*
 * Receives the address list reply. The outer class only wraps the list, and each DataBean is one
 * address whose fields are all text, so is_default is compared as a string, never as a number.
 * Fields are public and also have getters and setters, and both read the same value.
 */
package com.fenmevex.jzh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of v1/user/receipt-address/list.
 */
public class AddressListBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One receipt address. Serializable because AddressEditActivity gets and returns it as the
     * "data" extra.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is a String, so the object serializes as it stands. A field that cannot be
         * serialized, added here, would make putting an address into an Intent extra fail.
         */
        public String id;
        public String recipient;
        public String mobile;
        public String area;
        public String address;
        /**
         * "2" marks the default address, "1" any other.
         */
        public String is_default;

        /**
         * Getter and setter names keep the underscore of their fields, such as getIs_default, so
         * they match the reply's keys rather than camel case.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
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
    }
}
