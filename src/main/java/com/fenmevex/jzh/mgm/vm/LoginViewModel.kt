/*
 * Holds the login results shared by subclasses and their screens. It also fetches the
 * customer-service WeChat id into kf, without a loading indicator.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.base.config.ResponseParser
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.LoginBean
import rxhttp.RxHttp
import rxhttp.toParser

/**
 * Base of the view models of screens that can sign in (LoginBaseActivity observes the two login
 * results) and that offer the customer-service WeChat id (kf).
 */
open class LoginViewModel : BaseViewModel() {
    /**
     * Nothing shown here sets the two login results; declaring them in this base lets every
     * subclass share them.
     */
    val loginResult = MutableLiveData<LoginBean>()
    val weChatLoginResult = MutableLiveData<LoginBean>()
    val kf = MutableLiveData<String>()

    fun weChatInfo() {
        launch(isShow = false) {
            kf.value = RxHttp.get("v1/setting/get-cs-wechat").toParser(object : ResponseParser<String>() {}).await()
        }
    }
}
