/*
 * Fetches one page of favourites and posts the parsed CollectBean to collectList. Only the first
 * page shows the loading indicator, so load-more requests run quietly.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.base.config.ResponseParser
import app.constants.ApiEndpoints
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.CollectBean
import rxhttp.RxHttp
import rxhttp.toParser

/** The favourites (base of CommentViewModel, which adds and checks them). */
open class CollectViewModel : BaseViewModel() {
    val collectList = MutableLiveData<CollectBean>()

    fun favoritesList(page: Int) = launch(isShow = page == 1) {
        collectList.value = RxHttp.get(ApiEndpoints.FAVORITES_LIST).add("page", page)
            .toParser(object : ResponseParser<CollectBean>() {}).await()
    }
}
