/*
 * Loads a goods detail page's data and handles its cart and favorite actions. Each method builds a
 * parameter map, sends one RxHttp request inside launch, and publishes the result to one of four
 * LiveData fields that observers read. isFav and favoritesAdd both write into isFavData, so
 * whichever reply arrives last sets the value. The methods do not depend on one another and can be
 * called in any order.
 */
package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.fenmevex.base.api.Response
import com.fenmevex.jzh.bean.GoodsParamsBean
import app.base.config.ResponseParser
import rxhttp.toParser
import rxhttp.RxHttp
import rxhttp.wrapper.parse.SimpleParser
import java.util.HashMap

class WebViewModel : LoginViewModel() {
    val paramsData: MutableLiveData<GoodsParamsBean> = MutableLiveData<GoodsParamsBean>()
    val isFavData: MutableLiveData<String> = MutableLiveData<String>()
    val addData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val apiData: MutableLiveData<String> = MutableLiveData<String>()
    fun apiLoaded(goodsId: String, navTop: String) {
        val params = ArrayMap<String, String>()
        params["id"] = goodsId
        params["nav_top"] = navTop
        launch({
            apiData.value = ""
        }) {
            val result = RxHttp.get("v3/goods/detail")
                .addAll(params)
                .setDecoderEnabled(false)
                .toParser(object : SimpleParser<String>() {})
                .await()
            // Decoding is turned off and SimpleParser<String> is used, so observers receive the
            // detail response as raw text rather than a parsed object.
            apiData.value = result
        }
    }

    fun cartAdd(goodsId: String, goodsSpecId: String, amount: Int, fingerSize: String, materialId: String) {
        val params = ArrayMap<String, Any>()
        params["goods_id"] = goodsId
        params["goods_spec_id"] = goodsSpecId
        params["amount"] = amount
        params["finger_size"] = fingerSize
        params["material_id"] = materialId
        launch {
            RxHttp.postForm("v1/user/cart/add")
                .addAll(params)
                .toParser(object : SimpleParser<Response<Any>>() {})
                .await().run {
                    // Any response code other than exactly 200 posts false.
                    addData.value = code == 200
                    // tipMsg is inherited from LoginViewModel. The server message gets the literal
                    // prefix cartAdd, so a message "ok" becomes "cartAddok".
                    tipMsg.value = "cartAdd${message}"
                }
        }
    }

    fun favoritesAdd(goodsId: String) {
        val params = ArrayMap<String, Any>()
        params["goods_id"] = goodsId
        launch(isShow = false) {
            RxHttp.get("v1/user/favorites/add")
                .addAll(params)
                .toParser(object : SimpleParser<Response<Any>>() {})
                .await().run {
                    // data is typed Any, so it is serialized and reparsed as a JSONObject to read
                    // is_fav. getString yields null when the key is missing.
                    val result = JSON.parseObject(JSON.toJSONString(data))
                    isFavData.value = result.getString("is_fav")
                }
        }
    }

    fun goodsParams(goodsId: String) {
        val params = HashMap<String, Any>()
        params["goods_id"] = goodsId
        launch {
            RxHttp.get("v1/goods/params-for-cart")
                .addAll(params)
                .toParser(object : ResponseParser<GoodsParamsBean>() {})
                .await().run {
                    // ResponseParser returns the GoodsParamsBean itself, so the receiver is
                    // published directly.
                    paramsData.value = this
                }
        }
    }

    fun isFav(goodsId: String) {
        val params = ArrayMap<String, Any>()
        params["goods_id"] = goodsId
        launch(isShow = false) {
            RxHttp.get("v1/user/favorites/is-fav")
                .addAll(params)
                .toParser(object : SimpleParser<Response<Any>>() {})
                .await().run {
                    // Same extraction as in favoritesAdd, feeding the same isFavData field.
                    val result = JSON.parseObject(JSON.toJSONString(data))
                    isFavData.value = result.getString("is_fav")
                }
        }
    }

}
