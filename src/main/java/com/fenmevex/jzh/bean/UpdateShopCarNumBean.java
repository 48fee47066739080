/*
 * Pairs a new cart amount with the row position it applies to, both as ints.
 */
package com.fenmevex.jzh.bean;

/**
 * A cart amount the server accepted, with the row it belongs to. Built on the client.
 */
public class UpdateShopCarNumBean {

    public int num;
    public int position;

    public UpdateShopCarNumBean() {
    }

    /**
     * Stores both as given. Nothing checks that position falls inside the cart list, so a reader
     * has to bound-check it before indexing.
     */
    public UpdateShopCarNumBean(int num, int position) {
        this.num = num;
        this.position = position;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
