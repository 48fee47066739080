/*
 * Drives a checkout flow over HTTP, with each step publishing its result to its own LiveData for
 * the screen to observe. orderConfirm loads the prepared order and counts usable coupons,
 * orderOrder creates the order, orderPay fetches the payment payload, and checkPayResult reads the
 * payment status. An empty address_id routes the pay and status calls to the order endpoints, and
 * a non-empty one routes them to the custom-made endpoints. Every request runs inside
 * BaseViewModel.launch.
 */
package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.HbInfoBean
import com.fenmevex.jzh.bean.PreparePayBean
import rxhttp.toParser
import rxhttp.RxHttp

class PayViewModel : BaseViewModel() {
    /**
     * Receives the confirmed order after couponNum has been filled in.
     */
    val orderData = MutableLiveData<PreparePayBean>()
    /**
     * Receives the order number returned by orderOrder.
     */
    val prepareData = MutableLiveData<String>()
    val payInfoData = MutableLiveData<String>()
    val checkResult = MutableLiveData<String>()
    val checkError = MutableLiveData<String>()
    val hbList = MutableLiveData<List<HbInfoBean>>()


    /**
     * Only whether address_id is empty matters, because it picks the endpoint and is never sent.
     */
    fun checkPayResult(order_id: String, address_id: String = "") {
        val map = HashMap<String, Any>()
        map["order_id"] = order_id
        val url = if (address_id == "") "v1/user/order/pay-succeeded" else "v1/user/custom-made/pay-succeeded"

        // Failures put the exception message into checkError instead of checkResult.
        launch({ checkError.value = it.message }, false) {
            val result = RxHttp.get(url).addAll(map).toParser(PaySucceededParser()).await()
            // Reads data.pay_succeeded from the raw JSON reply as a string.
            checkResult.value = JSON.parseObject(result).getJSONObject("data").getString("pay_succeeded")
        }
    }

    fun hbInfo(total: String) {
        val map = ArrayMap<String, Any>()
        map["total"] = total
        launch(isShow = false) {
            hbList.value = RxHttp.get("v1/user/order/hb-info").addAll(map).toParser(HbInfoParser())
                .await()
        }
    }

    //准备订单
    fun orderConfirm(
        type: Int,//0 普通下单 1:购物车订单
        cart_ids: String = "",
        goods_id: String = "",
        goods_spec_id: String = "",
        amount: String = "",
        finger_size: String = "",
        material_id: String = ""
    ) {
        val map = ArrayMap<String, Any>()
        // A type of 0 sends the single-goods fields, and any other value sends only cart_ids.
        if (type == 0) {
            map["goods_id"] = goods_id
            map["goods_spec_id"] = goods_spec_id
            map["amount"] = amount
            map["finger_size"] = finger_size
            map["material_id"] = material_id
        } else {
            map["cart_ids"] = cart_ids
        }
        launch {

            val orderResult = RxHttp.postForm("v1/user/order/confirm").addAll(map).toParser(PrepareParser())
                .await()
            // This is an exact string match, so a total such as "0.00" still triggers the coupon
            // request.
            if (orderResult.goods.total_amount == "0") {
                orderResult.couponNum = 0
            } else {
                val coupons =
                    RxHttp.get("v1/user/coupon/list").add("order_amount", orderResult.goods.total_amount)
                        .toParser(CouponListParser()).await()
                // Only the number of coupons is kept, and it is set before orderData is published.
                orderResult.couponNum = coupons.size
            }

            orderData.value = orderResult
        }
    }

    fun orderOrder(
        cart_ids: String,
        address_id: String,
        coupon_id: String,
        pay_way: Int,
        remark: String,
        diy_remark: String = "",
        lettering_font: String = "0"
    ) {
        val map = ArrayMap<String, Any>()
        map["cart_ids"] = cart_ids
        map["address_id"] = address_id
        map["pay_way"] = pay_way
        map["remark"] = remark
        map["diy_remark"] = diy_remark
        map["lettering_font"] = lettering_font

        // coupon_id is sent only when non-empty, while the other fields are always sent, even when
        // blank.
        if (coupon_id != "") {
            map["coupon_id"] = coupon_id
        }
        launch {
            //通过orderOrder获取 orderNo
            val orderNo = RxHttp.postForm("v1/user/order/order").addAll(map).toParser(OrderNoParser())
                .await()
            prepareData.value = orderNo
        }
    }


    fun orderPay(
        order_id: String,
        pay_way: Int, //1微信 3支付宝
        address_id: String = "",
        period: String = ""
    ) {
        val url = if (address_id == "") "v1/user/order/pay" else "v1/user/custom-made/pay"
        val map = HashMap<String, Any>()
        map["order_id"] = order_id
        map["pay_way"] = pay_way
        // Only pay_way 3 sends the period parameter.
        if (pay_way == 3) {
            map["period"] = period
        }
        launch(isShow = false) {
            val result = RxHttp.get(url).addAll(map).toParser(PayParser()).await()
            val data = JSON.parseObject(result).getJSONObject("data")
            // pay_way 1 publishes the whole data object as JSON text, and any other value
            // publishes only data.alipay.
            if (pay_way == 1) {
                payInfoData.value = data.toJSONString()
            } else {
                payInfoData.value = data.getString("alipay")
            }
        }
    }


}
