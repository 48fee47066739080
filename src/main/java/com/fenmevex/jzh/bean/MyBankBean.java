/*
 * Describes one saved bank card with text fields and the bank's icon. It reuses
 * BankListBean.IconBean, so the card list and the bank list share one icon shape. It holds two ids
 * side by side, and requests that act on the card and lookups of the bank take different ones.
 */
package com.fenmevex.jzh.bean;

/**
 * One bank card of the user (v1/user/bank-card/list, v1/user/bank-card/edit). id is what delBank
 * and withdrawAdd take as bank_id; bank_id is the bank's own id (BankListBean.id).
 */
public class MyBankBean {

    public String id;
    public String bank_id;
    public String bank_name;
    /**
     * The bank's icon, the same image as BankListBean.icon.
     */
    public BankListBean.IconBean bank_icon;
    /**
     * The card holder's name and the branch the card was opened at.
     */
    public String name;
    /**
     * account_bank and name are both free text, and nothing here joins or checks them.
     */
    public String account_bank;
    /**
     * Masked to the last four digits, "**** 2222".
     */
    public String card_number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public BankListBean.IconBean getBank_icon() {
        return bank_icon;
    }

    public void setBank_icon(BankListBean.IconBean bank_icon) {
        this.bank_icon = bank_icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount_bank() {
        return account_bank;
    }

    public void setAccount_bank(String account_bank) {
        this.account_bank = account_bank;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }
}
