/*
 * Parser typed to return a list of CouponBean, used by orderConfirm to count coupons.
 */
package com.fenmevex.jzh.mgm.vm

import com.fenmevex.jzh.bean.CouponBean
import app.base.config.ResponseParser

class CouponListParser : ResponseParser<List<CouponBean>>() {

}
