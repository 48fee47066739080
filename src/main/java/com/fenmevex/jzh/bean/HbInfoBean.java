package com.fenmevex.jzh.bean;

/**
 * One Huabei instalment option (v1/user/order/hb-info). The present code only posts the list
 * and reads no field.
 */
public class HbInfoBean {

}
