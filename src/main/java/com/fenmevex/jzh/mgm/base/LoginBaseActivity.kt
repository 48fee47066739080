/*
 * Base activity for login screens: it gates actions behind a login check, starts third-party
 * authorization through the Umeng share API, and reacts to view-model results by storing login
 * data and posting events. checkLogin either runs an action at once or stores it in MethodToDo and
 * opens TransparentLoginActivity. Each platform login method checks that the app is installed,
 * configures the share API, requests platform info with this activity as listener, then records
 * openType. onCreate wires observers for a select-method event, loginResult and weChatLoginResult.
 * Subclasses supply a LoginViewModel-typed view model and autoLogin.
 */
package com.fenmevex.jzh.mgm.base

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import app.base.util.AppInstallChecker
import app.common.AppStorage
import app.ui.util.isLogin
import app.ui.util.showToast
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.bean.LoginBean
import com.fenmevex.jzh.bean.MethodToDo
import com.fenmevex.jzh.mgm.ui.activity.login.TransparentLoginActivity
import com.fenmevex.jzh.mgm.vm.LoginViewModel
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 **@Description :登录界面基类
 */
abstract class LoginBaseActivity<VM : LoginViewModel> : BaseVmActivity<VM>(), UMAuthListener {
    /**
     * Set by the login methods only after the authorization request is issued; -1 means no
     * third-party login has been started yet.
     */
    var openType = -1 //三方登录方式0微信，1QQ，2微博
    var hasMobileLogin = false



    /**
     * 检测登录信息
     * @param method 需要执行的任务
     */
    fun checkLogin(method: () -> Unit) {
        // When not logged in, the action is only stored in MethodToDo; this class does not run it
        // again itself.
        if (isLogin()) {
            method()
        } else {
            MethodToDo.setMethod(method)
            startActivity(Intent(this, TransparentLoginActivity::class.java))
        }
    }


    private fun initLogin() {
    }

    private fun configLoginTokenPort() {
    }

    private fun selectLogin() {
    }

    /**
     * QQ登录
     */
    fun qqLogin() {
        // Returning early leaves openType unchanged, so a missing app never looks like a started
        // QQ login.
        if (!AppInstallChecker.isQQInstalled(context)) {
            showToast("请安装QQ")
            return
        }
        val config = UMShareConfig()
        // Asks the SDK to authorize before fetching user info; the config and platform keys are
        // set before getPlatformInfo uses them.
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(config)
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        // Passing this as the UMAuthListener routes SDK callbacks to onStart, onComplete, onError
        // and onCancel below.
        UMShareAPI.get(this).getPlatformInfo(activity, SHARE_MEDIA.QQ, this)
        showToast("QQ登录中")
        openType = 1
    }

    /**
     * 微博登录
     */
    fun wbLogin() {
        if (!AppInstallChecker.isWeiboInstalled(context)) {
            showToast("请安装微博")
            return
        }
        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(config)
        PlatformConfig.setSinaWeibo(
            "YOUR_WEIBO_APP_KEY",
            "YOUR_WEIBO_APP_SECRET",
            "https://api.weibo.com/oauth2/default.html"
        )
        UMShareAPI.get(this).getPlatformInfo(activity, SHARE_MEDIA.SINA, this)
        showToast("微博登录中")
        openType = 2
    }

    /**
     * 微信登录
     */
    fun weChatLogin() {
        if (!AppInstallChecker.isWeChatInstalled(context)) {
            showToast("请安装微信")
            return
        }
        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(config)
        PlatformConfig.setWeixin(
            "YOUR_WECHAT_APP_ID",
            ""
        )
        UMShareAPI.get(this).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this)
        showToast("微信登录中")
        // Matches the field's legend: 0 WeChat, 1 QQ, 2 Weibo.
        openType = 0
    }


    override fun onStart(platform: SHARE_MEDIA?) {
        // Closes any shown dialog once the SDK reports that authorization has started.
        dismissDialog()
    }

    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>) {
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
    }

    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
    }

    open fun weChatLoginSuccess(loginBean: LoginBean) {
        // The token is stored under "TOKEN" and the full login info saved before
        // EVENT_LOGIN_SUCCESS is posted, so listeners can read stored data; open so subclasses can
        // extend it.
        val token = loginBean.token
        AppStorage.putString("TOKEN", token)
        AppStorage.saveLoginInfo(loginBean)
        LiveEventBus.get<String>("EVENT_LOGIN_SUCCESS").post("w login")
    }

    /**
     * 自动登录
     */
    abstract fun autoLogin(token: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLogin()
        // Any String posted on EVENT_LOGIN_SELECT_METHOD opens TransparentLoginActivity while this
        // activity is active; the payload is ignored.
        LiveEventBus.get("EVENT_LOGIN_SELECT_METHOD", String::class.java).observe(this, Observer {
            startActivity(
                Intent(
                    this,
                    TransparentLoginActivity::class.java
                )
            )
        })
        // Unlike the WeChat path, this LoginBean is not stored here; only the success event is
        // posted.
        mViewModel.loginResult.observe(this, Observer<LoginBean> {
            LiveEventBus.get<String>("EVENT_LOGIN_SUCCESS").post("login s")
        })

        // WeChat results go through weChatLoginSuccess, which subclasses may override.
        mViewModel.weChatLoginResult.observe(this, Observer {
            weChatLoginSuccess(it)
        })
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
