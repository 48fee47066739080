/*
 * Drives the login screen against the local test server. A logged-out host's checkLogin starts a
 * second login activity, which sends an SMS code, rejects a wrong code, and on the right code runs
 * the gated action, stores the session and posts one login event. The second test taps the WeChat
 * button without the app installed and checks that no third-party login starts.
 */
package com.fenmevex.jzh.mine

import android.widget.EditText
import android.widget.TextView
import app.common.AppStorage
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.login.TransparentLoginActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** M19/M20/U8: the login gate, login by phone and SMS code with its countdown, third-party buttons. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Kept so the first test can read back the SMS code the server issued for a number.
     */
    private val server = TestSupport.useServer()

    @Test
    fun m19GatedActionRunsAfterSmsLogin() {
        // An empty token counts as logged out, so checkLogin starts the login screen instead of
        // running the action at once.
        AppStorage.putString("TOKEN", "")
        val events = ArrayList<String>()
        LiveEventBus.get<String>("EVENT_LOGIN_SUCCESS").observeForever { events.add(it) }
        val host = Robolectric.buildActivity(TransparentLoginActivity::class.java).setup().get()
        var ran = false
        host.checkLogin { ran = true }
        // Robolectric never launches a started activity by itself, so the captured intent is
        // replayed into a fresh login activity.
        val next = shadowOf(host).nextStartedActivity
        val login = Robolectric.buildActivity(TransparentLoginActivity::class.java, next).setup().get()
        val mobile = "13912340000"
        login.findViewById<EditText>(R.id.etPhone).setText(mobile)
        val send = login.findViewById<TextView>(R.id.tvSendCode)
        send.performClick()
        // The retry countdown label appearing shows the code was sent, and the send button stays
        // unclickable while it runs.
        TestSupport.waitUntil { send.text.startsWith("重试 (") }
        assertFalse(send.isClickable)
        login.findViewById<EditText>(R.id.etCode).setText("0")
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // A wrong code must leave the gated action unrun.
        assertFalse(ran)
        login.findViewById<EditText>(R.id.etCode).setText(server.lastSmsCode(mobile))
        Thread.sleep(700)
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        TestSupport.waitUntil { ran }
        assertTrue(login.isFinishing)
        assertEquals(mobile, AppStorage.getLoginBean()!!.mobile)
        assertTrue(AppStorage.getString("TOKEN")!!.isNotEmpty())
        // Only the successful login posts the event, and its payload is the text "login s".
        assertEquals(listOf("login s"), events)
    }

    @Test
    fun m20ThirdPartyLoginNeedsTheApp() {
        val login = Robolectric.buildActivity(TransparentLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.ivWeChat).performClick()
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast())
        // With WeChat absent the tap only toasts, and openType keeps the value -1.
        assertEquals(-1, login.openType)
    }
}
