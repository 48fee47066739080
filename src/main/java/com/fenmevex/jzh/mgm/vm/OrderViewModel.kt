/*
 * Sends order-related HTTP requests with RxHttp and publishes each result to LiveData. Every
 * method builds its parameters into a map, then runs the request inside BaseViewModel's launch.
 * Inside launch it awaits the matching parser and assigns the result on completion. Cancel,
 * comment and done share changeData and tipMsg, so an observer cannot tell which of them produced
 * a given value. The methods share no other state and need no particular call order.
 */
package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.LogisticsBean
import com.fenmevex.jzh.bean.OrderDetailBean
import com.fenmevex.jzh.bean.OrderListBean
import rxhttp.toParser
import rxhttp.RxHttp

class OrderViewModel : BaseViewModel() {

    /**
     * Holds only the most recent page, from either the order list or the custom-made list. Pages
     * are not merged.
     */
    val listData = MutableLiveData<OrderListBean>()
    val orderDetailData = MutableLiveData<OrderDetailBean>()
    /**
     * Is true only when the server code is exactly 200. Any other code gives false.
     */
    val changeData = MutableLiveData<Boolean>()
    val logisData = MutableLiveData<LogisticsBean>()
    val kf = MutableLiveData<String>()


    /**
     * Sends the tracking number as the "no" query parameter.
     */
    fun lookLogistics(no: String) {
        val params = HashMap<String, String>().apply {
            this["no"] = no
        }
        launch {
            val bean = RxHttp.get("v1/user/delivery/delivery-detail")
                .addAll(params)
                .toParser(LogisticsResultParser())
                .await()
            logisData.value = bean
        }
    }

    fun orderCancel(order_id: String) {
        val map = HashMap<String, String>().apply {
            this["order_id"] = order_id
        }
        launch {
            val bean = RxHttp.get("v1/user/order/cancel")
                .addAll(map)
                .toParser(OrderCancelResultParser())
                .await()
            // A code of 200 sets true and a code of 400 sets false. The server message is posted
            // in both cases.
            changeData.value = bean.code == 200
            tipMsg.value = bean.message
        }
    }

    fun orderChangeAddress(order_id: String, address_id: String) {
        val map = HashMap<String, String>().apply {
            this["order_id"] = order_id
            this["address_id"] = address_id
        }
        // Reports only the returned text through tipMsg and never touches changeData.
        launch(isShow = false) {
            val message = RxHttp.get("v1/user/order/change-address")
                .addAll(map)
                .toParser(OrderChangeAddressResultParser())
                .await()
            tipMsg.value = message
        }
    }

    fun orderComment(order_id: String, content: String, images: String) {
        // Uses a map of Any because the three scores are Int values mixed with String fields.
        // postForm sends them as a form body.
        val map = ArrayMap<String, Any>().apply {
            this["order_id"] = order_id
            // All three scores are always sent as 5. Only content and images come from the caller.
            this["goods_score"] = 5
            this["service_score"] = 5
            this["delivery_score"] = 5
            this["content"] = content
            this["images"] = images
        }
        launch {
            val bean = (
                RxHttp.postForm("v1/user/order/comment")
                    .addAll(map)).toParser(
                OrderCommentResultParser()
            ).await()
            changeData.value = bean.code == 200
            tipMsg.value = bean.message
        }
    }

    fun orderDetail(order_id: String) {
        val params = HashMap<String, String>().apply {
            this["order_id"] = order_id
        }
        launch {
            val bean = RxHttp.get("v1/user/order/detail")
                .addAll(params)
                .toParser(OrderDetailResultParser())
                .await()
            orderDetailData.value = bean
        }
    }

    fun orderDone(order_id: String) {
        val params = HashMap<String, String>().apply {
            this["order_id"] = order_id
        }
        launch {
            val bean = RxHttp.get("v1/user/order/done")
                .addAll(params)
                .toParser(OrderDoneResultParser())
                .await()
            changeData.value = bean.code == 200
            tipMsg.value = bean.message
        }
    }

    /**
     * The custom flag switches the endpoint but keeps the same parser and the same listData. For
     * example, custom = true requests v1/user/custom-made/list.
     */
    fun orderList(status: Int, page: Int, isShow: Boolean, custom: Boolean = false) {
        val params = HashMap<String, Any>().apply {
            this["status"] = status
            this["page"] = page
        }
        // Passes the caller's isShow to launch, where the other methods use its default or false.
        launch(isShow = isShow) {
            val bean = RxHttp.get(if (custom) "v1/user/custom-made/list" else "v1/user/order/list")
                .addAll(params)
                .toParser(OrderListResultParser())
                .await()
            listData.value = bean
        }
    }

    /**
     * Sends a request with no parameters and stores the parsed String in kf unchanged.
     */
    fun weChatInfo() {
        launch(isShow = false) {
            val body = RxHttp.get("v1/setting/get-cs-wechat")
                .toParser(WeChatInfoParser())
                .await()
            kf.value = body
        }
    }

}
