/*
 * Holds LiveData fields that screens observe, and fills them from GET requests to the goods,
 * custom-made and settings endpoints. Each method builds its request, runs it inside
 * BaseViewModel's launch block, awaits the parsed body and assigns it to one field, so callers
 * trigger a method and then react to the matching field. The category, goods-list and process
 * requests take a CacheMode that defaults to reading the cache when the network request fails.
 * Only goodsCategory routes a failure's message into firstError.
 */
package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.base.config.ResponseParser
import com.alibaba.fastjson.JSON
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.GoodsCategoryBean
import com.fenmevex.jzh.bean.GoodsListBean
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

/**
 * 分类
 */
open class ClassifyViewModel : BaseViewModel(){

    val data = MutableLiveData<GoodsCategoryBean?>()
    val goodsData = MutableLiveData<GoodsListBean?>()
    val kf = MutableLiveData<String?>()
    /**
     * Receives the message of a failed category request; no other method writes it.
     */
    val firstError = MutableLiveData<String>()
    val webp = MutableLiveData<String>()



    /**
     * 获取分类
     */
    fun goodsCategory(cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE){
        launch({
            firstError.value = it.message
        }, false) {
            data.value = RxHttp.get("v1/goods/category")
                .setCacheMode(cacheMode)
                .toParser(object : ResponseParser<GoodsCategoryBean>() {}).await()
        }
    }


    fun goodsList(recommend: Int, hot: Int, price: Int, category_id: String, keyword: String = "",
                  diamond_shape: String,
                  diamond_multiple: String,
                  body_shape: String,
                  claw: String,
                  series_id: String = "",
                  page: Int, cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE){
        val map = ArrayMap<String,Any>()
        map["recommend"] = recommend
        map["hot"] = hot
        // A price of 0 leaves the key out, while every other key is sent even when empty; keyword,
        // for example, defaults to an empty string.
        if(price != 0){
            map["price"] = price
        }
        map["category_id"] = category_id
        map["keyword"] = keyword
        map["diamond_shape"] = diamond_shape
        map["diamond_multiple"] = diamond_multiple
        map["body_shape"] = body_shape
        map["claw"] = claw
        map["series_id"] = series_id
        map["page"] = page

        launch(isShow = false) {
            goodsData.value = RxHttp.get("v1/goods/list")
                .addAll(map)
                .setCacheMode(cacheMode)
                .toParser(object : ResponseParser<GoodsListBean>() {}).await()
        }
    }



    /**
     * 获取定制流程
     */
    fun process(cacheMode: CacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
        launch(isShow = false) {
            // The body is read as a raw string so that only image.webp is taken from it instead of
            // being mapped to a bean.
            val resJson =  RxHttp.get("v1/custom-made/process")
                .setCacheMode(cacheMode)
                .toParser(object : ResponseParser<String>() {}).await()
            val webp = JSON.parseObject(resJson).getJSONObject("image").getString("webp")
            // The local val shadows the field, so the field has to be reached through this.
            this.webp.setValue(webp)
        }
    }




    /**
     * Unlike the other requests, this one sets no cache mode.
     */
    fun weChatInfo() {
        launch(isShow = false) {
            kf.value = RxHttp.get("v1/setting/get-cs-wechat")
                .toParser(object : ResponseParser<String>() {}).await()


        }
    }
}
