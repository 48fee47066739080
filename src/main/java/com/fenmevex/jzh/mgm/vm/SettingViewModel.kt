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
 * Settings and customer-service pages. The screens call the members by their short names:
 * m() the settings, o() loads them; n() the logout result, p() logs out.
 */
class SettingViewModel : BaseViewModel() {
    private val setting = MutableLiveData<SettingBean>()
    private val logout = MutableLiveData<Boolean>()

    fun m(): LiveData<SettingBean> = setting

    fun n(): LiveData<Boolean> = logout

    fun o() {
        launch {
            setting.value = RxHttp.get("v1/setting").toParser(object : ResponseParser<SettingBean>() {}).await()
        }
    }

    fun p() {
        launch {
            val res = RxHttp.get("v1/auth/logout").toClass<Response<Any>>().await()
            if (res.code != 200) tipMsg.value = res.message
            logout.value = res.code == 200
        }
    }
}
