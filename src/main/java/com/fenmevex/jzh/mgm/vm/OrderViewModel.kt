package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.LogisticsBean
import com.fenmevex.jzh.bean.OrderDetailBean
import com.fenmevex.jzh.bean.OrderListBean
import p.g_2
import p.i_2

/**
 * Each request posts its result to a LiveData field; callers observe these rather than receiving
 * return values.
 */
class OrderViewModel : BaseViewModel() {

    val listData = MutableLiveData<OrderListBean>()
    val orderDetailData = MutableLiveData<OrderDetailBean>()
    /**
     * Cancel, comment and done all write here. The value is true only when the response code is
     * exactly 200, and false for any other code.
     */
    val changeData = MutableLiveData<Boolean>()
    val logisData = MutableLiveData<LogisticsBean>()
    /**
     * Receives the string returned by weChatInfo as is.
     */
    val kf = MutableLiveData<String>()


    fun lookLogistics(no: String) {
        val params = HashMap<String, String>().apply {
            this["no"] = no
        }
        launch {
            val bean = g_2.Z(
                i_2.D("v1/user/delivery/delivery-detail")
                    .M0(params),
                LogisticsResultParser()
            ).b()
            logisData.value = bean
        }
    }

    fun orderCancel(order_id: String) {
        val map = HashMap<String, String>().apply {
            this["order_id"] = order_id
        }
        launch {
            val bean = g_2.Z(
                i_2.D("v1/user/order/cancel")
                    .M0(map),
                OrderCancelResultParser()
            ).b()
            // tipMsg gets the server message whether the call succeeded or failed.
            changeData.value = bean.code == 200
            tipMsg.value = bean.message
        }
    }

    fun orderChangeAddress(order_id: String, address_id: String) {
        val map = HashMap<String, String>().apply {
            this["order_id"] = order_id
            this["address_id"] = address_id
        }
        // No dialog is shown and changeData is left unchanged. Only the returned text reaches
        // tipMsg.
        launch(isShowDialog = false) {
            val message = g_2.Z(
                i_2.D("v1/user/order/change-address")
                    .M0(map),
                OrderChangeAddressResultParser()
            ).b()
            tipMsg.value = message
        }
    }

    fun orderComment(order_id: String, content: String, images: String) {
        val map = ArrayMap<String, Any>().apply {
            this["order_id"] = order_id
            // All three scores are fixed at 5, so only content and images vary. Int and String
            // values are mixed, hence ArrayMap<String, Any>.
            this["goods_score"] = 5
            this["service_score"] = 5
            this["delivery_score"] = 5
            this["content"] = content
            this["images"] = images
        }
        launch {
            val bean = g_2.Z(
                i_2.W("v1/user/order/comment")
                    .O0(map),
                OrderCommentResultParser()
            ).b()
            changeData.value = bean.code == 200
            tipMsg.value = bean.message
        }
    }

    fun orderDetail(order_id: String) {
        val params = HashMap<String, String>().apply {
            this["order_id"] = order_id
        }
        launch {
            val bean = g_2.Z(
                i_2.D("v1/user/order/detail")
                    .M0(params),
                OrderDetailResultParser()
            ).b()
            orderDetailData.value = bean
        }
    }

    fun orderDone(order_id: String) {
        val params = HashMap<String, String>().apply {
            this["order_id"] = order_id
        }
        launch {
            val bean = g_2.Z(
                i_2.D("v1/user/order/done")
                    .M0(params),
                OrderDoneResultParser()
            ).b()
            changeData.value = bean.code == 200
            tipMsg.value = bean.message
        }
    }

    /**
     * custom only switches the endpoint, and status and page are sent the same way to both. isShow
     * decides whether launch shows its dialog.
     */
    fun orderList(status: Int, page: Int, isShow: Boolean, custom: Boolean = false) {
        val params = HashMap<String, Any>().apply {
            this["status"] = status
            this["page"] = page
        }
        launch(isShowDialog = isShow) {
            val bean = g_2.Z(
                i_2.D(if (custom) "v1/user/custom-made/list" else "v1/user/order/list")
                    .M0(params),
                OrderListResultParser()
            ).b()
            listData.value = bean
        }
    }

    fun weChatInfo() {
        launch(isShowDialog = false) {
            val body = g_2.Z(
                i_2.D("v1/setting/get-cs-wechat"),
                WeChatInfoParser()
            ).b()
            kf.value = body
        }
    }

}
