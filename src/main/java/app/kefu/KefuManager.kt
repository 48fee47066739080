/*
 * Opens a customer-service chat by collecting credentials and a display identity, logging in
 * through UnicornController, and opening the service page only once that login reports success. A
 * logged-in account from AppStorage supplies the identity, with the separate user-info record
 * preferred for nickname and avatar; otherwise stored guest values are used. Results go to the
 * shared loginCallback, which is read when the login answers rather than when openKefu runs.
 */
package app.kefu

import android.content.Context
import android.os.Bundle
import app.common.AppStorage
import app.constants.AppConstants
import app.ui.util.showToastWithDefaults
import com.fenmevex.jzh.App
import com.fenmevex.kefu.UnicornController
import com.fenmevex.kefu.interfaces.LoginInterface

object KefuManager {
    /**
     * Null by default, in which case login results are not forwarded anywhere.
     */
    var loginCallback: LoginInterface? = null

    fun openKefu(context: Context, im: String = "kefuchannelimid_063108", bundle: Bundle? = null) {
        var kefuUsername = ""
        var kefuPassword = ""
        var kefuAvatar = ""
        var kefuNick = ""
        var kefuPhone = ""
        AppStorage.getLoginBean()?.let {
            kefuUsername = it.hx_username
            kefuPassword = it.hx_password
            AppStorage.getUserInfo()?.apply {
                kefuNick = nickname
                kefuAvatar = avatar.org
            } ?: run {
                kefuNick = it.nickname
                // The plain avatar is used only when the chat avatar's org value is null.
                kefuAvatar = it.chat_avatar.org ?: it.avatar.org
            }
            kefuPhone = it.mobile
        } ?: let {
            // Not logged in: fall back to the stored guest account
            kefuUsername = AppStorage.getString(AppConstants.SP_HX_NAME) ?: ""
            kefuPassword = AppStorage.getString(AppConstants.SP_HX_PWD) ?: ""
            val uuid = AppStorage.getString(AppConstants.SP_HX_UUID) ?: ""
            kefuNick = "游客[${uuid}]"
            kefuAvatar = "1"
        }
        // If either credential is empty, for example a guest with no stored name, only a toast is
        // shown and no login is attempted.
        if (kefuUsername.isEmpty() || kefuPassword.isEmpty()) App.instance.showToastWithDefaults(
            "客服系统打开失败，游客或账户ID不存在"
        )
        else {
            UnicornController.setEaseUIProvider(
                context, kefuAvatar, kefuNick, kefuPhone
            )
            UnicornController.login(kefuUsername, kefuPassword, KefuOpenCallback(bundle, context, im, kefuNick, kefuPhone))
        }
    }

    fun logout() {
        UnicornController.logout()
    }

    class KefuOpenCallback(
        private val bundle: Bundle?,
        private val context: Context,
        private val im: String,
        private val displayName: String,
        private val phone: String,
    ) : LoginInterface {

        override fun error(err: String) {
            loginCallback?.error(err)
        }

        override fun success() {
            // Chooses the overload with or without extras, so a null bundle is never passed on.
            if (bundle == null) UnicornController.openServicePage(context, im, displayName, phone, )
            else UnicornController.openServicePage(context, im, displayName, phone, bundle)
            loginCallback?.success()
            UnicornController.welCome(im)
        }

    }
}
