/*
 * Shows the consent popup only while the stored AGREED_KEY flag is false, and a confirm stores the
 * flag so later launches go straight to start. start fires two requests, and either a data result
 * or an API error leads to toMain, which guards against running twice.
 */
package com.fenmevex.jzh.mgm.ui

import android.content.Intent
import app.common.AppStorage
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.vm.SplashViewModel
import com.fenmevex.jzh.view.dialog.AgreePopup
import com.lxj.xpopup.XPopup

/**
 * The launcher: asks once for consent to the privacy terms (declining closes the app), then loads
 * the boot data and the guest chat account and opens MainActivity.
 */
class SplashActivity : BaseVmActivity<SplashViewModel>() {

    override fun viewModelClass() = SplashViewModel::class.java

    override fun getLayout() = R.layout.activity_splash

    override fun initData() {
    }

    override fun initView() {
        if (AppStorage.getBoolean(AGREED_KEY)) {
            start()
            return
        }
        val popup = AgreePopup(this)
        popup.myClick = object : AgreePopup.MyClick {
            override fun onConfirm() {
                AppStorage.putBoolean(AGREED_KEY, true)
                start()
            }

            override fun onCancel() {
                finish()
            }
        }
        // Touching outside cannot dismiss the popup, so one of its two buttons must be used.
        XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(popup).show()
    }

    override fun initListener() {
    }

    override fun observe() {
        super.observe()
        mViewModel.data.observe(this) { toMain() }
    }

    /** A failed boot request still opens the app. */
    override fun ApiException(error: String?) {
        toMain()
    }

    private fun start() {
        mViewModel.hx()
        mViewModel.splashData()
    }

    private fun toMain() {
        // Both an error and a data result can arrive, and the popup's cancel may already have
        // finished the screen; once finishing, MainActivity is not started again.
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        const val AGREED_KEY = "SP_AGREED"
    }
}
