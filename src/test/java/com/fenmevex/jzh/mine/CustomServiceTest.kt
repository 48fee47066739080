/*
 * Walks CustomServiceActivity through the loaded phone and hours and the dial tap. It then saves
 * the QR card while storage is not yet granted: an explanation, a refusal, a second explanation
 * leading to the settings, and a return from there with the permission granted.
 */
package com.fenmevex.jzh.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.mine.CustomServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** M7: the customer-service page shows the stand-in's phone and hours, dials it and saves the QR card (M18: storage not granted yet, explained, refused, then granted in the settings). */
@RunWith(RobolectricTestRunner::class)
class CustomServiceTest {
    init { TestSupport.useServer() }

    @Test
    fun m7CustomServicePage() {
        val a = Robolectric.buildActivity(CustomServiceActivity::class.java).setup().get()
        val tel = a.findViewById<TextView>(R.id.tvMobile)
        TestSupport.waitUntil { tel.text == "400-000-0000" }
        assertEquals("每天 09:00-21:00", a.findViewById<TextView>(R.id.tvTime).text)
        a.findViewById<View>(R.id.sbCall).performClick()
        val dial = shadowOf(a).nextStartedActivity
        // ACTION_DIAL only opens the dialer with the number, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL to "tel:400-000-0000", dial.action to dial.data.toString())
        // Storage is revoked before the save tap so the explanation flow starts.
        TestSupport.notGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        a.findViewById<View>(R.id.sbDownLoad).performClick()
        assertEquals("保存二维码图片需要申请写入数据权限", TestSupport.acceptExplanation())
        TestSupport.answerPermissions(a, false)
        assertEquals("您需要去应用程序设置当中手动开启写入数据权限", TestSupport.acceptExplanation())
        val settings = shadowOf(a).nextStartedActivityForResult
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The settings screen reports RESULT_CANCELED, yet the save goes ahead, so it follows the
        // granted permission rather than the result code.
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功,请前往相册查看" }
    }
}
