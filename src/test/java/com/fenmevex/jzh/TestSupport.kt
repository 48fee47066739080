package com.fenmevex.jzh

import android.os.Looper
import app.base.config.ApiConfig
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer

/** The shop API stand-in, started once for all tests, and ways to wait for the app's requests. */
object TestSupport {
    val server: ShopServer by lazy { ShopServer.start(0) }

    /** Points the app at the stand-in. */
    fun useServer(): ShopServer {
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
        throw AssertionError("condition not met in $timeoutMs ms")
    }
}
