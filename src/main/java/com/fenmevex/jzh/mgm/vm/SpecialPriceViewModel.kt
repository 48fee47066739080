package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.base.net.parser.ResponseParser
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.SpecialPriceBean
import p.Z
import p.i_2

class SpecialPriceViewModel : BaseViewModel() {

    val data = MutableLiveData<SpecialPriceBean>()

    /**
     * - 特价区获取商品
     * @param page 第几页
     */
    fun goodsSpecial(page: Int) {
        launch(isShowLoading = false) {
            val m = i_2.D("v1/goods/special").K0("page", page).Z(GoodsSpecialResponse())
            // Each call replaces data with that one page only. Keeping earlier pages is up to the
            // observer.
            data.value = m.b()
        }
    }

    class GoodsSpecialResponse : ResponseParser<SpecialPriceBean>()
}
