/*
 * Checks NotificationBuilder against the real notification channel and the big view inflated from
 * its layout. Also checks UpgradeActivity, which the app starts when Beta.offerUpgrade delivers an
 * upgrade. The upgrade helper builds whatever activity that offer started, so each test sees the
 * dialog as the app opened it. Type 2 is the forced case and 1 the optional one.
 */
package com.fenmevex.jzh.bg

import android.app.NotificationManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.NotificationCompat
import app.notification.NotificationBuilder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.function.update.UpgradeActivity
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** N9 the custom notification, N10 the upgrade dialog the app opens for an upgrade Bugly offers, forced or not. */
@RunWith(RobolectricTestRunner::class)
class NotificationAndUpgradeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun customNotificationShowsItsTextsInTheShippedLayout() {
        val n = NotificationBuilder(app).setTitle("新订单").setContent("已发货").setDate("10:30")
            .setChannelId("order").setChannelName("订单").setBigContent(NotificationBuilder.TextContent().setText("物流单号 123"))
            .build()
        assertEquals("order", n.channelId)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("order"))
        // RemoteViews.apply inflates the big view into real views so its TextViews can be read;
        // the image view is GONE because only text content was given.
        val big = n.bigContentView.apply(app, FrameLayout(app))
        fun text(id: Int) = big.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("新订单", "已发货", "10:30", "物流单号 123"),
            listOf(text(R.id.em_notification_title), text(R.id.em_notification_content), text(R.id.em_notification_date), text(R.id.em_bigview_TextView)))
        assertEquals(View.GONE, big.findViewById<View>(R.id.em_bigview_imageView).visibility)
    }

    @Test
    fun vibratingNotificationWithoutAnImportanceAlertsAndVibrates() {
        val n = NotificationBuilder(app).setTitle("新订单").setChannelId("buzz").setChannelName("提醒").setVibrate(true).build()
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("buzz")
        // Pairing the values checks the channel importance and the notification priority in one
        // assertion; with no importance given, both must be the defaults.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT to NotificationCompat.PRIORITY_DEFAULT, channel.importance to n.priority)
        assertTrue(channel.shouldVibrate())
    }

    /** Bugly offers an upgrade of [type]: the app opens its dialog. */
    private fun upgrade(type: Int): UpgradeActivity {
        Beta.offerUpgrade(UpgradeInfo("修复若干问题").apply { upgradeType = type })
        // nextStartedActivity is the intent the offer made the app start, and building from it
        // keeps its extras.
        return Robolectric.buildActivity(UpgradeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun forcedUpgradeHidesTheCloseButtonAndSwallowsBack() {
        val activity = upgrade(2)
        assertEquals("修复若干问题", activity.updateInfoView.text.toString())
        assertEquals(View.GONE, activity.closeButton.visibility)
        activity.onBackPressed()
        // isFinishing stays false only if onBackPressed did not call finish.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun optionalUpgradeClosesOnCloseAndStartLeavesWhileDownloading() {
        val closed = upgrade(1)
        assertEquals(View.VISIBLE, closed.closeButton.visibility)
        closed.closeButton.performClick()
        assertTrue(closed.isFinishing)
        val started = upgrade(1)
        started.startButton.performClick()
        // Start shows the downloading toast and closes the dialog at once.
        assertEquals("安装包下载中，请稍后", ShadowToast.getTextOfLatestToast())
        assertTrue(started.isFinishing)
    }
}
