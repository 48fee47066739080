package com.fenmevex.jzh.bean;

/**
 * Data of v1/boot for the splash screen. The present code reads no field.
 */
public class SplashBean {

}
