/*
 * Loads the signed-in user's home data into userHome and, when the data carries one, its banner
 * into banner. loadData shows the loading indicator and refresh does not.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.base.config.ResponseParser
import app.ui.util.isLogin
import com.fenmevex.jzh.App
import com.fenmevex.jzh.bean.UserHomeBean
import rxhttp.RxHttp
import rxhttp.toParser

/** The "mine" page: the user's counters and ad banner (v1/user/home), and the customer-service WeChat id. */
class MineViewModel : LoginViewModel() {
    val userHome = MutableLiveData<UserHomeBean>()
    val banner = MutableLiveData<UserHomeBean.BannerBean>()

    /** First load, with the loading indicator. */
    fun loadData() = home(true)

    fun refresh() = home(false)

    // A guest has no counters: nothing is asked (the page shows its logged-out state).
    private fun home(isShow: Boolean) {
        if (!App.getContext().isLogin()) return
        launch(isShow = isShow) {
            val home = RxHttp.get("v1/user/home").toParser(object : ResponseParser<UserHomeBean>() {}).await()
            userHome.value = home
            // An absent banner leaves banner unchanged, so its observers keep whatever they last
            // received.
            home.banner?.let { banner.value = it }
        }
    }
}
