/*
 * Loads the search screen's tag categories and runs filtered goods searches, publishing replies to
 * LiveData. searchInfo fills listData, while searchResult writes into goodsData from
 * ClassifyViewModel, so observers of that parent field also receive search results.
 */
package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.fenmevex.jzh.bean.SearchTagBean
import rxhttp.toParser
import rxhttp.RxHttp

class SearchViewModel : ClassifyViewModel() {


    /**搜索界面的关键类别*/
    val listData = MutableLiveData<SearchTagBean>()




    /**
     * 首页搜索接口
     * */
    fun searchInfo() {
        launch()
        {
            val request = RxHttp.get("v1/search/info")
            val data = request.toParser(SearchTagType()).await()
            listData.value = data
        }

    }


    /**
     * 获取搜索商品结果根据标签
     * */
    fun searchResult(
        recommend: Int, hot: Int, price: Int, keyword: String = "", coupon_id: String = "",
        page: Int, tryParam: Int = 0
    ) {

        val map = ArrayMap<String, Any>()
        map["recommend"] = recommend
        map["hot"] = hot
        // A price of 0 leaves the key out entirely; for example, price=2 sends price=2, but
        // price=0 sends nothing.
        if (price != 0) {
            map["price"] = price

        }
        // The keyword is sent even when empty, unlike coupon_id, which is dropped when blank.
        map["keyword"] = keyword
        map["is_try"] = tryParam //尝鲜专区标识  int
        map["page"] = page
        if (coupon_id != "") {
            map["coupon_id"] = coupon_id
        }

        launch(isShow = false)
        {
            val url = "v1/search/result"
            val request = RxHttp.get(url).addAll(map)
            val data = request.toParser(GoodsListType()).await()
            // Each call replaces goodsData's value, so pages are not merged here.
            goodsData.value = data
        }


    }
}
