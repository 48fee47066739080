/*
 * Fetches comment, like, favourite and showcase data over HTTP with RxHttp and publishes each
 * result to one of the MutableLiveData fields the UI observes. Each public method builds a query
 * map, starts the request inside the inherited launch, awaits the parsed body and sets one
 * LiveData value. Some endpoints parse straight into beans through ResponseParser, while others
 * take a generic Response or a raw string and read single fields with fastjson. Server error
 * messages from commentGood and favoritesAdd go to tipMsg, and goodAmount and isGood return early
 * without a request when the user is not logged in.
 */
package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.fenmevex.base.api.Response
import com.fenmevex.jzh.App
import com.fenmevex.jzh.bean.CommentDetailBean
import com.fenmevex.jzh.bean.CommentListBean
import com.fenmevex.jzh.bean.FindBean
import app.ui.util.isLogin
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.base.config.ResponseParser
import rxhttp.wrapper.parse.SimpleParser
import java.util.HashMap

class CommentViewModel : CollectViewModel() {


    val buyerShow = MutableLiveData<FindBean>()
    val detailData = MutableLiveData<CommentDetailBean>()
    val goodData = MutableLiveData<Boolean>()
    /**
     * Written by both userGoodAdd (from is_good) and favoritesAdd (true on code 200), so observers
     * cannot tell which call produced a value.
     */
    val collectData = MutableLiveData<Boolean>()
    val listData = MutableLiveData<CommentListBean>()
    /**
     * Filled by isGood with the raw is_good string rather than a Boolean.
     */
    val isFavData = MutableLiveData<String>()
    val numData = MutableLiveData<String>()




    //用户点赞
    fun userGoodAdd(goods_id:String){
        val map = ArrayMap<String, Any>()
        map["goods_id"] = goods_id
        launch(null, false) {
            RxHttp.get("v1/user/good/add")
                .addAll(map)
                .toParser(object : SimpleParser<Response<Any>>() {})
                .await()
                .let {
                    // The data field is typed Any, so it is serialized back to JSON and reparsed
                    // to read keys; is_good "1" gives true, while any other value or a missing key
                    // (getString returns null) gives false.
                    val jsonObject =
                        JSON.parseObject(JSON.toJSONString(it.data))
                    collectData.value = jsonObject.getString("is_good") == "1"
                }
        }
    }


    //评论详情
    fun commentDetail(comment_id: String){
        val map = HashMap<String, Any>()
        map["comment_id"] = comment_id
        launch {
            RxHttp.get("v1/goods/comment-detail")
                .addAll(map)
                .toParser(object : ResponseParser<CommentDetailBean>() {})
                .await()
                .let {
                    detailData.value = it
                }
        }
    }

    //点赞
    fun commentGood(comment_id: String){
        val map = HashMap<String, Any>()
        map["comment_id"] = comment_id
        launch {
            RxHttp.get("v1/user/comment/good")
                .addAll(map)
                .toParser(object : SimpleParser<String>() {})
                .await()
                .let {
                    // SimpleParser<String> returns the body unparsed, so the status code is
                    // checked here by hand instead of by a response parser.
                    val jsonObject = JSON.parseObject(it)
                    if (jsonObject.getIntValue("code")== 200){
                        val data=jsonObject.getJSONObject("data")
                        // A status of 1 means liked and yields true, and any other number yields
                        // false.
                        goodData.value= data.getIntValue("status")==1
                    }else{
                        tipMsg.value=jsonObject.getString("message")
                    }
                }
        }
    }

    //评论列表
    fun commentList(goods_id: String,image_only:Int,page: Int, page_size:Int=10){
        val map = HashMap<String, Any>()
        map["goods_id"] = goods_id
        map["image_only"] = image_only
        map["page"] = page
        map["page_size"] = page_size
        launch {
            RxHttp.get("v1/goods/comment-list")
                .addAll(map)
                .toParser(object : ResponseParser<CommentListBean>() {})
                .await()
                .let {
                    listData.value = it
                }
        }
    }


    //收藏
    fun favoritesAdd(goods_id: String){
        val map = HashMap<String, Any>()
        map["goods_id"] = goods_id
        launch {
            RxHttp.get("v1/user/favorites/add")
                .addAll(map)
                .toParser(object : SimpleParser<Response<Any>>() {})
                .await()
                .let {
                    if (it.code == 200){
                        collectData.value=true
                    }else{
                        tipMsg.value=it.message
                    }
                }
        }
    }

    //根据商品ID获取点赞人数
    fun goodAmount(goods_id :String){
        // When not logged in no request is made and numData keeps its previous value.
        if (!App.instance.isLogin())return
        val map = HashMap<String, Any>()
        map["goods_id"] = goods_id
        launch(null, false) {
            RxHttp.get("v1/goods/good-amount")
                .addAll(map)
                .toParser(object : SimpleParser<Response<Any>>() {})
                .await()
                .let {
                    val jsonObject =
                        JSON.parseObject(JSON.toJSONString(it.data))
                    numData.value = jsonObject.getString("amount")
                }
        }
    }
    //请求是否点赞数据
    fun isGood(goods_id :String){
        // Same login guard as goodAmount, so isFavData is only updated for logged-in users.
        if (!App.instance.isLogin())return
        val map = ArrayMap<String, Any>()
        map["goods_id"] = goods_id
        launch(null, false) {
            RxHttp.get("v1/user/good/is-good")
                .addAll(map)
                .toParser(object : SimpleParser<Response<Any>>() {})
                .await()
                .let {
                    val jsonObject =
                        JSON.parseObject(JSON.toJSONString(it.data))
                    isFavData.value = jsonObject.getString("is_good")
                }
        }
    }


    //请求私人订制根秀数据
    fun showList(page: Int , isShow:Boolean=false,cacheMode: CacheMode=CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE){
        val map = HashMap<String, Any>()
        map["page"] = page
        launch(null, isShow) {
            RxHttp.get("v1/custom-made/cases")
                .addAll(map)
                .setCacheMode(cacheMode)
                .toParser(object : ResponseParser<FindBean>() {})
                .await()
                .let {
                            // The FindBean result replaces buyerShow whole, so merging pages is
                            // left to the observer.
                            buyerShow.value = it
                        }
        }
    }
}
