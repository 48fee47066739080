/*
 * Shows a home-feed item of view type 8 as a local web page with an inline video player above it.
 * onCreateViewHolder finds both views, sizes the player and wires its rotation and playback
 * callbacks; onViewHolderCreated then sets up the web view, loads the hybrid page and installs a
 * JavaScript bridge. Page scripts call WebClickHandler to read the first adapter item's json,
 * route into the app or start a banner video. webView, videoPlayer and orientationUtils are shared
 * fields, and onViewHolderCreated dereferences webView with !!, so it needs onCreateViewHolder to
 * have run first.
 */
package app.home.adapter.block

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.util.ScreenUtils
import app.common.Navigator
import app.ui.util.WebPaths
import app.ui.util.clickWithThrottle
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.AndroidHomeInterface
import com.fenmevex.jzh.bean.HomeMultiBean
import com.fenmevex.jzh.view.CustomNestedScrollWebView
import com.fenmevex.jzh.view.video.CustomVideoNoUiPlayer
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import java.io.File

class HomeWebProvider : BaseItemProvider<HomeMultiBean>() {
    /**
     * Reassigned on every onCreateViewHolder, so the settings, bridge and handler always act on
     * the most recently created holder's views.
     */
    var webView: CustomNestedScrollWebView? = null
    var videoPlayer: CustomVideoNoUiPlayer? = null
    lateinit var orientationUtils: OrientationUtils

    val tag = "WebProvider"

    override val itemViewType: Int
        get() = 8

    override val layoutId: Int
        get() = R.layout.item_home_adapter_web

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val helper = super.onCreateViewHolder(parent, viewType)

        webView = helper.getView(R.id.webView)
        videoPlayer = helper.getView(R.id.videoPlayer)

        // Height is two thirds of screen width; a 1080 px wide screen gives 720.36, which toInt
        // truncates to 720.
        var playerHeight = ScreenUtils.getScreenWidth(context) * 0.667f

        // The cast assumes the player's parent is a FrameLayout; any other parent throws
        // ClassCastException here.
        var params = videoPlayer!!.layoutParams as FrameLayout.LayoutParams
        params.height = playerHeight.toInt()
        videoPlayer!!.layoutParams = params

        // Rotation starts disabled. It is re-enabled from the onPrepared callback using isRotateWithSystem,
        // and the lock listener toggles it.
        orientationUtils = OrientationUtils(context as Activity, videoPlayer)
        orientationUtils.setEnable(false)

