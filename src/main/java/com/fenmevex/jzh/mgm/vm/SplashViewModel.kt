/*
 * Fetches the splash screen data and, when none is stored, the user's hx account. The hx name,
 * password and uuid are read from the data object of the raw JSON reply and saved in AppStorage,
 * where later calls find them.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.common.AppStorage
import app.base.config.ResponseParser
import com.alibaba.fastjson.JSON
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.SplashBean
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.wrapper.parse.SimpleParser

class SplashViewModel : BaseViewModel() {

    val data = MutableLiveData<SplashBean>()


    /**
     * 获取环信环境的用户信息
     *
     */
    fun hx() {
        val str = AppStorage.getString("SP_HX_NAME")
        // A stored name of any value skips the request, so the account is fetched only while no
        // name is saved.
        if (str != null) {
            return
        }
        launch(isShow = false) {
            val reply = RxHttp.get("v1/hx").toParser(HxStringResponse()).await()
            // The reply is parsed as a plain string rather than through ResponseParser, so the
            // data object is read by hand here.
            val jsonObject = JSON.parseObject(reply).getJSONObject("data")
            AppStorage.putString("SP_HX_NAME", jsonObject.getString("hx_username"))
            AppStorage.putString("SP_HX_PWD", jsonObject.getString("hx_password"))
            AppStorage.putString("SP_HX_UUID", jsonObject.getString("uuid_id"))
        }
    }

    /**
     * 开机动画数据
     *
     */
    fun splashData() {
        launch(isShow = false) {
            data.value = RxHttp.get("v1/boot").toParser(SplashDataResponse()).await()
        }
    }


    class HxStringResponse : SimpleParser<String>()

    class SplashDataResponse : ResponseParser<SplashBean>()
}
