/*
 * View model that fetches a customer-service WeChat setting by GET, parses it as a String through
 * ResponseParser, and stores it in kf for observers.
 */
package com.fenmevex.kefu.vm

import androidx.lifecycle.MutableLiveData

import com.fenmevex.base.base.BaseViewModel

import app.base.config.ResponseParser

import rxhttp.toParser
import rxhttp.RxHttp

class ChatViewModel : BaseViewModel() {

    val kf = MutableLiveData<String>()

    fun weChatInfo() {

        launch(isShow = false) {

            kf.value = RxHttp.get("v1/setting/get-cs-wechat").toParser(object : ResponseParser<String>() {})
                .await()

        }
    }

}
