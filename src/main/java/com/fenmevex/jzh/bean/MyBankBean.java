package com.fenmevex.jzh.bean;

/**
 * One bank card of the user (v1/user/bank-card/list, v1/user/bank-card/edit). The present code
 * reads no field.
 */
public class MyBankBean {

}
