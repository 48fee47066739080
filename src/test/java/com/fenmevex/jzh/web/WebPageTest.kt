/*
 * Opens WebActivity the way the app does, through Navigator, then builds the activity from the
 * intent that Robolectric recorded. Bridge methods on androidInterface are called directly, as the
 * page script would call them. Results are read from the started intents, toasts, dialogs, and the
 * shadow WebView's last loaded URL or evaluated script. Bridge actions that reach the server
 * finish asynchronously, so their effects are polled through VmSupport.api.
 */
package com.fenmevex.jzh.web

import org.robolectric.RuntimeEnvironment
import app.constants.AppConstants
import com.alibaba.fastjson.JSON
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.concurrent.thread
import app.common.Navigator
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.WebActivity
import com.fenmevex.jzh.mgm.ui.activity.custom.CustomDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.product.CommentDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.product.PreparePayActivity
import com.fenmevex.jzh.mgm.ui.activity.product.adapter.CommentListAdapter
import com.fenmevex.jzh.mgm.ui.activity.product.ShoppingCarActivity
import com.fenmevex.jzh.search.Screens
import com.fenmevex.jzh.service.BootService
import com.tencent.smtt.sdk.WebView
import app.ui.util.WebPaths
import com.fenmevex.jzh.vm.VmSupport
import com.fenmevex.jzh.vm.VmSupport.api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the page the way the app does: [open] starts WebActivity, which is then built. */
    private fun open(open: () -> Unit): WebActivity {
        // The opener must start an activity; nextStartedActivity takes it off the application's
        // queue, so each call consumes exactly one intent.
        open()
        return Robolectric.buildActivity(WebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * The spec JSON the page sends to the bridge; only finger_size varies, and is_ring is true, so
     * an empty size matters.
     */
    private fun spec(size: String) = """{"spec_id":"","finger_size":"$size","color_id":"","loose_diamond_color":"",
        "loose_diamind_clean":"","is_ring":true,"goods_spec_id":"104","material_id":"1"}"""

    @Test
    fun w1ProductPageBridgeAddsToCartBuysNowAndFollowsAppRoutes() {
        TestSupport.useServer()
        VmSupport.newUser()
        val web = open { Navigator.openGoodsDetail(app, "1") }
        val js = web.androidInterface!!
        js.jiaRuGouWuChe(spec("12"))
        // The cart add finishes asynchronously, so the server's cart is polled until it holds the
        // one row.
        TestSupport.waitUntil { api("v1/user/cart/list").getJSONObject("data").getJSONArray("goods").size == 1 }
        js.buy(spec("12"))
        val buy = shadowOf(web).nextStartedActivity
        assertEquals(PreparePayActivity::class.java.name, buy.component!!.className)
        // Buying starts the pay screen with type 0 and the goods id, spec, amount, size and
        // material taken from the spec.
        assertEquals(listOf(0, "1", "104", "1", "12", "1"), listOf(buy.getIntExtra("type", -1)) +
            listOf("id", "goodsSpecId", "amount", "fingerSize", "materialId").map { buy.getStringExtra(it) })
        // target_type "1" with target_url "16" opens the shopping cart.
        js.jumpToAppPage("""{"target_type":"1","target_url":"16"}""")
        assertEquals(ShoppingCarActivity::class.java.name, shadowOf(web).nextStartedActivity.component!!.className)
    }

    @Test
    fun w2ARingWithoutSizeAsksForOneAndPlainPagesHaveNoShareMenu() {
        TestSupport.useServer()
        VmSupport.newUser()
        val web = open { Navigator.openGoodsDetail(app, "1") }
        web.androidInterface!!.buy(spec(""))
        assertEquals("请选择手寸", ShadowToast.getTextOfLatestToast())
        // Without a size, only the toast appears and no activity is started.
        assertNull(shadowOf(web).nextStartedActivity)
        // Route 5 opens a link with the title bar and without sharing.
        assertFalse(open { Navigator.dispatchRoute(app, "5", "https://example.test/a.html") }.hasShare)
    }

    @Test
    fun p22ACommentOpensItsDetailPage() {
        TestSupport.useServer()
        val web = open { Navigator.openGoodsDetail(app, "1") }
        web.androidInterface!!.openCommentDetail("601")
        val detail = Robolectric.buildActivity(CommentDetailActivity::class.java, shadowOf(web).nextStartedActivity).setup().get()
        val rows = (detail.findViewById<RecyclerView>(R.id.recyclerView).adapter as CommentListAdapter).data
        // The adapter's list fills after the detail reply arrives, so it is polled until
        // non-empty.
        TestSupport.waitUntil { rows.isNotEmpty() }
        assertEquals(listOf("小鹿", "求婚成功！戒指很闪。"), listOf(rows[0].nickname, rows[0].content))
    }

    @Test
    fun w3BridgeFavouritesSharesAndOpensTheViewerAndMeasuringWindow() {
        TestSupport.useServer()
        VmSupport.newUser()
        val web = open { Navigator.openGoodsDetail(app, "1") }
        val js = web.androidInterface!!
        js.fav()
        // The favourite is stored asynchronously, so the server's is_fav is polled until it reads
        // "1".
        TestSupport.waitUntil { api("v1/user/favorites/is-fav", "goods_id" to "1").getJSONObject("data").getString("is_fav") == "1" }
        js.share("""{"title":"星辰","intro":"六爪","thumb":"t.jpg","url":"https://example.test/g/1"}""")
        Screens.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "分享")
        val sent = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Clicking the share button in the dialog starts a chooser whose wrapped intent carries
        // the title and the url joined by a space.
        assertEquals("星辰 https://example.test/g/1", sent.getStringExtra(Intent.EXTRA_TEXT))
        js.openImageViewer("""{"activeIndex":1,"images":[{"url":"a.webp"},{"url":"b.webp"}]}""")
        val viewer = shadowOf(web).nextStartedActivity
        // The viewer opens at the page's activeIndex, passed as the index extra.
        assertEquals(listOf(CustomDetailActivity::class.java.name, 1), listOf(viewer.component!!.className, viewer.getIntExtra("index", -1)))
        js.openMeasureSizeWindow("{}")
        // The measuring window starts for a result. Each poll drains the queued intents with
        // generateSequence until one with request code 2001 appears.
        TestSupport.waitUntil { generateSequence { shadowOf(web).nextStartedActivityForResult }.any { it.requestCode == 2001 } }
    }

    @Test
    fun w2WithTheBundleUnpackedEachPageOpensOnItsNameInTheBundle() {
        TestSupport.useServer()
        val boot = Robolectric.buildService(BootService::class.java).create().get()
        // The boot service runs until it stops itself; only then are pages expected to load from
        // WebPaths.h5Path.
        TestSupport.waitUntil { shadowOf(boot).isStoppedBySelf }
        fun loaded(open: () -> Unit) = shadowOf(open(open).findViewById<WebView>(R.id.webView).view as android.webkit.WebView).lastLoadedUrl
        val bundle = "file:///" + WebPaths.h5Path + "/hybird/index.html#/"
        assertEquals(bundle + "1", loaded { Navigator.openGoodsDetail(app, "1") })
        assertEquals(bundle + "12", loaded { Navigator.dispatchRoute(app, "3", "12") })
        // A goods page and route 3 append their id to the bundle's route. Route 5 with an outside
        // page opens the bundle route named after the page's file, without its extension.
        assertEquals(bundle + "story", loaded { Navigator.dispatchRoute(app, "5", "https://example.test/story.html") })
    }

    /**
     * The X5 WebView wraps a platform WebView; the shadow methods work on that inner view.
     */
    private fun view(web: WebActivity) = web.findViewById<WebView>(R.id.webView).view as android.webkit.WebView

    @Test
    fun outsideAddressesOpenInTheBrowserAndOnlyTheAppsPagesInThePage() {
        TestSupport.useServer()
        val web = open { Navigator.dispatchRoute(app, "5", "https://example.test/story.html") }
        val client = shadowOf(view(web)).webViewClient
        val page = shadowOf(view(web)).lastLoadedUrl
        client.shouldOverrideUrlLoading(view(web), "https://elsewhere.test/x")
        assertEquals(page, shadowOf(view(web)).lastLoadedUrl)
        // An outside host leaves the page as it was and is handed to the browser through
        // ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to "https://elsewhere.test/x", shadowOf(web).nextStartedActivity.let { it.action to it.dataString })
        client.shouldOverrideUrlLoading(view(web), "file:///android_asset/hybird/index.html#/about")
        // A URL inside the app's bundled pages is loaded in the page itself.
        assertEquals("file:///android_asset/hybird/index.html#/about", shadowOf(view(web)).lastLoadedUrl)
    }

    @Test
    fun theAboutPageGetsTheVersionAsTextAndALoginReloadsTheBundledPage() {
        TestSupport.useServer()
        // With the downloaded bundle removed, pages fall back to the copies in the assets.
        java.io.File(WebPaths.h5Path).deleteRecursively()  // no bundle downloaded
        val web = open { WebActivity.start(app, AppConstants.ABOUT_URL, true, webType = 3) }
        shadowOf(view(web)).webViewClient.onPageFinished(view(web), shadowOf(view(web)).lastLoadedUrl)
        val script = shadowOf(view(web)).lastEvaluatedJavascript
        // onPageFinished makes the page call setVersion with a JSON string argument, which is
        // parsed back to the version text.
        assertEquals("2.2.28", JSON.parse(script.substringAfter("setVersion(").removeSuffix(")")))
        LiveEventBus.get<String>("EVENT_LOGIN_SUCCESS").post("EVENT_LOGIN_SUCCESS")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The login event is delivered on the main looper, so it is idled before checking that the
        // bundled about page was reloaded.
        assertEquals("file:///android_asset/hybird/index.html#/about.html", shadowOf(view(web)).lastLoadedUrl)
    }

    @Test
    fun manyCommentLikesInARowEachGetTheirAnswer() {
        TestSupport.useServer()
        VmSupport.newUser()
        val js = open { Navigator.openGoodsDetail(app, "1") }.androidInterface!!
        val answers = mutableListOf<String>()
        // Every reply is held back 150 ms before its unchanged body is returned.
        VmSupport.sent { _, body -> Thread.sleep(150).let { body } }  // a network where each reply takes 150 ms
        try {
            // The bridge call blocks until its reply arrives, so it runs on its own thread while
            // the test thread keeps the main looper idling for work posted to it.
            val bridge = thread { repeat(20) { answers += js.commentGood("601") } }
            while (bridge.isAlive) shadowOf(android.os.Looper.getMainLooper()).idle().also { Thread.sleep(5) }
        } finally {
            // Installing a plain recorder removes the delay even if the loop throws.
            VmSupport.sent()
        }
        // Twenty toggles on one comment alternate between like ("1") and unlike ("0"), so each
        // call got its own reply, in order.
        assertEquals(List(20) { if (it % 2 == 0) "1" else "0" }, answers)
    }
}
