/*
 * Robolectric tests of the small view and context helpers: throttled and scaled clicks, dp and px
 * conversion, starting activities with the right flags, and the SMS countdown label. Timing tests
 * advance the wall clock and the main looper's clock together with `pass`, or advance only the
 * looper where the delay runs on posted work. The countdown is driven by calling `onTick` and
 * `onFinish` directly rather than waiting for it.
 */
package com.fenmevex.jzh.util

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.base.util.ScreenUtils
import app.base.util.SmsCountDownTimer
import app.ui.util.clickWithScale
import app.ui.util.clickWithThrottle
import app.ui.util.startActivityFromContext
import app.ui.util.startActivityFromView
import app.view.dpIntToPx
import app.view.dpToPx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Click throttling, dp conversion, activity starting and the SMS resend countdown. */
@RunWith(RobolectricTestRunner::class)
class ViewHelpersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh view with no listener
     * left from another.
     */
    private val view = View(app)

    /** Lets [ms] pass on the wall clock and on the main looper's clock. */
    private fun pass(ms: Long) {
        Thread.sleep(ms)
        // Both clocks are moved, so the test holds whichever one the click helpers measure time
        // with.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    @Test
    fun throttledClickAlsoCountsTheRejectedTaps() {
        var clicks = 0
        view.clickWithThrottle(1000) { clicks++ }
        view.performClick()
        pass(600)
        view.performClick()
        pass(600)
        view.performClick() // 1200 ms after the first tap, but only 600 after the rejected one
        assertEquals(1, clicks)
        pass(1100)
        view.performClick()
        // Trace: the tap at 0 is accepted, the tap at 600 is rejected but restarts the window, the
        // tap at 1200 is rejected, and the tap at 2300 comes 1700 ms after the last rejected tap,
        // so it is accepted.
        assertEquals(2, clicks)
    }

    @Test
    fun scaledClickAnswers250msAfterTheTapAndIsThrottledThen() {
        var clicks = 0
        view.clickWithScale(scale = 0.95f) { clicks++ }
        view.performClick()
        view.performClick()
        // Two immediate taps give no click before 250 ms, and exactly one click at 250 ms, so the
        // second tap is throttled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(249))
        assertEquals(0, clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(1, clicks)
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun dpToPxUsesTheScreenDensityAndTheIntFormsTruncateOrRound() {
        assertEquals(1.5f, 1f.dpToPx())
        assertEquals(1, dpIntToPx(1))
        assertEquals(2, ScreenUtils.dp2px(app, 1f))
        // 1 dp is 1.5 px, which the float form keeps, `dpIntToPx` truncates to 1 and `dp2px`
        // rounds to 2. In the other direction, 10 px is about 6.67 dp, which `pxToDp` rounds to 7.
        assertEquals(7, ScreenUtils.pxToDp(app, 10))
    }

    @Test
    fun startingFromANonActivityContextAddsNewTask() {
        app.startActivityFromContext<Activity>()
        assertTrue(shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.startActivityFromContext<Activity>(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // From an activity no NEW_TASK flag is added, so only the requested CLEAR_TOP is set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(activity).nextStartedActivity.flags)
        View(activity).startActivityFromView<Activity>()
        // Starting from a view inside an activity adds no flags at all.
        assertEquals(0, shadowOf(activity).nextStartedActivity.flags)
    }

    @Test
    fun smsResendCountdownShowsWholeSecondsAtLeastOneThenTurnsBack() {
        val text = TextView(app)
        // A 60 s countdown that ticks every second.
        val timer = SmsCountDownTimer(app, text, 60000, 1000)
        timer.onTick(59950)
        assertEquals("重新获取验证码 (60s)", text.text.toString())
        assertFalse(text.isClickable)
        // 59950 ms shows 60 s but 59899 ms shows 59 s, and 850 ms further down shows 1 s rather
        // than 0, so the label never reaches zero before `onFinish`.
        timer.onTick(59899)
        assertEquals("重新获取验证码 (59s)", text.text.toString())
        timer.onTick(850)
        assertEquals("重新获取验证码 (1s)", text.text.toString())
        timer.onFinish()
        assertEquals("重新获取", text.text.toString())
        // `onFinish` restores the resend label and makes the view clickable again after the ticks
        // had disabled it.
        assertTrue(text.isClickable)
    }
}
