/*
 * Loads the user's coupon list into data, which observers read after calling couponList.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.base.config.ResponseParser
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.CouponBean
import rxhttp.RxHttp
import rxhttp.toParser

class CouponViewModel : BaseViewModel(){

    val data = MutableLiveData<MutableList<CouponBean>?>()



    /**
     * 获取优惠券列表
     */
    fun couponList(order_amount: String = ""){

        val map = HashMap<String, String>()

        // An empty order_amount, the default, adds no query parameter, so the request goes out
        // with an empty map.
        if(order_amount != ""){
            map["order_amount"] = order_amount
        }

        // Uses launch's default arguments, unlike ClassifyViewModel, which passes isShow =
        // false.
        launch {
            // Each call replaces whatever list data held before.
            data.value = RxHttp.get("v1/user/coupon/list")
                .addAll(map)
                .toParser(object : ResponseParser<MutableList<CouponBean>>() {}).await()
        }
    }
}
