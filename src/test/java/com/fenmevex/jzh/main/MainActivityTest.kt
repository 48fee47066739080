/*
 * Checks that checkLogin on MainActivity, with no user signed in, holds the guarded block back and
 * starts TransparentLoginActivity instead.
 */
package com.fenmevex.jzh.main

import app.ui.util.checkLogin
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.MainActivity
import com.fenmevex.jzh.mgm.ui.activity.login.TransparentLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's login gate. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun gatedActionWaitsForLoginWhileLoggedOut() {
        // The server is chosen before the activity is built.
        TestSupport.useServer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var ran = false
        activity.checkLogin { ran = true }
        TestSupport.waitUntil { true }
        assertFalse(ran)
        // nextStartedActivity removes the intent it returns, and a missing start fails here with a
        // NullPointerException.
        assertEquals(TransparentLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
