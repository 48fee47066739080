/*
 * Sends GET requests about custom-made orders, showcase cases, likes and favorites, and puts each
 * parsed result into its own MutableLiveData for observers. Each public method builds a parameter
 * map, starts a coroutine through the inherited launch, waits for the RxHttp call and then assigns
 * the result. Endpoints whose response is untyped are turned back into JSON text with fastjson and
 * read by field name. changeData is shared by order cancel and order done, so an observer sees
 * only the latest outcome of either.
 */
package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.ui.util.isLogin
import com.alibaba.fastjson.JSON
import com.fenmevex.base.api.Response
import com.fenmevex.jzh.App
import com.fenmevex.jzh.bean.CustomListBean
import com.fenmevex.jzh.bean.CustomRuleBean
import com.fenmevex.jzh.bean.FindBean
import rxhttp.RxHttp
import rxhttp.toClass
import rxhttp.toParser
import app.base.config.ResponseParser
import rxhttp.wrapper.cahce.CacheMode

class CustomViewModel : LoginViewModel() {

    val ruleData = MutableLiveData<CustomRuleBean>()
    val listData = MutableLiveData<CustomListBean>()
    /**
     * Written by both orderCancel and orderDone: true only when the response code is 200, false
     * for any other code.
     */
    val changeData = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, by favoritesAdd on code 200; a failure goes to tipMsg and leaves this
     * value unchanged.
     */
    val collectData = MutableLiveData<Boolean>()
    /**
     * These string holders keep the server's field as text without conversion, so an absent field
     * gives null rather than a default.
     */
    val isFavData = MutableLiveData<String>()
    val numData = MutableLiveData<String>()
    val buyerShow = MutableLiveData<FindBean>()
    /**
     * Holds one case from getCustomDetail, while `buyerShow` holds a page of cases.
     */
    val customDetail = MutableLiveData<FindBean.DataBean>()
    val goodNumData = MutableLiveData<String>()
    val isGoodData = MutableLiveData<String>()
    /**
     * True only when the add response's is_good equals "1"; any other value, including a missing
     * field, gives false.
     */
    val addData = MutableLiveData<Boolean>()

    /**
     * 判断 是否已经点赞  goods_id 商品ID
     */
    fun isGood(goods_id: String) {
        // When the user is not logged in, no request is sent, and isGoodData keeps whatever value
        // it had before.
        if (!App.getContext().isLogin()) {
            return
        }
        val mMap: ArrayMap<String, String> = ArrayMap()
        mMap["goods_id"] = goods_id
        launch(isShow = false) {
            val data = RxHttp.get("v1/user/good/is-good")
                .addAll(mMap)
                .toClass<Response<Any>>()
                .await()
            // data.data is typed Any, so it is written back to a JSON string and parsed as a
            // JSONObject, which lets the field be read by name whatever concrete type fastjson
            // produced.
            val jo = JSON.parseObject(JSON.toJSONString(data.data))
            isGoodData.value = jo.getString("is_good")
        }
    }

    /**
     * 取消订单
     */
    fun orderCancel(order_id: String) {
        val mMap: MutableMap<String, Any?> = HashMap()
        mMap["order_id"] = order_id
        launch {
            val data = RxHttp.get("v1/user/order/cancel")
                .addAll(mMap)
                .toClass<Response<Any>>()
                .await()
            // Code 200 counts as success; the server message is posted to tipMsg whether the call
            // succeeded or not.
            changeData.value = data.code == 200
            tipMsg.value = data.message
        }
    }

    /**
     * 设置订单完成
     */
    fun orderDone(order_id: String) {
        val mMap: MutableMap<String, Any?> = HashMap()
        mMap["order_id"] = order_id
        launch {
            val data = RxHttp.get("v1/user/custom-made/done")
                .addAll(mMap)
                .toClass<Response<Any>>()
                .await()
            // Shares changeData and tipMsg with orderCancel, so the two results cannot be told
            // apart by an observer.
            changeData.value = data.code == 200
            tipMsg.value = data.message
        }
    }

    /**
     * 定制订单列表  page
     */
    fun orderList(
        page: Int, isShow: Boolean,
        cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ) {
        val mMap: MutableMap<String, Any?> = HashMap()
        mMap["page"] = page
        // isShow is passed straight to launch; the default cacheMode tells RxHttp to request the
        // network and read the cache only if that request fails.
        launch(isShow = isShow) {
            listData.value = RxHttp.get("v1/user/custom-made/list")
                .addAll(mMap)
                .setCacheMode(cacheMode)
                .toParser(object : ResponseParser<CustomListBean>() {})
                .await()
        }
    }

