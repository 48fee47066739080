package com.fenmevex.jzh.mgm.base

import app.common.AppStorage
import app.ui.util.checkLogin
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.base.base.BaseVmFragment

/** A fragment whose actions may need a login first. */
abstract class LoginBaseFragment<VM : BaseViewModel> : BaseVmFragment<VM>() {
    /** Runs [block] when logged in; otherwise keeps it for after the login and asks for one. */
    fun requireLogin(block: () -> Unit) = mActivity.checkLogin(block)

    /** Forgets the stored profile of the user who was logged in, so the next login shows its own. */
    fun resetUserInfo() = AppStorage.saveUserInfo(null)
}
