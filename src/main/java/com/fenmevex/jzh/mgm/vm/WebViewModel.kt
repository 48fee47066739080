package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.fenmevex.base.api.Response
import com.fenmevex.jzh.bean.GoodsParamsBean
import app.base.config.b
import p.Z
import p.i_2
import p.s.m.e_2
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
            // The first block given to launch sets apiData to an empty string, so observers must
            // tell an empty value apart from a real detail response.
            apiData.value = ""
        }) {
            val result = i_2.D("v3/goods/detail")
                .M0(params)
                .s0(false)
                .Z(object : e_2<String>() {})
                .b()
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
            i_2.W("v1/user/cart/add")
                .O0(params)
                .Z(object : e_2<Response<Any>>() {})
                .b().run {
                    // addData is true only when code is exactly 200. The message is posted with a
                    // "cartAdd" prefix whatever the code.
                    addData.value = code == 200
                    tipMsg.value = "cartAdd${message}"
                }
        }
    }

    fun favoritesAdd(goodsId: String) {
        val params = ArrayMap<String, Any>()
        params["goods_id"] = goodsId
        launch(isShowLoading = false) {
            i_2.D("v1/user/favorites/add")
                .M0(params)
                .Z(object : e_2<Response<Any>>() {})
                .b().run {
                    // Both this call and isFav post to isFavData, so one observer sees both the
                    // toggle result and the initial lookup. Converting data to a JSON string and
                    // back lets "is_fav" be read whatever object type data was parsed into.
                    val result = JSON.parseObject(JSON.toJSONString(data))
                    isFavData.value = result.getString("is_fav")
                }
        }
    }

    fun goodsParams(goodsId: String) {
        val params = HashMap<String, Any>()
        params["goods_id"] = goodsId
        launch {
            i_2.D("v1/goods/params-for-cart")
                .M0(params)
                .Z(object : b<GoodsParamsBean>() {})
                .b().run {
                    paramsData.value = this
                }
        }
    }

    fun isFav(goodsId: String) {
        val params = ArrayMap<String, Any>()
        params["goods_id"] = goodsId
        launch(isShowLoading = false) {
            i_2.D("v1/user/favorites/is-fav")
                .M0(params)
                .Z(object : e_2<Response<Any>>() {})
                .b().run {
                    val result = JSON.parseObject(JSON.toJSONString(data))
                    isFavData.value = result.getString("is_fav")
                }
        }
    }

}
