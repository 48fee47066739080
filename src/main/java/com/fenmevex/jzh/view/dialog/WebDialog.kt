/*
 * A bottom popup holding a WebView that loads url with JavaScript enabled, no taller than four
 * fifths of the screen.
 */
package com.fenmevex.jzh.view.dialog

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.util.ScreenUtils
import app.ui.util.click
import com.fenmevex.jzh.R
import com.lxj.xpopup.core.BottomPopupView

/** A bottom sheet showing the info page at [url] (colour, size, lettering, ...); "关闭" closes it. */
class WebDialog(context: Context, private val url: String) : BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_web

    /**
     * The division comes first, so a 2400 px screen gives 480 × 4 = 1920 px.
     */
    override fun getMaxHeight() = ScreenUtils.getScreenHeight(context) / 5 * 4

    override fun onCreate() {
        super.onCreate()
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
        findViewById<View>(R.id.tvClose).click { dismiss() }
    }
}
