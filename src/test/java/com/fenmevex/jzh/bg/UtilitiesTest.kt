/*
 * Exercises small helpers in one Robolectric class: duration and date formatting, pixel scaling
 * and interpolation, lifecycle and key listeners, the main-process check, a damped interpolator
 * and the rolling digit views. Tests that change global state, the default time zone or the shadow
 * process list, either restore it in finally or read it only inside the same test.
 */
package com.fenmevex.jzh.bg

import android.app.Activity
import android.app.ActivityManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Process
import android.view.KeyEvent
import android.view.View
import app.anim.common.lerp
import app.anim.common.toPx
import app.date.DateUtils
import app.date.formatDuration
import app.date.yearsSince
import app.interpolator.DampedCosineInterpolator
import app.process.isMainProcess
import app.ui.listener.BackKeyListener
import app.ui.util.LifecycleCallbacks
import com.fenmevex.jzh.R
import com.fenmevex.jzh.view.DanceNumberView
import com.fenmevex.jzh.view.NumberView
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
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.TimeZone
import kotlin.math.PI

/** U4 dates, U17 size helpers, U20 lifecycle forwarding, U22 back-key swallower, U23 main-process check, U24 interpolator, U28 animated digits. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun datesFormatDurationsEpochSecondsAndYears() {
        // Hours are not capped at 24: 360000 seconds is 100 hours, printed as "100:00:00", and
        // 3725 seconds is 1 h 2 min 5 s.
        assertEquals(listOf("01:02:05", "01:00:05", "100:00:00", "00:00:59", "01:00:00"),
            listOf(3725L, 3605L, 360000L, 59L, 3600L).map { formatDuration(it) })
        val zone = TimeZone.getDefault()
        // formatDate reads epoch seconds in the default zone, so UTC is forced to get a fixed
        // expected string and the previous zone is put back in finally so other tests are
        // unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            assertEquals("2023-11-14 22:13", DateUtils.formatDate(1700000000L, "yyyy-MM-dd HH:mm"))
        } finally {
            TimeZone.setDefault(zone)
        }
        // A moment 60 seconds short of three 365-day years ago gives "2年", so the year count is
        // floored, not rounded.
        assertEquals("2年", yearsSince(System.currentTimeMillis() / 1000 - 3 * 31536000 + 60))
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun toPxTruncatesAndLerpExtrapolates() {
        // At hdpi the value is scaled by 1.5 and truncated: 0.5 becomes 0.75 and then 0, while 10
        // becomes 15.
        assertEquals(0, app.toPx(0.5f))
        assertEquals(15, app.toPx(10f))
        // A fraction above 1 is not clamped: 10 + (20 - 10) × 1.5 = 25.
        assertEquals(25f, lerp(10f, 20f, 1.5f))
    }

    @Test
    fun lifecycleEventsReachOnlyTheGivenLambdas() {
        val seen = ArrayList<String>()
        app.registerActivityLifecycleCallbacks(LifecycleCallbacks(
            onCreateCallback = { _, _ -> seen.add("create") }, onResumeCallback = { seen.add("resume") }))
        // The activity goes through create, resume, pause, stop and destroy, yet only the two
        // lambdas supplied add entries, so the other callbacks do nothing.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
        assertEquals(listOf("create", "resume"), seen)
    }

    @Test
    fun backKeyIsSwallowedDownAndUpOtherKeysPass() {
        val view = View(app)
        // Both the down and the up event of the back key return true, consuming the whole press;
        // any other key returns false and goes on to normal handling.
        assertTrue(BackKeyListener.onKey(view, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(BackKeyListener.onKey(view, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertFalse(BackKeyListener.onKey(view, KeyEvent.KEYCODE_ENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)))
    }

    @Test
    fun mainProcessIsTheOneNamedLikeThePackage() {
        assertTrue(isMainProcess(app))
        // The shadow process list is replaced by one process named like the package but with a
        // different pid, so no entry matches the current pid and the check returns false.
        val other = ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid() + 1, null)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(other))
        assertFalse(isMainProcess(app))
    }

    @Test
    fun dampedCosineStartsAtZeroOvershootsAndSettlesAtOne() {
        val f = DampedCosineInterpolator(0.2, 10.0)
        assertEquals(0f, f.getInterpolation(0f))
        // At t = π/10 the curve is above 1.2, an overshoot past the end value, and at t = 1 it is
        // within 0.01 of 1.
        assertTrue(f.getInterpolation((PI / 10).toFloat()) > 1.2f)
        assertEquals(1f, f.getInterpolation(1f), 0.01f)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun danceNumberShowsOneAnimatedDigitPerFigure() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.dnNumber, "0720").build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dance = DanceNumberView(activity, attrs)
        // Calling createNumberViews twice still leaves 6 children for the four-figure "0720", so a
        // second call replaces the views rather than adding more.
        dance.createNumberViews()
        dance.createNumberViews()
        assertEquals(6, dance.childCount)
        activity.setContentView(dance)
        shadowOf(Looper.getMainLooper()).idle()
        val seven = dance.numberViews[0]
        // After layout the view for the figure 7 measures 15 × 20 px, and its text height must be
        // positive for the progress check below to mean anything.
        assertEquals(listOf(15, 20), listOf(seven.width, seven.height))
        assertTrue(seven.textHeight > 0)
        fun frame() = Bitmap.createBitmap(seven.width, seven.height, Bitmap.Config.ARGB_8888).also { seven.draw(Canvas(it)) }
        val first = frame()
        NumberView.animateStep(seven)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // One animate step plus two seconds of looper time scrolls the digit to seven text
        // heights, one per unit of its value; resetAll brings progress back to 0.
        assertEquals(seven.textHeight * 7, seven.progress)
        assertFalse(first.sameAs(frame()))  // the digit rolled
        dance.resetAll()
        assertEquals(0, seven.progress)
    }
}
