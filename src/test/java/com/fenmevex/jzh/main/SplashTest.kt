/*
 * Runs SplashActivity's privacy-consent dialog both ways. Accepting stores SP_AGREED, finishes
 * into MainActivity and fills the guest chat name, and a second launch then finishes without
 * asking. Tapping the text opens the privacy page, and declining finishes the splash with nothing
 * started and no consent kept.
 */
package com.fenmevex.jzh.main

import android.view.View
import app.common.AppStorage
import app.constants.AppConstants
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.MainActivity
import com.fenmevex.jzh.mgm.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** N4: the launcher asks for consent to the privacy terms once, then loads the boot data and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private fun splash(): SplashActivity {
        TestSupport.useServer()
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    /**
     * Taps a view in the newest dialog, and fails if no dialog has been shown.
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun n4AcceptingStoresConsentFetchesGuestChatAccountAndOpensMain() {
        val splash = splash()
        click(R.id.tv_confirm)
        TestSupport.waitUntil { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(AppStorage.getBoolean("SP_AGREED"))
        TestSupport.waitUntil { !AppStorage.getString("SP_HX_NAME").isNullOrEmpty() }
        // Next start: no question.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // No dialog is answered here: the stored consent alone lets the second splash finish.
        TestSupport.waitUntil { again.isFinishing }
    }

    @Test
    fun n4TheTextOpensThePrivacyPageAndDecliningClosesTheApp() {
        val splash = splash()
        click(R.id.text)
        assertEquals(AppConstants.PRIVACY_URL, shadowOf(splash).nextStartedActivity.getStringExtra("url"))
        click(R.id.tv_cancel)
        assertTrue(splash.isFinishing)
        // The privacy intent was already taken by nextStartedActivity above, so null shows the
        // decline started nothing.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(!AppStorage.getBoolean("SP_AGREED"))
    }
}
