/*
 * Fetches special-price goods page by page, posting each parsed page to data.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.base.config.ResponseParser
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.SpecialPriceBean
import rxhttp.toParser
import rxhttp.RxHttp

class SpecialPriceViewModel : BaseViewModel() {

    val data = MutableLiveData<SpecialPriceBean>()

    /**
     * - 特价区获取商品
     * @param page 第几页
     */
    fun goodsSpecial(page: Int) {
        launch(isShow = false) {
            // Each call overwrites data with only the requested page, so earlier pages are not
            // kept here.
            data.value = RxHttp.get("v1/goods/special").add("page", page).toParser(GoodsSpecialResponse()).await()
        }
    }

    class GoodsSpecialResponse : ResponseParser<SpecialPriceBean>()
}
