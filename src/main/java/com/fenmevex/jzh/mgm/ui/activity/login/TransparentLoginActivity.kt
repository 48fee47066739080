/*
 * Both buttons check the phone field before any request, and only its trimmed length must be 11.
 * The SMS login stores the token under "TOKEN" and the login info before setting loginResult, so
 * anything woken by the result finds them saved. The result observer then takes the pending
 * MethodToDo action, clears it, closes this screen and runs the action.
 */
package com.fenmevex.jzh.mgm.ui.activity.login

import androidx.lifecycle.Observer
import app.base.config.ResponseParser
import app.common.AppStorage
import app.common.SendCodeTimer
import app.constants.ApiEndpoints
import app.ui.util.clickWithThrottle
import app.ui.util.showToast
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.LoginBean
import com.fenmevex.jzh.bean.MethodToDo
import com.fenmevex.jzh.mgm.base.LoginBaseActivity
import com.fenmevex.jzh.mgm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_transparent_login.*
import rxhttp.RxHttp
import rxhttp.toParser

/** Login by phone and SMS code, or by QQ / Weibo / WeChat; then runs the action MethodToDo holds. */
class TransparentLoginActivity : LoginBaseActivity<LoginViewModel>() {
    private var timer: SendCodeTimer? = null

    override fun getLayout() = R.layout.activity_transparent_login

    override fun viewModelClass() = LoginViewModel::class.java

    override fun autoLogin(token: String) {
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initListener() {
        ivClose.clickWithThrottle { finish() }
        tvSendCode.clickWithThrottle {
            val mobile = etPhone.text.toString().trim()
            // A ten-character entry gets the toast; letters are not rejected here.
            if (mobile.length != 11) {
                showToast("请输入正确的手机号")
                return@clickWithThrottle
            }
            mViewModel.launch {
                RxHttp.postForm(ApiEndpoints.SEND_SMS).add("mobile", mobile)
                    .toParser(object : ResponseParser<Any?>() {}).await()
                showToast("验证码已发送")
                // The countdown starts only after the send succeeds; a failed request skips it and
                // leaves the button as it was.
                timer = SendCodeTimer(this, tvSendCode, 60000, 1000).also { it.start() }
            }
        }
        btnLogin.clickWithThrottle {
            val mobile = etPhone.text.toString().trim()
            val code = etCode.text.toString().trim()
            if (mobile.length != 11) {
                showToast("请输入正确的手机号")
                return@clickWithThrottle
            }
            if (code.isEmpty()) {
                showToast("请输入验证码")
                return@clickWithThrottle
            }
            mViewModel.launch {
                val bean = RxHttp.postForm(ApiEndpoints.LOGIN_BY_SMS).add("mobile", mobile).add("code", code)
                    .toParser(object : ResponseParser<LoginBean>() {}).await()
                AppStorage.putString("TOKEN", bean.token)
                AppStorage.saveLoginInfo(bean)
                mViewModel.loginResult.value = bean
            }
        }
        ivWeChat.clickWithThrottle { weChatLogin() }
        ivQQ.clickWithThrottle { qqLogin() }
        ivWeibo.clickWithThrottle { wbLogin() }
        // Registered after the base's observer, which posts EVENT_LOGIN_SUCCESS first.
        mViewModel.loginResult.observe(this, Observer {
            showToast("登录成功")
            val method = MethodToDo.getMethod()
            // Cleared before running, so the action runs once even if another login follows.
            // finish only schedules the close, so the action still runs in this call.
            MethodToDo.setMethod(null)
            finish()
            method?.invoke()
        })
    }

    override fun onDestroy() {
        // Cancelled before super so the countdown stops ticking on a screen being torn down.
        timer?.cancel()
        super.onDestroy()
    }
}