    /**
     * 定制说明
     */
    fun rule() {
        launch {
            // Takes no parameters and uses RxHttp's default cache handling, unlike the list calls
            // that set a cache mode.
            ruleData.value = RxHttp.get("v1/custom-made/info")
                .toParser(object : ResponseParser<CustomRuleBean>() {})
                .await()
        }
    }

    /**
     * 定制展示列表
     */
    fun showList(
        page: Int, isShow: Boolean = false,
        cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ) {
        val mMap: MutableMap<String, Any?> = HashMap()
        mMap["page"] = page
        launch(isShow = isShow) {
            // Each call replaces buyerShow with the requested page, so a caller that wants a
            // longer list must merge the pages itself.
            buyerShow.value = RxHttp.get("v1/custom-made/cases")
                .addAll(mMap)
                .setCacheMode(cacheMode)
                .toParser(object : ResponseParser<FindBean>() {})
                .await()
        }
    }

    /**
     * 用户点赞  goods_id 商品ID
     */
    fun userGoodAdd(goods_id: String) {
        val mMap: ArrayMap<String, String> = ArrayMap()
        mMap["goods_id"] = goods_id
        launch(isShow = false) {
            val data = RxHttp.get("v1/user/good/add")
                .addAll(mMap)
                .toClass<Response<Any>>()
                .await()
            val jo = JSON.parseObject(JSON.toJSONString(data.data))
            // For example, is_good "1" posts true and "0" posts false.
            addData.value = jo.getString("is_good") == "1"
        }
    }

    /**
     * 获取收藏数量
     */
    fun favAmount(goods_id: String) {
        val mMap: MutableMap<String, Any?> = HashMap()
        mMap["goods_id"] = goods_id
        launch(isShow = false) {
            val data = RxHttp.get("v1/goods/fav-amount")
                .addAll(mMap)
                .toClass<Response<Any>>()
                .await()
            val jo = JSON.parseObject(JSON.toJSONString(data.data))
            // The amount stays a string, so "12" is posted as text and any formatting is left to
            // the observer.
            numData.value = jo.getString("amount")
        }
    }

    /**
     * 添加用户收藏
     */
    fun favoritesAdd(goods_id: String) {
        val mMap: MutableMap<String, Any?> = HashMap()
        mMap["goods_id"] = goods_id
        launch(isShow = false) {
            val data = RxHttp.get("v1/user/favorites/add")
                .addAll(mMap)
                .toClass<Response<Any>>()
                .await()
            if (data.code == 200) {
                collectData.value = true
            } else {
                tipMsg.value = data.message
            }
        }
    }

    /**
     * 定制展示详情
     */
    fun getCustomDetail(goods_id: String) {
        val mMap: ArrayMap<String, String> = ArrayMap()
        mMap["goods_id"] = goods_id
        launch(isShow = false) {
            // Posts a single case under the given goods_id, parsed straight into a DataBean
            // instead of a whole FindBean page.
            customDetail.value = RxHttp.get("v1/custom-made/detail")
                .addAll(mMap)
                .toParser(object : ResponseParser<FindBean.DataBean>() {})
                .await()
        }
    }

    /**
     * 获取点赞数量
     */
    fun goodAmount(goods_id: String) {
        val mMap: MutableMap<String, Any?> = HashMap()
        mMap["goods_id"] = goods_id
        launch(isShow = false) {
            val data = RxHttp.get("v1/goods/good-amount")
                .addAll(mMap)
                .toClass<Response<Any>>()
                .await()
            val jo = JSON.parseObject(JSON.toJSONString(data.data))
            // Reads the same amount field as favAmount but posts it to goodNumData, so the like
            // and favorite counts stay apart.
            goodNumData.value = jo.getString("amount")
        }
    }

    /**
     * 判断  是否收藏了
     */
    fun isFav(goods_id: String) {
        val mMap: MutableMap<String, Any?> = HashMap()
        mMap["goods_id"] = goods_id
        launch(isShow = false) {
            val data = RxHttp.get("v1/user/favorites/is-fav")
                .addAll(mMap)
                .toClass<Response<Any>>()
                .await()
            val jo = JSON.parseObject(JSON.toJSONString(data.data))
            // The is_fav value is posted as received; the observer decides which string means
            // favorited.
            isFavData.value = jo.getString("is_fav")
        }
    }

}
