/*
 * Receives one bank entry. Its icon is a nested object rather than a plain string, and only
 * smallWebp is kept from it.
 */
package com.fenmevex.jzh.bean;

/**
 * One bank the user can pick when adding a card (v1/user/bank-card/info); its id is the bank_id
 * the card is added with.
 */
public class BankListBean {

    public String id;
    public String name;
    public IconBean icon;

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

    public IconBean getIcon() {
        return icon;
    }

    public void setIcon(IconBean icon) {
        this.icon = icon;
    }

    /**
     * Mirrors the icon object of the reply, and holds only its smallWebp text.
     */
    public static class IconBean {

        public String smallWebp;

        public String getSmallWebp() {
            return smallWebp;
        }

        public void setSmallWebp(String smallWebp) {
            this.smallWebp = smallWebp;
        }
    }
}
