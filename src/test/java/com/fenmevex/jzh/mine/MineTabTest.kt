/*
 * Builds MainActivity and works on its single MineFragment. It checks the logged-out header, the
 * counters reloaded after a login event, the entry buttons with their started activities and
 * results, the header fade as the page scrolls, and logout from the settings. Sessions come from
 * VmSupport.signIn, which stores a token without telling the UI, so the tests post the login event
 * themselves when a live tab must react.
 */
package com.fenmevex.jzh.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.common.AppStorage
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.bean.UserInfoBean
import com.fenmevex.jzh.mgm.ui.MainActivity
import com.fenmevex.jzh.mgm.ui.activity.WebActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.CollectActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.HistoryActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.MyCaptureActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.SettingActivity
import com.fenmevex.jzh.mgm.ui.fragment.MineFragment
import com.fenmevex.jzh.vm.VmSupport
import com.fenmevex.jzh.vm.VmSupport.api
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** M1–M6: the mine tab's header, counters, entries and results, and logging out in the settings. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    init { TestSupport.useServer() }

    /**
     * single() fails unless exactly one MineFragment is attached, so a duplicate or missing tab
     * breaks every test here.
     */
    private fun mine(): MineFragment = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()

    private fun MineFragment.tv(id: Int): TextView = requireView().findViewById(id)

    @Test
    fun m1LoggedOutTabForgetsTheLastProfileAndShowsTheNextUsersCounters() {
        // An empty token plus a profile left by an earlier user checks that the logged-out tab
        // clears that profile.
        AppStorage.putString("TOKEN", "")
        AppStorage.saveUserInfo(UserInfoBean().apply { nickname = "上一位" })
        val f = mine()
        assertEquals("点击登录", f.tv(R.id.tvUser).text)
        assertNull(AppStorage.getUserInfo())
        val mobile = VmSupport.signIn()
        // signIn only stores the session, so the login event is posted by hand to make the open
        // tab reload.
        LiveEventBus.get<String>("EVENT_LOGIN_SUCCESS").post("login s")
        // The notice count turning to "1" shows the counters have arrived from the server.
        TestSupport.waitUntil { f.tv(R.id.tvNoticeNum).text == "1" }
        // Without a nickname the name is the prefix plus mobile.substring(7), the last four digits
        // of an 11-digit number: for 13912340000 that is "0000".
        assertEquals(listOf(mobile, "用户" + mobile.substring(7)), listOf(f.tv(R.id.tvMobile).text, f.tv(R.id.tvUser).text))
        // A zero counter hides its badge, so only the notice count of 1 shows; the cart count is
        // shown as "0" regardless.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(R.id.tvNoticeNum, R.id.tvUnPayNum, R.id.tvConfirmNum).map { f.tv(it).visibility })
        assertEquals("0", f.tv(R.id.tvCarNum).text)
    }

    @Test
    fun m1AUserWithoutAnAvatarSeesTheirName() {
        val mobile = VmSupport.signIn()
        // Clearing the avatar in the stored login exercises the header path for a user without
        // one.
        AppStorage.saveLoginInfo(AppStorage.getLoginBean()!!.apply { avatar = null })
        val f = mine()
        assertEquals(mobile, f.tv(R.id.tvMobile).text)
    }

    @Test
    fun m2m3m4EntriesOpenTheirScreensAndAScanOpensThePage() {
        VmSupport.signIn()
        val f = mine()
        val a = shadowOf(f.requireActivity())
        f.tv(R.id.tvHistory).performClick()
        assertEquals(HistoryActivity::class.java.name, a.nextStartedActivity.component!!.className)
        // The camera permission is granted first, so the scan tap can go on to the capture screen.
        shadowOf(f.requireActivity().application).grantPermissions(Manifest.permission.CAMERA)
        f.requireView().findViewById<View>(R.id.ivScan).performClick()
        TestSupport.waitUntil { a.peekNextStartedActivityForResult() != null }
        val scan = a.nextStartedActivityForResult.intent
        assertEquals(MyCaptureActivity::class.java.name, scan.component!!.className)
        // Feeding a scan result back makes the tab open the decoded URL in the web screen.
        a.receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "https://m.shop.example/x"))
        val web = a.nextStartedActivity
        assertEquals(WebActivity::class.java.name to "https://m.shop.example/x", web.component!!.className to web.getStringExtra("url"))
        f.requireView().findViewById<View>(R.id.layerCollect).performClick()
        assertEquals(CollectActivity::class.java.name, a.nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun m5HeaderFadesInOverTheFirst30dp() {
        val f = mine()
        val scroll = f.requireView().findViewById<NestedScrollView>(R.id.scrollView)
        val head = f.requireView().findViewById<View>(R.id.llHead)
        // Alpha grows with the scroll offset up to alphaMaxOffset. Half the offset gives about 255
        // / 2 ≈ 127, inside 120..130.
        scroll.scrollTo(0, f.alphaMaxOffset / 2)
        assertTrue(head.background.alpha in 120..130)
        // Any offset past the maximum stays clamped at 255.
        scroll.scrollTo(0, f.alphaMaxOffset + 5)
        assertEquals(255, head.background.alpha)
    }

    @Test
    fun m6LogoutEndsTheSessionAndClosesSettings() {
        VmSupport.signIn()
        val token = AppStorage.getString("TOKEN")!!
        val s = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        s.findViewById<View>(R.id.tvExit).performClick()
        TestSupport.waitUntil { s.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode)
        // Logout leaves an empty token and no stored login.
        assertEquals("" to null, AppStorage.getString("TOKEN") to AppStorage.getLoginBean())
        // Putting the old token back gets 401 from the home endpoint, which shows the session also
        // ended at the server.
        AppStorage.putString("TOKEN", token)
        assertEquals(401, api("v1/user/home").getIntValue("code"))
    }
}
