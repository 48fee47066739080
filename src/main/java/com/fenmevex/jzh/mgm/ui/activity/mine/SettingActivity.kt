/*
 * System settings screen: it shows and clears the app cache size, opens the about and privacy web
 * pages and the login-gated profile and address screens, and logs out through SettingViewModel.
 * Logout takes two steps: a click calls logout, and only a true logoutResult runs toLogin, which
 * wipes stored session data and closes the screen. The screen also registers for network-state
 * changes, though both network callbacks are empty.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Intent

import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.App
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.activity.WebActivity
import com.fenmevex.jzh.mgm.ui.activity.address.AddressListActivity
import com.fenmevex.jzh.mgm.vm.SettingViewModel
import com.fenmevex.jzh.util.NetStateChangeReceiver
import app.common.NetworkUtil
import com.umeng.message.PushAgent

import app.common.AppStorage
import com.fenmevex.jzh.util.CacheUtil
import app.constants.AppConstants
import app.ui.util.checkLogin
import app.ui.util.clickWithThrottle
import app.ui.util.showBigToast

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 页面:系统设置页
 */
class SettingActivity : BaseVmActivity<SettingViewModel>(),
    NetStateChangeReceiver.NetStateChangeObserver {
    override fun observe() {
        super.observe()
        // A false result is ignored, so a failed logout leaves the screen open and the session
        // untouched.
        mViewModel.logoutResult().observe(this, {
            if (it) {
                toLogin()
            }
        })
    }

    override fun viewModelClass() = SettingViewModel::class.java


    override fun initData() {
        // The receiver stays registered until onDestroy. The observer is attached in onResume and
        // detached in onPause, so network callbacks arrive only while this screen is in the
        // foreground.
        NetStateChangeReceiver.registerReceiver(this)
    }

    override fun initListener() {
        llCache.clickWithThrottle {
            // The size is re-read after clearing so the label shows the remaining total. Any
            // exception is only printed, which skips both the label update and the success toast.
            try {
                CacheUtil.clearAllCache(context)
                val cache =  CacheUtil.getTotalCacheSize(context)
                tvCache.text =cache
                showBigToast("清理成功")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // tvExit and tvLogout both trigger the same logout call.
        tvExit.clickWithThrottle {
            mViewModel.logout()
        }

        tvAbout.clickWithThrottle {
            WebActivity.start(context, AppConstants.ABOUT_URL,true, webType = 3)
        }
        tvPrivacy.clickWithThrottle {
            WebActivity.start(context, AppConstants.PRIVACY_URL,true)
        }

        tvUser.clickWithThrottle {
            checkLogin {
                startActivity(Intent(this, PersonDataActivity::class.java))
            }
        }

        tvAddress.clickWithThrottle {
            checkLogin {
                startActivity(Intent(this, AddressListActivity::class.java))
            }
        }

        tvLogout.clickWithThrottle {
            mViewModel.logout()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun initView() {
        // A failure while reading the cache size is swallowed, and tvCache keeps its layout text.
        try {
            val cache =  CacheUtil.getTotalCacheSize(context)
            tvCache.text =cache
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        NetStateChangeReceiver.unRegisterReceiver(this);
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        NetStateChangeReceiver.unRegisterObserver(this);
    }

    override fun onResume() {
        super.onResume()
        NetStateChangeReceiver.registerObserver(this);
    }


    override fun getLayout(): Int = R.layout.activity_setting

    override fun onNetConnected(networkType: NetworkUtil.NetworkType?) {

    }

    override fun onNetDisconnected() {

    }

    override fun toLogin() {
        // The token, login info and user info are cleared before the event is posted, so any
        // listener that reads AppStorage on receiving it finds no session.
        AppStorage.putString("TOKEN", "")
        AppStorage.saveLoginInfo(null)
        AppStorage.saveUserInfo(null)
        LiveEventBus.get<String>("EVENT_LOGIN_SUCCESS").post("EVENT_LOGIN_SUCCESS")
        PushAgent.getInstance(App.getInstance())
        super.toLogin()
        // RESULT_OK tells a caller that started this screen for a result that logout completed.
        setResult(RESULT_OK)
        finish()
    }


}