        videoPlayer?.setVideoAllCallBack(object : GSYSampleCallBack() {
            // When playback finishes, the start button, overlay and player are all set GONE, so
            // the player area collapses and only the web page remains.
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                helper.getView<CustomVideoNoUiPlayer>(R.id.videoPlayer).startButton!!.visibility = View.GONE
                helper.getView<CustomVideoNoUiPlayer>(R.id.videoPlayer).overlayLayout!!.visibility = View.GONE
                helper.getView<CustomVideoNoUiPlayer>(R.id.videoPlayer).visibility = View.GONE
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)

                // Pairs with resolveByClick in the fullscreen button handler, returning
                // orientation through orientationUtils once fullscreen ends.
                orientationUtils.backToProtVideo()
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                orientationUtils.setEnable(videoPlayer!!.isRotateWithSystem)
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
                // A playback error hides the player the same way a finished video does.
                super.onPlayError(url, *objects)
                helper.getView<CustomVideoNoUiPlayer>(R.id.videoPlayer).startButton!!.visibility = View.GONE
                helper.getView<CustomVideoNoUiPlayer>(R.id.videoPlayer).overlayLayout!!.visibility = View.GONE
                helper.getView<CustomVideoNoUiPlayer>(R.id.videoPlayer).visibility = View.GONE
            }
        })

        // Locking the player (lock = true) disables rotation; unlocking enables it again.
        videoPlayer?.setLockClickListener { view, lock -> orientationUtils.setEnable(!lock) }

        return helper;
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        //设置webview
        initWebSettings()
        // A page at WebPaths.h5Path takes precedence; the copy bundled in assets is used only when
        // that path does not exist.
        if (File(WebPaths.h5Path).exists()) {
            webView!!.loadUrl("file:///" + WebPaths.h5Path + "/hybird/index.html")
        } else {
            webView!!.loadUrl("file:///android_asset/hybird/index.html")
        }

        val homeInterface = AndroidHomeInterface()
        // Scripts in the page reach homeInterface through the global name "android".
        webView!!.addJavascriptInterface(homeInterface, "android")
        homeInterface.webClick = WebClickHandler(this)
        webView!!.webChromeClient = NoAlertChromeClient()
    }

    override fun convert(helper: BaseViewHolder, item: HomeMultiBean) {

    }

    class WebClickHandler(private val provider: HomeWebProvider) : AndroidHomeInterface.webClick {

        /**
         * Ignores its argument and returns the json of adapter item 0; it throws if the provider
         * has no adapter or the list is empty.
         */
        override fun gogogo(json: String): String {
            return provider.getAdapter()!!.getItem(0).json
        }

        override fun jumpInApp(json: String) {
            // Expects target_type, target_url and parm keys; a missing parm becomes an empty
            // string. Parse errors are not caught here, unlike in playBannerVideo.
            val jsonObject = JSON.parseObject(json)
            val targetType = jsonObject.getString("target_type")
            val targetUrl = jsonObject.getString("target_url")
            val params = jsonObject.getString("parm")
            Navigator.dispatchRoute(provider.context, targetType, targetUrl, params ?: "")
        }

        override fun playBannerVideo(json: String?) {
            (provider.context as Activity).runOnUiThread {
                try {
                    val jsonObject = JSON.parseObject(json)
                    val mp4Uri = jsonObject.getString("mp4_uri")
                    val coverUri = jsonObject.getString("cover_uri")
                    provider.videoPlayer?.visibility = View.VISIBLE
                    // Uses the first player found on the provider; if videoPlayer is null, the
                    // block is skipped but the player is still made visible only when non-null.
                    provider.videoPlayer?.apply {
                        setUpLazy(mp4Uri, true, null, null, "")
                        backButton.visibility = View.GONE
                        // Fullscreen first resolves orientation through orientationUtils, then
                        // opens the fullscreen window.
                        fullscreenButton.clickWithThrottle {
                            provider.orientationUtils.resolveByClick()
                            startWindowFullscreen(context, false, true)
                        }
                        setNeedShowWifiTip(false)
                        // playPosition 0 together with playTag identifies this player to the video
                        // library.
                        playPosition = 0
                        playTag = provider.tag
                        setAutoFullWithSize(true) //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏
                        setReleaseWhenLossAudio(false) //音频焦点冲突时是否释放
                        setShowFullAnimation(false) //全屏动画
                        setThumbPlay(true)
                        loadCoverImage(coverUri, R.color.black)
                        setupPlayerView()
                        // The start button is hidden before startPlayLogic so playback begins
                        // without it ever showing.
                        provider.videoPlayer?.startButton!!.visibility = View.GONE
                        startPlayLogic()
                    }
                } catch (e: Exception) {
                    Log.d("rxh", e.toString())
                }
            }
        }
    }

    private fun initWebSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, the system WebView is forced instead of the QbSdk core.
            QbSdk.forceSysWebView()
        }
        WebView.setWebContentsDebuggingEnabled(false)
        val ws = webView!!.settings
        ws.loadsImagesAutomatically = true
        ws.allowFileAccess = true
        ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        ws.setSupportZoom(false)
        ws.builtInZoomControls = false
        ws.useWideViewPort = true
        ws.setSupportMultipleWindows(false)
        ws.setAppCacheEnabled(true)
        ws.setDomStorageEnabled(true)
        ws.javaScriptEnabled = true
        ws.setGeolocationEnabled(true)
        ws.javaScriptCanOpenWindowsAutomatically = true
        // Long.MAX_VALUE leaves no practical limit on the app cache size.
        ws.setAppCacheMaxSize(Long.MAX_VALUE)
        // 设置缓存路径
        val appCachePath = context.getDir("appcache", Context.MODE_PRIVATE).path
        ws.setAppCachePath(appCachePath)
        // Database and geolocation storage go to their own private app directories, next to the
        // app cache directory.
        ws.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).path)
        ws.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).path)

        ws.pluginState = WebSettings.PluginState.ON_DEMAND

    }

    class NoAlertChromeClient : WebChromeClient() {
        override fun onJsAlert(webView: WebView?, url: String?, message: String?, jsResult: JsResult?): Boolean {
            // Returning false means this client does not handle alerts itself and leaves them to
            // the default behaviour.
            return false
        }
    }
}
