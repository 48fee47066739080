/*
 * Robolectric tests of the shared activity stack and of the status bar helper. The stack is a
 * singleton with static fields, so the test clears them first and then pushes activities in a
 * known order. It finishes one class, then calls `confirmExit` twice. The status bar part checks
 * the brightness rule of `isLightColor` and whether setting a colour turns the light-status-bar
 * (dark text) flag on or off.
 */
package com.fenmevex.jzh.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import app.base.util.ActivityStack
import app.base.util.StatusBarUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The activity stack (closing by class, back twice to leave) and the status bar colouring. */
@RunWith(RobolectricTestRunner::class)
class ActivityAndStatusBarTest {
    /**
     * A second activity class, so finishing by class can hit some instances and spare the plain
     * Activity ones.
     */
    class Other : Activity()

    private fun <T : Activity> start(cls: Class<T>) = Robolectric.buildActivity(cls).setup().get()

    @Test
    fun closingByClassTakesEveryInstanceAndBackTwiceClosesTheRest() {
        /**
         * Both static fields are reset so activities pushed by earlier tests don't count toward
         * the totals.
         */
        ActivityStack.activityStack = null
        ActivityStack.instance = null
        val stack = ActivityStack.getInstance()
        val first = start(Activity::class.java)
        val others = listOf(start(Other::class.java), start(Other::class.java))
        val last = start(Activity::class.java)
        /**
         * Pushed in this order, so `last` is the current activity.
         */
        listOf(first, others[0], others[1], last).forEach { stack.push(it) }

        stack.finishActivitiesOf(Other::class.java)
        assertTrue(others.all { it.isFinishing })
        assertEquals(2, stack.activityCount)
        assertSame(last, stack.currentActivity())

        /**
         * The first call only shows a toast and returns false. The second call right after it
         * returns true and finishes every activity left on the stack.
         */
        assertFalse(stack.confirmExit(first))
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertTrue(stack.confirmExit(first))
        assertTrue(first.isFinishing && last.isFinishing)
        assertEquals(0, stack.activityCount)
    }

    @Test
    fun statusBarTextTurnsDarkOnBackgroundsOfBrightness192AndUp() {
        assertTrue(StatusBarUtils.isLightColor(StatusBarUtils.DEFAULT_COLOR))
        assertTrue(StatusBarUtils.isLightColor(Color.rgb(191, 192, 192)))
        // Transparent grey is not light, even though its channels are the same values that count
        // as light when opaque.
        assertFalse(StatusBarUtils.isLightColor(Color.argb(0, 192, 192, 192)))

        val activity = start(Activity::class.java)
        val darkText = { activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0 }
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE)
        assertEquals(Color.WHITE, activity.window.statusBarColor)
        assertTrue(darkText())
        StatusBarUtils.setStatusBarColor(activity, Color.BLACK)
        assertFalse(darkText())
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE)
        // DEFAULT_COLOR counts as light in `isLightColor`, yet setting it after white clears the
        // dark-text flag.
        StatusBarUtils.setStatusBarColor(activity, StatusBarUtils.DEFAULT_COLOR)
        assertFalse(darkText())
    }
}
