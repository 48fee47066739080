/*
 * Feeds ticks straight into SmsCountDownTimer to check the seconds it prints, its grey,
 * unclickable state and its reset on finish. It then runs a real SendCodeTimer on the idled main
 * looper to see its listener fire.
 */
package com.fenmevex.jzh.mine

import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import app.base.util.SmsCountDownTimer
import app.common.SendCodeTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** U7: the grey resend countdown rounds its seconds up from 100 ms before, never below 1s, and ends clickable; the send-code countdown tells its listener when it ends. */
@RunWith(RobolectricTestRunner::class)
class CountdownTest {
    @Test
    fun u7SmsCountdownSeconds() {
        val ctx = RuntimeEnvironment.getApplication()
        val tv = TextView(ctx)
        val timer = SmsCountDownTimer(ctx, tv, 60000, 1000)
        // 59950 ms shows 60 and 59899 shows 59, so a value rounds up only within 100 ms of the
        // next second. 850 would give 0 and is shown as 1.
        assertEquals(listOf("60", "59", "1"), listOf(59950L, 59899L, 850L).map {
            timer.onTick(it)
            tv.text.toString().substringAfter("(").substringBefore("s)")
        })
        assertEquals("重新获取验证码 (1s)" to false, tv.text.toString() to tv.isClickable)
        assertEquals(Color.parseColor("#CFCFCF"), tv.currentTextColor)
        timer.onFinish()
        assertEquals("重新获取" to true, tv.text.toString() to tv.isClickable)
    }

    @Test
    fun sendCodeCountdownTellsItsListenerWhenItEnds() {
        val ctx = RuntimeEnvironment.getApplication()
        var finished = false
        val timer = SendCodeTimer(ctx, TextView(ctx), 3000, 1000)
        timer.listener = object : SendCodeTimer.TimerFinishListener { override fun onFinish() { finished = true } }
        timer.start()
        // Four seconds of looper time run past the 3000 ms countdown and its finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(finished)
    }
}
