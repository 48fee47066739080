/*
 * Fetches feedback info with a GET request and posts a feedback form, publishing each parsed reply
 * to LiveData: getTagInfo fills tag, and submit fills the inherited tipMsg with the reply string.
 */
package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.FeedBackInfoBean
import rxhttp.toParser
import rxhttp.RxHttp

class FeedBackViewModel : BaseViewModel() {
    val tag = MutableLiveData<FeedBackInfoBean>()
    fun getTagInfo() {
        launch {
            tag.value = RxHttp.get("v1/feedback/info").toParser(FeedBackInfoParser()).await()
        }
    }
    fun submit(images: String,type: String,content: String,contact: String) {
        // The form keys match the parameter names, and each value is sent exactly as passed in.
        val params= ArrayMap<String, String>()
        params.put("images",images  )
      params.put("type",type)
        params.put("content",content)
        params.put("contact",contact)
        launch {
            tipMsg.value = RxHttp.postForm("v1/feedback/submit").addAll(params)
                .toParser(SubmitResultParser()).await()
        }
    }
}
