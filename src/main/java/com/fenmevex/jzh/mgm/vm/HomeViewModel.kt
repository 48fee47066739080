/*
 * Requests v3/index with a cache mode the caller chooses and posts the raw response text to
 * homeLiveData, without showing the loading indicator.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import com.fenmevex.base.base.BaseViewModel
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.parse.SimpleParser

/** The home page: the whole v3/index body as text (HomeFragment reads its data and hands it to the H5 block). */
class HomeViewModel : BaseViewModel() {
    val homeLiveData = MutableLiveData<String>()

    /** Retry from the error page: the network, written to the cache. */
    fun homeData() = loadData(CacheMode.NETWORK_SUCCESS_WRITE_CACHE)

    /**
     * The cache mode goes straight to RxHttp, so each caller decides whether the cache or the
     * network answers.
     */
    fun loadData(cacheMode: CacheMode) {
        launch(isShow = false) {
            homeLiveData.value = RxHttp.get("v3/index").setCacheMode(cacheMode).toParser(object : SimpleParser<String>() {}).await()
        }
    }
}
