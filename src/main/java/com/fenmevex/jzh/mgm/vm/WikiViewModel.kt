/*
 * Requests one page of the article list in a coroutine and publishes the parsed WikiListBean
 * through LiveData for observers.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.WikiListBean
import rxhttp.RxHttp
import rxhttp.toParser

class WikiViewModel : BaseViewModel() {
    val data = MutableLiveData<WikiListBean>()

    fun articleList(page: Int) {
        val map = HashMap<String, Any>().apply {
            put("page", page)
        }
        launch(isShow = false) {
            val response = RxHttp.get("v1/article/list")
                .addAll(map)
                .toParser(WikiListType()) //异步请求
                .await()
            // Setting value directly must happen on the main thread, so this relies on launch
            // resuming there.
            data.value = response
        }
    }
}
