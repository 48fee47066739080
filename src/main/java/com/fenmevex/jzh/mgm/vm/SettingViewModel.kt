/*
 * Fetches the settings and runs the logout request, exposing both results only as read-only
 * LiveData backed by private fields.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.config.ResponseParser
import com.fenmevex.base.api.Response
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.SettingBean
import rxhttp.RxHttp
import rxhttp.toClass
import rxhttp.toParser

/**
 * Settings and customer-service pages: settings() the settings, loadSettings() loads them;
 * logoutResult() whether the logout went through, logout() logs out.
 */
class SettingViewModel : BaseViewModel() {
    private val setting = MutableLiveData<SettingBean>()
    private val loggedOut = MutableLiveData<Boolean>()

    fun settings(): LiveData<SettingBean> = setting

    fun logoutResult(): LiveData<Boolean> = loggedOut

    fun loadSettings() {
        launch {
            setting.value = RxHttp.get("v1/setting").toParser(object : ResponseParser<SettingBean>() {}).await()
        }
    }

    fun logout() {
        launch {
            val res = RxHttp.get("v1/auth/logout").toClass<Response<Any>>().await()
            // Any code other than 200 counts as failure: the server's message goes to tipMsg and
            // logoutResult receives false.
            if (res.code != 200) tipMsg.value = res.message
            loggedOut.value = res.code == 200
        }
    }
}
