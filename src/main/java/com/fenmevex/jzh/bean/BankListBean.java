package com.fenmevex.jzh.bean;

/**
 * One bank the user can pick when adding a card (v1/user/bank-card/info). The present code only
 * passes the list along and reads no field.
 */
public class BankListBean {

}
