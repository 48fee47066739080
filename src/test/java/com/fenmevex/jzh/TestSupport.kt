/*
 * Shared helpers for the Robolectric tests. One ShopServer is started lazily and reused by every
 * test in the JVM. The helpers poll the main looper until a condition holds, and script answers to
 * PermissionX explanations and system permission requests. Each helper idles the main looper
 * itself, so a caller sees the effects of a click or an answer as soon as it returns.
 */
package com.fenmevex.jzh

import android.app.Activity
import android.content.pm.PermissionInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.base.config.ApiConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopserver.ShopServer

/** The shop API stand-in, started once for all tests, and ways to wait for the app's requests. */
object TestSupport {
    val server: ShopServer by lazy { ShopServer.start(0) }

    /** Points the app at the stand-in. */
    fun useServer(): ShopServer {
        // Applies to requests made after this call, so a test must call it before the app makes
        // its first request.
        ApiConfig.BASE_URL = server.baseUrl()
        return server
    }

    /** Runs the main looper until [done] holds, for at most [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        // done is checked after each idle, so work that the idle ran is seen. Example: the default
        // 5000 ms with 10 ms sleeps gives about 500 checks.
        throw AssertionError("condition not met in $timeoutMs ms")
    }

    /** A device that knows these platform permissions (as PermissionX's explanation looks them up) and has not granted them yet. */
    fun notGranted(vararg permissions: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(*permissions)
        for (p in permissions) shadowOf(app.packageManager).addPermissionInfo(PermissionInfo().apply { name = p })
    }

    /** Presses the button of the permission explanation shown last; returns its text. */
    fun acceptExplanation(): String {
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<TextView>(R.id.messageText).text.toString()
        dialog.findViewById<View>(R.id.positiveBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return text
    }

    /** Answers the permission request [a] made last, as the user does in the system's dialog. */
    fun answerPermissions(a: Activity, grant: Boolean) {
        val request = shadowOf(a).lastRequestedPermission
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, one for each
        // requested permission.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { if (grant) 0 else -1 })
        shadowOf(Looper.getMainLooper()).idle()
    }
}
